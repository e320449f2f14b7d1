// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRolePersonInfo (row of T_CM_CMRolePerson).
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.util.BOSUuid;
import java.sql.Timestamp;

/** A person in a content's publish range. */
public class CMRolePersonInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("CMRP");
    }

    public BOSUuid getContentID() {
        return getBOSUuid("contentID");
    }

    public void setContentID(BOSUuid value) {
        put("contentID", value);
    }

    public BOSUuid getPersonId() {
        return getBOSUuid("personId");
    }

    public void setPersonId(BOSUuid value) {
        put("personId", value);
    }

    public BOSUuid getAdminOrgId() {
        return getBOSUuid("adminOrgId");
    }

    public void setAdminOrgId(BOSUuid value) {
        put("adminOrgId", value);
    }

    public String getDepartmentName() {
        return getString("departmentName");
    }

    public void setDepartmentName(String value) {
        put("departmentName", value);
    }

    public String getDepartmentFullName() {
        return getString("departmentFullName");
    }

    public void setDepartmentFullName(String value) {
        put("departmentFullName", value);
    }

    public Timestamp getCreateTime() {
        return getTimestamp("createTime");
    }

    public void setCreateTime(Timestamp value) {
        put("createTime", value);
    }
}
