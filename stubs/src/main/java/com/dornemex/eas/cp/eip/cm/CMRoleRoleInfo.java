// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRoleRoleInfo (row of T_CM_CMRoleRole).
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.util.BOSUuid;
import java.sql.Timestamp;

/** A role in a content's publish range. */
public class CMRoleRoleInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("CMRR");
    }

    public BOSUuid getContentID() {
        return getBOSUuid("contentID");
    }

    public void setContentID(BOSUuid value) {
        put("contentID", value);
    }

    public BOSUuid getRoleId() {
        return getBOSUuid("roleId");
    }

    public void setRoleId(BOSUuid value) {
        put("roleId", value);
    }

    public Timestamp getCreateTime() {
        return getTimestamp("createTime");
    }

    public void setCreateTime(Timestamp value) {
        put("createTime", value);
    }
}
