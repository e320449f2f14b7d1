/*
 * JPA entity for a document template, mapped to table T_dm_doctemplate. It adds code, short name,
 * state, control unit, type and source fields to the multi-language base entity, whose id, nameL1
 * to nameL3 and audit fields the DAO and service also use. All members here are plain accessors,
 * apart from getBosTypeStr, which returns a fixed type string.
 */
package com.dornemex.portal.plt.document.setting.template.entiry;

import com.dornemex.portal.plt.document.common.util.DMMultiLangObjectBaseEntiry;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 文档模板表
 */
@Entity
@Table(name = "T_dm_doctemplate")
public class Template extends DMMultiLangObjectBaseEntiry {

	// 状态
	@Column(name = "FState", length = 100)
	private String state;

	// 编码
	@Column(name = "FNumber", length = 100)
	private String number;

	// 简称
	@Column(name = "FSimpleName", length = 100)
	private String simpleName;

	// 控制单元id
	@Column(name = "FControlUnitID", length = 44)
	private String controlUnitID;

	// 模板类型
	@Column(name = "FTempType", length = 44)
	private String tempType;

	// 模板类别编码
	@Column(name = "FType", length = 44)
	private String type;
	
	// 新模板类别编码
	@Column(name = "FNewType", length = 44)
	private String newType;
	
	// 是否已更新标记
	@Column(name = "FUpdated")
	private Integer updated;
	
	// 来源模板
	@Column(name = "FSourceTemplate", length = 44)
	private String sourceTemplate;
	
	// 来源控制单元ID
	@Column(name = "FSourceCUID", length = 44)
	private String sourceCUID;
	
	/**
	 * 获取当前状态
	 * @return 
     */
	public String getState() {
		return state;
	}

	/**
	 * 设置当前状态
	 * @param state
     */
	public void setState(String state) {
		this.state = state;
	}
	
	/**
	 * Returns the Integer wrapper, so an unset FUpdated column comes back as null rather than 0,
	 * and callers that unbox it must check for null first.
	 */
	public Integer getUpdated() {
		return updated;
	}

	public void setUpdated(Integer updated) {
		this.updated = updated;
	}

	/**
	 * 获取当前编码
	 * @return 
     */
	public String getNumber() {
		return number;
	}

	/**
	 * 设置当前编码
	 * @param number
     */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * 获取当前简称
	 * @return 
     */
	public String getSimpleName() {
		return simpleName;
	}
	
	/**
	 * 设置当前简称
	 * @param simpleName
     */
	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	/**
	 * 获取当前控制单元ID
	 * @return 
     */
	public String getControlUnitID() {
		return controlUnitID;
	}

	/**
	 * 设置当前控制单元ID
	 * @param controlUnitID
     */
	public void setControlUnitID(String controlUnitID) {
		this.controlUnitID = controlUnitID;
	}

	/**
	 * tempType holds an id that TemplateServiceImpl looks up as FID in T_DM_DocTemplateType to
	 * build the type name.
	 */
	public String getTempType() {
		return tempType;
	}

	public void setTempType(String tempType) {
		this.tempType = tempType;
	}

	public void setType(String type) {
			this.type = type;
	}
	
    public String  getType() {
        return type;
    }

    public String getNewType() {
		return newType;
	}

	public void setNewType(String newType) {
		this.newType = newType;
	}
	
	public String getSourceTemplate() {
		return sourceTemplate;
	}

	public void setSourceTemplate(String sourceTemplate) {
		this.sourceTemplate = sourceTemplate;
	}

	/**
	 * sourceCUID is looked up as FID in T_ORG_CtrlUnit by the listing; when it is null or has no
	 * match, the source name stays empty.
	 */
	public String getSourceCUID() {
		return sourceCUID;
	}

	public void setSourceCUID(String sourceCUID) {
		this.sourceCUID = sourceCUID;
	}

	/**
	 * Overrides the base entity to return the same constant for every instance; the value is used
	 * as is and not derived from any field.
	 */
	@Override
	public String getBosTypeStr() {
		return "A0E67056";
	}
}
