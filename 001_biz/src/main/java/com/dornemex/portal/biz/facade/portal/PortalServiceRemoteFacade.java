/*
 * Static entry points that let callers holding a BOS Context browse, search, import, save and
 * delete portal pages, read the portal theme and check page licenses. Most page operations look up
 * the pageRemoteServiceFacade bean on each call and delegate to it. The string-returning ones
 * catch any exception and wrap the outcome through transferToJson. The boolean and theme methods
 * fall back to a fixed value on failure instead. License checks first turn the page code into its
 * real page id. They then read the class name from PortalCache's container license map and ask an
 * ILicenseSrvAgent, obtained locally or over RPC.
 */
package com.dornemex.portal.biz.facade.portal;

import com.dornemex.bos.Context;
import com.dornemex.bos.framework.cache.CustomCacheService;
import com.dornemex.bos.rpcwrapper.RPCEngineFactory;
import com.dornemex.bos.service.ORMServiceLocation;
import com.dornemex.eas.base.license.ILicenseSrvAgent;
import com.dornemex.eas.base.license.LicenseException;
import com.dornemex.eas.base.license.LicenseUserInfo;
import com.dornemex.eas.base.license.agent.LicenseSrvAgent;
import com.dornemex.eas.base.license.client.monitor.LicenseClientUtil;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.portal.facade.PageRemoteServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PortalCacheFacade;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PortalServiceRemoteFacade {
	/**
	 * Shared logger; getLicenseSrv writes its configuration errors here.
	 */
	protected static Logger logger = Logger.getLogger(PortalServiceRemoteFacade.class.getName());
	
	/**
	 * 获取文件夹页面
	 * 
	 * returns json with success flag, error info and the list of pages
	 * @param ctx
	 * @param parentId
	 * @return
	 */
	public static String getPageFolderByParentId(Context ctx, String parentId) {
		// Defaults stand until a branch sets them. An empty parentId gives success false, the
		// fixed "parentId is null !" description and an empty result, and the remote facade is
		// never called.
		boolean success = false;
		LocalErr localErr = null;
		List<Page> folderList = null;
		try {
			if(StringUtil.isEmpty(parentId)) {
				localErr = new LocalErr();
				localErr.setDesc("parentId is null !");
			}else {
				PageRemoteServiceFacade pageRemoteService = (PageRemoteServiceFacade) PortalServiceLocator.getBean("pageRemoteServiceFacade");
				folderList = pageRemoteService.getPageFolderByParentId(ctx, parentId);
				success = true;
			}
		} catch (Exception e) {
			// Any exception, including a failed bean lookup, becomes an error whose description is
			// the exception message. Success stays false because it is set only after the remote
			// call returns.
			localErr = new LocalErr();
			localErr.setDesc(e.getMessage());
		}
		
		// A null folder list becomes an empty string under the result key.
		return  transferToJson(success, localErr, folderList);
	}
	
	/**
	 *搜索文件夹
	 * 
	 * returns json with success flag, error info and the list of pages
	 * @param ctx
	 * @param parentId
	 * @param searchKey
	 * @param level
	 * @return
	 */
	public static String searchPageFolder(Context ctx, String parentId, String searchKey, int level) {
		boolean success = false;
		LocalErr localErr = null;
		List<Page> folderList = null;
		try{
			// Unlike getPageFolderByParentId, no argument is checked here; parentId, searchKey and
			// level go to the remote facade unchanged.
			PageRemoteServiceFacade pageRemoteService = (PageRemoteServiceFacade) PortalServiceLocator.getBean("pageRemoteServiceFacade");
			folderList = pageRemoteService.searchPageFolder(ctx, parentId, searchKey, level);
			success = true;
		}catch(Exception e){
			localErr = new LocalErr();
			localErr.setDesc(e.getMessage());
		}
		return  transferToJson(success, localErr, folderList);
	}
	
	/**
	 * 判断页面是否已导入
	 * 
	 * returns connected success :
	 *           false => has not import
	 *           true => has import
	 * returns connected failure :
	 *           true => has import
	 * @param ctx
	 * @param pageCode
	 * @return
	 */
	public static boolean hasImportPage(Context ctx, String pageCode) {
		// Starts as true, so a lookup or call failure reports the page as already imported, as the
		// method comment documents for a connection failure.
		boolean hasImport = true;
		try {
			PageRemoteServiceFacade pageRemoteService = (PageRemoteServiceFacade) PortalServiceLocator.getBean("pageRemoteServiceFacade");
			hasImport = pageRemoteService.hasImportPage(ctx, pageCode);
		} catch (Exception e) {
		}
		return hasImport;
	}
	
	/**
	 * 保存轻分析页面到门户
	 * 
	 * returns json with success flag, error info and the list of saved pages
	 * 
	 */
	public static String savePageToPortal(Context ctx, String pageJson, String accountViewIdJson) {
		boolean success = false;
		LocalErr localErr = null;
		List<Page> pageList = null;
		try {
			PageRemoteServiceFacade pageRemoteService = (PageRemoteServiceFacade) PortalServiceLocator.getBean("pageRemoteServiceFacade");
			pageList = pageRemoteService.savePageToPortal(ctx, pageJson,accountViewIdJson);
			// Only a non-empty list counts as success; null or empty is reported as "Add Page
			// Error".
			if(pageList != null && pageList.size()>0){
				// success is set before the cache steps. If updating the client flag or removing
				// allMenuRowSet throws, the JSON carries both success true and an error
				// description, along with the saved pages.
				success = true;
	            // 促使客户端cache变更
				PortalCacheFacade.updateCacheFlag(ctx, "FClientFlag");
				// 清除外网cache
				CustomCacheService  cacheService = new CustomCacheService("login.all_menu"); 
				cacheService.remove("allMenuRowSet");
			}else{
				localErr = new LocalErr();
				localErr.setDesc("Add Page Error");
			}
		} catch (Exception e) {
			localErr = new LocalErr();
			localErr.setDesc(e.getMessage());
		}
		return transferToJson(success, localErr, pageList);
	}
	
	/**
	 * 
	 * 更新轻分析CARDID
	 * 
	 * @param ctx
	 * @param cardIdMap
	 * @return
	 */
	public static boolean updateQingCardID(Context ctx, Map<String, String> cardIdMap) {
		try {
			PageRemoteServiceFacade pageRemoteService = (PageRemoteServiceFacade) PortalServiceLocator.getBean("pageRemoteServiceFacade");
			// Returns the remote facade's answer; any exception is printed and reported as false.
			return pageRemoteService.updateQingCardID(ctx, cardIdMap);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 
	 * 云之家从门户中删除对应轻分析卡片
	 * 
	 * @param ctx
	 * @param cloudCardId
	 * @return
	 */
	public static boolean deletePageFromPortal(Context ctx, String cloudCardId) {
		boolean success = false;
		try {
			PageRemoteServiceFacade pageRemoteService = (PageRemoteServiceFacade) PortalServiceLocator.getBean("pageRemoteServiceFacade");
			// Stays false unless the remote delete returns true; exceptions are printed and leave
			// it false.
			success = pageRemoteService.deletePageFromPortal(ctx, cloudCardId);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 查询当前门户的主题风格类型
	 * 
	 * return connected failure: blue
	 * @param ctx
	 * @return
	 */
	
	public static String findPortalThemeType(Context ctx){
		// This default is returned when the bean lookup or the theme query throws.
		String portalThemeType = "blue";
		try {
			PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
			portalThemeType = pageService.findPortalThemeType(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return portalThemeType;
	}

	/**
	 * Returns if need check License
	 * 
	 * @param ctx
	 * @param pageCode
	 * @return
	 */
	public static boolean isNeedCheckLicense(Context ctx, String pageCode){
		// A page code that fails the special-character check counts as needing a license check,
		// and the license map is never consulted.
		if(!FilterSpecialCharactersTool.checkParamsValid(pageCode)){
			return true;
		}
		PageRemoteServiceFacade pageRemoteService = (PageRemoteServiceFacade) PortalServiceLocator.getBean("pageRemoteServiceFacade");
		Map<String, String> licenseMap = PortalCache.getNewContainerLicense(ctx);
		// The lookup uses the real page id rather than the code passed in. A page needs a check
		// exactly when the map has a non-null entry for that id.
		pageCode = pageRemoteService.getRealPageId(ctx, pageCode);
		return licenseMap.get(pageCode)!=null;
	}
	
	/**
	 * 新页面license校验
	 * @param ctx
	 * @param pageCode
	 * @return
	 */
	public static String checkLicenseForNewPage(Context ctx, String pageCode){
		if(!FilterSpecialCharactersTool.checkParamsValid(pageCode)){
			// An invalid code yields the string "false", not a license message.
			return "false";
		}
		PageRemoteServiceFacade pageRemoteService = (PageRemoteServiceFacade) PortalServiceLocator.getBean("pageRemoteServiceFacade");
		
		ILicenseSrvAgent iLicenseSrvAgent=getLicenseSrv();
		
		pageCode = pageRemoteService.getRealPageId(ctx, pageCode);
		Map<String, String> licenseMap = PortalCache.getNewContainerLicense(ctx);
		String className = licenseMap.get(pageCode);
		// The request identifies the caller by session, user, client IP, AIS, login time, name and
		// company.
		LicenseUserInfo user = getLicenseUserInfo(ctx);
		int licenselcFlag = 0;
		try {
			licenselcFlag = iLicenseSrvAgent.requestLicense(user, className);
			// Result 1 returns "true". Results 2 and 4 return the message built for the page's own
			// class name. Any other result returns the message for the fixed BOSCustomModuleMixUI
			// class name.
			if(licenselcFlag==1){
				// 申请成功
				return "true";
			}else if (licenselcFlag==2
					||licenselcFlag==4) {
				// 功能点被限制,返回原因
				return constructLicenseMessage(className);
			}else{
				// 功能点没限制,返回原因
				return constructLicenseMessage("com.dornemex.bos.custom.BOSCustomModuleMixUI");
			}
		} catch (LicenseException e) {
			// A LicenseException from the request or from building a message is printed, and the
			// method falls through to "false".
			e.printStackTrace();
		}
		return "false";
	}
	
	
	
	/**
	 * Builds an HTML fragment of three labelled lines, each ended by <br>: the class name in
	 * brackets, the module alias with its name, and the subsystem alias with its name. A null
	 * class name yields an empty string, and a blank module or subsystem leaves only its label.
	 */
	public static final String constructLicenseMessage(String className)
			throws LicenseException {
		if (className == null)
			return "";
		ILicenseSrvAgent iLicenseSrvAgent = getLicenseSrv();

		StringBuffer sb = new StringBuffer();
		sb.append("申请license的类名称：");
		sb.append("[" + className + "]").append("<br>");
		sb.append("对应的license模块名称：");

		String moduleName = iLicenseSrvAgent.getModuleByPackage(className);
		if ((moduleName == null) || (moduleName.trim().length() == 0))
			sb.append("");
		else
			sb.append(LicenseClientUtil
					.getModularAliasNameByModularName(moduleName)
					+ "[" + moduleName + "]");

		sb.append("<br>");
		sb.append("对应的子系统名称：");
		// The subsystem is found from the module name above, and its alias is resolved with the
		// same module-alias lookup.
		String subSysName = LicenseClientUtil
				.getSubSystemNameByModularName(moduleName);
		if ((subSysName == null) || (subSysName.trim().length() == 0))
			sb.append("");
		else {
			sb.append(LicenseClientUtil
					.getModularAliasNameByModularName(subSysName)
					+ "[" + subSysName + "]");
		}

		sb.append("<br>");
		return sb.toString();
	}
	
	private static ILicenseSrvAgent getLicenseSrv() {
		Object obj = null;
		ORMServiceLocation serviceLocation = null;
		// Kept only for the error log; it stays "localhost" unless a remote URL was read.
		String serv_loc = "localhost";
		try {
			serviceLocation = new ORMServiceLocation("license");
			if (serviceLocation == null) {
				logger.error("Invalidate config file! please make sure you have the config item about UserMonitor!");
			} else if (!serviceLocation.isLocal()) {
				serv_loc = serviceLocation.getServiceURL();
				if ((serv_loc == null) || (serv_loc.trim().length() == 0)) {
					serv_loc = "tcp://localhost";
				}
				obj = (ILicenseSrvAgent) RPCEngineFactory.getEngine(serv_loc)
						.createObject(
								"com.dornemex.eas.base.license.agent.LicenseSrvAgent",
								ILicenseSrvAgent.class);
			} else {
				obj = new LicenseSrvAgent();
			}
		} catch (Exception ex) {
			logger.error(
					"Invalidate config file! please make sure you have the config item about UserMonitor! Error url is: "
							+ serv_loc, ex);
		}

		return (ILicenseSrvAgent) obj;
	}
	
	private static LicenseUserInfo getLicenseUserInfo(Context ctx) {
		LicenseUserInfo info = new LicenseUserInfo();
	    info.setSessionID(ctx.getContextID());
	    info.setUserID(ctx.getCaller().toString());
	    info.setUserIP(ctx.getClientHostIP());
	    info.setUserLoginAis(ctx.getAIS());
	    UserInfo userInfo = (UserInfo)ctx.get("UserInfo");
	    // The user name prefers the number of the UserInfo stored in the context under "UserInfo"
	    // and falls back to the context's user name.
	    if (userInfo != null)
	      info.setUserName(userInfo.getNumber());
	    else
	    	info.setUserName( ctx.getUserName());
	    info.setUserLoginTime(new Date(System.currentTimeMillis()));
	    // The company is filled only when the context has a current org unit, whose name is used.
	    if(ContextUtil.getCurrentOrgUnit(ctx)!=null)
	    	info.setUserCompany(ContextUtil.getCurrentOrgUnit(ctx).getName());
	    return info;
	}
	
	private static String transferToJson(boolean success, LocalErr errinfo, Object result) {
		// A null result becomes an empty string so the result key always holds a value. errinfo
		// stays null when no error was recorded.
		result = result == null ? "" : result;
		Map<String, Object> ajaxData = new HashMap<String, Object>();
		ajaxData.put("success", success);
		ajaxData.put("errinfo", errinfo);
		ajaxData.put("result", result);
		return JSONUtil.getJson4Object(ajaxData);
	}
}
