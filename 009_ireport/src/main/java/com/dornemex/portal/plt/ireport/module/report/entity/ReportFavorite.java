/*
 * JPA entity for one user's favorite of one report, mapped to T_JP_ReportFavorite, with a run
 * counter that the service bumps each time the same report is favorited again.
 */
package com.dornemex.portal.plt.ireport.module.report.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_ReportFavorite")
public class ReportFavorite  extends ObjectBaseEntity{

	@Column(name = "FReportId", length = 44)
	private String reportId;
	
	@Column(name = "FUserId", length = 44)
	private String userId;
	
	/**
	 * Nullable wrapper: rows created by the service start at 1, but the mapped column itself
	 * allows null.
	 */
	@Column(name = "FRunCount")
	private Integer runCount;


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRunCount(Integer runCount) {
		this.runCount = runCount;
	}

	public Integer getRunCount() {
		return runCount;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getReportId() {
		return reportId;
	}

}
