// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMCommentInfo (row of T_CM_Comment).
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.util.BOSUuid;
import java.sql.Timestamp;

public class CMCommentInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("CMCM");
    }

    public BOSUuid getContentID() {
        return getBOSUuid("contentID");
    }

    public void setContentID(BOSUuid value) {
        put("contentID", value);
    }

    public String getCommentContent() {
        return getString("commentContent");
    }

    public void setCommentContent(String value) {
        put("commentContent", value);
    }

    public Timestamp getCommentTime() {
        return getTimestamp("commentTime");
    }

    public void setCommentTime(Timestamp value) {
        put("commentTime", value);
    }

    public int getState() {
        return getInt("state");
    }

    public void setState(int value) {
        put("state", value);
    }

    public void setScore(ContentScore value) {
        put("score", value == null ? null : value.getValue());
    }

    public com.dornemex.eas.base.permission.UserInfo getCreator() {
        return getObject("creator", com.dornemex.eas.base.permission.UserInfo.class);
    }

    public void setCreator(com.dornemex.eas.base.permission.UserInfo value) {
        put("creator", value);
    }

    public void setCreateTime(Timestamp value) {
        put("createTime", value);
    }

    public void setLastUpdateTime(Timestamp value) {
        put("lastUpdateTime", value);
    }
}
