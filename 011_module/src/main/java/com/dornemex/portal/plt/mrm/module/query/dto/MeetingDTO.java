/*
 * Carries one meeting's data as plain fields with getters and setters; it has no checks or logic
 * of its own. Ids, times and state are kept as strings exactly as set. The boolean flags start
 * false, and the agenda list starts empty.
 */
package com.dornemex.portal.plt.mrm.module.query.dto;

import java.util.ArrayList;
import java.util.List;

public class MeetingDTO {
	private String id;
	private String name;
	private String impDegree;
	private String applier;
	/**
	 * Several values come in pairs: a text field and a matching ...Id field (applier, applierUnit,
	 * address, compere, meetingType, meetingAttendant). Nothing here keeps a pair in step, so
	 * callers must set both halves.
	 */
	private String applierId;
	private String applierUnit;
	private String applierUnitId;
	private String address;
	private String addressId;
	private String contactPhone;
	/**
	 * Start, end and create times are plain strings; no format is checked or parsed here.
	 */
	private String startTime;
	private String endTime;
	private String compere;
	private String compereId;
	private String state;
	private String remark;
	private String applyProcess;
	private String meetingType;
	private String meetingTypeId;
	private String meetingAttendant;
	private String meetingAttendantId;
	
	/**
	 * isSelf and isAdmin each have two setters that write the same field. Their getters are
	 * getIsSelf and getIsAdmin rather than the is-prefixed form.
	 */
	private boolean isSelf;
	private boolean isAdmin;
	private String createTime;
	
	/**
	 * Six independent flags, each false until set; nothing in this class ties the submit flags to
	 * the later flags.
	 */
	private boolean submitEmail;
	private boolean submitSMS;
	private boolean submitMessage;
	private boolean laterEmail;
	private boolean laterSMS;
	private boolean laterMessage;

	private boolean hasSummary;
	
	/**
	 * Starts as an empty list, so getAgendas returns non-null unless setAgendas was given null.
	 * The getter hands out this same list, so adding to what it returns changes this object.
	 */
	private List<MeetingAgendaDTO> agendas = new ArrayList<MeetingAgendaDTO>();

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

	public String getImpDegree() {
		return impDegree;
	}

	public void setImpDegree(String impDegree) {
		this.impDegree = impDegree;
	}

	public String getApplier() {
		return applier;
	}

	public void setApplier(String applier) {
		this.applier = applier;
	}

	public String getApplierId() {
		return applierId;
	}

	public void setApplierId(String applierId) {
		this.applierId = applierId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCompere() {
		return compere;
	}

	public void setCompere(String compere) {
		this.compere = compere;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getApplyProcess() {
		return applyProcess;
	}

	public void setApplyProcess(String applyProcess) {
		this.applyProcess = applyProcess;
	}

	public void setMeetingType(String meetingType) {
		this.meetingType = meetingType;
	}

	public String getMeetingType() {
		return meetingType;
	}

	public void setMeetingTypeId(String meetingTypeId) {
		this.meetingTypeId = meetingTypeId;
	}

	public String getMeetingTypeId() {
		return meetingTypeId;
	}

	public void setApplierUnit(String applierUnit) {
		this.applierUnit = applierUnit;
	}

	public String getApplierUnit() {
		return applierUnit;
	}

	public void setMeetingAttendant(String meetingAttendant) {
		this.meetingAttendant = meetingAttendant;
	}

	public String getMeetingAttendant() {
		return meetingAttendant;
	}

	public void setMeetingAttendantId(String meetingAttendantId) {
		this.meetingAttendantId = meetingAttendantId;
	}

	public String getMeetingAttendantId() {
		return meetingAttendantId;
	}

	public void setApplierUnitId(String applierUnitId) {
		this.applierUnitId = applierUnitId;
	}

	public String getApplierUnitId() {
		return applierUnitId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setCompereId(String compereId) {
		this.compereId = compereId;
	}

	public String getCompereId() {
		return compereId;
	}

	/**
	 * Together with getIsSelf, this forms a JavaBeans property named isSelf. setSelf further down
	 * writes the same field.
	 */
	public void setIsSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public boolean getIsSelf() {
		return isSelf;
	}

	public void setIsAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public boolean getIsAdmin() {
		return isAdmin;
	}

	/**
	 * The given list is stored as it is, not copied, so later changes by the caller show through
	 * here.
	 */
	public void setAgendas(List<MeetingAgendaDTO> agendas) {
		this.agendas = agendas;
	}

	public List<MeetingAgendaDTO> getAgendas() {
		return agendas;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public boolean isSubmitEmail() {
		return submitEmail;
	}

	public void setSubmitEmail(boolean submitEmail) {
		this.submitEmail = submitEmail;
	}

	public boolean isSubmitSMS() {
		return submitSMS;
	}

	public void setSubmitSMS(boolean submitSMS) {
		this.submitSMS = submitSMS;
	}

	public boolean isSubmitMessage() {
		return submitMessage;
	}

	public void setSubmitMessage(boolean submitMessage) {
		this.submitMessage = submitMessage;
	}

	public boolean isLaterEmail() {
		return laterEmail;
	}

	public void setLaterEmail(boolean laterEmail) {
		this.laterEmail = laterEmail;
	}

	public boolean isLaterSMS() {
		return laterSMS;
	}

	public void setLaterSMS(boolean laterSMS) {
		this.laterSMS = laterSMS;
	}

	public boolean isLaterMessage() {
		return laterMessage;
	}

	public void setLaterMessage(boolean laterMessage) {
		this.laterMessage = laterMessage;
	}

	/**
	 * Same effect as setIsSelf; callers may use either.
	 */
	public void setSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	/**
	 * Same effect as setIsAdmin; both write isAdmin.
	 */
	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}
	
	public void setHasSummary(boolean hasSummary) {
		this.hasSummary = hasSummary;
	}
	
	/**
	 * Stays false unless setHasSummary has been called with true.
	 */
	public boolean isHasSummary() {
		return hasSummary;
	}

	
}
