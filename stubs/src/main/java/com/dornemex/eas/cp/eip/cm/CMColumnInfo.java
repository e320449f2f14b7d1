// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMColumnInfo (row of T_CM_Column).
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.util.BOSObjectType;
import java.util.Locale;

/** A content column; the role id lists (comma-separated) are kept with their names, IContentManage writes the role tables. */
public class CMColumnInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("CMCL");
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

    public String getReadroleIds() {
        return getString("readroleIds");
    }

    public void setReadroleIds(String value) {
        put("readroleIds", value);
    }

    public String getReadroleNames() {
        return getString("readroleNames");
    }

    public void setReadroleNames(String value) {
        put("readroleNames", value);
    }

    public String getAdminRoleIds() {
        return getString("adminRoleIds");
    }

    public void setAdminRoleIds(String value) {
        put("adminRoleIds", value);
    }

    public String getAdminRoleNames() {
        return getString("adminRoleNames");
    }

    public void setAdminRoleNames(String value) {
        put("adminRoleNames", value);
    }

    public ColumnTypeEnum getColumnType() {
        return get("columnType") == null ? null : ColumnTypeEnum.getEnum(getInt("columnType"));
    }

    public void setColumnType(ColumnTypeEnum value) {
        put("columnType", value == null ? null : value.getValue());
    }

    public String getProcessInfo() {
        return getString("processInfo");
    }

    public void setProcessInfo(String value) {
        put("processInfo", value);
    }

    public boolean isEffect() {
        return getBoolean("effect");
    }

    public void setEffect(boolean value) {
        put("effect", value);
    }

    public boolean isDisplayMore() {
        return getBoolean("displayMore");
    }

    public void setDisplayMore(boolean value) {
        put("displayMore", value);
    }

    public boolean isCreatPortlet() {
        return getBoolean("creatPortlet");
    }

    public void setCreatPortlet(boolean value) {
        put("creatPortlet", value);
    }

    public boolean isCuFilter() {
        return getBoolean("cuFilter");
    }

    public void setCuFilter(boolean value) {
        put("cuFilter", value);
    }

    public boolean isPublishToDesktop() {
        return getBoolean("publishToDesktop");
    }

    public void setPublishToDesktop(boolean value) {
        put("publishToDesktop", value);
    }

    public boolean isPublishToXTtop() {
        return getBoolean("publishToXTtop");
    }

    public void setPublishToXTtop(boolean value) {
        put("publishToXTtop", value);
    }

    public boolean isShowInNotice() {
        return getBoolean("showInNotice");
    }

    public void setShowInNotice(boolean value) {
        put("showInNotice", value);
    }

    public boolean isInNewPortlet() {
        return getBoolean("inNewPortlet");
    }

    public void setInNewPortlet(boolean value) {
        put("inNewPortlet", value);
    }

    public boolean isDisplayAuthor() {
        return getBoolean("displayAuthor");
    }

    public void setDisplayAuthor(boolean value) {
        put("displayAuthor", value);
    }

    public boolean isDisplayDate() {
        return getBoolean("displayDate");
    }

    public void setDisplayDate(boolean value) {
        put("displayDate", value);
    }

    public boolean isDisplayClass() {
        return getBoolean("displayClass");
    }

    public void setDisplayClass(boolean value) {
        put("displayClass", value);
    }

    public int getDisplayCount() {
        return getInt("displayCount");
    }

    public void setDisplayCount(int value) {
        put("displayCount", value);
    }

    public int getColCount() {
        return getInt("colCount");
    }

    public void setColCount(int value) {
        put("colCount", value);
    }

    public ScrollTypeEnum getScrollType() {
        return get("scrollType") == null ? null : ScrollTypeEnum.getEnum(getInt("scrollType"));
    }

    public void setScrollType(ScrollTypeEnum value) {
        put("scrollType", value == null ? null : value.getValue());
    }

    public int getScrollCount() {
        return getInt("scrollCount");
    }

    public void setScrollCount(int value) {
        put("scrollCount", value);
    }

    public int getContentWidth() {
        return getInt("contentWidth");
    }

    public void setContentWidth(int value) {
        put("contentWidth", value);
    }

    public int getContentHight() {
        return getInt("contentHight");
    }

    public void setContentHight(int value) {
        put("contentHight", value);
    }

    public PicShowTypeEnum getPicShowType() {
        return get("picShowType") == null ? null : PicShowTypeEnum.getEnum(getInt("picShowType"));
    }

    public void setPicShowType(PicShowTypeEnum value) {
        put("picShowType", value == null ? null : value.getValue());
    }

    public LinkPicShowTypeEnum getLinkPicShowType() {
        return get("linkPicShowType") == null ? null : LinkPicShowTypeEnum.getEnum(getInt("linkPicShowType"));
    }

    public void setLinkPicShowType(LinkPicShowTypeEnum value) {
        put("linkPicShowType", value == null ? null : value.getValue());
    }

    public boolean isCanContribute() {
        return getBoolean("canContribute");
    }

    public void setCanContribute(boolean value) {
        put("canContribute", value);
    }

    public String getSubEditOrWorkFlow() {
        return getString("subEditOrWorkFlow");
    }

    public void setSubEditOrWorkFlow(String value) {
        put("subEditOrWorkFlow", value);
    }

    public int getViewCount() {
        return getInt("viewCount");
    }

    public void setViewCount(int value) {
        put("viewCount", value);
    }

    public String getNewPortletId() {
        return getString("newPortletId");
    }

    public void setNewPortletId(String value) {
        put("newPortletId", value);
    }

    public String getColumnPicture() {
        return getString("columnPicture");
    }

    public void setColumnPicture(String value) {
        put("columnPicture", value);
    }
}
