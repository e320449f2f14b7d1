/*
 * Carries a unit's id, number, name, simplename, description, code and longNumber as strings
 * through plain accessors, with no checks or conversions. Each field is null until it is set.
 */
package com.dornemex.portal.plt.document.setting.template.dto;

/**
 * A control unit a template can be shared or distributed to.
 */
public class TemplateCUDTO {
	private String id;
	private String number;
	private String name;
	private String simplename;
	private String description;
	private String code;
	/**
	 * Sits beside number as a separate field; this class does not derive one from the other, so
	 * both must be set.
	 */
	private String longNumber;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSimplename() {
		return simplename;
	}

	public void setSimplename(String simplename) {
		this.simplename = simplename;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLongNumber() {
		return longNumber;
	}

	public void setLongNumber(String longNumber) {
		this.longNumber = longNumber;
	}
}
