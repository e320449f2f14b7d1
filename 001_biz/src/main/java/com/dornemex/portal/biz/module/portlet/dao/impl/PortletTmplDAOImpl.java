/*
 * Declares the PortletTmpl DAO with no members of its own, so every operation comes from
 * BaseDAOImpl.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.portlet.dao.PortletTmplDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;

public class PortletTmplDAOImpl extends BaseDAOImpl<PortletTmpl> implements PortletTmplDAO {

}
