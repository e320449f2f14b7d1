/*
 * Renders the plan manager configuration screen. doView fills a NavConfigDTO with a fixed parent
 * id and plan manager message keys. It passes this, with the portal context and the render
 * request, to PageService.findViewTmplForNavConfig, then includes PlanManagerPortlet.jsp.
 * processAction does nothing.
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

public class PlanManagerPortlet extends GenericPortlet {

	private static final Logger logger = LoggerFactory.getLogger(PlanManagerPortlet.class);

	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {

			try {
				String parentId = "0858ad87-d6d6-4916-bb3d-c776fd0a7e8a";
				PortalContext ctx = PortalContextUtil.getPortalContext(request);
				NavConfigDTO nd = new NavConfigDTO();
				nd.setParentId(parentId);
				nd.setModelTitle("SysTmplConfigPortlet.label.planManagerConfig");
				nd.setModelDesc("SysTmplConfigPortlet.label.planManagerDesc");
				PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
				pageService.findViewTmplForNavConfig(ctx, nd, request);
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Included whether or not the service call succeeded; this screen has its own JSP
			// rather than the shared SysTmplConfigPortlet view.
			PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/config/PlanManagerPortlet.jsp");
			dispatcher.include(request, response);

	}

	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {

	}

}
