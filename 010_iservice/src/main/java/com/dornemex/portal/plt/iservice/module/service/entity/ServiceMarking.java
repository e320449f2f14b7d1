/*
 * Holds the service id and bill id as 44-character columns and the score as a nullable Integer.
 * This class sets no bounds on the score and no uniqueness on the id pair, so duplicate or
 * out-of-range marks are left to whatever saves the entity.
 */
package com.dornemex.portal.plt.iservice.module.service.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * One user's score for a service, given for one service instance (billId).
 */
@Entity
@Table(name = "T_JP_ServiceMarking")
public class ServiceMarking extends ObjectBaseEntity {

	@Column(name = "FServiceId", length = 44)
	private String serviceId;

	@Column(name = "FBillId", length = 44)
	private String billId;

	@Column(name = "FScore")
	private Integer score;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}
}
