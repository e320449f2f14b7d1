/*
 * Adds a state and a control unit id to the inherited multi-language fields and returns a fixed
 * type string from getBosTypeStr. state is a plain String column of up to 100 characters, and this
 * class puts no limit on which values it may hold.
 */
package com.dornemex.portal.plt.document.setting.templatetype.entiry;

import com.dornemex.portal.plt.document.common.util.DMMultiLangObjectBaseEntiry;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 文档模板类型表
 */
@Entity
@Table(name = "T_DM_DocTemplateType")
public class TemplateType extends DMMultiLangObjectBaseEntiry {

	// 状态：ENABLE / DISABLE
	@Column(name = "FState", length = 100)
	private String state;

	// 控制单元id
	@Column(name = "FControlUnitID", length = 44)
	private String controlUnitID;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getControlUnitID() {
		return controlUnitID;
	}

	public void setControlUnitID(String controlUnitID) {
		this.controlUnitID = controlUnitID;
	}

	@Override
	public String getBosTypeStr() {
		return "9C1A7E53";
	}
}
