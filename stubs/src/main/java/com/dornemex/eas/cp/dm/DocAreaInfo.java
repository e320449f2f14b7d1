// Stand-in for the host class com.dornemex.eas.cp.dm.DocAreaInfo (row of T_DM_DocArea).
package com.dornemex.eas.cp.dm;

import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.stub.HostDm;

/** A document area: the top of a column tree, owned by a control unit (FCUID). */
public class DocAreaInfo extends com.dornemex.stub.HostInfo {
    public DmState getState() {
        return get("state") == null ? null : DmState.getEnum(getInt("state"));
    }

    public void setState(DmState state) {
        put("state", state == null ? null : state.getValue());
    }

    public String getDescription() {
        return getString("description_l2");
    }

    public void setDescription(String description) {
        put("description_l2", description);
    }

    public String getFtpPath() {
        return getString("ftpPath");
    }

    public void setFtpPath(String ftpPath) {
        put("ftpPath", ftpPath);
    }

    public CtrlUnitInfo getCU() {
        return getObject("CU", CtrlUnitInfo.class);
    }

    public void setCU(CtrlUnitInfo cu) {
        put("CU", cu);
        put("CUID", cu == null ? null : cu.getId().toString());
    }

    /** The control units that use the area (T_DM_DocAreaCUEntry). */
    public DocAreaCUEntryCollection getCUEntry() {
        return HostDm.entries(this, "CUEntry", new DocAreaCUEntryCollection(), DocAreaCUEntryInfo.class, "T_DM_DocAreaCUEntry");
    }
}
