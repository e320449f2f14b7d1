// Stand-in for the host class com.dornemex.eas.cp.dm.DimensionAdminCollection.
package com.dornemex.eas.cp.dm;

public class DimensionAdminCollection extends com.dornemex.stub.HostCollection<DimensionAdminInfo> {
}
