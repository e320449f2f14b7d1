package com.dornemex.portal.biz.module.personal.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.entity.PersonalFavorite;

/**
 * 
 * 个人工作台配置页面数据层接口
 *
 */
public interface PersonalFavoriteDAO extends IBaseDAO<PersonalFavorite> {
	
	/**
	 * 根据功能页面ID，用户ID查询收藏夹
	 * @param pageId
	 * @param userId
	 * @return
	 * @throws DataAccessException 
	 */
	public PersonalFavorite findFavByPageId(String pageId,String userId) throws DataAccessException ;
}
