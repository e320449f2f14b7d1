/*
 * Groups a portlet instance with lists of PortletTheme and PortletTmpl objects and an inner
 * string. The lists are stored and returned as the same references. Changing a list obtained from
 * a getter therefore changes the content this object holds.
 */
package com.dornemex.portal.biz.module.page.dto;

import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;

import java.util.List;

public class OutlookDTO {
	private List<PortletTheme> portletThemeList;
	private List<PortletTmpl> portletTmplList;
	/**
	 * portletIns and both lists start null, and nothing here creates empty lists.
	 */
	private PortletInstance portletIns;
	private String inner;
	public List<PortletTheme> getPortletThemeList() {
		return portletThemeList;
	}
	public void setPortletThemeList(List<PortletTheme> portletThemeList) {
		this.portletThemeList = portletThemeList;
	}
	public List<PortletTmpl> getPortletTmplList() {
		return portletTmplList;
	}
	public void setPortletTmplList(List<PortletTmpl> portletTmplList) {
		this.portletTmplList = portletTmplList;
	}
	public PortletInstance getPortletIns() {
		return portletIns;
	}
	public void setPortletIns(PortletInstance portletIns) {
		this.portletIns = portletIns;
	}
	public String getInner() {
		return inner;
	}
	public void setInner(String inner) {
		this.inner = inner;
	}
}
