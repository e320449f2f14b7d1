/*
 * Shows a portlet that counts service records by state through ServiceInstanceService and passes
 * the five counts to a JSP as string request attributes. doView resolves the service bean by name
 * and makes the counting calls in a fixed order. On a ServiceBizException it logs the error and
 * renders anyway with whatever counts it had already reached. processAction does nothing, so the
 * portlet has no state to change.
 */
package com.dornemex.portal.plt.iservice.module.service.portlet;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.handle.ErrHandle;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.MarkFlagEnum;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.common.util.ServiceLocator;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceInstanceService;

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

//服务记录
public class MyServiceRecordPortlet extends GenericPortlet {
	
	public MyServiceRecordPortlet() {
		super();
	}

	/**
	 * <pre>
	 * 视图
	 * </pre>
	 * @param request
	 * @param response
	 * @throws PortletException
	 * @throws IOException
	 */
	@Override
	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {    
		
		response.setContentType("text/html");
		Logger logger = LoggerFactory.getLogger(this.getClass());
		
    	// Counts start at 0, so a failed lookup still gives the JSP a number instead of an unset
    	// attribute.
    	int draftCount = 0;
    	int runningCount = 0;
    	int compCount = 0;
    	int evalCount = 0;
    	int totalCount = 0;
    		
    	PortalContext portalCxt = PortalContextUtil.getPortalContext(request);
    	// The bean is fetched by the name "serviceInstanceService", and the cast requires that
    	// bean to implement ServiceInstanceService.
    	ServiceInstanceService instanceService = (ServiceInstanceService) ServiceLocator.getBean("serviceInstanceService");
		try {
			// The calls share one try block. If one throws, the earlier counts keep their values
			// and the later ones stay 0. For example, a failure on the COMPLETE call yields real
			// draft and running counts but 0 for comp, eval and total.
			draftCount = instanceService.getServRecTotalCount(portalCxt, InsStateEnum.DRAFT, null);
			runningCount = instanceService.getServRecTotalCount(portalCxt, InsStateEnum.RUNNING, null);
			compCount = instanceService.getServRecTotalCount(portalCxt, InsStateEnum.COMPLETE, null);
			// Pairs COMPLETE with MarkFlagEnum.NO, unlike compCount, which passes null for the
			// mark flag.
			evalCount = instanceService.getServRecTotalCount(portalCxt, InsStateEnum.COMPLETE, MarkFlagEnum.NO);
			// Null for both status and mark flag is how this portlet asks for the overall total.
			totalCount = instanceService.getServRecTotalCount(portalCxt, null, null);
		} catch (ServiceBizException e) {
			LocalErr localErr = ErrHandle.getLocalErr(e, portalCxt);
			logger.error(localErr.toString());
		}
		
		// Counts are stored as Strings, not Integers, so the JSP receives text attributes.
		request.setAttribute("draftCount", String.valueOf(draftCount));
		request.setAttribute("runningCount", String.valueOf(runningCount));
		request.setAttribute("compCount", String.valueOf(compCount));
		request.setAttribute("evalCount", String.valueOf(evalCount));
		request.setAttribute("totalCount", String.valueOf(totalCount));
			
		PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/service/myservrec/MyServiceRecordPortlet_view.jsp");
		rd.include(request, response);
		
	}
	
	/**
	 * Overridden with an empty body so action requests are accepted and ignored; GenericPortlet's
	 * own processAction throws a PortletException instead.
	 */
	@Override
	public void processAction(ActionRequest actionRequest, ActionResponse actionResponse) throws PortletException, IOException {    }

}
