/*
 * Four handlers copy request parameters into request attributes and return "success", so a
 * selection dialog page can read them. A fifth handler loads a list of CUs for an AJAX call. It
 * takes the Context stored under "eas_context" in the portal context's meta info and passes it,
 * with the id parameter, to permService.
 */
package com.dornemex.portal.plt.mrm.module.query.action;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.perm.dto.CuInfoDTO;
import com.dornemex.portal.biz.module.perm.service.PermService;

import java.util.ArrayList;
import java.util.List;

public class PermAction extends BaseAction{

	/**
	 * Looked up by the bean name "permService" when each action instance is built; only
	 * getCuF7List uses it.
	 */
	private PermService permService = (PermService)PortalServiceLocator.getBean("permService");
	

	/**
	 * 跳转多选人员F7窗口
	 */
	public String personMultiF7(){
		String muti = this.getRequest().getParameter("muti");
		// The parameter is selectedId, but the attribute is stored as seletedIds, so the page must
		// read that spelling.
		String seletedIds = this.getRequest().getParameter("selectedId");
		String cuId = this.getRequest().getParameter("cuId");
		this.getRequest().setAttribute("muti", muti);
		this.getRequest().setAttribute("seletedIds", seletedIds);
		this.getRequest().setAttribute("cuId", cuId);
		return "success";
	}
	
	/**
	 * 跳转多选角色F7窗口
	 */
	public String roleMultiF7(){
		String selectedId = this.getRequest().getParameter("selectedId");
		this.getRequest().setAttribute("selectedId", selectedId);
		return "success";
	}
	
	/**
	 * 跳转多选行政组织F7窗口
	 */
	public String orgMultiF7(){
		// Same copy as personMultiF7, using the same attribute names.
		String muti = this.getRequest().getParameter("muti");
		String seletedIds = this.getRequest().getParameter("selectedId");
		String cuId = this.getRequest().getParameter("cuId");
		this.getRequest().setAttribute("muti", muti);
		this.getRequest().setAttribute("seletedIds", seletedIds);
		this.getRequest().setAttribute("cuId", cuId);
		return "success";
	}
	
	
	/**
	 * 跳转cuF7窗口
	 */
	public String cuF7(){
		String checkBox = this.getRequest().getParameter("checkBox");
		this.getRequest().setAttribute("checkBox", checkBox);
		return "success";
	}
	
	/**
	 * 获取CU F7列表
	 */
	public void getCuF7List(){
		// succ stays false and cuList stays empty unless the service call returns. On failure the
		// answer carries an empty list and the handled error.
		boolean succ=false;
		LocalErr localErr=null;
		String cuId = this.getRequest().getParameter("id");
		List<CuInfoDTO> cuList = new ArrayList<CuInfoDTO>();
		try{
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			cuList = permService.getCuF7List(ctx,cuId);
			succ=true;
		}catch(Exception pe){
            localErr = handleErr(pe);
            logger.error("getCuF7List  error===== " + pe);
        }
       // Runs after the try on both paths, so the client always gets exactly one answer.
       this.writeAjaxData(succ, localErr, cuList);
	}
	

	
	
}
