package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.page.dao.PageLayoutTmplDAO;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;

/**
 * @see PageLayoutTmpl
 */
public class PageLayoutTmplDAOImpl extends BaseDAOImpl<PageLayoutTmpl> implements PageLayoutTmplDAO {

}
