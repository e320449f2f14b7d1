package com.dornemex.portal.plt.ibusiness.facade.business;

import com.dornemex.portal.plt.ibusiness.common.exception.BusinessBizException;
import com.dornemex.portal.plt.ibusiness.module.business.entity.BusinessFavorite;

import java.util.List;

/**
 * 定义 我的业务模块的对外接口类
 *
 */
public interface BusinessServiceFacade
{
	/**
	 * 获取个人的常用业务列表
	 * @param userId
	 * @param businessId
	 * @return
	 * @throws BusinessBizException
	 */
    public List<BusinessFavorite> listPersonalFavor(final String userId, final String businessId) 
				throws BusinessBizException;
    /**
     * 删除我的业务中的个人常用业务列表
     * @param userId
     * @param businessId
     * @throws BusinessBizException
     */
    public void deletePersonalFavor(final String userId, final String businessId) 
			throws BusinessBizException;

    /**
     * 创建个人常用业务列表
     * @param userId
     * @param businessId
     * @param pageId
     * @throws BusinessBizException
     */
    public void createPersonalFavorite(final String userId, final String businessId, final String pageId)
				throws BusinessBizException;
	
}
