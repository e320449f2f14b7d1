/*
 * Feeds the shared template-config JSP for the system page navigation branch. doView fills a
 * NavConfigDTO with a fixed parent id and the systempagenavconfig title and description message
 * keys. It hands the DTO, the portal context and the render request to
 * pageService.findViewTmplForNavConfig, and then includes the JSP.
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

public class SystemPageNavConfigPortlet extends GenericPortlet { 
	private static final Logger logger = LoggerFactory.getLogger(SystemPageNavConfigPortlet.class);

	/**
	 * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest,
	 *      javax.portlet.RenderResponse)
	 */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException,
			IOException {
		response.setContentType("text/html"); 
		// A failure anywhere in this block is logged and not rethrown. The view is then rendered
		// without the service's request attributes, not replaced by an error page.
		try {
			String parentId = "c8922b57-7e11-4076-ba2f-de5de4583820";
			PortalContext ctx = PortalContextUtil.getPortalContext(request);
			NavConfigDTO nd = new NavConfigDTO();
			nd.setParentId(parentId);
			nd.setModelTitle("SysTmplConfigPortlet.label.systempagenavconfig");
			nd.setModelDesc("SysTmplConfigPortlet.label.systempagenavdesc");
			// The service comes from a name-based lookup and a cast on each render. A missing bean
			// or one of the wrong type ends up in the catch below, along with any other failure in
			// this block.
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
