package com.dornemex.portal.plt.ibusiness.module.business.dto;

/**
 * One chart point: the group value as label and its statistic.
 */
public class FusionChartDTO {

	private String label;

	/**
	 * A boxed Double, so a missing statistic stays null rather than 0.0.
	 */
	private Double value;

	private String groupField;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public String getGroupField() {
		return groupField;
	}

	public void setGroupField(String groupField) {
		this.groupField = groupField;
	}
}
