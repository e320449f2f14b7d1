/*
 * Data access for PageLayoutTmpl entities, using only the inherited IBaseDAO operations.
 */
package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;

public interface PageLayoutTmplDAO extends IBaseDAO<PageLayoutTmpl> {

}
