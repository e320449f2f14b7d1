/*
 * Data access for PageSpacePersonalExt entities, relying only on the inherited IBaseDAO
 * operations.
 */
package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.page.entity.PageSpacePersonalExt;

public interface PageSpacePersonalExtDAO extends IBaseDAO<PageSpacePersonalExt> {

}
