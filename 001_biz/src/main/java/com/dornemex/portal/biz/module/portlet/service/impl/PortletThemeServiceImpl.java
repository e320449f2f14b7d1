/*
 * Read-only lookups of portlet themes by id, by id array, and all enabled themes in creation
 * order, each run through a DAO supplied by setPortletThemeDAO. Every DataAccessException is
 * rethrown as a PortalBizException with code "300", so callers see one exception type.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.dao.PortletThemeDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;
import com.dornemex.portal.biz.module.portlet.service.PortletThemeService;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 样式服务接口实现
 */
@Transactional(rollbackFor=BizException.class)
public class PortletThemeServiceImpl implements PortletThemeService {
	
	/**
	 * Supplied through setPortletThemeDAO and used by every lookup, so it must be set before any
	 * of them is called.
	 */
	private PortletThemeDAO portletThemeDAO;
	
	/**
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletThemeService#findPortletThemeById(java.lang.String)
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public PortletTheme findPortletThemeById(String id) throws PortalBizException {
		try {
			return portletThemeDAO.findById(id);
		} catch (DataAccessException e) {
			// The DAO error is kept as the cause behind code "300".
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletThemeService#findPortletThemeList4Enable()
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public List<PortletTheme> findPortletThemeList4Enable() throws PortalBizException {
		try {
			// The theme works as a query example: only its status, set to ENABLE, restricts the
			// results.
			PortletTheme portletTheme = new PortletTheme();
			portletTheme.setStatus(StatusEnum.ENABLE);
			// Themes are returned oldest first by createTime.
			return portletThemeDAO.findList(portletTheme,new OrderFilter("createTime", OrderEnum.ASC));
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletThemeService#findThemeListByIds(java.lang.String[])
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public List<PortletTheme> findThemeListByIds(String[] ids) throws PortalBizException {
		try {
			// The ids array is passed to the DAO as given.
			return portletThemeDAO.findListByIds(ids);
		}
		catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}

	/**
	 * portletThemeDAO
	 * @param portletThemeDAO the portletThemeDAO to set
	 */
	public void setPortletThemeDAO(PortletThemeDAO portletThemeDAO) {
		this.portletThemeDAO = portletThemeDAO;
	}

}
