/*
 * Data access for PageIdMapCode records. It adds a delete keyed by page ids, passed as one String
 * rather than an array, and a parameterless list query.
 */
package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.entity.PageIdMapCode;

import java.util.List;

public interface PageIdMapCodeDAO extends IBaseDAO<PageIdMapCode> {
	/**
	 * 删除数据根据 pageIds
	 * @param pageIds
	 * @return
	 * @throws DataAccessException
	 */
	int deletePageIdMapCodeByPageIds(String pageIds) throws DataAccessException;
	/**
	 * 查询入参表
	 * @return
	 * @throws DataAccessException
	 */
	List<PageIdMapCode> findePageIdMapCodeList() throws DataAccessException;
}
