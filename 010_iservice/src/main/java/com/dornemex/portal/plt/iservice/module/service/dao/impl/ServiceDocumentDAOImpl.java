/*
 * Fetches DOC-type service documents for several service definitions in one query by building a
 * quoted IN list from a comma-separated id string.
 */
package com.dornemex.portal.plt.iservice.module.service.dao.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceDocumentDAO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDocument;

import java.util.List;

/**
 * ServiceDocumentDAO implementation.
 * 
 */
public class ServiceDocumentDAOImpl extends BaseDAOImpl<ServiceDocument> implements ServiceDocumentDAO {

	@Override
	public List<ServiceDocument> findDocListByIdList(PortalContext portalContext, String idlist)
			throws DataAccessException {
		try {
			String sql = "SELECT t FROM {entityClassName} t WHERE t.serviceDefId IN ({ids}) and t.docType='DOC' order by serviceDefId asc";		
			StringBuilder builder = new StringBuilder(100);
			// Starting the list with '' means IN () is never empty: a null idlist gives IN (''),
			// and a,,b gives IN ('','a','b') because entries that StringUtil.isEmpty rejects are
			// skipped.
			builder.append("''");
			if (idlist != null) {
				String[] ids = idlist.split(",");
				for (String id : ids) {
					if (!StringUtil.isEmpty(id)) {
						// quotes are doubled so an id cannot close its literal
						builder.append(",'").append(id.replace("'", "''")).append("'");
					}
				}
			}
			// {entityClassName} is filled from getEntityClassName, and the matching documents come
			// back ordered by serviceDefId.
			String jpql = StringUtil.merge(sql, new String[] { getEntityClassName(), builder.toString()});
			return findList(jpql);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

}
