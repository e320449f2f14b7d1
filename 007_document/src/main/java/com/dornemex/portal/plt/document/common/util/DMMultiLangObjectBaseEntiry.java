/*
 * Holds a name and a description in three language columns, and lets callers set or read each one
 * as a single JSON string. setName and setDescription keep the raw text in a transient field. When
 * that text looks like JSON, they also split its en, zh_CN and zh_TW values into the L1, L2 and L3
 * columns. The getters return the raw text if it has a colon after its first character; otherwise
 * they build a JSON string from the three columns.
 */
package com.dornemex.portal.plt.document.common.util;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import net.sf.json.JSONObject;

@Inheritance(strategy = InheritanceType.JOINED)
@MappedSuperclass
public abstract class DMMultiLangObjectBaseEntiry extends
		DMObjectBaseEntiry {
	@Column(name = "FName_L1", length = 255)
	private String nameL1;

	@Column(name = "FName_L2", length = 255)
	private String nameL2;

	@Column(name = "FName_L3", length = 255)
	private String nameL3;

	@Column(name = "FDescription_L1", length = 255)
	private String descriptionL1;

	@Column(name = "FDescription_L2", length = 255)
	private String descriptionL2;

	@Column(name = "FDescription_L3", length = 255)
	private String descriptionL3;

	/**
	 * Not persisted; it keeps the last value given to setName so that getName can return it
	 * unchanged.
	 */
	@Transient
	private String name;

	@Transient
	private String description;

	/*传入多语言json字符串时，同时拆分到各语言字段*/
	public void setDescription(String description) {
		this.description = description;
		dealMultiLanguage4Description(this.description);
	}

	/*传入多语言json字符串时，同时拆分到各语言字段*/
	public void setName(String name) {
		this.name = name;
		dealMultiLanguage4Name(this.name);
	}

	public String getNameL1() {
		return nameL1;
	}

	public void setNameL1(String nameL1) {
		this.nameL1 = nameL1;
	}

	public String getNameL2() {
		return nameL2;
	}

	public void setNameL2(String nameL2) {
		this.nameL2 = nameL2;
	}

	public String getNameL3() {
		return nameL3;
	}

	public void setNameL3(String nameL3) {
		this.nameL3 = nameL3;
	}

	public String getDescriptionL1() {
		return descriptionL1;
	}

	public void setDescriptionL1(String descriptionL1) {
		this.descriptionL1 = descriptionL1;
	}

	public String getDescriptionL2() {
		return descriptionL2;
	}

	public void setDescriptionL2(String descriptionL2) {
		this.descriptionL2 = descriptionL2;
	}

	public String getDescriptionL3() {
		return descriptionL3;
	}

	public void setDescriptionL3(String descriptionL3) {
		this.descriptionL3 = descriptionL3;
	}

	private void dealMultiLanguage4Name(String name) {
		// Only a value that starts with "{" and has a colon is parsed as JSON; getString throws
		// if any of en, zh_CN or zh_TW is absent.
		if (name != null && name.trim().startsWith("{") && name.indexOf(":") > 0) {
			JSONObject jsonObj = JSONObject.fromObject(name);
			setNameL1(jsonObj.getString("en"));
			setNameL2(jsonObj.getString("zh_CN"));
			setNameL3(jsonObj.getString("zh_TW"));
		}
	}

	private void dealMultiLanguage4Description(String description) {
		// Uses the same test and key mapping as for the name; a value that is not JSON leaves the
		// description columns as they were.
		if (description != null && description.trim().startsWith("{") && description.indexOf(":") > 0) {
			JSONObject jsonObj = JSONObject.fromObject(description);
			setDescriptionL1(jsonObj.getString("en"));
			setDescriptionL2(jsonObj.getString("zh_CN"));
			setDescriptionL3(jsonObj.getString("zh_TW"));
		}
	}

	public String getName() {
		// Example: after setName("Report") there is no colon, so the result is rebuilt from the
		// columns, giving {"en":"","zh_CN":"","zh_TW":""} if none of them was ever set.
		if (name != null && name.indexOf(":") > 0) {
			return name;
		}

		return getComplexString(nameL1, nameL2, nameL3);
	}

	public String getDescription() {
		if (description != null && description.indexOf(":") > 0) {
			return description;
		}

		return getComplexString(descriptionL1, descriptionL2,
				descriptionL3);
	}

	/**
	 * A null column becomes an empty string; other values are placed between the quotes as they
	 * stand.
	 */
	private String getComplexString(String en, String cn, String tw) {
		return "{\"en\":\"" + (en == null ? "" : en) + "\",\"zh_CN\":\""
				+ (cn == null ? "" : cn) + "\",\"zh_TW\":\""
				+ (tw == null ? "" : tw) + "\"}";
	}
}
