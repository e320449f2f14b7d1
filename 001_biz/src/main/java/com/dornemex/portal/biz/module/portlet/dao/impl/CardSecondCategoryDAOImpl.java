/*
 * Adds no methods; all its data access comes from BaseDAOImpl typed to CardSecondCategory.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.portlet.dao.CardSecondCategoryDAO;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategory;

public class CardSecondCategoryDAOImpl extends BaseDAOImpl<CardSecondCategory> implements CardSecondCategoryDAO {
	
}
