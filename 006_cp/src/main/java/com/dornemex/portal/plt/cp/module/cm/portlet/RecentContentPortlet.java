/*
 * Renders the recent-content portlet for one fixed content column and hands the markup to a JSP.
 * On each render it stores the column ID, license flag, column title and an isPerson flag as
 * request attributes, then includes the view page. The license check and the column lookup use the
 * same backend Context, which is read from the portal context's meta info. The column is looked up
 * through the shared ColumnsServiceImpl instance only when the license check passes; processAction
 * does nothing.
 */
package com.dornemex.portal.plt.cp.module.cm.portlet;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.plt.cm.common.util.CMLicenseName;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.portal.plt.cp.module.cm.dto.ColumnDTO;
import com.dornemex.portal.plt.cp.module.cm.service.ColumnsService;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ColumnsServiceImpl;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class RecentContentPortlet extends GenericPortlet {

   
    /**
     * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
     */
    public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        // Set before the JSP include below writes the markup.
        response.setContentType("text/html");

        // The same fixed ID appears in the column services: findClassList returns no classes for
        // it, and the column queries admit it regardless of control unit.
        String columnId = "tSFimQEREADgAAD5wKgSr7n/tuc=";

        request.setAttribute("columnId", columnId);
        PortalContext ctx = PortalContextUtil.getPortalContext(request);
        // The backend Context is kept in the portal context's meta info under "eas_context";
        // LicenseTool needs it directly, while findBean reads it again from ctx.
        Context context = (Context)(ctx.getMetaInfo().get("eas_context"));
        boolean hasLicense = LicenseTool.checkLicense1(context,CMLicenseName.licenseClassName);
        if(hasLicense){
        	ColumnsService columnsService = ColumnsServiceImpl.getInstance();
            ColumnDTO column =new ColumnDTO();
            // If findBean throws, the error is only printed, cmportlet_title stays unset and
            // hasLicense is still set to true; for an unknown ID findBean returns an empty
            // ColumnDTO, so the title is that DTO's unset name.
            try {
	            column = columnsService.findBean(ctx, columnId);
	            request.setAttribute("cmportlet_title", column.getName());
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
	        request.setAttribute("hasLicense", true);
        }else{
        	request.setAttribute("hasLicense", false);
        }
        
       
        // Set to true on every render, whatever the license result.
        request.setAttribute("isPerson", true);
        PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/cp/cm/RecentContentPortlet_view.jsp");
        dispatcher.include(request, response);
    }

    /**
     * Actions are accepted but change no state, so a render after an action shows the same view.
     */
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {

    }
}
