/*
 * Builds the form-center settings home page. After confirming the request comes from a person, it
 * checks six groups of function permissions for the current user in the current control unit. It
 * stores one boolean per group, a combined global-settings flag, an ODM-entry flag and a fresh
 * random id as request attributes, then returns the "success" view. whichListHasPermission keeps
 * the groups in order, perListCheck grants a group when any one of its items passes, and
 * checkFunctionPermission asks the remote permission service, which signals denial by exception.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.basedata.org.OrgUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.framework.CoreBaseInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cm.common.util.ChechPersonTool;
import com.dornemex.util.NumericExceptionSubItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 表单中心基本管理主页
 */
public class BaseSettingAction extends BaseAction {
	private static final Logger logger = LoggerFactory.getLogger(BaseSettingAction.class);

	public String baseSettingManager(){

		Context ctx=WebContextUtil.getEasContext(getRequest());
		boolean isPerson = ChechPersonTool.checPerson(getRequest());
		// A non-person request gets the "noPerson" view, and no permission checks run and no
		// attributes are set.
		if(!isPerson){
			return "noPerson";
		}
		//功能权限


		//amodule
		String[] amodulePer = new String[]{"cp_stamp_amodule_set"};
		//documentControlSetting
		String[] documentControlSettingPer = new String[]{"cp_stamp_documentControlSetting_save"};
		//imIInfo(“个人设置”)
		String[] ImInfoPer = new String[]{"cp_uc_ImInfo_Update"};
		//Confidential
		String[] ConfidentialPer = new String[]{"cp_arcm_Confidential_View","cp_arcm_Confidential_Delete","cp_arcm_Confidential_Update"};
		//Thematic
		String[] ThematicPer = new String[]{"cp_arcm_Thematic_View","cp_arcm_Thematic_Update","cp_arcm_Thematic_Delete"};
		//LatestPRS
		String[] LatestPRSPer = new String[]{"cp_odm_LatestOdmPRS"};

		// The order of this array fixes the indexes read back from ls below, for example index 3
		// is the Confidential group. Inserting or reordering a group means updating every ls.get
		// index.
		String[][] all = new String[][]{amodulePer,documentControlSettingPer,ImInfoPer,ConfidentialPer,ThematicPer,LatestPRSPer};
		List<Boolean> ls = whichListHasPermission(all,ctx);
		boolean amodule = ls.get(0);
		boolean documentControlSetting = ls.get(1);
		// Ends up true when either amodule or documentControlSetting is granted.
		boolean globleSet = false;

		//globalSet(amodule或documentControlSetting任一即可)
		if (amodule || documentControlSetting) {
			globleSet = true;
		} else {
			globleSet = false;
		}
		boolean imInfo = ls.get(2);
		boolean confidential = ls.get(3);
		boolean thematic = ls.get(4);
		boolean latestPRS = ls.get(5);


		//登录入口
		String urltype = getRequest().getParameter("type");

		//主页面功能列表，如果urltype=“odm”,则为odm
		if(StringUtil.isEmpty(urltype)){
			// Null or empty type becomes "" so the equals call below cannot throw; only the exact
			// value "odm" sets odmUrl to true.
			urltype = "";
		}

		getRequest().setAttribute("odmUrl",urltype.equals("odm")?true:false);

		// A new random id is generated on every request.
		getRequest().setAttribute("uid", UUID.randomUUID().toString());

		getRequest().setAttribute("amodule", amodule);				//电子印章、印章归属部门默认值设置
		getRequest().setAttribute("documentControlSetting", documentControlSetting);		//文档归档设置
		getRequest().setAttribute("globleSet", globleSet);		//全局设置
		getRequest().setAttribute("imInfo", imInfo);		//个人设置
		getRequest().setAttribute("confidential", confidential);//是否有保密案卷权限
		getRequest().setAttribute("thematic", thematic);		//是否有主题案卷权限
		getRequest().setAttribute("latestPRS", latestPRS);		//文档中心PRS最新同步时间

		logger.info("amodule="+amodule+" documentControlSetting="+documentControlSetting+" globleSet="+globleSet+" confidential="+confidential+" thematic="+thematic+" latestPRS="+latestPRS);

		return "success";
	}

	/**
	 * 判断一个权限标识符列表中，哪个列表中附有权限
	 * 标识符列表以二维数组方式传入
	 * 将结果返回
	 * @param permNameList：权限标识符二维列表
	 * @param ctx
	 * @return
	 */
	private List<Boolean> whichListHasPermission(String[][] permNameList,Context ctx){
		// Holds one Boolean per inner array, in the same order as the input.
		List resList = new ArrayList();
		for(String[] perList:permNameList){

			resList.add(perListCheck(perList, ctx));
		}

		return resList;
	}

	private boolean perListCheck(String[] perList,Context ctx){
		boolean re = false;
		// Stops at the first item that passes. An EASBizException or BOSException counts as not
		// granted, and the next item is tried. A group whose items all fail, or an empty group,
		// yields false.
		for(String permItemName:perList){
			try{
				checkFunctionPermission(permItemName, ContextUtil.getCurrentCtrlUnit(ctx));
				re = true;
				break;
			}catch(EASBizException e){
				;
			} catch (BOSException e) {
				;
			}
		}
		return re;
	}

	 /**
	  * Throws EASBizException when mainOrg is null, so without a current control unit every group
	  * comes out false. userPK stays null when the context has no UserInfo and is passed on as it
	  * is.
	  */
	 private void checkFunctionPermission(String permItemName, OrgUnitInfo mainOrg) throws BOSException, EASBizException {
	        IPermission perm = PermissionFactory.getRemoteInstance();
	        Context uiContext = WebContextUtil.getEasContext(getRequest());
	        IObjectPK orgPK = null;
	        OrgUnitInfo org = mainOrg;
	        if (org != null) {
	            orgPK = new ObjectUuidPK(org.getId());
	        }
	        IObjectPK userPK = null;
	        CoreBaseInfo user = (CoreBaseInfo) uiContext.get("UserInfo");
	        if (user != null) {
	            userPK = new ObjectUuidPK(user.getId());
	        }
	        if (orgPK == null) {
	            throw new EASBizException(new NumericExceptionSubItem("007", "业务组织为空，无法校验权限。"));
	        }
	        perm.checkFunctionPermission(userPK, orgPK, permItemName);
	    }

}
