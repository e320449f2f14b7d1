package com.dornemex.portal.plt.ibusiness.module.business.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.ibusiness.common.exception.BusinessBizException;
import com.dornemex.portal.plt.ibusiness.module.business.dto.BusinessFavoriteDTO;
import com.dornemex.portal.plt.ibusiness.module.business.entity.BusinessFavorite;

import java.util.List;
import java.util.Map;

/**
 * Favorites of a user, each pointing at a business id on a portal page.
 */
public interface BusinessFavoriteService {
	
	/**
	 * 查询用户的个性化收藏列表
	 * @param portalContext
	 * @param pageId
	 * @return
	 * @throws BusinessBizException
	 */
	public List<BusinessFavoriteDTO> listPersonalFavorite(PortalContext portalContext ,String pageId) throws BusinessBizException;
	
	
	/**
	 * 新建个人收藏夹
	 * @param userId
	 * @param businessId
	 * @param pageId
	 * @throws BusinessBizException
	 */
	public void createPersonalFavorite(String userId , String businessId, String pageId) throws BusinessBizException;
	
	
	/**
	 * 删除个人收藏夹
	 * @param userId
	 * @param businessId
	 * @throws BusinessBizException
	 */
	public void deletePersonalFavor(String userId, String businessId) throws BusinessBizException;
	
	
	/**
	 * 返回分层的个性化门户树.
	 * Map key: firstLevelPages:一级页面列表List<Page> ,  
	 * Map key: multiTreeNodes :二级页面Map<一级页面ID,List<Page>>
	 * @param portalContext
	 * @param pageId
	 * @return
	 */
	public Map<String, Object> findPersonalPageWithLevel(PortalContext portalContext ,String pageId) throws BusinessBizException;
	
	/**
	 * 列出用户的个性化收藏夹列表
	 * 
	 * @param userId
	 * @param businessId
	 * @return
	 * @throws BusinessBizException
	 */
	public List<BusinessFavorite> listPersonalFavor(String userId, String businessId)
			throws BusinessBizException;
}
