// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMClassInfo (row of T_CM_Class).
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.util.BOSUuid;
import java.util.Locale;

/** A class (category) of a column; number and longNumber (numbers joined by '!') place it in its tree. */
public class CMClassInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("CMCS");
    }

    public String getDescription() {
        return getString("description");
    }

    public String getDescription(Locale locale) {
        return getDescription();
    }

    public void setDescription(String value) {
        put("description", value);
    }

    public void setDescription(String value, Locale locale) {
        setDescription(value);
    }

    public BOSUuid getColumnID() {
        return getBOSUuid("columnID");
    }

    public void setColumnID(BOSUuid value) {
        put("columnID", value);
    }

    public CMClassInfo getParent() {
        return getObject("parent", CMClassInfo.class);
    }

    public void setParent(CMClassInfo value) {
        put("parent", value);
    }

    public int getLevel() {
        return getInt("level");
    }

    public void setLevel(int value) {
        put("level", value);
    }

    public String getLongNumber() {
        return getString("longNumber");
    }

    public void setLongNumber(String value) {
        put("longNumber", value);
    }

    public boolean isIsLeaf() {
        return getBoolean("isLeaf");
    }

    public void setIsLeaf(boolean value) {
        put("isLeaf", value);
    }

    public BOSUuid getTemplateID() {
        return getBOSUuid("templateID");
    }

    public void setTemplateID(BOSUuid value) {
        put("templateID", value);
    }

    public String getEditRoleIds() {
        return getString("editRoleIds");
    }

    public void setEditRoleIds(String value) {
        put("editRoleIds", value);
    }

    public String getEditRoleNames() {
        return getString("editRoleNames");
    }

    public void setEditRoleNames(String value) {
        put("editRoleNames", value);
    }

    public String getDocAddRoleIds() {
        return getString("docAddRoleIds");
    }

    public void setDocAddRoleIds(String value) {
        put("docAddRoleIds", value);
    }

    public String getDocAddRoleNames() {
        return getString("docAddRoleNames");
    }

    public void setDocAddRoleNames(String value) {
        put("docAddRoleNames", value);
    }
}
