/*
 * Shows a favourite-services portlet in view and edit modes through one shared JSP, and saves its
 * row-limit preference on action. Both render methods copy the "maxRowNum" portlet preference
 * (default "3") into a request attribute and set "viewType" to VIEW or EDIT. That attribute is the
 * only thing that tells the two modes apart in the JSP. processAction writes a submitted maxRowNum
 * back to the preferences, where the next render reads it.
 */
package com.dornemex.portal.plt.iservice.module.service.portlet;

import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

//我的服务收藏
public class MyServiceFavoritePortlet extends GenericPortlet {
	
	public MyServiceFavoritePortlet() {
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
		
		// Any exception while reading preferences is caught and flagged in the "error" attribute,
		// and the JSP is still included, so the page renders, possibly without maxRowNum, instead
		// of failing.
		try {
			PortletPreferences pres = request.getPreferences();
	        String maxRowNum = pres.getValue("maxRowNum", "3");
	        request.setAttribute("viewType", "VIEW");
	        request.setAttribute("maxRowNum", maxRowNum);
		} catch (Exception e) {
			request.setAttribute("error", "error!");
		}
		
		PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/service/myservice/MyServiceFavoritePortlet_view.jsp");
		rd.include(request, response);
		
	}
	
	/**
	 * <pre>
	 * 设置
	 * </pre>
	 * @param request
	 * @param response
	 * @throws PortletException
	 * @throws IOException
	 */
	@Override
	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException {    
		
		response.setContentType("text/html");
		
		try {
			PortletPreferences pres = request.getPreferences();
	        String maxRowNum = pres.getValue("maxRowNum", "3");
	        request.setAttribute("maxRowNum", maxRowNum);
	        request.setAttribute("viewType", "EDIT");
		} catch (Exception e) {
			request.setAttribute("error", "error!");
		}
		
		// Edit mode includes the view JSP as well, not a separate edit page.
		PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/service/myservice/MyServiceFavoritePortlet_view.jsp");
		rd.include(request, response);
		
	}
	
	/**
	 * <pre>
	 * 设置保存
	 * </pre>
	 * @param actionRequest
	 * @param actionResponse
	 * @throws PortletException
	 * @throws IOException
	 */
	@Override
	public void processAction(ActionRequest actionRequest, ActionResponse actionResponse) throws PortletException, IOException {        
		
		String maxRowNum = actionRequest.getParameter("maxRowNum");
		
		// When StringUtil.isEmpty reports the parameter empty, nothing is written, so a blank
		// submit keeps the stored value, such as an earlier "5" or the default "3".
		if(!StringUtil.isEmpty(maxRowNum)) {
			PortletPreferences pres = actionRequest.getPreferences();
			pres.setValue("maxRowNum",maxRowNum);
			// store() persists the change; setValue alone only alters this request's preferences
			// object.
			pres.store();
		}
		
	}

}
