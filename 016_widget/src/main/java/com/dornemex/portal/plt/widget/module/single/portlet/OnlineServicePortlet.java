/*
 * Shows an online-service address fetched from the EAS service, tagged with an easType parameter,
 * in a box whose height is a stored preference defaulting to 100. processAction stores a non-empty
 * submitted height and sets a DATA_SAVE_FLAG render parameter of "success". doView copies that
 * flag into a request attribute so the view page can report the save.
 */
package com.dornemex.portal.plt.widget.module.single.portlet;

import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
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

public class OnlineServicePortlet extends GenericPortlet {
	
	private static final String DATA_SAVE_FLAG = "DATA_SAVE_FLAG";
	
	/**
	 * Looked up once per portlet instance, when the instance is constructed, through the shared
	 * service locator.
	 */
	private EASService easService = (EASService)PortalServiceLocator.getBean("easService");
	@Override
	public void doView(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {

		// 1. 获取在线客服相应系统服务地址
		String onlineServiceUrl = getOnlineServiceURL();
		// A null or empty address is passed on without the suffix; this includes the null returned
		// when the service throws.
		if(!StringUtil.isEmpty(onlineServiceUrl)){
			onlineServiceUrl += "&easType=easPortal";
		}
		// 2. 设置属性 
		request.setAttribute("onlineServiceUrl", onlineServiceUrl);
		
		// 3. 设置显示区域
		PortletPreferences pref = request.getPreferences();
		String height = pref.getValue("height", "100");
		request.setAttribute("height", height);
		
		// processAction sets this parameter only after it has stored a height.
		if(request.getParameter(DATA_SAVE_FLAG) != null){
			request.setAttribute(DATA_SAVE_FLAG, request.getParameter(DATA_SAVE_FLAG));
		}
		
		// 4. DISPTACH TO JSP
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/online/OnlineServicePortlet_view.jsp");
		dispatcher.include(request, response);
		
	}


	@Override
	public void doEdit(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		PortletPreferences pref = request.getPreferences();
		String height = pref.getValue("height", "100");
		request.setAttribute("height", height);
		
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/online/OnlineServicePortlet_edit.jsp");
		dispatcher.include(request, response);
	}

	@Override
	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
		String height = request.getParameter("height");

		// An empty height is ignored, so nothing is stored and no flag is set.
		if(!StringUtil.isEmpty(height)){
			PortletPreferences pref = request.getPreferences();
			pref.setValue("height", height);
			pref.store();
			response.setRenderParameter(DATA_SAVE_FLAG, "success");
		}
	}
	
	/**
	 * Returns null when the service throws PortalBizException, because the exception is caught and
	 * dropped.
	 */
	private String getOnlineServiceURL(){
		String onlineServiceUrl = null;
		try{
			onlineServiceUrl = easService.getOnlineServiceURL();
		}catch(PortalBizException e){
			
		}
		return onlineServiceUrl;
	}

}
