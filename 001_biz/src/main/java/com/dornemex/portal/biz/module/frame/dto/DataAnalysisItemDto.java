/*
 * Holds one data-analysis item as plain strings, except for its statistic name, which is kept as a
 * DisplayName and handed out only as text. The class has no logic beyond its accessors, so the
 * code that fills it decides what each value means.
 */
package com.dornemex.portal.biz.module.frame.dto;

import com.dornemex.portal.biz.common.json.DisplayName;

public class DataAnalysisItemDto {

    private String billListUIID;
    
    private String billListUIIDDesc;
    
    private String queryPk;
    
    private DisplayName statisticsName;
    
    private String statisticsFilter;
    
    private String statisticsType;
    
    private String statisticsField;
    
    private String color;
    
    private String value;

	public String getBillListUIID() {
		return billListUIID;
	}

	public void setBillListUIID(String billListUIID) {
		this.billListUIID = billListUIID;
	}

	/**
	 * Returns the name as text through DisplayName.toString(), so readers of this getter never see
	 * the DisplayName object that the setter takes. If no name was set, statisticsName is null and
	 * this call throws NullPointerException.
	 */
	public String getStatisticsName() {
		return statisticsName.toString();
	}

	public void setStatisticsName(DisplayName statisticsName) {
		this.statisticsName = statisticsName;
	}

	public String getStatisticsFilter() {
		return statisticsFilter;
	}

	public void setStatisticsFilter(String statisticsFilter) {
		this.statisticsFilter = statisticsFilter;
	}

	public String getStatisticsType() {
		return statisticsType;
	}

	public void setStatisticsType(String statisticsType) {
		this.statisticsType = statisticsType;
	}

	public String getStatisticsField() {
		return statisticsField;
	}

	public void setStatisticsField(String statisticsField) {
		this.statisticsField = statisticsField;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getQueryPk() {
		return queryPk;
	}

	public void setQueryPk(String queryPk) {
		this.queryPk = queryPk;
	}

	public String getBillListUIIDDesc() {
		return billListUIIDDesc;
	}

	public void setBillListUIIDDesc(String billListUIIDDesc) {
		this.billListUIIDDesc = billListUIIDDesc;
	}
}
