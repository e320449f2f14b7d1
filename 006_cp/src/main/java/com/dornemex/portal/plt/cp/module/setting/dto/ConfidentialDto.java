/*
 * Holds an id, a name, an organisation unit name, a unit type and conNames, all as strings set and
 * read through plain accessors with no checks or conversions. Every field stays null until its
 * setter is called.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class ConfidentialDto {
	private String id;
	private String name;
	private String orgUnitName;
	private String unitType;
	private String conNames;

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

	public String getOrgUnitName() {
		return orgUnitName;
	}

	public void setOrgUnitName(String orgUnitName) {
		this.orgUnitName = orgUnitName;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public String getConNames() {
		return conNames;
	}

	public void setConNames(String conNames) {
		this.conNames = conNames;
	}
}
