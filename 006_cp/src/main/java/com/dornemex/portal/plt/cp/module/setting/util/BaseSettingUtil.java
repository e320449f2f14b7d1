/*
 * Checks function permissions for the current user. isHasPermission checks one item against the
 * control unit in the given context through the local permission service. It returns false for a
 * blank item or when the check throws a business or BOS exception. perListCheck runs
 * checkFunctionPermission for each item, using the user held in the request's context, and
 * collects true or false per item.
 */
package com.dornemex.portal.plt.cp.module.setting.util;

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
import com.dornemex.util.NumericExceptionSubItem;
import com.dornemex.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Class_Dec:基础设置相关工具类
 */
public class BaseSettingUtil {
	/**
	 * checkFunctionPermission reports a denial by throwing, so reaching return true means the item
	 * is granted. Only EASBizException and BOSException become false; other runtime exceptions
	 * propagate.
	 */
	public static boolean isHasPermission(Context ctx,String permissionItem){
		try {
			String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
			if(cuId != null && !StringUtils.isEmpty(permissionItem)){
				IObjectPK userPK = ctx.getCaller();
				IObjectPK orgPK = new ObjectUuidPK(cuId);
				IPermission iPermission = PermissionFactory.getLocalInstance(ctx);
				iPermission.checkFunctionPermission(userPK, orgPK, permissionItem);
				return true;
			}else{
				return false;
			}
		} catch (EASBizException e1) {
			e1.printStackTrace();
		} catch (BOSException e2) {
			e2.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Items are checked one at a time, and any exception maps that item to false. Duplicate items
	 * collapse to one key, and an empty array gives an empty map.
	 */
	public static Map<String,Boolean>  perListCheck(String[] perList,Context ctx,HttpServletRequest request){
		Map<String,Boolean>  permission = new HashMap<String,Boolean>();
		for(String str : perList){
			try {
				checkFunctionPermission(str, ContextUtil.getCurrentCtrlUnit(ctx),request);
				permission.put(str,true);
			} catch (Exception e) {
			    permission.put(str,false);
			}
			}
		return permission;
	}
	
	/**
	 * The user comes from the request context's "UserInfo" entry and may be null, leaving userPK
	 * null. A null org throws code "007", which perListCheck turns into false.
	 */
	private static void checkFunctionPermission(String permItemName,OrgUnitInfo mainOrg, HttpServletRequest request) throws BOSException, EASBizException
	{
		IPermission perm = PermissionFactory.getRemoteInstance();
		Context uiContext = WebContextUtil.getEasContext(request);
		IObjectPK orgPK=null;
		OrgUnitInfo org=mainOrg;
		if(org!=null){
			orgPK=new ObjectUuidPK(org.getId());
		}
		IObjectPK userPK=null;
		CoreBaseInfo user=(CoreBaseInfo)uiContext.get("UserInfo");
		if(user!=null){
			userPK=new ObjectUuidPK(user.getId());
		}
		if (orgPK == null) {
			throw new EASBizException(new NumericExceptionSubItem("007", "业务组织为空，无法校验权限。"));
		}
		perm.checkFunctionPermission(userPK, orgPK, permItemName);
	}
}
