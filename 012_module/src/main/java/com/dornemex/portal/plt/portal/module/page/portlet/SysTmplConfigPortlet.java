/*
 * Loads data for the system template configuration view. doView puts a fixed parent id and the
 * systmplconfig title and description message keys into a NavConfigDTO. It passes that DTO with
 * the portal context and the render request to pageService.findViewTmplForNavConfig, which has to
 * put onto the request whatever the included config JSP displays.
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

public class SysTmplConfigPortlet extends GenericPortlet { 
	private static final Logger logger = LoggerFactory.getLogger(SysTmplConfigPortlet.class);

	/**
	 * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest,
	 *      javax.portlet.RenderResponse)
	 */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException,
			IOException {
		response.setContentType("text/html"); 
		// Everything from the context lookup to the service call is guarded together. An exception
		// at any step is logged, and the remaining steps are skipped, but the JSP include below
		// still runs.
		try {
			String parentId = "232f9379-204e-444d-89bb-d7ee0faa629f";
			PortalContext ctx = PortalContextUtil.getPortalContext(request);
			NavConfigDTO nd = new NavConfigDTO();
			nd.setParentId(parentId);
			// Message keys, not literal text. The JSP is shared, so this pair and the parent id
			// are what make this view differ from the other nav-config portlets that include it.
			nd.setModelTitle("SysTmplConfigPortlet.label.systmplconfig");
			nd.setModelDesc("SysTmplConfigPortlet.label.systmpldesc");
			PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
			pageService.findViewTmplForNavConfig(ctx,nd,request);  
		} catch (Exception e) {
			logger.error("获取空间列表出错", e);
		}
		PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/config/SysTmplConfigPortlet_view.jsp");
		dispatcher.include(request, response);
	}

	/**
	 * @see javax.portlet.GenericPortlet#processAction(javax.portlet.ActionRequest,
	 *      javax.portlet.ActionResponse)
	 */
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {

	}
}
