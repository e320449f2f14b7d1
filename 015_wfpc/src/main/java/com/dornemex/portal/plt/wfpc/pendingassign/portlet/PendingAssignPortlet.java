/*
 * Portlet that renders the pending assignments view, edit and help pages through JSP fragments,
 * and saves filter settings in portlet preferences. processAction writes a filter clause under
 * wfpc_pendingsql, a pageSize, and the raw text, property and operator used to refill the edit
 * form. doView reads wfpc_pendingsql and pageSize back and passes them with the EAS context to
 * WorkflowPortletService for the records JSON. doEdit rebuilds a PendingFilterDTO from the same
 * keys. Each save sets the DATA_SAVE_FLAG render parameter, which doEdit hands on to its JSP.
 */
package com.dornemex.portal.plt.wfpc.pendingassign.portlet;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.plt.wfpc.pendingassign.dto.PendingFilterDTO;
import com.dornemex.portal.plt.wfpc.service.WorkflowPortletService;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.util.Locale;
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
 * portlet类：待办任务
 *
 */
public class PendingAssignPortlet extends GenericPortlet  {

	/**
	 * Used both as the render parameter set after each save and as the request attribute that the
	 * edit JSP receives.
	 */
	private static final String DATA_SAVE_FLAG="DATA_SAVE_FLAG";
	
	@Override
	public void doView(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		response.setContentType("text/html");
		request.setAttribute("_locale", request.getLocale().toString());
		PortletPreferences preferences=request.getPreferences();
		Map<String,String[]>  preferencesMap=preferences.getMap();
		//获取过滤条件
		String filterCondition=preferencesMap.get("wfpc_pendingsql")!=null?preferencesMap.get("wfpc_pendingsql")[0]:"";
		String pageSize=preferencesMap.get("pageSize")!=null?preferencesMap.get("pageSize")[0]:"";
		String assignRecords="";
		if(PortalContextUtil.getPortalContext(request)!=null&&PortalContextUtil.getPortalContext(request).getMetaInfo()!=null){
			Context ctx=(Context)PortalContextUtil.getPortalContext(request).getMetaInfo().get("eas_context");
			// The service receives the raw page size, which may be empty; the default of 5 below
			// only affects the request attribute.
			assignRecords=WorkflowPortletService.getAssingRecordsJsonStr(ctx,pageSize,filterCondition);
		} 
		
		if(StringUtils.isEmpty(pageSize)){
			pageSize="5";
		}
		request.setAttribute("pageSize", pageSize);
		request.setAttribute("assignRecords", assignRecords);
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher("/WEB-INF/fragments/pendingAssign/PendingAssignPortlet_view.jsp");
		dispatcher.include(request, response);	
	}
	
	@Override
	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException,IOException {
		response.setContentType("text/html");
		request.setAttribute("_locale", request.getLocale().toString());
		PortletPreferences preferences=request.getPreferences();
		Map<String,String[]>  preferencesMap=preferences.getMap();
		PendingFilterDTO  pendingBean=new PendingFilterDTO();
		// Property and operator default to "0" only when stored but empty. Keys that are absent
		// leave those DTO fields unset.
		if(preferencesMap.get("pageSize")!=null){
			String  pageSize=preferencesMap.get("pageSize")[0];
			pendingBean.setPageSize(pageSize);
		}
		if(preferencesMap.get("text")!=null){
			String  text=preferencesMap.get("text")[0];
			pendingBean.setText(text);
		}
		if(preferencesMap.get("property")!=null){
			String  property=preferencesMap.get("property")[0];
			if(StringUtils.isEmpty(property)){
				property="0";
			}
			pendingBean.setProperty(property);
		}
		if(preferencesMap.get("operator")!=null){
			String  operator=preferencesMap.get("operator")[0];
			if(StringUtils.isEmpty(operator)){
				operator="0";
			}
			pendingBean.setOperator(operator);
		}
		
		// Present only on the render that follows a save in processAction.
		if(request.getParameter(DATA_SAVE_FLAG)!=null){
			request.setAttribute(DATA_SAVE_FLAG, request.getParameter(DATA_SAVE_FLAG));
		}
		request.setAttribute("pendingBean", pendingBean);
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher("/WEB-INF/fragments/pendingAssign/PendingAssignPortlet_edit.jsp");
		dispatcher.include(request, response);	
	}
	
	@Override
	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException,IOException {
		response.setContentType("text/html");
		request.setAttribute("_locale", request.getLocale().toString());
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher("/WEB-INF/fragments/pendingAssign/PendingAssignPortlet_help.jsp");
		dispatcher.include(request, response);	
	}
	@Override
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		PortletPreferences preferences=request.getPreferences();
	    PortalContext  ctx=PortalContextUtil.getPortalContext(request);
	    Locale  la=ctx.getLocale();
	    String local="";
	    if(la==null){
	    	local="l2";
	    }else{
	    	local=la.toString();
	    	if(local.equalsIgnoreCase("zh_CN")){
	    		local="l2";
	    	}else if(local.equalsIgnoreCase("zh_TW")||local.equalsIgnoreCase("zh_hk")){
	    		local="l3";
	    	}else if(local.equalsIgnoreCase("en")){
	    		local="l1";
	    	}else{
	    		local="l2";
	    	}
	    }
	    
	    String resume=request.getParameter("resume");
	    // resume "0" saves the form, resume "1" resets to defaults, and any other value changes
	    // nothing. A missing resume parameter throws NullPointerException.
	    if(resume.equals("0")){
			String  pageSizeStr=request.getParameter("pageSizeSetting");
			int  pageSize=5;
			if(!StringUtils.isEmpty(pageSizeStr)){
				// A non-numeric page size throws NumberFormatException out of processAction.
				pageSize=Integer.valueOf(pageSizeStr);
			}
	    
		    String text=request.getParameter("text");
		    /**按输入的文本生成过滤条件*/
		   if(!StringUtils.isEmpty(text)){
			    String  property=request.getParameter("property");
			    String  operator=request.getParameter("operator");
			    String  sign="";
			    /**
			     * 此处只针对非国际版的，字段固定使用L2
			     * 
			     */
			    preferences.setValue("text", text);
			    preferences.setValue("property", property);
			    preferences.setValue("operator", operator);
			    // Example: text abc with property 0 and operator 0 builds a.FSUBJECT_L2 like
			    // '%abc%'. Text O'Neil with property 1 and operator 1 builds b.FSENDER_L2 =
			    // 'O''Neil'.
			    if(property.equals("0")){
			    	property="a.FSUBJECT_L2";
			    }else{
			    	property="b.FSENDER_L2";
			    }
			    if(operator.equals("0")){
			    	operator="like";
			    	sign="%";
			    }else{
			    	operator="=";
			    }
			    StringBuffer  sql=new StringBuffer();
			    // Doubling single quotes keeps the text inside one SQL literal.
			    sql.append(property).append(" ").append(operator).append(" ").append("'").append(sign).append(text.replace("'", "''")).append(sign).append("'");
			    preferences.setValue("wfpc_pendingsql", sql.toString());
			    preferences.setValue("pageSize",pageSizeStr);
			    preferences.store();
			    response.setRenderParameter(DATA_SAVE_FLAG, "%777");
		 }else{
			        // Clearing the text removes the stored clause but keeps the last property and
			        // operator.
			        preferences.setValue("text", "");
				    preferences.setValue("wfpc_pendingsql", "");
				    Map<String,String[]>  preferencesMap=preferences.getMap();
				    String  pageSizeStrSave="";
				    int  pageSizeSave;
				    if(preferencesMap.get("pageSize")!=null){
				    	pageSizeStrSave=preferencesMap.get("pageSize")[0]; 
				    }
	               // The page size is written only when none is stored or the stored one differs
	               // from the parsed request value. For example, stored 5 with request 10 stores
	               // "10".
	               if(StringUtils.isEmpty(pageSizeStrSave)){
	            	   preferences.setValue("pageSize",pageSizeStr);
	               }else{
	            	   // A stored page size that is not a number throws here.
	            	   pageSizeSave=Integer.valueOf(pageSizeStrSave);
	            	   if(pageSizeSave!=pageSize){
	            		   preferences.setValue("pageSize",pageSizeStr);
	            	   }
	               }
			  preferences.store();
			  response.setRenderParameter(DATA_SAVE_FLAG, "%777");
		}
	  }else if(resume.equals("1")){
		   	 // Resetting restores page size 5 and the "0" selections, which are the same defaults
		   	 // doEdit shows for empty values.
		   	 preferences.setValue("wfpc_pendingsql", "");
		   	 preferences.setValue("pageSize","5");
		   	 preferences.setValue("text", "");
		   	 preferences.setValue("property", "0");
		   	 preferences.setValue("operator", "0");
		   	 preferences.store();
		   	 response.setRenderParameter(DATA_SAVE_FLAG, "%777");
	  }
	}
}
