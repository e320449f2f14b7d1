/*
 * Carries one official document number setting as plain strings: its name (odNOName), an initial
 * value, median, fixed, a maximum number, and the creator's name and creation time. Every field is
 * a String, the numeric-looking ones included. Any parsing or range check of initValue or maxNum
 * therefore falls to the code that fills or reads this object.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class OfficialDocumentNoDto {
	private String id;
	private String odNOName;
	private String initValue;
	private String median;
	private String fixed;
	private String maxNum;
	private String creatorName;
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOdNOName() {
		return odNOName;
	}

	public void setOdNOName(String odNOName) {
		this.odNOName = odNOName;
	}

	public String getInitValue() {
		return initValue;
	}

	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}

	public String getMedian() {
		return median;
	}

	public void setMedian(String median) {
		this.median = median;
	}

	public String getFixed() {
		return fixed;
	}

	public void setFixed(String fixed) {
		this.fixed = fixed;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
