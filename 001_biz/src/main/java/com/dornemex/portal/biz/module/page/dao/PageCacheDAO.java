package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.json.SyncSettingInfo;
import com.dornemex.portal.biz.module.page.entity.PageCache;

import java.util.List;

/**
 * 页面缓存DAO
 */
public interface PageCacheDAO extends IBaseDAO<PageCache> {

	/**
	 * 查询个人页面缓存列表
	 * 
	 * @param personalId
	 *            个人ID
	 */
	public List<PageCache> findPageCacheList(PortalContext portalContext, String personalId, String[] pageIds)
			throws DataAccessException;

	/**
	 * 删除页面缓存列表
	 * 
	 * @param personalId
	 *            个人ID
	 */
	public int deletePageCacheList(String[] pageId, String personalId) throws DataAccessException;

	/**
	 * 禁用个人页面缓存 - 更新 有效性标记 为 0
	 * 
	 * @param personalId
	 *            个人ID
	 */
	public int disablePersonalPageCache(String personalId, SyncSettingInfo syncSettingInfo) throws DataAccessException;

	/**
	 * 启用个人页面缓存 - 更新 有效性标记 为 1
	 * 
	 * @param personalId
	 *            个人ID
	 */
	public int enablePersonalPageCache(String personalId, String orgUnitId) throws DataAccessException;
	
	/**
	 * 刷新个人页面①布局开关  ②时效时长  ③同步主数据 等内容 - 更新 有效性标记 为 1
	 * 
	 * @param personalId
	 *            个人ID
	 */
	public int refreshPersonalPageBaseInfo(String personalId,SyncSettingInfo syncSettingInfo) throws DataAccessException;
	
}
