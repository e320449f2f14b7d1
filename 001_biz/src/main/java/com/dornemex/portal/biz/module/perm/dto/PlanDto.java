/*
 * Carrier for one row of the plan-switching list: id, number, name, type and statu. All are
 * Strings with no defaults, so type and status hold whatever text the producer wrote.
 */
package com.dornemex.portal.biz.module.perm.dto;

/**
 * 方案切换列表中的一行
 */
public class PlanDto {

	private String id;

	private String number;

	private String name;

	private String type;

	private String statu;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatu() {
		return statu;
	}

	public void setStatu(String statu) {
		this.statu = statu;
	}
}
