/*
 * Keeps per-user copies of page data in PageCache. A native SQL query reads one page's copies for
 * several users, a delete removes one user's copies of the listed pages, and updates change the
 * status of copies. The bulk updates mark every copy of a page OVERDUE except rows whose userId is
 * portal_template_user, while a single user's copy can be switched back to ENABLE.
 */
package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.json.SyncSettingInfo;
import com.dornemex.portal.biz.module.page.common.enums.PageStatusEnum;
import com.dornemex.portal.biz.module.page.dao.PageCacheDAO;
import com.dornemex.portal.biz.module.page.entity.PageCache;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面的缓存
 */
public class PageCacheDAOImpl extends BaseDAOImpl<PageCache> implements PageCacheDAO {

	private static String jpql_findPageCacheList = "select t from PageCache t where t.pageId = '{pageId}' AND t.userId IN ({userIds}) ORDER BY createTime DESC";
	private static String jpql_deletePageCacheList = "delete from PageCache where userId = '{userId}' AND pageId IN ({pageIdIds})";
	
	private static String jpql_disablePersonalPageCache = "UPDATE PageCache SET status = :status , syncSettingInfo = :syncSettingInfo "
			+ " WHERE pageId = :pageId AND userId != :userId";
	private static String jpql_enablePersonalPageCache = "UPDATE PageCache SET status = :status WHERE pageId = :pageId AND userId = :userId ";
	/**
	 * This works like the disable statement but skips rows already in the target status, so
	 * repeated refreshes touch only rows not yet marked.
	 */
	private static String jpql_refreshPersonalPageBaseInfo = "UPDATE PageCache SET status = :status , syncSettingInfo = :syncSettingInfo "
			+ " WHERE pageId = :pageId AND userId != :userId AND status != :status ";

	@Override
	public List<PageCache> findPageCacheList(PortalContext ctx, String pageId, String[] userIds)
			throws DataAccessException {
		List<PageCache> resultList = new ArrayList<PageCache>();
		StringBuffer sql = new StringBuffer(100);
		// With null or no user ids, no query is run and an empty list is returned.
		if (userIds != null && userIds.length > 0) {
			sql.append(" select * From T_JP_PageCache t ");
			sql.append(" where t.FpageId = ? AND t.FuserId IN ");

			// One ? is added per user id, and the page id is placed first to match t.FpageId, so
			// ids a, b, c give IN (?,?,?) with parameters [pageId, a, b, c].
			sql.append(" (?");
			for (int i = 1; i < userIds.length; i++) {
				sql.append(",?");
			}
			sql.append(") ORDER BY FcreateTime DESC ");

			List<String> userList = new ArrayList<String>();
			Collections.addAll(userList, userIds);
			userList.add(0, pageId);
			Object[] strs = userList.toArray();
			try {
				Context context = (Context)ctx.getMetaInfo().get("eas_context");
				IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), strs);
				// A null result set returns null, unlike the empty list returned for missing user
				// ids.
				if (dataSet == null) {
					return null;
				}
				PageCache pc = null;
				while (dataSet.next()) {
					pc = new PageCache();
					pc.setPageId(dataSet.getString("FPageId"));
					pc.setUserId(dataSet.getString("FUserId"));
					pc.setPageInfo(dataSet.getString("FPageInfo"));
					pc.setPortletList(dataSet.getString("FPortletList"));
					String FStatus = dataSet.getString("FStatus");
					// OVERDUE matches in any letter case, while ENABLE and FIRST_LOAD must match
					// exactly; any other value, or null, leaves the status null.
					if (FStatus != null && "OVERDUE".equalsIgnoreCase(FStatus))
						pc.setStatus(PageStatusEnum.OVERDUE);
					else if (FStatus != null && "ENABLE".equals(FStatus))
						pc.setStatus(PageStatusEnum.ENABLE);
					else if (FStatus != null && "FIRST_LOAD".equals(FStatus))
						pc.setStatus(PageStatusEnum.FIRST_LOAD);
					else
						pc.setStatus(null);
					
					pc.setSyncSettingInfo(dataSet.getString("FSyncSettingInfo"));
					resultList.add(pc);
				}

			} catch (Exception e) {
				logger.error("sql=" + sql.toString(), e);
				throw new DataAccessException(e.getCause());
			}
		}
		return resultList;
	}

	@Override
	public int deletePageCacheList(String[] pageIds, String userId) throws DataAccessException {
		// Starting with '' keeps the IN list non-empty, so with no page ids the statement ends in
		// IN ('').
		StringBuilder builder = new StringBuilder("''");
		if (pageIds != null) {
			for (String id : pageIds) {
				if (!id.equals("")) {
					// An entry beginning with a quote is taken as an already quoted comma list:
					// "'p1', 'p2'" is split, trimmed, stripped of one outer quote on each side and
					// appended as ,'p1','p2'.
					if (id.startsWith("'")) {
						for (String quoted : id.split(",")) {
							String value = quoted.trim();
							if (value.startsWith("'")) {
								value = value.substring(1);
							}
							if (value.endsWith("'")) {
								value = value.substring(0, value.length() - 1);
							}
							builder.append(",'").append(escapeLiteral(value)).append("'");
						}
					} else {
						builder.append(",'").append(escapeLiteral(id)).append("'");
					}
				}
			}//end for
		}
		// The user id is escaped because the template wraps it in single quotes.
		String jpql = StringUtil.merge(jpql_deletePageCacheList, escapeLiteral(userId),builder.toString());		
		
		return executeUpdate(jpql);
	}

	/**
	 * Doubling each single quote keeps the value inside one quoted literal, so a'b becomes a''b.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public int disablePersonalPageCache(String pageId, SyncSettingInfo syncSettingInfo) throws DataAccessException {
		// A null syncSettingInfo is stored as an empty string, and the arguments follow the
		// parameter order status, syncSettingInfo, pageId, userId.
		return executeUpdate(jpql_disablePersonalPageCache, PageStatusEnum.OVERDUE,syncSettingInfo==null? "" : syncSettingInfo.toString(), pageId,
				"portal_template_user");
	}

	@Override
	public int enablePersonalPageCache(String pageId, String userId) throws DataAccessException {
		return executeUpdate(jpql_enablePersonalPageCache, PageStatusEnum.ENABLE, pageId, userId);
				
	}

	@Override
	public int refreshPersonalPageBaseInfo(String pageId, SyncSettingInfo syncSettingInfo) throws DataAccessException {
		// Unlike the disable call, syncSettingInfo must be non-null here because toString is
		// called on it directly.
		return executeUpdate(jpql_refreshPersonalPageBaseInfo, PageStatusEnum.OVERDUE,syncSettingInfo.toString(), pageId,
				"portal_template_user",PageStatusEnum.OVERDUE);
	}

}
