/*
 * Renders an icon listing whose settings come from portlet preferences, with a view mode and an
 * edit mode that share one JSP. Both render methods start from defaults: showType ICON, pageSize
 * "10", viewType HORIZONTAL, and empty pageId and maxRow. They replace each default with the first
 * value of the matching preference and copy the results to the request. Edit mode also sets an
 * "edit" attribute for the JSP. processAction saves a submitted maxRow into the preferences, which
 * both render methods read on their next pass.
 */
package com.dornemex.portal.plt.portal.module.page.portlet;

import java.io.IOException;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * 目录视图
 */
public class IconOnlyPortlet extends GenericPortlet {

	public void doView(RenderRequest request,RenderResponse response) throws PortletException,IOException
	{
		response.setContentType("text/html");
        String pageId="";
        String showType="ICON";
        String pageSize="10";
        String viewType="HORIZONTAL";
        String maxRow="";
        // Values stay strings here: pageSize and maxRow are passed on without parsing, so an unset
        // maxRow reaches the JSP as "".
        PortletPreferences pf=request.getPreferences();
        Map<String, String[]> preferencesMap = pf.getMap();
        if(preferencesMap != null){
        	if(preferencesMap.get("pageId") != null){
                pageId=preferencesMap.get("pageId")[0];				
			}
        	if(preferencesMap.get("showType") != null){
                showType=preferencesMap.get("showType")[0];				
			}
        	if(preferencesMap.get("pageSize") != null){
                pageSize=preferencesMap.get("pageSize")[0];				
			}
        	if(preferencesMap.get("viewType") != null){
                viewType=preferencesMap.get("viewType")[0];				
			}
        	if(preferencesMap.get("maxRow") != null){
                maxRow=preferencesMap.get("maxRow")[0];				
			}
        	
        }
        request.setAttribute("pageId",pageId);
        request.setAttribute("showType",showType);
        request.setAttribute("pageSize",pageSize);
        request.setAttribute("viewType",viewType);	
        request.setAttribute("maxRow",maxRow);	
        PortletRequestDispatcher dispatcher=this.getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/viewtmpl/IconOnlyPortlet_view.jsp");
        dispatcher.include(request,response);      
	}
	
	public void doEdit(RenderRequest request,RenderResponse response) throws PortletException,IOException {
		response.setContentType("text/html");
		try {
			String pageId="";
	        String showType="ICON";
	        String pageSize="10";
	        String viewType="HORIZONTAL";	
	        String maxRow="";
	        PortletPreferences pf=request.getPreferences();
	        Map<String, String[]> preferencesMap = pf.getMap();
	        if(preferencesMap != null){
	        	if(preferencesMap.get("pageId") != null){
	                pageId=preferencesMap.get("pageId")[0];				
				}
	        	if(preferencesMap.get("showType") != null){
	                showType=preferencesMap.get("showType")[0];				
				}
	        	if(preferencesMap.get("pageSize") != null){
	                pageSize=preferencesMap.get("pageSize")[0];				
				}
	        	if(preferencesMap.get("viewType") != null){
	                viewType=preferencesMap.get("viewType")[0];				
				}
	        	if(preferencesMap.get("maxRow") != null){
	                maxRow=preferencesMap.get("maxRow")[0];				
				}
	        }
			request.setAttribute("pageId",pageId);
	        request.setAttribute("showType",showType);
	        request.setAttribute("pageSize",pageSize);
	        request.setAttribute("viewType",viewType);
	        request.setAttribute("maxRow",maxRow);
	        // Marks the request as edit mode; this is the one attribute doView never sets.
	        request.setAttribute("edit","edit");
		} catch (Exception e) {
	        // If reading the preferences throws, an "error" attribute is set instead. The JSP is
	        // still included, with whatever attributes were set before the failure.
	        request.setAttribute("error","error!");
		}
        PortletRequestDispatcher dispatcher=this.getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/viewtmpl/IconOnlyPortlet_view.jsp");
        dispatcher.include(request,response);
		
	}

	public void processAction(ActionRequest request,ActionResponse response) throws PortletException, IOException
	{
        // Only maxRow is written; the other preferences keep the values they already had.
        String maxRow=request.getParameter("maxRow");
        PortletPreferences preferences = request.getPreferences();
		preferences.setValue("maxRow", maxRow);
		// store() persists the change, so later doView and doEdit calls see the new maxRow.
		preferences.store();		
	}
}
