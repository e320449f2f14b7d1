package com.dornemex.portal.biz.module.frame.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.frame.entity.PortalCacheFlag;

/**
 * Per-user cache flags, one update method for each area: client, OA, SHR and page.
 */
public interface PortalCacheFlagService {

	/**
	 * <p>根据userId获取portalCacheFlag</p>
	 * @param portalContext
	 * @param userId
	 * @return PortalCacheFlag
	 * @throws PortalBizException
	 */
	public PortalCacheFlag findPortalCacheFlagByUserId(PortalContext portalContext,String userId) throws PortalBizException;
	
	/**
	 * <p>创建portalCacheFlag</p>
	 * @param portalContext
	 * @param userId
	 * @return PortalCacheFlag
	 * @throws PortalBizException
	 */
	public PortalCacheFlag createPortalCacheFlag(PortalContext portalContext,String userId) throws PortalBizException;
	
	/**
	 * <p>更新客户端portalCacheFlag缓存</p>
	 * @param portalContext
	 * @param userId
	 * @param isClearCache
	 * @return boolean
	 * @throws PortalBizException
	 */
	public boolean updateClientCacheFlag(PortalContext portalContext,String userId,boolean isClearCache) throws PortalBizException;
	
	/**
	 * <p>更新OA portalCacheFlag缓存</p>
	 * @param portalContext
	 * @param userId
	 * @param isClearCache
	 * @return boolean
	 * @throws PortalBizException
	 */
	public boolean updateOACacheFlag(PortalContext portalContext,String userId,boolean isClearCache) throws PortalBizException;
	
	/**
	 * <p>更新SHR portalCacheFlag缓存</p>
	 * @param portalContext
	 * @param userId
	 * @param isClearCache
	 * @return boolean
	 * @throws PortalBizException
	 */
	public boolean updateSHRCacheFlag(PortalContext portalContext,String userId,boolean isClearCache) throws PortalBizException;
	
	/**
	 * <p>更新Page portalCacheFlag缓存</p>
	 * @param portalContext
	 * @param userId
	 * @param isClearCache
	 * @return boolean
	 * @throws PortalBizException
	 */
	public boolean updatePageCacheFlag(PortalContext portalContext,String userId,boolean isClearCache) throws PortalBizException;
	
}
