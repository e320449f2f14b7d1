/*
 * Serves the permission picker pages and one Ajax lookup. The personMultiF7, roleMultiF7,
 * orgMultiF7 and cuF7 methods read request parameters, pass each through cleanXSS, copy them to
 * request attributes and return "success" so the matching view can open with those settings.
 * getCuF7List answers an Ajax call with the units that PermService returns for a given unit id,
 * and sends them through writeAjaxData.
 */
package com.dornemex.portal.web.module.perm.action;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.perm.dto.CuInfoDTO;
import com.dornemex.portal.biz.module.perm.service.PermService;

import java.util.ArrayList;
import java.util.List;

public class PermAction extends BaseAction{

	/**
	 * Looked up by bean name once per action instance; in this class only getCuF7List uses it.
	 */
	private PermService permService = (PermService)PortalServiceLocator.getBean("permService");
	
	/**
	 * 进入人员控件界面
	 * @return
	 */
	public String personMultiF7(){
		// Every parameter is filtered through cleanXSS before it is echoed to the view. The
		// request parameter is selectedId but the attribute key is seletedIds, so the page has to
		// read seletedIds.
		String muti = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("muti"));//是否多选
		String seletedIds = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("selectedId"));//当前人员id
		String cuId = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("cuId"));//当前财务组织id
		String isSub = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("isSub"));//是否包含下级组织人员
		getRequest().setAttribute("muti", muti);
		getRequest().setAttribute("seletedIds", seletedIds);
		getRequest().setAttribute("cuId", cuId);
		getRequest().setAttribute("isSub", isSub);
		// isFromDm is forwarded only by this picker; orgMultiF7 sets the other four attributes but
		// not this one.
		getRequest().setAttribute("isFromDm", FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("isFromDm")));
		return "success";
	}
	
	/**
	 * 进入角色控件界面
	 * @return
	 */
	public String roleMultiF7(){
		String selectedId = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("selectedId"));//角色id
		getRequest().setAttribute("selectedId", selectedId);
		return "success";
	}
	
	/**
	 * 进入行政组织控件界面
	 * @return
	 */
	public String orgMultiF7(){
		String muti = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("muti"));//是否多选
		String seletedIds = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("selectedId"));//当前人员id
		String cuId = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("cuId"));//当前财务组织id
		String isSub = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("isSub"));//是否包含下级组织人员
		getRequest().setAttribute("muti", muti);
		getRequest().setAttribute("seletedIds", seletedIds);
		getRequest().setAttribute("cuId", cuId);
		getRequest().setAttribute("isSub", isSub);
		return "success";
	}
	
	/**
	 * 进入财务组织控件界面
	 * @return
	 */
	public String cuF7(){
		String checkBox = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("checkBox"));//复选框还是单选钮
		getRequest().setAttribute("checkBox", checkBox);
		return "success";
	}
	
	/**
	 * 根据公司id获取财务中心下级公司控件信息
	 */
	public void getCuF7List(){
		boolean succ = false;
		LocalErr localErr = null;
		String cuId = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("id"));//用户财务组织ID
		List<CuInfoDTO> cuList = new ArrayList<CuInfoDTO>();
		try {
			// The backend Context is read from the portal context meta info under the key
			// eas_context. If the cast or the service call throws, succ stays false, cuList stays
			// the empty list, and the LocalErr from handleErr is sent.
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			cuList = permService.getCuF7List(ctx,cuId);
			succ = true;
		}catch(Exception pe){
			localErr = this.handleErr(pe);
			logger.error("getCuF7List  error===== "+pe);
		}
		this.writeAjaxData(succ, localErr, cuList);
	}
}
