package com.dornemex.portal.biz.common.dao.impl;

import com.dornemex.portal.biz.common.dao.Filter;

/**
 * 字段过滤器：字段名、比较符（=、<>、like 等）、比较值
 */
public class FieldFilter implements Filter {

	// 字段名称
	private String fieldName;

	// 比较符
	private String compare;

	// 比较值
	private Object fieldValue;

	public FieldFilter() {}

	public FieldFilter(String fieldName, String compare, Object fieldValue) {
		this.fieldName = fieldName;
		this.compare = compare;
		this.fieldValue = fieldValue;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getCompare() {
		return compare;
	}

	public void setCompare(String compare) {
		this.compare = compare;
	}

	public Object getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(Object fieldValue) {
		this.fieldValue = fieldValue;
	}

}
