/*
 * Persistence access for PageTheme entities, relying entirely on the operations inherited from the
 * generic BaseDAOImpl.
 */
package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.page.dao.PageThemeDAO;
import com.dornemex.portal.biz.module.page.entity.PageTheme;

public class PageThemeDAOImpl extends BaseDAOImpl<PageTheme> implements PageThemeDAO {

}
