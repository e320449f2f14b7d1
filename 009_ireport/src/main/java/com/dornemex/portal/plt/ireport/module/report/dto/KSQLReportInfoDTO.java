package com.dornemex.portal.plt.ireport.module.report.dto;

/**
 * A report tree node, report or report solution: its id, name and, for a solution, the report it runs.
 */
public class KSQLReportInfoDTO {

	private String id;

	private String name;

	/**
	 * Set only for a report solution; for a tree node or a report it stays null.
	 */
	private String rptId;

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

	public String getRptId() {
		return rptId;
	}

	public void setRptId(String rptId) {
		this.rptId = rptId;
	}
}
