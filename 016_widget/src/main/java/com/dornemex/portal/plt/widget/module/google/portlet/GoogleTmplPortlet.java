/*
 * Shows an embedded gadget with a caption, both taken from this instance's portlet preferences.
 * The edit page exposes the raw script URL and a service URL built from init parameters.
 * processAction stores the outerUrl parameter as address and the displayNameInput parameter as
 * displayName, but only when outerUrl is non-empty. doView cuts address apart at fixed markers
 * into a script URL plus height and width, and JSON-decodes displayName. doEdit reads the same
 * preferences, extracts the src value from the stored tag and uses fixed 800 by 520 dimensions.
 */
package com.dornemex.portal.plt.widget.module.google.portlet;

import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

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
 * Google Tmpl Portlet
 */
public class GoogleTmplPortlet extends GenericPortlet {

	
	
	public void doView(RenderRequest request, RenderResponse response) 
		throws PortletException, IOException {
			 
		response.setContentType("text/html");      

		String outerUrl = "";
		// Stays empty when no displayName preference exists; a stored value is decoded with
		// JSONUtil before it reaches the JSP.
		String displayName ="";
		try{
			String height="280";
			String width="380";
        	PortletPreferences pf = request.getPreferences();
        	//根据地址 再计算 得到 js 地址
        	Map<String,String[]> preferencesMap = pf.getMap();
        	if(preferencesMap != null) {
            	if(preferencesMap.get("address")!=null) {
            		outerUrl = preferencesMap.get("address")[0];
            		//判断是否含有&amp
            		int ilen = outerUrl.indexOf("&amp;");
            		// Both forms need a quote and a later &title, and any lang segment must be
            		// followed by &border=. Otherwise substring throws and the catch sets only the
            		// error attribute.
            		if(ilen<0) {
            			int ilength = 0;
            			ilength = outerUrl.indexOf("&lang=");
            			String lang = "";
            			if(ilength>0){
            				lang = outerUrl.substring(ilength,outerUrl.indexOf("&border="));
            			}
            			String surl = outerUrl.substring(outerUrl.indexOf("\"")+1,outerUrl.indexOf("&title"));
            			width = surl.substring(surl.indexOf("&w=")+3,surl.indexOf("&h="));
            			height =  outerUrl.substring(outerUrl.indexOf("&h=")+3,outerUrl.indexOf("&title="));
            			outerUrl = surl+lang+"&output=js";
            		} 
            		else {
            			int ilength = 0;
            			ilength = outerUrl.indexOf("&amp;lang=");
            			String lang = "";
            			if(ilength>0){
            				lang = outerUrl.substring(ilength,outerUrl.indexOf("&amp;border="));
            			}
            			String surl = outerUrl.substring(outerUrl.indexOf("\"")+1,outerUrl.indexOf("&amp;title"));
            			width = surl.substring(surl.indexOf("&amp;w=")+7,surl.indexOf("&amp;h="));
            			height =  outerUrl.substring(outerUrl.indexOf("&amp;h=")+7,outerUrl.indexOf("&amp;title="));
            			outerUrl = surl+lang+"&output=js";
            		}
            		
            	}
            	if(preferencesMap.get("displayName")!=null){
            		displayName = JSONUtil.decodeJsonStr(preferencesMap.get("displayName")[0]);
            	}
            }
        	request.setAttribute("outerUrl", outerUrl);
        	request.setAttribute("displayName", displayName);
        	request.setAttribute("height", height);
        	// Width is padded by 30, so 380 becomes 410; the attributes above are already set when
        	// a non-numeric width makes parseInt throw.
        	int iwidth = Integer.parseInt(width)+30;
        	request.setAttribute("width", iwidth);
		}
		catch(Exception e){
			request.setAttribute("error","error!");
		}   
		
		PortletRequestDispatcher dispatcher
		= getPortletContext().getRequestDispatcher(
				 "/WEB-INF/fragments/google/toolstmpl/GoogleTmplPortlet_view.jsp");
		dispatcher.include(request, response);
	}	
	
    public void doEdit(RenderRequest request, RenderResponse response)
            throws PortletException, java.io.IOException
    {
        response.setContentType("text/html");               
        String outerUrl ="";
        try{
        	// Set as a request attribute inside the try, so any failure before that point leaves
        	// the edit JSP with only the error attribute.
        	String displayName= "";
        	//根据地址 再计算 得到 js 地址
        	PortletPreferences pf = request.getPreferences();
        	Map<String,String[]> preferencesMap = pf.getMap();
            if(preferencesMap != null) {
            	if(preferencesMap.get("address")!=null) {
            		outerUrl = preferencesMap.get("address")[0];
            	}
            	if(preferencesMap.get("displayName")!=null){
            		displayName = JSONUtil.decodeJsonStr(preferencesMap.get("displayName")[0]);
            	}
            }
            
            // Edit-mode dimensions are fixed and are not read from the stored tag, unlike in
            // doView.
            String height="520";
			String width="800";
            // Worked example: <script src="U"></script> gives U, skipping the five characters
            // src=" and dropping the quote before ></script>. Because the test is > 0, a value
            // that starts with src= or lacks it is passed on unchanged. A tag with src= but no
            // ></script> makes substring throw.
            if(outerUrl.indexOf("src=")>0)
            {
            	outerUrl = outerUrl.substring(outerUrl.indexOf("src=")+5,outerUrl.indexOf("></script>")-1);
            }
        	request.setAttribute("outerUrl", outerUrl);
        	request.setAttribute("displayName", displayName);
        	request.setAttribute("height", height);
        	request.setAttribute("width", width);
			// Both values come from the portlet's init parameters and are joined with &; a missing
			// parameter appears as the text null in the joined string.
			String serviceUrl = getInitParameter("serviceUrl");
			String urlParam = getInitParameter("urlParam");
			serviceUrl = serviceUrl+"&"+urlParam;
			request.setAttribute("serviceUrl", serviceUrl);
			
        }
		catch(Exception e){
			request.setAttribute("error","error!");
		}   
		
		
		PortletRequestDispatcher dispatcher
				 = getPortletContext().getRequestDispatcher(
				  "/WEB-INF/fragments/google/toolstmpl/GoogleTmplPortlet_edit.jsp");
	    dispatcher.include(request, response);
    }
     

    public void doHelp(RenderRequest request, RenderResponse response)
            throws PortletException, java.io.IOException
    {
        response.setContentType("text/html");
        
        PortletRequestDispatcher
        	dispatcher = getPortletContext().getRequestDispatcher(
            "/WEB-INF/fragments/google/toolstmpl/GoogleTmplPortlet_help.jsp");
        
        dispatcher.include(request, response);
       
    }     


	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		String displayName = request.getParameter("displayNameInput");
		String outerUrl = request.getParameter("outerUrl");
		// No DATA_SAVE_FLAG is set here, so the render after a save gets no flag. An empty
		// outerUrl leaves both preferences unchanged, even when a display name was entered.
		if(!StringUtil.isEmpty(outerUrl)) {
			PortletPreferences preferences = request.getPreferences();
			preferences.setValue("address", outerUrl);
			preferences.setValue("displayName", displayName);
			preferences.store();
		}
	}
  
}
