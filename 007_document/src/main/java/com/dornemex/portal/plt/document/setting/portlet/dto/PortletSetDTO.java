/*
 * Carries one portlet set to the UI together with display-only data. This data is the creator and
 * last-updater names held in the inherited base DTO fields, the chosen category ids and their
 * names.
 */
package com.dornemex.portal.plt.document.setting.portlet.dto;

import com.dornemex.portal.plt.document.common.util.DMObjectBaseDTO;
import com.dornemex.portal.plt.document.setting.portlet.entity.PortletSet;

public class PortletSetDTO extends DMObjectBaseDTO{
	private PortletSet portletSet;
	/**
	 * A comma-separated list of category ids; the service splits it on "," and numbers the entries
	 * from 1 in order.
	 */
	private String catId;
	private String catNames;
	
	/**
	 * Names are plain strings taken from the user table; the service passes "" rather than null
	 * when no name is found.
	 */
	public PortletSetDTO(
			PortletSet portletSet, 
			String creatorName, 
			String lastUpdateUserName) {
		super();
		this.portletSet = portletSet;
		this.creatorName = creatorName;
		this.lastUpdateUserName = lastUpdateUserName;
	}

	public PortletSet getPortletSet() {
		return portletSet;
	}

	public void setPortletSet(PortletSet portletSet) {
		this.portletSet = portletSet;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getCatNames() {
		return catNames;
	}

	public void setCatNames(String catNames) {
		this.catNames = catNames;
	}
}
