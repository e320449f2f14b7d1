/*
 * Finds the display name of the admin organisation that holds the current user's primary position,
 * taking the platform Context from the portal context and querying the organisation tables
 * directly.
 */
package com.dornemex.portal.biz.module.personal.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.dao.PersonalProfileDAO;
import com.dornemex.portal.biz.module.personal.entity.PersonalProfile;

/**
 * 个人门户（个人门户头像和背景用）数据操作实体类
 *
 */

public class PersonalProfileDAOImpl extends BaseDAOImpl<PersonalProfile> implements PersonalProfileDAO {

	@Override
	public String findOrgDisplayNameByPosition(PortalContext portalContext)
			throws DataAccessException {
		String FDisplayName_L2 = null;
		try {	
			// The platform context must be stored under the "eas_context" key of the meta info for
			// this cast to succeed.
			Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
			PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
			BOSUuid FPersonID = null;
			// A user with no linked person gets null without any query being run.
			if (person == null) {
				return FDisplayName_L2;
			}
			FPersonID = person.getId();
			String permSql = "select FDisplayName_L2 from" 
					+" T_ORG_Admin as t1 left join T_ORG_Position as t2 on t1.FID=t2.FAdminOrgUnitID "
					+"left join T_ORG_PositionMember as t3 on t2.FID=t3.FPositionID "
					+"where FisPrimary = 1 and FPersonID = ?";
			IRowSet dataSet = DbUtil.executeQuery(ctx, permSql, new Object[]{String.valueOf(FPersonID)});			
			if(null != dataSet){
					// Each row overwrites the previous value, so with several rows the last one
					// read is returned; no rows leaves null.
					while (dataSet.next()){
						FDisplayName_L2 = dataSet.getString("FDisplayName_L2");
					}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw new DataAccessException(e.getCause());
		}
		return FDisplayName_L2;
	}

}
