/*
 * JPA entity mapped to table t_dm_attachmentSet, where each row is one attachment rule. A rule
 * holds an attachment format of up to 10 characters, a numeric total size with a unit of up to 5
 * characters, a state, and control-unit, simple-name and number columns. It extends the
 * multi-language document base entity, which supplies the inherited columns.
 */
package com.dornemex.portal.plt.document.setting.attachment.entiry;

import com.dornemex.portal.plt.document.common.util.DMMultiLangObjectBaseEntiry;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_dm_attachmentSet")
public class AttachmentSet extends DMMultiLangObjectBaseEntiry {
	
	/**
	 * The action sets 1 for new rules; the service's state toggle works on this value.
	 */
	@Column(name = "FState")
	private Integer state;
	
	@Column(name = "FUnit",length= 5)
	private String unit;

	@Column(name = "FAttachmentFormat",length = 10)
	private String attachmentFormat;
	
	/**
	 * A bare number whose meaning comes from the unit column that goes with it.
	 */
	@Column(name = "FTotalSize")
	private Integer totalSize;
	
	@Column(name = "FControlUnitID", length = 44)
	private String controlUnitID;
	
	@Column(name = "FSimpleName", length = 80)
	private String simpleName;
	
	@Column(name = "FNumber", length = 80)
	private String number;
	
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}
	
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Integer getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(Integer totalSize) {
		this.totalSize = totalSize;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getControlUnitID() {
		return controlUnitID;
	}

	public void setControlUnitID(String controlUnitID) {
		this.controlUnitID = controlUnitID;
	}
	
	public String getAttachmentFormat() {
		return attachmentFormat;
	}

	public void setAttachmentFormat(String attachmentFormat) {
		this.attachmentFormat = attachmentFormat;
	}

	/**
	 * Overrides the base type hook with a fixed identifier string for this entity class.
	 */
	@Override
	public String getBosTypeStr() {
		return "422ADEE9";
	}


}
