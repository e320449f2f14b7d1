package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.page.dao.NavViewTmplDAO;
import com.dornemex.portal.biz.module.page.entity.NavViewTmpl;

/**
 * @see NavViewTmpl
 */
public class NavViewTmplDAOImpl extends BaseDAOImpl<NavViewTmpl> implements NavViewTmplDAO {

}
