/*
 * JPA entity in T_JP_ServiceInstance holding one instance row: the definition id it belongs to,
 * the user, its parameters, start and end times, a mark, a process instance id and a state.
 * Accessors are plain, so nothing here ties state to the timestamps or checks that endTime follows
 * startTime.
 */
package com.dornemex.portal.plt.iservice.module.service.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.MarkFlagEnum;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_ServiceInstance")
public class ServiceInstance extends ObjectBaseEntity {	
	
	/**
	 * Holds the id of a ServiceDefinition as plain text in 44 characters. No JPA relation is
	 * declared, so nothing here checks that the definition exists.
	 */
	@Column(name = "FServiceDefId", length = 44)
	private String serviceDefId;
	
	@Column(name = "FInsParam", length = 255)
	private String insParam;
	
	@Column(name = "FUserId", length = 44)
	private String userId;
	
	@Column(name = "FStartTime")
	private Timestamp startTime;
	
	@Column(name = "FEndTime")
	private Timestamp endTime;
	
	/**
	 * Written by constant name into 30 characters, so a renamed MarkFlagEnum constant, or one
	 * whose name is longer than 30 characters, breaks existing rows.
	 */
	@Column(name = "FMarkFlag", length = 30)
	@Enumerated(EnumType.STRING)			
	private MarkFlagEnum markFlag; //标记
	
	@Column(name = "FProcInstId", length = 44)
	private String procInstId;
	
	/**
	 * Also mapped by name, but only 20 characters wide, narrower than the 60 used for the enums in
	 * ServiceDefinition.
	 */
	@Column(name = "FState", length = 20)
	@Enumerated(EnumType.STRING)	
	private InsStateEnum state;
	
	public String getServiceDefId() {
		return serviceDefId;
	}
	
	public void setServiceDefId(String serviceDefId) {
		this.serviceDefId = serviceDefId;
	}
	
	public String getInsParam() {
	    return insParam;
	}

    public void setInsParam(String insParam) {
        this.insParam = insParam;
    }

    public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	public MarkFlagEnum getMarkFlag() {
		return markFlag;
	}

	public void setMarkFlag(MarkFlagEnum markFlag) {
		this.markFlag = markFlag;
	}

	public String getProcInstId() {
		return procInstId;
	}
	
	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public InsStateEnum getState() {
		return state;
	}

	public void setState(InsStateEnum state) {
		this.state = state;
	}

}
