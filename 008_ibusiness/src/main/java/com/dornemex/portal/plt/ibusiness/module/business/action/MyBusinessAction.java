/*
 * Web action behind the personal business favourites portlet. Each AJAX method reads request
 * parameters, calls the business favourite service or the query-solution helper, and writes a
 * success flag with data. On any exception it writes a failure with the error from handleErr
 * instead. The user id comes from the portal context's logged-in user, and the BOS context comes
 * from the "eas_context" entry of the portal meta info, which getContext reads.
 */
package com.dornemex.portal.plt.ibusiness.module.business.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.commonquery.QuerySolutionCollection;
import com.dornemex.eas.base.commonquery.QuerySolutionInfo;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.ibusiness.common.exception.BusinessBizException;
import com.dornemex.portal.plt.ibusiness.common.exception.conf.BusinessErrConfig;
import com.dornemex.portal.plt.ibusiness.common.util.BusinessLocator;
import com.dornemex.portal.plt.ibusiness.facade.bos.ListUIHelper;
import com.dornemex.portal.plt.ibusiness.module.business.dto.BusinessFavoriteDTO;
import com.dornemex.portal.plt.ibusiness.module.business.dto.QuerySolutionDTO;
import com.dornemex.portal.plt.ibusiness.module.business.service.BusinessFavoriteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class MyBusinessAction extends BaseAction{

	private static final long serialVersionUID = 1L;
	/**
	 * Resolved from BusinessLocator when the action is constructed, and shared by all methods of
	 * the instance.
	 */
	private BusinessFavoriteService businessFavoriteService = (BusinessFavoriteService)BusinessLocator.getBean("businessFavoriteService"); 

	public String showPortletFragment(){
		String appName = StringUtil.convNull(getRequest().getParameter("appName"));
		// Attributes are set only for non-empty values, so the view sees no attribute for a
		// missing or empty parameter.
		if(!StringUtil.isEmpty(appName)){
			getRequest().setAttribute("appName", appName);
		}
		String portletName = StringUtil.convNull(getRequest().getParameter("portletName"));
		if(!StringUtil.isEmpty(portletName)){
			getRequest().setAttribute("portletName", portletName);
		}
		return "success";
	}
	public void findBusinessTypes(){
		
		try {
		
			String pageId = getRequest().getParameter("pageId");
			// The personal page for pageId, with its level structure, comes back as a map and is
			// written as the AJAX data.
			Map<String, Object> map = this.businessFavoriteService.findPersonalPageWithLevel(getPortalContext(), pageId);
			this.writeAjaxData(true, null, map);
		} 
		catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		
	}
	
	public void findBusinessList(){
		try {
			String pageId = getRequest().getParameter("pageId");
			// Lists the favourites of the current portal user on the requested page.
			List<BusinessFavoriteDTO> list = this.businessFavoriteService.listPersonalFavorite(getPortalContext(), pageId);
			this.writeAjaxData(true, null, list);
			
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		
		
	}	
		
    public void findPersonalFavoriteList(){
       try {
            
    	    Map metaMap = this.getPortalContext().getMetaInfo();
    		Context ctx = (Context)metaMap.get("eas_context");
    		//目前向导页中的默认个人门户ID是写死的
    		String pageId = "d11970e0-5eeb-41de-83d1-8d6ae6b4f0a3";
    		// Gives the same listing as findBusinessList, but for a fixed page id instead of a
    		// request parameter.
    		List<BusinessFavoriteDTO> list = this.businessFavoriteService.listPersonalFavorite(getPortalContext(), pageId);
    		this.writeAjaxData(true, null, list);
        } 
        catch (Exception e) {
            this.writeAjaxData(false, this.handleErr(e), null);
        }
        
    }
    
	public void findSolutionByUI(){
		 HttpServletRequest request = this.getRequest();
		 Context ctx = this.getContext(); 
		 String  ui = request.getParameter("uiName");
		 QuerySolutionCollection solutionColl = null;
		 try {
			Map<String, Object> resultMap = new HashMap<String, Object>(); 
		    // Fetches the solutions of the current user and of the user's organisation for the
		    // given UI; the third argument is null.
		    solutionColl = ListUIHelper.getUserAndUserOrgQuerySolutions(ctx, ui,null);    
	    	// A null or empty result is reported as a successful response that carries the
	    	// configured message under "nosolution", not as an error, so the client must check for
	    	// that key.
	    	if(solutionColl == null || solutionColl.size() == 0){
	    		BusinessBizException e = new BusinessBizException(BusinessErrConfig.IBUSINESS_NO_SOLUTION);
	    		resultMap.put("nosolution", e.getErr().getMsg().toString());
			    this.writeAjaxData(true, null, resultMap);
	    		return ;
	    	}
	    	List<QuerySolutionDTO> soluList =new ArrayList<QuerySolutionDTO>();
	    	
	    	 // Only the id and name of each solution are sent, under the key "solution", in
	    	 // collection order.
	    	 for(int i = 0; i < solutionColl.size(); i ++){
	         	 QuerySolutionInfo qs = solutionColl.get(i);
	         	 QuerySolutionDTO solution = new QuerySolutionDTO();
	         	 solution.setId(qs.getId().toString());
	         	 solution.setName(qs.getName());
	             soluList.add(solution);
	         }
	    	 resultMap.put("solution", soluList);
			 this.writeAjaxData(true, null, resultMap);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		
	 }
	/**
	 * Reads the BOS context that the portal meta info holds under "eas_context"; returns null if
	 * that entry is absent.
	 */
	@SuppressWarnings("unchecked")
	private Context getContext()
	{
		Map metaMap = this.getPortalContext().getMetaInfo();
		return (Context)metaMap.get("eas_context");
	}
	
	public void deletePersonalFavor (){
		try{
			String id = this.getRequest().getParameter("businessId");
			// The favourite is deleted for the logged-in user; the user id is never taken from the
			// request.
			String userId = this.getPortalContext().getLoginUser().getId();
			this.businessFavoriteService.deletePersonalFavor(userId, id);
			this.writeAjaxData(true, null, null);
		}
		catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}
	
	public void createPersonalFavorite(){
		try{
			String businessId = this.getRequest().getParameter("businessId");
			String pageId = this.getRequest().getParameter("pageId");
			// The favourite is created for the logged-in user on the given page; success returns
			// no data.
			String userId = this.getPortalContext().getLoginUser().getId();
			this.businessFavoriteService.createPersonalFavorite(userId, businessId, pageId);
			this.writeAjaxData(true, null, null);
		}
		catch(Exception e){
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}
	
}
