package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.page.entity.NavViewTmpl;

/**
 * 视图模板DAO
 */
public interface NavViewTmplDAO extends IBaseDAO<NavViewTmpl> {
}
