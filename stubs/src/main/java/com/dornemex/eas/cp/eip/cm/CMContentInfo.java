// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMContentInfo (row of T_CM_Content).
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.util.BOSUuid;
import java.sql.Timestamp;

public class CMContentInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("CMCT");
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String value) {
        put("title", value);
    }

    public String getKeyword() {
        return getString("keyword");
    }

    public void setKeyword(String value) {
        put("keyword", value);
    }

    public String getSummary() {
        return getString("summary");
    }

    public void setSummary(String value) {
        put("summary", value);
    }

    public BOSUuid getClassID() {
        return getBOSUuid("classID");
    }

    public void setClassID(BOSUuid value) {
        put("classID", value);
    }

    public BOSUuid getColumnID() {
        return getBOSUuid("columnID");
    }

    public void setColumnID(BOSUuid value) {
        put("columnID", value);
    }

    public ContentStatus getStatus() {
        return get("status") == null ? null : ContentStatus.getEnum(getInt("status"));
    }

    public void setStatus(ContentStatus value) {
        put("status", value == null ? null : value.getValue());
    }

    public SourceEnum getSource() {
        return get("source") == null ? null : SourceEnum.getEnum(getInt("source"));
    }

    public void setSource(SourceEnum value) {
        put("source", value == null ? null : value.getValue());
    }

    public ContentTypeEnum getContentType() {
        return get("contentType") == null ? null : ContentTypeEnum.getEnum(getInt("contentType"));
    }

    public void setContentType(ContentTypeEnum value) {
        put("contentType", value == null ? null : value.getValue());
    }

    public BOSUuid getFile() {
        return getBOSUuid("file");
    }

    public void setFile(BOSUuid value) {
        put("file", value);
    }

    public Timestamp getBeginDate() {
        return getTimestamp("beginDate");
    }

    public void setBeginDate(Timestamp value) {
        put("beginDate", value);
    }

    public Timestamp getEndDate() {
        return getTimestamp("endDate");
    }

    public void setEndDate(Timestamp value) {
        put("endDate", value);
    }

    public String getProcessInfo() {
        return getString("processInfo");
    }

    public void setProcessInfo(String value) {
        put("processInfo", value);
    }

    public boolean isCanCopy() {
        return getBoolean("canCopy");
    }

    public void setCanCopy(boolean value) {
        put("canCopy", value);
    }

    public boolean isDisplayNew() {
        return getBoolean("displayNew");
    }

    public void setDisplayNew(boolean value) {
        put("displayNew", value);
    }

    public boolean isPicDisplay() {
        return getBoolean("picDisplay");
    }

    public void setPicDisplay(boolean value) {
        put("picDisplay", value);
    }

    public boolean isIsComment() {
        return getBoolean("isComment");
    }

    public void setIsComment(boolean value) {
        put("isComment", value);
    }

    public boolean isIsSendMobile() {
        return getBoolean("isSendMobile");
    }

    public void setIsSendMobile(boolean value) {
        put("isSendMobile", value);
    }

    public Timestamp getLastUpdateTime() {
        return getTimestamp("lastUpdateTime");
    }

    public void setLastUpdateTime(Timestamp value) {
        put("lastUpdateTime", value);
    }
}
