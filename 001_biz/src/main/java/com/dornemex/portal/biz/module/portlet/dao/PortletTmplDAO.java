/*
 * Binds IBaseDAO to PortletTmpl with no extra operations.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;

public abstract interface PortletTmplDAO extends IBaseDAO<PortletTmpl> {
}
