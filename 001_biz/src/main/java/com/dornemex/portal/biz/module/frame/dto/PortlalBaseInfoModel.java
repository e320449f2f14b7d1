/*
 * Bundles the data for a portal page: portlet templates, page layout templates,
 * portletThemeCodeList, permPltDefIdList and a pageIdMapCodeList string. Two derived getters
 * flatten the string lists into comma-delimited text. The other accessors pass the stored lists
 * and the string through as they are.
 */
package com.dornemex.portal.biz.module.frame.dto;

import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;

import java.util.List;

public class PortlalBaseInfoModel {

    private List<PortletTmpl> portletTmplList;
    private List<String> portletThemeCodeList;
    private List<String> permPltDefIdList;
    private List<PageLayoutTmpl> pageLayoutTmplList;
    
    private String pageIdMapCodeList;

    /**
     * Puts a comma before each theme code and one more after the last, so every code, first and
     * last included, sits between two commas. For example, [a, b] gives ",a,b,". A null or empty
     * list gives "", and a null element appears as "null".
     */
    public String getEnablePortletThemeCodeList() {
        StringBuilder tempStr = new StringBuilder();
        if (this.portletThemeCodeList != null && !this.portletThemeCodeList.isEmpty()) {
            for (String temp : this.portletThemeCodeList) {
                tempStr.append(",").append(temp);
            }
            tempStr.append(",");
        }
        return tempStr.toString();
    }
    /**
     * Uses the same joining as getEnablePortletThemeCodeList, applied to permPltDefIdList. For
     * example, [x] gives ",x,", and a null or empty list gives "".
     */
    public String getEnablePermPltDefIdList() {
        StringBuilder tempStr = new StringBuilder();
        if (this.permPltDefIdList != null && !this.permPltDefIdList.isEmpty()) {
            for (String temp : this.permPltDefIdList) {
                tempStr.append(",").append(temp);
            }
            tempStr.append(",");
        }
        return tempStr.toString();
    }

    public List<PortletTmpl> getPortletTmplList() {
        return portletTmplList;
    }

    public void setPortletTmplList(List<PortletTmpl> portletTmplList) {
        this.portletTmplList = portletTmplList;
    }

    public List<String> getPortletThemeCodeList() {
        return portletThemeCodeList;
    }

    public void setPortletThemeCodeList(List<String> portletThemeCodeList) {
        this.portletThemeCodeList = portletThemeCodeList;
    }

    public List<String> getPermPltDefIdList() {
        return permPltDefIdList;
    }

    public void setPermPltDefIdList(List<String> permPltDefIdList) {
        this.permPltDefIdList = permPltDefIdList;
    }
    public List<PageLayoutTmpl> getPageLayoutTmplList() {
        return pageLayoutTmplList;
    }
    public void setPageLayoutTmplList(List<PageLayoutTmpl> pageLayoutTmplList) {
        this.pageLayoutTmplList = pageLayoutTmplList;
    }
    /**
     * The value is a single String rather than a list, and it is stored and returned unchanged.
     */
    public String getPageIdMapCodeList() {
        return pageIdMapCodeList;
    }
    public void setPageIdMapCodeList(String pageIdMapCodeList) {
        this.pageIdMapCodeList = pageIdMapCodeList;
    }
}
