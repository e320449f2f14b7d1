package com.dornemex.portal.biz.module.page.dto;

/**
 * A first-level class of the app centre, as listed for switching.
 */
public class PortalCenterClassDTO {

	/**
	 * Fields are stored as given. Nothing here keeps number unique or in step with name.
	 */
	private String id;

	private String name;

	private String number;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
