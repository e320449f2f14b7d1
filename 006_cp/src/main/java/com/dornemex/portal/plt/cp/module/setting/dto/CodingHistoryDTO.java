/*
 * Holds one coding history record as five mutable String fields, each with a plain getter and
 * setter and no checks, so whatever is set, null included, comes back unchanged.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class CodingHistoryDTO {
	//编码历史记录id
	private String id;
	//所属编码申请单创建时间
	private String codingDate;
	//所属编码申请单名称
	private String odmTemplateName;
	//所属编码申请单编号
	private String odmNumber;
	//所属编码申请单主题
	private String odmSubject;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * The date stays text, and nothing here parses it, so its format depends on whoever sets it.
	 */
	public String getCodingDate() {
		return codingDate;
	}
	public void setCodingDate(String codingDate) {
		this.codingDate = codingDate;
	}
	public String getOdmTemplateName() {
		return odmTemplateName;
	}
	public void setOdmTemplateName(String odmTemplateName) {
		this.odmTemplateName = odmTemplateName;
	}
	public String getOdmNumber() {
		return odmNumber;
	}
	public void setOdmNumber(String odmNumber) {
		this.odmNumber = odmNumber;
	}
	public String getOdmSubject() {
		return odmSubject;
	}
	public void setOdmSubject(String odmSubject) {
		this.odmSubject = odmSubject;
	}
	
}
