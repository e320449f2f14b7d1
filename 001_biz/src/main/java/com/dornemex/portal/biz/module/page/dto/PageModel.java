/*
 * Gathers a user id, a Page, its PagePersonalExt, lists of PortletInstance and
 * PortletRuntimePreferences, and two String id lists named for deleted instances and preferences.
 * It implements Serializable, so every non-null field object must also be serializable for Java
 * serialization of a PageModel to succeed.
 */
package com.dornemex.portal.biz.module.page.dto;

import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.entity.PagePersonalExt;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageModel implements Serializable {

	/**
	 * A fixed value lets PageModel objects serialized earlier be read back after compatible class
	 * changes. Changing it makes those objects fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6713414904708199108L;
	
	private String userId;
	private Page page;
	private PagePersonalExt pagePersonalExt;
	
	/**
	 * pltInsList and pltRuntimePreferencesList start null, unlike the two id lists below.
	 */
	private List<PortletInstance> pltInsList;
	private List<PortletRuntimePreferences> pltRuntimePreferencesList;
	
	/**
	 * The id lists start as empty ArrayLists, so callers can add to getDelPltInsIdList() without a
	 * null check. Passing null to a setter brings the null case back.
	 */
	private List<String> delPltInsIdList = new ArrayList<String>(); 
	private List<String> delPltRuntimePreferencesIdList = new ArrayList<String>();
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Page getPage() {
		return page;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	public PagePersonalExt getPagePersonalExt() {
		return pagePersonalExt;
	}
	public void setPagePersonalExt(PagePersonalExt pagePersonalExt) {
		this.pagePersonalExt = pagePersonalExt;
	}
	public List<PortletInstance> getPltInsList() {
		return pltInsList;
	}
	public void setPltInsList(List<PortletInstance> pltInsList) {
		this.pltInsList = pltInsList;
	}
	public List<PortletRuntimePreferences> getPltRuntimePreferencesList() {
		return pltRuntimePreferencesList;
	}
	public void setPltRuntimePreferencesList(
			List<PortletRuntimePreferences> pltRuntimePreferencesList) {
		this.pltRuntimePreferencesList = pltRuntimePreferencesList;
	}
	public List<String> getDelPltInsIdList() {
		return delPltInsIdList;
	}
	public void setDelPltInsIdList(List<String> delPltInsIdList) {
		this.delPltInsIdList = delPltInsIdList;
	}
	public List<String> getDelPltRuntimePreferencesIdList() {
		return delPltRuntimePreferencesIdList;
	}
	public void setDelPltRuntimePreferencesIdList(List<String> delPltRuntimePreferencesIdList) {
		this.delPltRuntimePreferencesIdList = delPltRuntimePreferencesIdList;
	}
	
}
