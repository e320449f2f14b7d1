// Stand-in for the host class com.dornemex.eas.cp.dm.PortletSetCollection.
package com.dornemex.eas.cp.dm;

public class PortletSetCollection extends com.dornemex.stub.HostCollection<PortletSetInfo> {
}
