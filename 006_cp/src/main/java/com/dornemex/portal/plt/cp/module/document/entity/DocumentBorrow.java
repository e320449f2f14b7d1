/*
 * Maps one row of t_dm_documentborrow through JPA. Each row is a borrow request for one document
 * by one borrower, with apply and approve timestamps, requested and granted durations, a state and
 * a reason. JPA uses the no-argument constructor to load rows. The eight-argument constructor
 * builds a partly filled object from query values and turns each Date into a Timestamp.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description 文档借阅实体类
 */
@Entity
@Table(name = "t_dm_documentborrow")
public class DocumentBorrow extends CoreBaseEntity {
	@Column(name = "FApplyDate")
	private Timestamp applyDate; // 申请日期
	@Column(name = "FApproveDate")
	private Timestamp approveDate; // 审批日期
	@Column(name = "FDocumentId", length = 44)
	private String documentId; // 借阅文档
	/**
	 * Each duration is a single string, not a number, so a grant of 3 days and 4 hours is stored
	 * as 3#4 and has to be split on '#' before any arithmetic.
	 */
	@Column(name = "FBorrowTime", length = 44)
	private String borrowTime; // 批准借阅时长（天#小时）
	@Column(name = "FApplyTime", length = 44)
	private String applyTime; // 申请借阅时长（天#小时）
	/**
	 * state is text, so checks compare it against string values rather than numbers.
	 */
	@Column(name = "FState")
	private String state; // 状态：0 保存、1 已批准
	@Column(name = "FBorrowReason", length = 500)
	private String borrowReason; // 借阅原因
	@Column(name = "FBorrowerId", length = 44)
	private String borrowerId; // 借阅人
	@Column(name = "FCreateTime")
	private Timestamp createTime;

	public DocumentBorrow() {
	}

	/** The JPQL "new DocumentBorrow(...)" form; Hibernate hands timestamp columns over as java.util.Date. */
	public DocumentBorrow(String id, java.util.Date applyDate, java.util.Date approveDate, String documentId, String borrowTime,
			String applyTime, String state, String borrowReason) {
		// id is not declared in this class, so it is set through the inherited setter.
		setId(id);
		// A null date stays null. Otherwise the millisecond value goes into a new Timestamp, so
		// the field never shares the Date object that was passed in.
		this.applyDate = applyDate == null ? null : new Timestamp(applyDate.getTime());
		this.approveDate = approveDate == null ? null : new Timestamp(approveDate.getTime());
		this.documentId = documentId;
		this.borrowTime = borrowTime;
		this.applyTime = applyTime;
		this.state = state;
		// borrowerId and createTime are not parameters, so objects built this way leave both null.
		this.borrowReason = borrowReason;
	}

	public Timestamp getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Timestamp applyDate) {
		this.applyDate = applyDate;
	}

	public Timestamp getApproveDate() {
		return approveDate;
	}

	public void setApproveDate(Timestamp approveDate) {
		this.approveDate = approveDate;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getBorrowTime() {
		return borrowTime;
	}

	public void setBorrowTime(String borrowTime) {
		this.borrowTime = borrowTime;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBorrowReason() {
		return borrowReason;
	}

	public void setBorrowReason(String borrowReason) {
		this.borrowReason = borrowReason;
	}

	public String getBorrowerId() {
		return borrowerId;
	}

	public void setBorrowerId(String borrowerId) {
		this.borrowerId = borrowerId;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
}
