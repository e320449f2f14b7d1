/*
 * Renders the configuration screen for the header navigation. doView fills a NavConfigDTO with a
 * fixed parent id and header message keys. It hands this, with the portal context and the render
 * request, to PageService.findViewTmplForNavConfig and includes the shared SysTmplConfigPortlet
 * view JSP. processAction does nothing.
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

public class HeaderNavConfigPortlet extends GenericPortlet {

	private static final Logger logger = LoggerFactory.getLogger(HeaderNavConfigPortlet.class);

	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		response.setContentType("text/html");
		try {
			// Fixed parent id; together with the two message keys it is what distinguishes this
			// screen from the other nav config portlets sharing the same JSP.
			String parentId = "c41caf30-2cb6-4033-9ef0-97c79bdce021";
			PortalContext ctx = PortalContextUtil.getPortalContext(request);
			NavConfigDTO nd = new NavConfigDTO();
			nd.setParentId(parentId);
			nd.setModelTitle("SysTmplConfigPortlet.label.headernavconfig");
			nd.setModelDesc("SysTmplConfigPortlet.label.headernavdesc");
			PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
			pageService.findViewTmplForNavConfig(ctx, nd, request);
		} catch (Exception e) {
			logger.error("获取空间列表出错", e);
		}
		PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/config/SysTmplConfigPortlet_view.jsp");
		dispatcher.include(request, response);

	}

	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {

	}

}
