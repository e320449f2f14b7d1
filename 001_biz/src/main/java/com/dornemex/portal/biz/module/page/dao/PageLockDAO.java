/*
 * Data access for PageLock records. It adds three deletePageLocks overloads, and each takes a page
 * id and a personal id with an optional third argument: a lock key string or a LockTypeEnum.
 */
package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.enums.LockTypeEnum;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.entity.PageLock;

public interface PageLockDAO extends IBaseDAO<PageLock> {

	public void deletePageLocks(String pageId, String personalId) throws DataAccessException;

	public void deletePageLocks(String pageId, String personalId, String lockKey) throws DataAccessException;

	public void deletePageLocks(String pageId, String personalId, LockTypeEnum lockType) throws DataAccessException;

}
