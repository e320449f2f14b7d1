package com.dornemex.portal.plt.document.setting.portlet.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.document.setting.portlet.entity.PortletSet;

/**
 * Portlet设置数据访问类
 * 
 */
public interface PortletSetDAO extends IBaseDAO<PortletSet> {
	
	/**
	 * 分页查询Portlet设置列表
	 * 
	 * @param portletSet
	 * @param pagingParam
	 * @param portletOrCatName
	 * @param catId
	 * @return
	 * @throws DataAccessException 
	 */
	PagingResult<PortletSet> findPortletSetList(PortletSet portletSet, PagingParam pagingParam, String  portletOrCatName,String catId) throws DataAccessException;
	
}
