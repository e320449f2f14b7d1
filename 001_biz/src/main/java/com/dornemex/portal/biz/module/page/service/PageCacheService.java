package com.dornemex.portal.biz.module.page.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.SyncSettingInfo;
import com.dornemex.portal.biz.module.page.dto.PageModel;
import com.dornemex.portal.biz.module.page.entity.PageCache;

/**
 * PageCacheService.java
 */
public interface PageCacheService {
	/**
	 * 根据页ID，生成页面缓存实例
	 *
	 * @param context
	 * @param pageId
	 * @param pageNumber 页编号
	 * @throws PortalBizException
	 */
	public void buildPageCache(PortalContext context, String pageId,String pageNumber) throws PortalBizException;

	/**
	 * 根据页模型，临时生成页面缓存实例，但并不保存
	 *
	 * @param context
	 * @param pageModel
	 * @see PageModel
	 * @return
	 * @throws PortalBizException
	 */
	public PageCache buildTempPageCache4PageModel(PortalContext context, PageModel pageModel) throws PortalBizException;

	/**
	 * 根据用户个人设置显示的页面，保证页面级别
	 *
	 * @param context
	 * @param pageId
	 * @param pageNumber
	 * @see PageCache
	 * @return
	 * @throws PortalBizException
	 */
	public PageCache findPageCache4Show(PortalContext context, String pageId, String pageNumber)
			throws PortalBizException;

	/**
	 * 根据页ID，查找页面缓存实例，不保证页面的状态
	 *
	 * @param context
	 * @param pageId
	 * @param version 
	 * @return
	 * @throws PortalBizException
	 */
	public PageCache findPageCache(PortalContext context, String pageId, String version)
			throws PortalBizException;

	/**
	 * 根据页ID，查找页面缓存对象中记录的个人设置信息
	 *
	 * @param context
	 * @param pageId
	 * @param pageNumber
	 * @see SyncSettingInfo
	 * @return
	 * @throws PortalBizException
	 */
	public SyncSettingInfo findSyncSettingInfo(PortalContext context, String pageId, String pageNumber)
			throws PortalBizException;

	/**
	 * 根据页ID，删除页面缓存实例
	 *
	 * @param context
	 * @param pageId
	 * @throws PortalBizException
	 */
	public void deletePageCache(PortalContext context, String pageId,String pageNumber) throws PortalBizException;

	/**
	 * 停用页面的个人设置
	 *
	 * @param context
	 * @param pageId
	 * @param syncSettingInfo
	 * @see SyncSettingInfo
	 * @throws PortalBizException
	 */
	public void disablePersonalPageCache(PortalContext context, String pageId, SyncSettingInfo syncSettingInfo)
			throws PortalBizException;

	/**
	 * 启用页面的个人设置，包化页面缓存中一对多的显示纬度
	 *
	 * @param context
	 * @param pageId
	 * @param pageNumber
	 * @throws PortalBizException
	 */
	public void enablePersonalPageCache(PortalContext context, String pageId,String pageNumber) throws PortalBizException;

	/**
	 * 刷新页面基本信息
	 *
	 * @param context
	 * @param pageId
	 * @throws PortalBizException
	 */
	public void refreshPageBaseInfo(PortalContext context,String pageId) throws PortalBizException;

}
