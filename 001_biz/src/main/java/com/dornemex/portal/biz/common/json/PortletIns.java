/*
 * Bean describing one portlet instance, turned into JSON by toString. Every field is a reference
 * type with no default, so each one starts out null. The setters store what they are given without
 * checks or copies. Display names are DisplayName objects carrying three language texts.
 */
package com.dornemex.portal.biz.common.json;

import com.dornemex.portal.biz.common.enums.PortletTypeEnum;
import com.dornemex.portal.common.util.JSONUtil;

import java.util.List;

public class PortletIns extends JsonField{
	
	
    /**
     * Two fields are declared on this one line.
     */
    private String insId;	private String portletName;
	private String appName;
	private DisplayName displayName;
	
	private String tmpl;
	
	private String theme;	private String area;	
	private String defId;
	private DisplayName defDisplayName;
	private List<String> portletModes;
	private String height;
	/**
	 * Boolean rather than boolean, so it can be null as well as true or false.
	 */
	private Boolean inner;
	private PortletTypeEnum portletType;
	private String defGsPosition;
	private String gsPosition;
	
	
	public PortletTypeEnum getPortletType() {
		return portletType;
	}
	public void setPortletType(PortletTypeEnum portletType) {
		this.portletType = portletType;
	}
	public Boolean getInner() {
		return inner;
	}
	public void setInner(Boolean inner) {
		this.inner = inner;
	}


	public String getInsId() {
		return insId;
	}
	public void setInsId(String insId) {
		this.insId = insId;
	}
	public String getPortletName() {
		return portletName;
	}
	public void setPortletName(String portletName) {
		this.portletName = portletName;
	}

	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public DisplayName getDisplayName() {
		return displayName;
	}
	public void setDisplayName(DisplayName displayName) {
		this.displayName = displayName;
	}
	public String getTmpl() {
		return tmpl;
	}
	public void setTmpl(String tmpl) {
		this.tmpl = tmpl;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}


	public String getDefId() {
		return defId;
	}
	public void setDefId(String defId) {
		this.defId = defId;
	}
	public DisplayName getDefDisplayName() {
		return defDisplayName;
	}
	public void setDefDisplayName(DisplayName defDisplayName) {
		this.defDisplayName = defDisplayName;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it also change this bean.
	 */
	public List<String> getPortletModes() {
		return portletModes;
	}
	public void setPortletModes(List<String> portletModes) {
		this.portletModes = portletModes;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	

	/**
	 * Makes the same call as JsonField's toString.
	 */
	@Override
	public String toString() {
		return JSONUtil.getJson4Object(this);
	}

	public String getGsPosition() {
		return gsPosition;
	}

	public void setGsPosition(String gsPosition) {
		this.gsPosition = gsPosition;
	}
	public String getDefGsPosition() {
		return defGsPosition;
	}

	public void setDefGsPosition(String defGsPosition) {
		this.defGsPosition = defGsPosition;
	}

}
