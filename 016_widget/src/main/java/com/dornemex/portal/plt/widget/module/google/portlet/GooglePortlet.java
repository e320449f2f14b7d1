/*
 * Shows an embedded gadget whose script tag is stored as the address preference, turning that tag
 * into a script URL plus a pixel height and width for the view JSP. processAction saves a
 * non-empty outerUrl parameter under address and sets DATA_SAVE_FLAG. doView reads address back
 * through PortletPreferences and cuts it apart at fixed markers, handling both raw & and
 * &amp;-escaped separators. doEdit instead reads the first value of the first preference from the
 * PortletService, falls back to a built-in script tag, and passes it, with any save flag, to the
 * edit JSP.
 */
package com.dornemex.portal.plt.widget.module.google.portlet;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.PortletUtil;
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
 * Google Portlet
 */
public class GooglePortlet extends GenericPortlet {

	private static final String DATA_SAVE_FLAG = "DATA_SAVE_FLAG";
	
	private PortletService portletService = (PortletService) PortalServiceLocator.getBean("portletService");
	
	public void doView(RenderRequest request, RenderResponse response) 
		throws PortletException, IOException {
			 
		response.setContentType("text/html");      

		// Stays empty, with height 280 and width 380, when no address preference exists; the view
		// then gets a width of 410.
		String outerUrl = "";
		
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
            		// The branch depends on whether the stored tag escapes its separators; both
            		// branches use the same markers, with offsets of 3 for &w= and &h= or 7 for
            		// &amp;w= and &amp;h=.
            		if(ilen<0) {
            			//获取lang=XX
            			int ilength = 0;
            			// Worked example: for src="U?a=1&w=380&h=280&title=T&lang=en&border=B",
            			// lang becomes &lang=en and surl becomes U?a=1&w=380&h=280. That gives
            			// width 380, height 280 and outerUrl U?a=1&w=380&h=280&lang=en&output=js.
            			ilength = outerUrl.indexOf("&lang=");
            			String lang = "";
            			// The lang segment is copied up to &border=, so &border= must follow it;
            			// otherwise substring throws and the catch below sets only the error
            			// attribute.
            			if(ilength>0){
            				lang = outerUrl.substring(ilength,outerUrl.indexOf("&border="));
            			}
            			
            			// Needs a quote and a later &title; a tag without &title makes substring
            			// throw, and then none of the outerUrl, height or width attributes are
            			// set.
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
            }
        	
        	request.setAttribute("outerUrl", outerUrl);
        	request.setAttribute("height", height);
        	// The view gets the parsed width plus 30 as an Integer, so 380 becomes 410. A
        	// non-numeric width throws NumberFormatException, caught below, after outerUrl and
        	// height were already set.
        	int iwidth = Integer.parseInt(width)+30;
        	request.setAttribute("width", iwidth);
		}
		catch(Exception e){
			request.setAttribute("error","error!");
		}   
		
		PortletRequestDispatcher dispatcher
		= getPortletContext().getRequestDispatcher(
				 "/WEB-INF/fragments/google/google/googlePortlet_view.jsp");
		dispatcher.include(request, response);
	}	
	
    public void doEdit(RenderRequest request, RenderResponse response)
            throws PortletException, java.io.IOException
    {
        response.setContentType("text/html");               
        String insId = PortletUtil.getPortletInsId(request);
        PortalContext ctx = PortalContextUtil.getPortalContext(request);
        // Default shown when the service finds no preferences or throws; it uses the &amp; form
        // that doView's second branch parses.
        String outerUrl = "<script src=\"http://www.gmodules.com/ig/ifr?url=http://www.gstatic.com/ig/modules/tabnews/kennedy/tabnews.xml&amp;up_ned=&amp;up_items=5&amp;up_show_image=0&amp;up_font_size=13pt&amp;up_queryList=&amp;up_selectedTab=0&amp;up_tabs=&amp;up_last_url=&amp;up_onebox=&amp;synd=open&amp;w=380&amp;h=280&amp;title=__MSG_title__&amp;lang=zh-CN&amp;country=HK&amp;border=%23ffffff%7C3px%2C1px+solid+%23999999&amp;output=js\"></script>";
        try{
        	Preferences pf = portletService.findPortletInsPreferences(ctx, insId);
    		if(pf != null) {
    			// Only the first value of the first stored preference is used as the editable tag.
    			Preference pc = pf.getPreferences().get(0);
	        	outerUrl = pc.getValues().get(0);
    		}    		
        }
		catch(PortalBizException e){
			request.setAttribute("error","error!");
		}   
		
		request.setAttribute("outerUrl", outerUrl);
		if(request.getParameter(DATA_SAVE_FLAG) != null) {
			request.setAttribute(DATA_SAVE_FLAG,request.getParameter(DATA_SAVE_FLAG));
		}
		
		PortletRequestDispatcher dispatcher
				 = getPortletContext().getRequestDispatcher(
				  "/WEB-INF/fragments/google/google/googlePortlet_edit.jsp");
	    dispatcher.include(request, response);
    }
     

    public void doHelp(RenderRequest request, RenderResponse response)
            throws PortletException, java.io.IOException
    {
        response.setContentType("text/html");
        
        PortletRequestDispatcher
        	dispatcher = getPortletContext().getRequestDispatcher(
            "/WEB-INF/fragments/google/google/googlePortlet_help.jsp");
        
        dispatcher.include(request, response);
       
    }     


	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		String outerUrl = request.getParameter("outerUrl");
		if(!StringUtil.isEmpty(outerUrl)) {
			PortletPreferences preferences = request.getPreferences();
			preferences.setValue("address", outerUrl);
			preferences.store();
			// Lets the edit render after this action see that a value was stored; an empty
			// outerUrl stores nothing and sets no flag.
			response.setRenderParameter(DATA_SAVE_FLAG, "%777");
		}
	}
  
}
