/*
 * Serves portlet-related AJAX requests. Each public action calls one portlet service with the
 * current portal context and passes a success flag, any localized error and the result to the
 * inherited writeAjaxData. The services are looked up by bean name in the constructor, so the
 * service locator must be ready when an instance is built. A PortalBizException is turned into a
 * LocalErr, logged, and sent in place of data; other exceptions are not caught here. Every action
 * returns null once the response has been written.
 */
package com.dornemex.portal.web.module.portlet.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class PortletAction extends BaseAction{
	
	private static final long serialVersionUID = 1L;
	private PortletCategoryService portletCategoryService;
	private PortletDefinitionService portletDefinitionService;
	private PermService permService;
	
	public PortletAction() {
		// The three services are fetched once per instance by fixed bean names and cast, so a
		// wrong name or type fails at construction rather than in an action.
		portletCategoryService = (PortletCategoryService) PortalServiceLocator.getBean("portletCategoryService");
		portletDefinitionService = (PortletDefinitionService) PortalServiceLocator.getBean("portletDefinitionService");
		permService = (PermService) PortalServiceLocator.getBean("permService");
	}
	
	// 显示门户分类数据，用于菜单地址的分类维护
	public String findPortletCategoryList() {
		boolean success = true;
		LocalErr localErr = null;
		List<PortletCategory> list = null;
		try {
			// Categories come back sorted ascending by categoryName with no paging, so the whole
			// list is sent in one response.
			list = portletCategoryService.findCategoryList(getPortalContext(), "categoryName", OrderEnum.ASC.toString());
		} catch (PortalBizException e) {
			success = false;
			localErr = e.getLocalErr(getPortalContext());
			logger.error(localErr.toString());
		}
		// On failure list stays null and localErr holds the error, so the client has to check the
		// success flag before reading the result.
		this.writeAjaxData(success, localErr, list);
		return null;
	}
	
	// 门户卡片用户展现数据；（按分类处理数据）
	public String findEnablePortletList() {
		HttpServletRequest request = this.getRequest();
		// Both filters are read raw from the request; a missing parameter reaches the service as
		// null.
		String keyword = request.getParameter("k");
		String name = request.getParameter("name");
		boolean success = true;
		LocalErr localErr = null;
		PagingResult<PortletDefinition> list = null;
		try {
			// pagingParam is inherited from BaseAction and supplies the paging window for this
			// query.
			list = portletDefinitionService.findEnablePltList(getPortalContext(),
					this.pagingParam, keyword, name);
		} catch (PortalBizException e) {
			success = false;
			localErr = e.getLocalErr(getPortalContext());
			logger.error(localErr.toString());
		}
		this.writeAjaxData(success, localErr, list);
		return null;
	}
	
	// 报表目录中报表卡片用户展现卡片数据（按分类、名字查找）
	public String findEnableCardList() {
		HttpServletRequest request = this.getRequest();
		String keyword = request.getParameter("k");
		String name = request.getParameter("name");
		boolean success = true;
		LocalErr localErr = null;
		PagingResult<PortletDefinition> list = null;
		try {
			// The flow matches findEnablePortletList; only the service query differs between the
			// two actions.
			list = portletDefinitionService.findEnableCardList(getPortalContext(),
					this.pagingParam, keyword, name);
		} catch (PortalBizException e) {
			success = false;
			localErr = e.getLocalErr(getPortalContext());
			logger.error(localErr.toString());
		}
		this.writeAjaxData(success, localErr, list);
		return null;
	}
	
}
