/*
 * Data access for PageTheme entities through inherited IBaseDAO operations only.
 */
package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.page.entity.PageTheme;

public interface PageThemeDAO extends IBaseDAO<PageTheme> {

}
