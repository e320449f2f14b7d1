/*
 * Deletes a user's favourite for one service definition with a native SQL statement run through
 * the EAS DBUtil, using the database context stored in the portal context.
 */
package com.dornemex.portal.plt.iservice.module.service.dao.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.scm.cal.newutil.DBUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceFavoriteDAO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceFavorite;

/**
 * ServiceFavoriteDAO implementation.
 * 
 */
public class ServiceFavoriteDAOImpl extends BaseDAOImpl<ServiceFavorite> implements ServiceFavoriteDAO {

	@Override
	public void deletePersonalFavorite(PortalContext ctx, String userId,
			String serviceDefId) throws DataAccessException {
		// If this meta info entry holds another type, a ClassCastException is thrown here and is
		// not converted to DataAccessException.
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		
		StringBuffer sql = new StringBuffer();
		sql.append(" delete  from T_JP_ServiceFavorite  ");
		// Both values are quoted and escaped. The statement removes every row that matches the
		// pair, so duplicates are deleted too, and no match deletes nothing.
		sql.append(" where fuserid='"+escapeQuotes(userId)+"'");
		sql.append("  and fservicedefid='"+escapeQuotes(serviceDefId)+"'");
		
		try {
			DBUtil.execute(context, sql.toString());
		} catch (BOSException e) {
			logger.error("deletePersonalFavorite error!",e);
			// Only BOSException is wrapped; other runtime exceptions propagate as they are.
			throw new DataAccessException(e);
		}
	}

	// Doubles single quotes so a value cannot close the string literal it is placed in.
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
