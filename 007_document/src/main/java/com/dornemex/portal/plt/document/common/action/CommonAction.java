/*
 * Serves the document module's portal requests. Three Ajax methods (labels, template tree nodes,
 * allowed modules) read request parameters, call DMCommonService and always end with
 * writeAjaxData, passing a success flag, any LocalErr and the result. The page methods return
 * result names. The two manager pages check, in order, that the user has a person, the license,
 * and a named function permission. Each service call uses the Context stored under "eas_context"
 * in the portal context's metadata.
 */
package com.dornemex.portal.plt.document.common.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.cp.dm.web.dto.AllowModuleDTO;
import com.dornemex.eas.cp.dm.web.dto.LabelInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.TemplateInfoDTO;
import com.dornemex.eas.cp.dm.web.service.DMCommonService;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.CommonHelperUtil;
import com.dornemex.portal.biz.common.util.PortalContextUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class CommonAction extends BaseAction {

	private static final long serialVersionUID = -1083070370026490061L;

	/**
	 * 获取标签列表
	 */
	public void getLabelList(){
    	boolean succ = false;
		LocalErr localErr = null;
		String searchKey = getRequest().getParameter("searchKey");
		// searchKey is passed on as given, so a request without it hands null to the service.
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
    	List<LabelInfoDTO> lbList = null;
    	
    	// If the service throws, lbList stays null, so writeAjaxData gets succ false, the LocalErr
    	// from handleErr and a null list.
    	try {
    		lbList = DMCommonService.getInstance().getLabelList(ctx, searchKey);
    		
			succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}
    	
    	writeAjaxData(succ, localErr, lbList);
    }
    
	/**
	 * 获取左侧树
	 */
	public void getTemplateList(){
		boolean succ = false;
		LocalErr localErr = null;
		
		String id = getRequest().getParameter("id");
		String type = getRequest().getParameter("type");
		String templateType = getRequest().getParameter("templateType");
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		
    	// Starts as an empty list, so a failed service call in the else branch still sends an
    	// empty list rather than null, unlike getLabelList.
    	List<TemplateInfoDTO> tiList = new ArrayList<TemplateInfoDTO>();
		
		try {
			// A request with no type gets one fixed node without calling the service: id and type
			// "root", name "正文模板", empty icon and parent id, and isParent "true".
			if(type == null){
                TemplateInfoDTO ti = new TemplateInfoDTO();
                ti.setId("root");
                ti.setName("正文模板");
                ti.setType("root");
                ti.setIcon("");
                ti.setIsParent("true");
                ti.setpId("");
                tiList.add(ti);
			}
			else{
				// Once type is present, id and templateType are forwarded unchecked and may be
				// null; the service's list replaces the empty one.
				tiList = DMCommonService.getInstance().getTemplateList(ctx, type, id, templateType);
			}
			
			succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		
		writeAjaxData(succ, localErr, tiList);
	}
	
	/**
	 * 加载模板新增/修改页面
	 * @return
	 */
	public String loadTemplatePage(){
		String templateType = getRequest().getParameter("templateType");
		// Copies the parameter into a request attribute for the page behind "success"; a missing
		// parameter stores null.
		getRequest().setAttribute("templateType", templateType);
		return "success";
	}
	
	/**
	 * 获取可添加模块列表
	 */
	public void getAllowModuleList(){
		boolean succ = false;
    	LocalErr localErr = null;
    	Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");

    	List<AllowModuleDTO> moduleList = null;
    	
    	try {	
    		moduleList = DMCommonService.getInstance().getAllowModuleList(ctx);
    		
    		succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, moduleList);
	}
	/**
	 * 加载新增/修改url页面
	 * @return
	 */
	public String addUrl(){
		return "success";
	}
	/**
	 * 文档栏目管理
	 * @return
	 */
	public String docAreaManager(){
		
	    HttpServletRequest request = getRequest();
	    
	    String returnResult = null;
	    // A user without a person ends here with "notperson"; the license and permission checks
	    // never run.
	    boolean isPerson = checkIsPerson();
	    if (!isPerson) {
	        returnResult = "notperson";
	        return returnResult;
	    }
	    try {
	    	// The license helper's return value becomes the result name; if it throws, the result
	    	// is "checkLicence" and the exception message goes into the "message" attribute.
	    	returnResult = CommonHelperUtil.checkLicense(getRequest(),getResponse(),"/plt_document/doccommon/docAreaManager.action");
	    } catch (Exception e) {
	    	returnResult = "checkLicence";
	    	request.setAttribute("message", e.getMessage());
	    	e.printStackTrace();
	    }
	    
	    // Runs whatever the license outcome was; a failed permission check replaces both the
	    // result name and the message set above.
	    if(!ifDMAdmin("docArea_maintain")){
	    	returnResult = "checkLicence";
	    	request.setAttribute("message","当前用户没有文档栏目管理权限");
	    }
	    return returnResult;
	}
	
	/**
	 * 文档内容管理
	 * @return
	 */
	public String docContentManager(){
		
	    HttpServletRequest request = getRequest();
	    
	    String returnResult = null;
	    boolean isPerson = checkIsPerson();
	    if (!isPerson) {
	        returnResult = "notperson";
	        return returnResult;
	    }
	    try {
	    	returnResult = CommonHelperUtil.checkLicense(getRequest(),getResponse(),"/plt_document/doccommon/docContentManager.action");
	    } catch (Exception e) {
	    	returnResult = "checkLicence";
	    	request.setAttribute("message", e.getMessage());
	    	e.printStackTrace();
	    }
	    
	    // Same flow as docAreaManager, but with this page's license path and the
	    // "dimension_maintain" permission.
	    if(!ifDMAdmin("dimension_maintain")){
	    	returnResult = "checkLicence";
	    	request.setAttribute("message","当前用户没有文档内容管理权限");
	    }
	    return returnResult;
	}
    /**
     * 释放许可
     */
    public void releaseLicnese() {
    	// The URL comes straight from the request and is handed on unchanged, null included.
    	String releaseUrl = getRequest().getParameter("releaseUrl");
    	CommonHelperUtil.releaseLicnese(getRequest(),releaseUrl);
    }
    
    /**
     * 检查是否是个人
     * @return
     */
    public boolean checkIsPerson() {
    	boolean isPerson = false;
    	
    	// 获取PortalContext对象
    	PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());

    	Context ctx = (Context)portalContext.getMetaInfo().get("eas_context");
        // Any failure while reading the current user goes to handleErr, its LocalErr is dropped,
        // and the method returns false.
        try {
			PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
            if (person != null) {
            	isPerson = true;
            }
		} catch (Exception ex) {
			handleErr(ex);
		}
        
        return isPerson;
    }
    
    
    /**
     * 检查当前用户是否有指定的文档管理权限
     * @return
     */
    private boolean ifDMAdmin(String permName){
    	// Permission counts as granted only when checkFunctionPermission returns without throwing;
    	// any exception, including a failed Context or control-unit lookup, yields false and an
    	// info log line.
    	boolean isDMAdmin = false;
    	
    	// 获取PortalContext对象
    	PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());

    	Context ctx = (Context)portalContext.getMetaInfo().get("eas_context");
        try {
			IPermission iPermission = PermissionFactory.getLocalInstance(ctx);
            // Checks the caller's permission against the current control unit's id, so the same
            // user can pass in one unit and fail in another.
            iPermission.checkFunctionPermission(ctx.getCaller(),
                    new ObjectUuidPK(ContextUtil.getCurrentCtrlUnit(ctx).getId()),
                    permName);
            isDMAdmin = true;
		} catch (Exception ex) {
			logger.info(ctx.getUserName()+"没有内容管理权限");
		}
    	
    	return isDMAdmin;
    }
}
