// Stand-in for the host class com.dornemex.eas.cp.dm.PortletSetCatCollection.
package com.dornemex.eas.cp.dm;

public class PortletSetCatCollection extends com.dornemex.stub.HostCollection<PortletSetCatInfo> {
}
