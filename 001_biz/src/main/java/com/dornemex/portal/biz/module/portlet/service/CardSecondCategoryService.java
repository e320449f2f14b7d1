/*
 * Service contract for second-level card categories: listing those under an array of parent type
 * groups, and fetching one category.
 */
package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategory;

import java.util.List;

/**
 * Both methods declare PortalBizException; findCategoryById takes a whole CardSecondCategory whose
 * id, per its doc, is the lookup key.
 */
public interface CardSecondCategoryService {

	/**
	 * 查找父分类下的所有二级分类
	 * 
	 * @param typeGroup
	 * @return
	 * @throws PortalBizException
	 */
	List<CardSecondCategory> findAllCardSecondCategoryByParent(String[] typeGroup) throws PortalBizException;
	
	/**
	 * 根据分类id查找卡片二级分类
	 * @param category
	 * @return
	 */
	CardSecondCategory findCategoryById(CardSecondCategory category) throws PortalBizException;
	
	
}
