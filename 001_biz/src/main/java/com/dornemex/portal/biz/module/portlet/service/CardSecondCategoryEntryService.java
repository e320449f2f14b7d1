/*
 * Service contract for second-level card category relation entries, with one lookup method.
 */
package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategoryEntry;

import java.util.List;

/**           
 * @description 卡片二级分类关系service
 */
public interface CardSecondCategoryEntryService {

	/**
	 * Takes an array of second-category ids; lookup failures are declared as PortalBizException.
	 */
	List<CardSecondCategoryEntry> findCardSecondCategoryEntryByParent(
			String[] secondCategoryIds) throws PortalBizException;
	
}
