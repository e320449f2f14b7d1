/*
 * Persistent definition of a simple report in table T_JP_SimpleReport. It stores the report SQL,
 * its display style, chart settings and the table column settings as strings. Four @Transient
 * fields (portletName, categoryId, categoryName, icon) are carried on the object but not stored.
 * Every field is reached through a plain getter and setter.
 */
package com.dornemex.portal.biz.module.report.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "T_JP_SimpleReport")
public class SimpleReport extends ObjectBaseEntity {
	
	/**
	 * 关联的 Portlet ID
	 */
	@Column(name = "FPortletId", length = 44)
	private String portletId;
	/**
	 * 名称
	 */
	@Column(name = "FName", length = 256)
	private String name;
	/**
	 * 描述
	 */
	@Column(name = "FDesc", length = 1024)
	private String desc;
	
	/**
	 * 报表 Sql
	 */
	@Column(name = "FReportSql", length = 2048)
	private String reportSql;	
	/**
	 * 显示格式
	 */
	@Column(name = "FShowStyle", length = 44)
	private String showStyle;
	/**
	 * 图形名称
	 */
	@Column(name = "FChartName", length = 44)
	private String chartName;
	/**
	 * 图形类型
	 */
	@Column(name = "FChartType", length = 44)
	private String chartType;
	/**
	 * 图形参数
	 */
	@Column(name = "FChartParams", length = 1024)
	private String chartParams;
	
	/**
	 * 表格全部参数
	 */
	@Column(name = "FTableAllParams", length = 1024)
	private String tableAllParams;	
	
	/**
	 * 表格选中参数
	 */
	@Column(name = "FTableSelectedParams", length = 1024)
	private String tableSelectedParams;
	
	/**
	 * 表格选中参数对齐
	 */
	@Column(name = "FTableSelectedAlign", length = 1024)
	private String tableSelectedAlign;
	
	/**
	 * 表格选中参数宽度
	 */
	@Column(name = "FTableSelectedWidth", length = 1024)
	private String tableSelectedWidth;
	
	
	/**
	 * Transient fields are not mapped to any column, so JPA neither writes nor loads them; on an
	 * entity read from the database they stay null until set.
	 */
	@Transient
	private String portletName;
	@Transient
	private String categoryId;
	@Transient
	private String categoryName;
	@Transient
	private String icon;
	
	public String getPortletId() {
		return portletId;
	}
	public void setPortletId(String portletId) {
		this.portletId = portletId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getPortletName() {
		return portletName;
	}
	public void setPortletName(String portletName) {
		this.portletName = portletName;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	/**
	 * Holds the SQL as stored; SimpleReportDAOImpl turns newlines into spaces, removes semicolons
	 * and substitutes variables only when it runs the query, so the stored text may still contain
	 * those.
	 */
	public String getReportSql() {
		return reportSql;
	}
	public void setReportSql(String reportSql) {
		this.reportSql = reportSql;
	}	
	public String getShowStyle() {
		return showStyle;
	}
	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}
	public String getChartName() {
		return chartName;
	}
	public void setChartName(String chartName) {
		this.chartName = chartName;
	}
	public String getChartType() {
		return chartType;
	}
	public void setChartType(String chartType) {
		this.chartType = chartType;
	}
	public String getChartParams() {
		return chartParams;
	}
	public void setChartParams(String chartParams) {
		this.chartParams = chartParams;
	}
	public String getTableAllParams() {
		return tableAllParams;
	}
	public void setTableAllParams(String tableAllParams) {
		this.tableAllParams = tableAllParams;
	}
	public String getTableSelectedParams() {
		return tableSelectedParams;
	}
	public void setTableSelectedParams(String tableSelectedParams) {
		this.tableSelectedParams = tableSelectedParams;
	}
	public String getTableSelectedAlign() {
		return tableSelectedAlign;
	}
	public void setTableSelectedAlign(String tableSelectedAlign) {
		this.tableSelectedAlign = tableSelectedAlign;
	}
	public String getTableSelectedWidth() {
		return tableSelectedWidth;
	}
	public void setTableSelectedWidth(String tableSelectedWidth) {
		this.tableSelectedWidth = tableSelectedWidth;
	}	
}
