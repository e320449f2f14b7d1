/*
 * Binds IBaseDAO to CardSecondCategory and adds no operations of its own.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategory;

public abstract interface CardSecondCategoryDAO extends IBaseDAO<CardSecondCategory> {

}
