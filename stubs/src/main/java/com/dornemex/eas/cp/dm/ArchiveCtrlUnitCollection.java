// Stand-in for the host class com.dornemex.eas.cp.dm.ArchiveCtrlUnitCollection.
package com.dornemex.eas.cp.dm;

public class ArchiveCtrlUnitCollection extends com.dornemex.stub.HostCollection<ArchiveCtrlUnitInfo> {
}
