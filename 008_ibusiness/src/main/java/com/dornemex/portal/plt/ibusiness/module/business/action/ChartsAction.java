/*
 * Web action for publishing query-solution charts as portlets. jumpToPusl forwards the chart
 * settings from request parameters to the view as request attributes. findEditPermPageList
 * returns, as an AJAX response, the pages the user may edit. publishPortlet packs the submitted
 * chart settings into portlet preferences and creates a chart portlet instance for the logged-in
 * user on the chosen page.
 */
package com.dornemex.portal.plt.ibusiness.module.business.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.portal.PortalServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PortletInstanceServiceFacade;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.facade.PageServiceFacade;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartsAction extends BaseAction {
	
	/**
	 * Looked up from the portal service locator when each action instance is created.
	 */
	private PageServiceFacade pageServiceFacade =  (PageServiceFacade) PortalServiceLocator.getBean("pageServiceFacade");


	public String jumpToPusl() {
		String chartType = getRequest().getParameter("chartType");
		String uiName = getRequest().getParameter("uiName");
		String solutionId = getRequest().getParameter("solutionId");
		String groupField = getRequest().getParameter("groupField");
		String tjField = getRequest().getParameter("tjField");
		String tjType = getRequest().getParameter("tjType");
		String portletID = getRequest().getParameter("portletId");
		
		// Each parameter is copied under its own name except tjField, which the view receives as
		// "tjFields"; a missing parameter becomes a null attribute.
		getRequest().setAttribute("chartType", chartType);
		getRequest().setAttribute("uiName", uiName);
		getRequest().setAttribute("solutionId", solutionId);
		getRequest().setAttribute("groupField", groupField);
		getRequest().setAttribute("tjFields", tjField);
		getRequest().setAttribute("tjType", tjType);
		getRequest().setAttribute("portletId", portletID);
		return "success";
	}
	
	public void findEditPermPageList()
	{
		try {
			// Null is passed as the second argument, and the list is sent under the key
			// "pageList".
			List<Page> editList = pageServiceFacade.findEditPermPageList(getPortalContext(),null);
			
			Map<String , Object> result = new HashMap<String , Object>();
			result.put("pageList", editList);
			
			this.writeAjaxData(true, null, result);
			
			
		} catch (PortalBizException e) {
			// handleErr converts the failure, which is sent as an unsuccessful AJAX response with
			// no data.
			this.writeAjaxData(false, handleErr(e), null);
		}
	}
	
	public String publishPortlet(){
		boolean success = true;
		String chartName = getRequest().getParameter("chartName");
		// Chart type, group field, statistic field and statistic type come from "form"-prefixed
		// parameters here, unlike in jumpToPusl, while uiName and solutionId keep their plain
		// names.
		String publLoacation = getRequest().getParameter("publLoacation");
		
		String chartType = getRequest().getParameter("formChartType");
		String uiName = getRequest().getParameter("uiName");
		String solutionId = getRequest().getParameter("solutionId");
		String groupField = getRequest().getParameter("formGroupField");
		String tjField = getRequest().getParameter("formTjField");
		String tjType = getRequest().getParameter("formTjType");
		
		
		PortletParam param = new PortletParam();
		// The chart name serves both as the portlet's display name and as its "chartName"
		// preference.
		DisplayName displayName=new DisplayName(chartName);
		param.setDisplayName(displayName);
		
		Preferences preferences = new Preferences();
		
		Preference preChartName = new Preference("chartName",chartName);
		preferences.addPreference(preChartName);
		
		// Preference keys differ from the request names: uiName is stored as "bizBill" and
		// solutionId as "queryProgram".
		Preference preBizBill = new Preference("bizBill",uiName);
		preferences.addPreference(preBizBill);
		
		Preference preQueryProgram = new Preference("queryProgram",solutionId);
		preferences.addPreference(preQueryProgram);
		
		Preference preChartType = new Preference("chartType",chartType);
		preferences.addPreference(preChartType);
		
		Preference preGroupField = new Preference("groupField",groupField);
		preferences.addPreference(preGroupField);
		
		Preference preTjField = new Preference("tjField",tjField);
		preferences.addPreference(preTjField);
		
		Preference preTjType = new Preference("tjType",tjType);
		preferences.addPreference(preTjType);
		
		param.setPreferences(preferences);
		
		String userId = getPortalContext().getLoginUser().getId();
		
		PortletInstanceServiceFacade protletFacade = PortalServiceFacade.getPortletInstanceServiceFacade();
		
		try {
			
			// Creates a "QueryProgramChartsPortlet" instance of application "plt_ibusiness" for
			// the current user on the page given by publLoacation. A PortalBizException is caught,
			// so the same view is still rendered.
			protletFacade.createPortletInstance4User(getPortalContext(), publLoacation, 
					userId, "plt_ibusiness", "QueryProgramChartsPortlet", param);
			
			
			
		} catch (PortalBizException e) {
			success = false;
			LocalErr localErr = handleErr(e);
			getRequest().setAttribute("error", localErr );
		}
		
		// The result is always "success", so the view must read this boolean attribute, and the
		// "error" attribute on failure, to tell the outcome.
		getRequest().setAttribute("success",success);
		
		return "success";
	}

}
