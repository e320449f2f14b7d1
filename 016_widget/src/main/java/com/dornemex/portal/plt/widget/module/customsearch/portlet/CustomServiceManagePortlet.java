/*
 * Renders the service management view. It looks up the customSearchService bean, asks it for the
 * service catalogue of the current portal context, and exposes that map to the view JSP. If a
 * business exception occurs, its stack trace is printed and the JSP is still included, just
 * without the map attribute. The action handler has an empty body.
 */
package com.dornemex.portal.plt.widget.module.customsearch.portlet;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.plt.widget.common.util.WidgetServiceLocator;
import com.dornemex.portal.plt.widget.module.customsearch.service.CustomSearchService;

import java.io.IOException;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class CustomServiceManagePortlet extends GenericPortlet{

	@Override
	public void doView(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		// 在设定这个属性之前调用RenderResponse.setContentType(String)来正确设定响应内容的MIME类型。
		response.setContentType("text/html");
		PortalContext ctx = PortalContextUtil.getPortalContext(request);
		CustomSearchService customSearchService = (CustomSearchService) WidgetServiceLocator
				.getBean("customSearchService");
		try {
			Map<String, Object> map = customSearchService.findServiceList(ctx);
			// In CustomSearchServiceImpl this map has four kinds of key: "services", each service
			// name for its methods, each method name for its parameters, and the method name plus
			// "-rcs" for its result columns.
			request.setAttribute("map", map);
		} catch (PortalBizException e) {
			e.printStackTrace();
		}
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher(
						"/WEB-INF/fragments/customsearch/CustomServiceManagePortlet_view.jsp");
		dispatcher.include(request, response);
	}
	
	@Override
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
	}
}
