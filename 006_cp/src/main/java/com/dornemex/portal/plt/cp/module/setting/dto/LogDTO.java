/*
 * Holds one log entry as fifteen String fields, each with a getter and setter. They record when it
 * happened, who acted, which seal was involved, who granted permission, and which bill and
 * subsystem it belongs to. The class has no logic: setters store the given value, null included,
 * and getters return it unchanged.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class LogDTO {
	//使用、生成日志ID
	private String id;
	//操作时间
	private String occurTime;
	//操作人员名称
	private String operationPersonName;
	//操作人员id
	private String operationPersonId;
	//印章Id
	private String sealId;
	//印章名称
	private String sealName;
	//授权人ID
	private String permissionPersonId;
	//授权人名称
	private String permissionPersonName;
	//操作内容
	private String operationDetail;
	//操作描述
	private String operation;
	//所属子系统ID
	private String subsystem;
	//所属子模块ID
	private String submodel;
	//单据类型名称
	private String entityName;
	//单据主题
	private String billTitle;
	//印章归属（个人印章、公共印章等）
	private String sealType;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Returns the time as the text it was set with, since nothing here parses it, so sorting or
	 * filtering by time depends on the format the filler uses.
	 */
	public String getOccurTime() {
		return occurTime;
	}
	public void setOccurTime(String occurTime) {
		this.occurTime = occurTime;
	}
	public String getOperationPersonName() {
		return operationPersonName;
	}
	public void setOperationPersonName(String operationPersonName) {
		this.operationPersonName = operationPersonName;
	}
	/**
	 * The operator, the seal and the permission person each have an id and a name set by separate
	 * setters, so nothing here keeps a name in step with its id.
	 */
	public String getOperationPersonId() {
		return operationPersonId;
	}
	public void setOperationPersonId(String operationPersonId) {
		this.operationPersonId = operationPersonId;
	}
	public String getSealId() {
		return sealId;
	}
	public void setSealId(String sealId) {
		this.sealId = sealId;
	}
	public String getSealName() {
		return sealName;
	}
	public void setSealName(String sealName) {
		this.sealName = sealName;
	}
	public String getPermissionPersonId() {
		return permissionPersonId;
	}
	public void setPermissionPersonId(String permissionPersonId) {
		this.permissionPersonId = permissionPersonId;
	}
	public String getPermissionPersonName() {
		return permissionPersonName;
	}
	public void setPermissionPersonName(String permissionPersonName) {
		this.permissionPersonName = permissionPersonName;
	}
	public String getOperationDetail() {
		return operationDetail;
	}
	public void setOperationDetail(String operationDetail) {
		this.operationDetail = operationDetail;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public String getSubsystem() {
		return subsystem;
	}
	public void setSubsystem(String subsystem) {
		this.subsystem = subsystem;
	}
	public String getSubmodel() {
		return submodel;
	}
	public void setSubmodel(String submodel) {
		this.submodel = submodel;
	}
	public String getEntityName() {
		return entityName;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	public String getBillTitle() {
		return billTitle;
	}
	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}
	/**
	 * Returned as free text; the kinds listed in the field comment are not enforced by this class.
	 */
	public String getSealType() {
		return sealType;
	}
	public void setSealType(String sealType) {
		this.sealType = sealType;
	}
}
