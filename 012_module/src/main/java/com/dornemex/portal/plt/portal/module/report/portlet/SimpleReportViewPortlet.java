/*
 * Shows one saved lightweight report inside a portlet page. The report id comes from the portlet's
 * preferences. doView loads that report through the service, copies its SQL, display style, chart
 * settings and table column settings into request attributes, and then includes a JSP fragment
 * that reads them. The service is looked up once, when the portlet instance is created.
 */
package com.dornemex.portal.plt.portal.module.report.portlet;

import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.report.entity.SimpleReport;
import com.dornemex.portal.biz.module.report.service.SimpleReportService;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * @description 轻量级报表查看 Portlet
 */
public class SimpleReportViewPortlet extends GenericPortlet {
	/** 轻量级报表服务类 */
	private SimpleReportService simpleReportService = (SimpleReportService) PortalServiceLocator.getBean("simpleReportService");
	
	public SimpleReportViewPortlet() {
		super();
	}


	public void processAction(ActionRequest aReq, ActionResponse response) throws PortletException, IOException {
		
	}
	

	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException{
	      response.setContentType("text/html");
	      PortletPreferences preferences = request.getPreferences();
	      
	      // The preference falls back to an empty string when no report id is configured, so
	      // findById gets a non-null id.
	      String simpleReportId = preferences.getValue("simpleReportId", "");
	      try {
	    	  	// The portal context is built from the portlet session, so the lookup runs in the
	    	  	// context of the current session.
	    	  	SimpleReport simpleReport = simpleReportService.findById(PortalContextUtil.getPortalContext(request.getPortletSession()), simpleReportId);
	    	  
	    	  	request.setAttribute("reportSql", simpleReport.getReportSql());
	    	  	request.setAttribute("showStyle", simpleReport.getShowStyle());
	    	  	request.setAttribute("chartName", simpleReport.getChartName());
	    	  	request.setAttribute("chartType", simpleReport.getChartType());
	    	  	request.setAttribute("chartParams", simpleReport.getChartParams());
	    	  	request.setAttribute("tableAllParams", simpleReport.getTableAllParams());
	    	  	request.setAttribute("tableSelectedParams", simpleReport.getTableSelectedParams());
	    	  	request.setAttribute("tableSelectedAlign", simpleReport.getTableSelectedAlign());
	    	  	request.setAttribute("tableSelectedWidth", simpleReport.getTableSelectedWidth());
	      } catch (PortalBizException e) {
				// A PortalBizException is only printed. Rendering goes on, and the JSP is included
				// with none of the report attributes set.
				e.printStackTrace();
		  }
	      
	      
	      // The fragment is included into the render response only after the attributes are set,
	      // because it reads them from this request.
	      PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/report/SimpleReportViewPortlet_view.jsp");
	      dispatcher.include(request, response);
	}
}
