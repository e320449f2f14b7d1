/*
 * Pairs a field path with an OrderEnum direction; BaseDAOImpl collects these from its Filter
 * arguments and writes each, after a path check, as "t.<fieldName> <direction>" in the ORDER BY
 * list, in argument order.
 */
package com.dornemex.portal.biz.common.dao.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;

/**
 * 排序过滤器
 */
public class OrderFilter implements Filter {

	// 字段名称
	private String fieldName;
	
	// 排序方式
	private OrderEnum orderEnum;

	public OrderFilter() {}
	
	public OrderFilter(String fieldName, OrderEnum orderEnum) {
		this.fieldName = fieldName;
		this.orderEnum = orderEnum;
	}
	
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public OrderEnum getOrderEnum() {
		return orderEnum;
	}

	public void setOrderEnum(OrderEnum orderEnum) {
		this.orderEnum = orderEnum;
	}

}
