package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.CardCategory;

import java.util.List;

/**
 * Read-only lookups of card categories; each method may raise PortalBizException instead of
 * returning a result.
 */
public interface CardCategoryService {

	/**
	 * 查询卡片所有分类
	 * @return
	 * @throws PortalBizException
	 */
	List<CardCategory> findAllCardCategory() throws PortalBizException;
	
	/**
	 * 根据卡片分类id查询分类信息
	 * @param category
	 * @return
	 * @throws PortalBizException
	 */
	public CardCategory findCategoryById(CardCategory category) throws PortalBizException;
	
	/**
	 * 根据卡片分类type查询卡片分类信息
	 * @param type
	 * @return
	 * @throws PortalBizException
	 */
	public CardCategory findCategoriesByType(String type) throws PortalBizException;
	
	/**
	 * 查找类型组下的卡片分类
	 * @param typeGroup
	 * @return
	 * @throws PortalBizException
	 */
	List<CardCategory> findCategoriesByTypes(String typeGroup) throws PortalBizException;
	
}
