/*
 * Looks up a user's favourite entry for one page by building a JPQL string over the mapped entity,
 * returning the first match or null.
 */
package com.dornemex.portal.biz.module.personal.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.dao.PersonalFavoriteDAO;
import com.dornemex.portal.biz.module.personal.entity.PersonalFavorite;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

public class PersonalFavoriteDAOImpl extends BaseDAOImpl<PersonalFavorite> implements PersonalFavoriteDAO {

	@Override
	public PersonalFavorite findFavByPageId(String pageId, String userId)
			throws DataAccessException {
		try{
			String sql="SELECT t FROM {entityClassName} t where pageId='{pageId}' and userId='{userId}'";
			// The entity name and the two quote-escaped ids fill the {entityClassName}, {pageId}
			// and {userId} placeholders.
			String jpql = StringUtil.merge(sql,new String[] {this.getEntityClassName(),escapeLiteral(pageId),escapeLiteral(userId)});
			List<PersonalFavorite> favList = this.findList(jpql);
			// If several rows match, only the first one findList returns is used; a null or empty
			// list gives null.
			if(favList!=null&&favList.size()>0){
				return favList.get(0);				
			} else {
				return null;
			}
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			throw new DataAccessException(e.getCause());
		}
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
