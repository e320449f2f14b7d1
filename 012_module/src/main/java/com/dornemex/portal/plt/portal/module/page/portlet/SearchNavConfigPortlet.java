/*
 * Builds a NavConfigDTO from a fixed parent id and the searchnav title and description message
 * keys, and lets pageService.findViewTmplForNavConfig act on it with the portal context and the
 * render request. It then includes the template-config JSP that the other nav-config portlets in
 * this package use too.
 */
package com.dornemex.portal.plt.portal.module.page.portlet;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.dto.NavConfigDTO;
import com.dornemex.portal.biz.module.page.service.PageService;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchNavConfigPortlet extends GenericPortlet {
	private static final Logger logger = LoggerFactory.getLogger(SearchNavConfigPortlet.class);

	 
	public void doView(RenderRequest request, RenderResponse response) throws PortletException,
			IOException {
		response.setContentType("text/html"); 
		// Failures in this block are only logged. The include below runs on every render, with or
		// without whatever request attributes the service managed to set.
		try {
			String parentId = "4552731a-a128-4833-af05-4f5093ce615e";
			PortalContext ctx = PortalContextUtil.getPortalContext(request);
			NavConfigDTO nd = new NavConfigDTO();
			nd.setParentId(parentId);
			nd.setModelTitle("SysTmplConfigPortlet.label.searchnavconfig");
			nd.setModelDesc("SysTmplConfigPortlet.label.searchnavdesc");
			// The service is looked up by bean name and cast on every render. A bean of another
			// type registered as "pageService" would throw ClassCastException, which the catch
			// below logs.
			PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");  
			pageService.findViewTmplForNavConfig(ctx,nd,request);
		} catch (Exception e) {
			logger.error("获取空间列表出错", e);
		}
		PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/config/SysTmplConfigPortlet_view.jsp");
		dispatcher.include(request, response);
	}
 
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {

	}
}
