/*
 * Reads and flags admin-preset update notices: one lookup returns a user's notice for a favourite
 * type, and one bulk update marks every notice of a type as needing an update.
 */
package com.dornemex.portal.biz.module.personal.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.dao.PresetUpdateDAO;
import com.dornemex.portal.biz.module.personal.entity.PresetUpdate;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

/**
 * 管理员预设界面更新通知数据操作实体类
 *
 */
public class PresetUpdateDAOImpl extends BaseDAOImpl<PresetUpdate> implements PresetUpdateDAO {

	@Override
	public PresetUpdate findPresetUpdateByUserId(String userId,String favType)
			throws DataAccessException {
		try{
			String sql="SELECT t FROM {entityClassName} t WHERE t.userId='{userId}' and t.favType='{favType}'";
			String jpql = StringUtil.merge(sql, new String[] {this.getEntityClassName(),escapeLiteral(userId),escapeLiteral(favType)});
			List<PresetUpdate> updateList = this.findList(jpql);
			// Only the first match is returned; no match gives null.
			if(updateList!=null&&updateList.size()>0){
				return updateList.get(0);
			} else {
				return null;
			}
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			throw new DataAccessException(e.getCause());
		}
	}

	@Override
	public void updateIsNewFlag(String favType) throws DataAccessException {
		// There is no user filter, so every user's row with this favType gets needUpdateFlag set
		// to 1; favType is escaped and joined in here, leaving only {entityClassName} for merge.
		String sql = "update {entityClassName} t set t.needUpdateFlag=1 " +
					  "where t.favType='"+escapeLiteral(favType)+"'";
		String jpql = StringUtil.merge(sql, new String[] {this.getEntityClassName()}); 
		// The affected row count is not used.
		this.executeUpdate(jpql);		
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
