/*
 * Removes PageLock rows for a user within a space through three overloads: one deletes all of
 * them, and the others narrow the match to one newSecondPageID or one lockType. Each overload
 * binds its values as named parameters and discards the update count.
 */
package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.enums.LockTypeEnum;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.dao.PageLockDAO;
import com.dornemex.portal.biz.module.page.entity.PageLock;

import java.util.HashMap;
import java.util.Map;

public class PageLockDAOImpl extends BaseDAOImpl<PageLock> implements PageLockDAO {

	@Override
	public void deletePageLocks(String userId, String spaceId) throws DataAccessException {
		String sql = "delete from  PageLock t where t.userId = :userId AND t.spaceId = :spaceId";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", userId);
		param.put("spaceId", spaceId);
		// Every lock of this user in this space is removed, whatever its type or page.
		executeUpdate(sql, param);
	}

	@Override
	public void deletePageLocks(String userId, String spaceId, String newSecondPageID) throws DataAccessException {
		String sql = "delete from  PageLock t where t.userId = :userId AND t.spaceId = :spaceId AND t.newSecondPageID = :newSecondPageID";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", userId);
		param.put("spaceId", spaceId);
		param.put("newSecondPageID", newSecondPageID);
		// Only locks tied to this newSecondPageID are removed, and the user's other locks in the
		// space stay.
		executeUpdate(sql, param);
	}
	
	@Override
	public void deletePageLocks(String userId, String spaceId, LockTypeEnum lockType) throws DataAccessException {
		String sql = "delete from  PageLock t where t.userId = :userId AND t.spaceId = :spaceId AND t.lockType = :lockType";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", userId);
		param.put("spaceId", spaceId);
		// The enum value itself is bound, so the lockType column is compared against the
		// LockTypeEnum constant.
		param.put("lockType", lockType);
		executeUpdate(sql, param);
	}

}
