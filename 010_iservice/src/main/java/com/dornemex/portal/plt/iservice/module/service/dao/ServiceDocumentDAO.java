/*
 * Declares a lookup of service documents by a comma-separated string of service definition ids, on
 * top of the generic IBaseDAO operations.
 */
package com.dornemex.portal.plt.iservice.module.service.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDocument;

import java.util.List;

/**
 * ServiceDocumentDAO interface.
 * 
 */
public interface ServiceDocumentDAO extends IBaseDAO<ServiceDocument>{
	
	/**
	 * idlist is one comma-separated string, not a list of ids.
	 */
	public List<ServiceDocument> findDocListByIdList(PortalContext portalContext,String idlist) throws DataAccessException;

}
