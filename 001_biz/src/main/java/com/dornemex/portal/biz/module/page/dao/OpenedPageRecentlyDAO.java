/*
 * Reads a user's recently opened pages. It takes a platform Context rather than a PortalContext
 * and can throw BOSException and SQLException as well as DataAccessException.
 */
package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.entity.OpenedPageRecently;

import java.sql.SQLException;

public interface OpenedPageRecentlyDAO extends IBaseDAO<OpenedPageRecently> {

	/**
	 * Returns the page ids recorded for the given user as an array.
	 */
	String[] findPageIdArray(Context context, String userId) throws DataAccessException, BOSException, SQLException;
	
	/**
	 * 根据当前用户和pageId查询最近使用
	 * @param context
	 * @param userId
	 * @param pageId
	 * @return
	 * @throws DataAccessException
	 * @throws SQLException 
	 * @throws BOSException 
	 */
	String findPageIdByUserId(Context context,String userId,String pageId) throws DataAccessException, BOSException, SQLException;

}
