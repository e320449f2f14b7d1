/*
 * Portlet that stores and renders the settings of one chart: chartName, bizBill, queryProgram,
 * chartType, groupField, tjField and tjType. processAction copies those seven request parameters
 * into the portlet preferences. The edit and view render phases read the same seven keys back,
 * default each to an empty string, expose them as request attributes and include a JSP fragment,
 * so the JSPs and the action must agree on the key names. Help mode only includes its JSP.
 */
package com.dornemex.portal.plt.ibusiness.module.business.portlet;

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

public class QueryProgramChartsPortlet extends GenericPortlet {
    
    /**
     * Render parameter set to "success" after a save, so the render that follows can tell that the
     * preferences were stored.
     */
    private static final String DATA_SAVE_FLAG = "DATA_SAVE_FLAG";
    
    /**
     * Gives the edit JSP the values stored so far; a key that was never saved arrives as an empty
     * string rather than null.
     */
    @Override
    public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException{
    	response.setContentType("text/html");
        PortletPreferences preferences = request.getPreferences();

        String chartName = preferences.getValue("chartName", "");
        String bizBill = preferences.getValue("bizBill", "");
        String queryProgram = preferences.getValue("queryProgram", "");
        String chartType = preferences.getValue("chartType", "");
        String groupField = preferences.getValue("groupField", "");
        String tjField = preferences.getValue("tjField", "");
        String tjType = preferences.getValue("tjType", "");
        
        request.setAttribute("chartName", chartName);
        request.setAttribute("bizBill", bizBill);
        request.setAttribute("queryProgram", queryProgram);
        request.setAttribute("chartType", chartType);
        request.setAttribute("groupField", groupField);
        request.setAttribute("tjField", tjField);
        request.setAttribute("tjType", tjType);
        PortletRequestDispatcher prd = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/ibusiness/queryprogramcharts/QueryProgramChartsPortlet_edit.jsp");
		prd.include(request,response);
    }
    
    @Override
    public void doHelp(RenderRequest request, RenderResponse response) throws PortletException,IOException {
    	response.setContentType("text/html");
    	PortletRequestDispatcher prd = getPortletContext().getRequestDispatcher(
					"/WEB-INF/fragments/ibusiness/queryprogramcharts/QueryProgramChartsPortlet_help.jsp");
		prd.include(request,response);
    }
    
    /**
     * Does the same preference-to-attribute copy as doEdit but dispatches to the view JSP, so a
     * new key has to be added in both methods.
     */
    @Override
    public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        response.setContentType("text/html");
        PortletPreferences preferences = request.getPreferences();
        
        String chartName = preferences.getValue("chartName", "");
        String bizBill = preferences.getValue("bizBill", "");
        String queryProgram = preferences.getValue("queryProgram", "");
        String chartType = preferences.getValue("chartType", "");
        String groupField = preferences.getValue("groupField", "");
        String tjField = preferences.getValue("tjField", "");
        String tjType = preferences.getValue("tjType", "");
        
        request.setAttribute("chartName", chartName);
        request.setAttribute("bizBill", bizBill);
        request.setAttribute("queryProgram", queryProgram);
        request.setAttribute("chartType", chartType);
        request.setAttribute("groupField", groupField);
        request.setAttribute("tjField", tjField);
        request.setAttribute("tjType", tjType);
        PortletRequestDispatcher prd = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/ibusiness/queryprogramcharts/QueryProgramChartsPortlet_view.jsp");
		prd.include(request,response);
    }

    /**
     * Saves only when chartName is non-empty; otherwise nothing is stored and no save flag is set,
     * so a blank chart name discards the whole submission.
     */
    @Override
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {

        String chartName = request.getParameter("chartName");
        String bizBill = request.getParameter("bizBill");
        String queryProgram = request.getParameter("queryProgram");
        String chartType = request.getParameter("chartType");
        String groupField = request.getParameter("groupField");
        String tjField = request.getParameter("tjField");
        String tjType = request.getParameter("tjType");
        if ( !StringUtil.isEmpty(chartName) ) {
            PortletPreferences preferences = request.getPreferences();
            preferences.setValue("chartName", chartName);
            // The other six values are written as received, without any emptiness check of their
            // own.
            preferences.setValue("bizBill", bizBill);
            preferences.setValue("queryProgram", queryProgram);
            preferences.setValue("chartType", chartType);
            preferences.setValue("groupField", groupField);
            preferences.setValue("tjField", tjField);
            preferences.setValue("tjType", tjType);
            // store() persists the changes and its exceptions propagate, so the success flag is
            // set only after the store has returned.
            preferences.store();
            response.setRenderParameter(DATA_SAVE_FLAG, "success");
        }
    }
}
