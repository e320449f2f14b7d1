// Stand-in for the host class com.dornemex.eas.cp.dm.CatArchiveModuleCollection.
package com.dornemex.eas.cp.dm;

public class CatArchiveModuleCollection extends com.dornemex.stub.HostCollection<CatArchiveModuleInfo> {
}
