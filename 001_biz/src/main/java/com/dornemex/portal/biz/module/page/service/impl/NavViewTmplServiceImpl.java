/*
 * Returns navigation view templates by passing the given template straight to the DAO as the query
 * criteria; the DAO is supplied through the setter.
 */
package com.dornemex.portal.biz.module.page.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.dao.NavViewTmplDAO;
import com.dornemex.portal.biz.module.page.entity.NavViewTmpl;
import com.dornemex.portal.biz.module.page.service.NavViewTmplService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 导航模板业务功能.
 *
 */

public class NavViewTmplServiceImpl implements NavViewTmplService
{
	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	private NavViewTmplDAO navViewTmplDAO;

	@Override
	public List<NavViewTmpl> findEnableViewTmplList(PortalContext ctx,
			NavViewTmpl vt) throws PortalBizException 
	{
		List<NavViewTmpl> vtList = null;
		try {
			
			// vt is passed to the DAO unchanged as the query criteria.
			vtList = navViewTmplDAO.findList(vt);
			
		} catch (DataAccessException e) {
			// On a DataAccessException the error is logged and null is returned, so callers must
			// handle a null list.
			e.printStackTrace();
			logger.error("findEnableViewTmplList Error",e);
		}
		return vtList;
	}

	public void setNavViewTmplDAO(NavViewTmplDAO navViewTmplDAO) {
		this.navViewTmplDAO = navViewTmplDAO;
	}

}
