/*
 * Data access for PagePersonalExt records. It adds deletes by a single page id or by a list of
 * Page entities, a lookup by such a list, and a per-user lookup over an array of page ids.
 */
package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.entity.PagePersonalExt;

import java.util.List;

public interface PagePersonalExtDAO extends IBaseDAO<PagePersonalExt> {

	public int deleteByPageId(String pageId) throws DataAccessException;

	public int deleteByPageList(List<Page> pageList) throws DataAccessException;

	public List<PagePersonalExt> findByPageList(List<Page> pageList) throws DataAccessException;
	
	public List<PagePersonalExt> findPageExtList4User(String userId, String[] pageIds) throws DataAccessException;

}
