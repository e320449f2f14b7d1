package com.dornemex.portal.biz.module.personal.dao;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.entity.PersonalCountClick;

import java.util.List;

/**
 * 功能点访问数据层接口
 *
 */
public interface PersonalCountClickDAO extends IBaseDAO<PersonalCountClick>  {
	/**
	 * 获得用户访问量排名数据
	 * @param currentCtx
	 * @param userId
	 * @return
	 */
	public List<PersonalCountClick> findFavByHits(Context currentCtx,String userId) throws DataAccessException;	
}
