// Stand-in for the host class com.dornemex.eas.cp.dm.ArchiveCtrlUnitInfo (row of T_DM_CatArchiveCtrlUnit).
package com.dornemex.eas.cp.dm;

import com.dornemex.eas.basedata.org.CtrlUnitInfo;

public class ArchiveCtrlUnitInfo extends com.dornemex.stub.HostInfo {
    /** The control unit, read in full for its name. */
    public CtrlUnitInfo getCu() {
        return getLoaded("cu", CtrlUnitInfo.class, "T_ORG_CtrlUnit");
    }
}
