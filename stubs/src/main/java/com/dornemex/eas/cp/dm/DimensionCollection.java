// Stand-in for the host class com.dornemex.eas.cp.dm.DimensionCollection.
package com.dornemex.eas.cp.dm;

public class DimensionCollection extends com.dornemex.stub.HostCollection<DimensionInfo> {
}
