/*
 * Implements the favourite-business facade by handing each call straight to a
 * BusinessFavoriteService with the same arguments, adding no checks or translation. The service
 * must be set through the setter before any facade method runs, and exceptions from the service
 * pass through unchanged.
 */
package com.dornemex.portal.plt.ibusiness.facade.business.impl;

import com.dornemex.portal.plt.ibusiness.common.exception.BusinessBizException;
import com.dornemex.portal.plt.ibusiness.facade.business.BusinessServiceFacade;
import com.dornemex.portal.plt.ibusiness.module.business.entity.BusinessFavorite;
import com.dornemex.portal.plt.ibusiness.module.business.service.BusinessFavoriteService;

import java.util.List;

public class BusinessServiceFacadeImpl  implements BusinessServiceFacade {
	
	/**
	 * Injected through setBusinessFavoriteService and null until then, so facade calls made before
	 * injection fail with a NullPointerException.
	 */
	private BusinessFavoriteService businessFavoriteService;
	
	public List<BusinessFavorite> listPersonalFavor(final String userId, final String businessId)
			throws BusinessBizException {
		
		return businessFavoriteService.listPersonalFavor(userId, businessId);
	}
	public void deletePersonalFavor(final String userId, final String businessId)
			throws BusinessBizException {
		
		businessFavoriteService.deletePersonalFavor(userId, businessId);
	}
	
	public void createPersonalFavorite(final String userId, final String businessId
			, final String pageId) throws BusinessBizException{
		businessFavoriteService.createPersonalFavorite(userId, businessId, pageId);
	}
	
	public void setBusinessFavoriteService(
			BusinessFavoriteService businessFavoriteService) {
		this.businessFavoriteService = businessFavoriteService;
	}
	public BusinessFavoriteService getBusinessFavoriteService() {
		return businessFavoriteService;
	}
	
	

}
