// Stand-in for the host class com.dornemex.eas.framework.CoreBaseInfo.
package com.dornemex.eas.framework;

/** Base of the host's business-object values. */
public class CoreBaseInfo extends com.dornemex.stub.HostInfo {
}
