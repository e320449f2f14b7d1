/*
 * Sort direction for ordering query results: ascending or descending.
 */
package com.dornemex.portal.biz.common.dao;

/**
 * 排序方式
 */
public enum OrderEnum {
    ASC, DESC
}
