// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingRoomShareCUInfo.
package com.dornemex.eas.cp.mrm;

import com.dornemex.eas.basedata.org.CtrlUnitInfo;

/** A control unit a meeting room is shared with (T_MRM_MeetingRoomShareCU). */
public class MeetingRoomShareCUInfo extends com.dornemex.stub.HostInfo {
    public CtrlUnitInfo getShareCU() {
        return getObject("shareCU", CtrlUnitInfo.class);
    }

    public void setShareCU(CtrlUnitInfo value) {
        put("shareCU", value);
    }

    public void setParent(MeetingRoomInfo value) {
        put("parent", value);
    }
}
