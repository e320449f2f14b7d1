// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRoleAdminInfo (row of T_CM_CMRoleAdmin).
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.util.BOSUuid;
import java.sql.Timestamp;

/** An org unit in a content's publish range. */
public class CMRoleAdminInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("CMRA");
    }

    public BOSUuid getContentID() {
        return getBOSUuid("contentID");
    }

    public void setContentID(BOSUuid value) {
        put("contentID", value);
    }

    public BOSUuid getAdminOrgId() {
        return getBOSUuid("adminOrgId");
    }

    public void setAdminOrgId(BOSUuid value) {
        put("adminOrgId", value);
    }

    public String getDepartmentFullName() {
        return getString("departmentFullName");
    }

    public void setDepartmentFullName(String value) {
        put("departmentFullName", value);
    }

    public boolean isIsLeaf() {
        return getBoolean("isLeaf");
    }

    public void setIsLeaf(boolean value) {
        put("isLeaf", value);
    }

    public boolean isHaveLeaf() {
        return getBoolean("haveLeaf");
    }

    public void setHaveLeaf(boolean value) {
        put("haveLeaf", value);
    }

    public Timestamp getCreateTime() {
        return getTimestamp("createTime");
    }

    public void setCreateTime(Timestamp value) {
        put("createTime", value);
    }
}
