// Stand-in for the host class com.dornemex.eas.base.common.ProcessCardCollection.
package com.dornemex.eas.base.common;

public class ProcessCardCollection extends com.dornemex.stub.HostCollection<ProcessCardInfo> {
}
