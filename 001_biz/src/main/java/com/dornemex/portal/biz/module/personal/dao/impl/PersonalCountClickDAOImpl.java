/*
 * Reads one user's per-function hit counts with a parameterised SQL query and returns them as
 * PersonalCountClick objects, most-hit first.
 */
package com.dornemex.portal.biz.module.personal.dao.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.dao.PersonalCountClickDAO;
import com.dornemex.portal.biz.module.personal.entity.PersonalCountClick;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 个人数据操作实体类
 *
 */
@Repository
@SuppressWarnings("unchecked")
public class PersonalCountClickDAOImpl extends BaseDAOImpl<PersonalCountClick> implements PersonalCountClickDAO {

	@Override
	public List<PersonalCountClick> findFavByHits(Context context, String userId) throws DataAccessException {
		StringBuffer sql = new StringBuffer();	
		sql.append(" SELECT A.FComFunctionId AS comFunctionId,A.FHits AS hits FROM T_JP_ComFunCount A ");
		// The inner join keeps only counts whose function id still exists as a menu function in
		// T_BAS_ComFunction.
		sql.append(" INNER JOIN T_BAS_ComFunction B ON B.FMenuFunctionID=A.FComFunctionId ");
		// The user id is bound to this placeholder rather than pasted into the SQL text.
		sql.append(" WHERE A.FUserId=?");
		sql.append(" ORDER BY A.FHits DESC");
		
		List<PersonalCountClick> list = new ArrayList<PersonalCountClick>();
		
		try {
			IRowSet iRowSet = DbUtil.executeQuery(context, sql.toString(), new Object[]{userId});
			// A null row set or no matching rows leaves the list empty; the method always returns
			// a list, never null.
			if (iRowSet != null) {
				PersonalCountClick userCustom = null;
				
				while (iRowSet.next()) {
					userCustom = new PersonalCountClick();
					userCustom.setHits(iRowSet.getInt("hits"));
					userCustom.setComFunctionId(iRowSet.getString("comFunctionId"));
					list.add(userCustom);
				}
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	
		return list;	
	}

}
