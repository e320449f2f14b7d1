// Stand-in for the host class com.dornemex.eas.cp.dm.DocAreaCUEntryInfo (row of T_DM_DocAreaCUEntry).
package com.dornemex.eas.cp.dm;

import com.dornemex.eas.basedata.org.CtrlUnitInfo;

/** A control unit using a doc area, optionally with its sub-units. */
public class DocAreaCUEntryInfo extends com.dornemex.stub.HostInfo {
    public CtrlUnitInfo getCu() {
        return getObject("cu", CtrlUnitInfo.class);
    }

    public boolean isIncludeSub() {
        return getBoolean("includeSub");
    }
}
