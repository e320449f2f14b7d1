package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.page.dao.PageSpacePersonalExtDAO;
import com.dornemex.portal.biz.module.page.entity.PageSpacePersonalExt;

/**
 * @see PageSpacePersonalExt
 */

public class PageSpacePersonalExtDAOImpl extends BaseDAOImpl<PageSpacePersonalExt> implements PageSpacePersonalExtDAO {

}
