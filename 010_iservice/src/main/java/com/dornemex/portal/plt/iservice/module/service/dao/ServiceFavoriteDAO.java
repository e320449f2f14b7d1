/*
 * Declares removal of one user's favourite entry for a service definition, alongside the generic
 * IBaseDAO operations.
 */
package com.dornemex.portal.plt.iservice.module.service.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceFavorite;

/**
 * ServiceFavoriteDAO interface.
 * 
 */
public interface ServiceFavoriteDAO extends IBaseDAO<ServiceFavorite>{
	
	/**
	 * The context must carry the database context that the implementation reads under the key
	 * eas_context.
	 */
	public void deletePersonalFavorite(PortalContext context,String userId,String serviceDefId) throws DataAccessException;

}
