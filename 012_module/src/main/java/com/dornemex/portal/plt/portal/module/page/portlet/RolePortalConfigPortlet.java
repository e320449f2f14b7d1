/*
 * Renders a configuration view for one fixed navigation branch. doView fills a NavConfigDTO with a
 * hard-coded parent id and a title and description message key. It passes the DTO, the portal
 * context and the render request itself to pageService.findViewTmplForNavConfig. It then always
 * includes the shared template-config JSP, so anything that JSP shows has to be put on the request
 * by that service call.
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

public class RolePortalConfigPortlet extends GenericPortlet { 
	private static final Logger logger = LoggerFactory.getLogger(RolePortalConfigPortlet.class);

	/**
	 * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest,
	 *      javax.portlet.RenderResponse)
	 */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException,
			IOException {
		response.setContentType("text/html"); 
		// Any exception from the context lookup, the bean lookup or the service is logged and
		// swallowed. Rendering still reaches the include below, only without the attributes the
		// service would have set.
		try {
			String parentId = "e7e04dcc-415a-406a-bd49-3fb540778118";
			PortalContext ctx = PortalContextUtil.getPortalContext(request);
			NavConfigDTO nd = new NavConfigDTO();
			nd.setParentId(parentId);
			// These are message keys, not display text. SearchNavConfigPortlet,
			// SysTmplConfigPortlet and SystemPageNavConfigPortlet include the same JSP and change
			// only the parent id and these two keys.
			nd.setModelTitle("SysTmplConfigPortlet.label.rolepotalconfig");
			nd.setModelDesc("SysTmplConfigPortlet.label.rolepotaldesc");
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
