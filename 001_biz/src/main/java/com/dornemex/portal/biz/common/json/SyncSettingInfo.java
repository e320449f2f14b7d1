/*
 * Seven independent on/off sync options, turned into JSON through JsonField's toString. No flag is
 * checked against another in this class.
 */
package com.dornemex.portal.biz.common.json;

public class SyncSettingInfo extends JsonField {
	/**
	 * Primitive booleans, so an option that is never set reads false, never null, and a fresh
	 * instance has every option off.
	 */
	private boolean pageLayoutTmpl;
	private boolean dynamicPortlet;
	private boolean portletOutlook;
	private boolean delPersonalPortlet;
	private boolean portletPreferences;
	private boolean portletOrder;
	private boolean delExistedPortlet;
	
	/**
	 * Getters use the is prefix, the JavaBeans form for boolean properties, so each property name
	 * matches its field name.
	 */
	public boolean isPageLayoutTmpl() {
		return pageLayoutTmpl;
	}
	public void setPageLayoutTmpl(boolean pageLayoutTmpl) {
		this.pageLayoutTmpl = pageLayoutTmpl;
	}
	
	public boolean isDynamicPortlet() {
		return dynamicPortlet;
	}
	public void setDynamicPortlet(boolean dynamicPortlet) {
		this.dynamicPortlet = dynamicPortlet;
	}
	
	public boolean isPortletOutlook() {
		return portletOutlook;
	}
	public void setPortletOutlook(boolean portletOutlook) {
		this.portletOutlook = portletOutlook;
	}
	
	
	public boolean isDelPersonalPortlet() {
		return delPersonalPortlet;
	}
	public void setDelPersonalPortlet(boolean delPersonalPortlet) {
		this.delPersonalPortlet = delPersonalPortlet;
	}
	
	
	public boolean isPortletPreferences() {
		return portletPreferences;
	}
	public void setPortletPreferences(boolean portletPreferences) {
		this.portletPreferences = portletPreferences;
	}
	
	public boolean isPortletOrder() {
		return portletOrder;
	}
	public void setPortletOrder(boolean portletOrder) {
		this.portletOrder = portletOrder;
	}
	
	public boolean isDelExistedPortlet() {
		return delExistedPortlet;
	}
	public void setDelExistedPortlet(boolean delExistedPortlet) {
		this.delExistedPortlet = delExistedPortlet;
	}
	
}
