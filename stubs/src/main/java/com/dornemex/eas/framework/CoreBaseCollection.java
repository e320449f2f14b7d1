// Stand-in for the host class com.dornemex.eas.framework.CoreBaseCollection.
package com.dornemex.eas.framework;

public class CoreBaseCollection extends com.dornemex.stub.HostCollection<com.dornemex.stub.HostInfo> {
}
