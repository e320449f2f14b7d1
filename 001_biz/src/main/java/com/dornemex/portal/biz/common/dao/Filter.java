package com.dornemex.portal.biz.common.dao;

/**
 * 筛选接口
 */
public interface Filter {
}
