// Stand-in for the host class com.dornemex.eas.cp.dm.CatArchiveModuleInfo (row of T_DM_CatArchiveModule).
package com.dornemex.eas.cp.dm;

public class CatArchiveModuleInfo extends com.dornemex.stub.HostInfo {
    /** The business module (a row of T_DM_ArchiveModule), read in full for its name. */
    public com.dornemex.stub.HostInfo getArchiveModule() {
        return getLoaded("archiveModule", com.dornemex.stub.HostInfo.class, "T_DM_ArchiveModule");
    }
}
