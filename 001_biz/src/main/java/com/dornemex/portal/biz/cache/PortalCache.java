/*
 * Keeps portal lookup data in the shared cache returned by CacheProxy.getCache() and rebuilds an
 * entry from a portal service or the database when it is missing or a read fails. Most global
 * lists follow one pattern: a get method reads a fixed key and, on a miss or exception, calls the
 * matching fresh method, which queries a bean found through PortalServiceLocator and writes the
 * result back, while clear and isExisted4 methods remove or test that key. Per-user permission
 * menus are stored under keys derived from an MD5 of their idString entry, so equal menus share
 * one entry, and a per-user perm_ string records which of those keys belong to the user.
 * Favorites, page permissions and the license flag are kept under user or global keys that callers
 * write through the set methods.
 */
package com.dornemex.portal.biz.cache;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.license.file.MD5Helper;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.cache.CacheProxy;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.module.page.entity.AppCenterCache;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.entity.PageIdMapCode;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;
import com.dornemex.portal.biz.module.page.service.AppCenterService;
import com.dornemex.portal.biz.module.page.service.PageIdMapCodeService;
import com.dornemex.portal.biz.module.page.service.PageLayoutTmplService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.portal.biz.module.personal.dto.PersonalFavoriteDTO;
import com.dornemex.portal.biz.module.personal.service.PersonalFavoriteService;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletThemeService;
import com.dornemex.portal.biz.module.portlet.service.PortletTmplService;
import com.dornemex.portal.biz.module.setting.service.SettingService;
import com.dornemex.portal.common.util.Base64Util;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortalCache
{
    /**
     * Used by the methods below to log cache and service failures, which are caught here instead
     * of thrown to callers.
     */
    private static Logger logger = LoggerFactory.getLogger(PortalCache.class);

    private String BOS_BASE_SERVICE_SP_INFO = "处理OA菜单影响登录性能的问题";

    /**
     * 获取所有启用的系统页面列表
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public static List<Page> getEnabledSysPageList()
    {
    	List<Page> sysPageList = null;
        try
        {
        	// A missing key yields null and triggers a reload; a cast failure or cache error lands
        	// in the catch and also reloads, so the caller gets a service result whenever the
        	// cache path fails.
        	sysPageList = (List<Page>) CacheProxy.getCache().get("portal_all_system_page");
            if (sysPageList == null)
            {
            	sysPageList = freshEnabledSysPageList();
            }
        }
        catch (Exception ex)
        {
            logger.error(ex.getMessage());
            // Reload after a failed cache read; if this reload also fails the method returns null,
            // so callers must handle a null list.
            sysPageList = freshEnabledSysPageList();
        }
        return sysPageList;
    }
    
    /**
     * 获取所有启用的系统页面列表
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public static List<Page> freshEnabledSysPageList()
    {
    	List<Page> sysPageList = null;
        try
        {
        	// The bean is looked up on each call rather than held in a field; the result goes
        	// under the same key that getEnabledSysPageList reads, so the two key strings must
        	// stay identical.
        	PageService pageService =  (PageService)PortalServiceLocator.getBean("pageService");
        	sysPageList = pageService.findAllEnabledSysPageList();
        	// The put follows the query, so a query failure returns null and leaves any old cached
        	// list in place, while a put failure still returns the freshly queried list uncached.
        	CacheProxy.getCache().put("portal_all_system_page", sysPageList);
        }
        catch (Exception ex)
        {
        	logger.error("Error for set system page to cache:{}", ex.getMessage());
        }
        return sysPageList;
    }

    public static void clearEnabledSysPageList()
    {
        // Removing the key makes the next getEnabledSysPageList call query the service again.
        CacheProxy.getCache().clear("portal_all_system_page");
    }

    public static boolean isExisted4SysPageList()
    {
        return CacheProxy.getCache().contains("portal_all_system_page");
    }
    
    /**
     * 获取所有启用的页面布局模板列表
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public static List<PageLayoutTmpl> getEnabledPageLayoutTmplList()
    {
    	List<PageLayoutTmpl> pageLayoutTmplList = null;
        try
        {
        	// Same read-then-reload pattern as the system page list; the key keeps its mixed case,
        	// and freshEnabledPageLayoutTmplList must write exactly this string.
        	pageLayoutTmplList = (List<PageLayoutTmpl>) CacheProxy.getCache().get("portal_all_page_Layout_Tmpl");
            if (pageLayoutTmplList == null)
            {
            	pageLayoutTmplList = freshEnabledPageLayoutTmplList();
            }
        }
        catch (Exception ex)
        {
            logger.error(ex.getMessage());
            pageLayoutTmplList = freshEnabledPageLayoutTmplList();
        }
        return pageLayoutTmplList;
    }
    
    /**
     * 获取所有启用的页面布局模板列表
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public static List<PageLayoutTmpl> freshEnabledPageLayoutTmplList()
    {
    	List<PageLayoutTmpl> pageLayoutTmplList = null;
        try
        {
        	PageLayoutTmplService pageLayoutTmplService =  (PageLayoutTmplService)PortalServiceLocator.getBean("pageLayoutTmplService");
        	pageLayoutTmplList = pageLayoutTmplService.findEnabledLayoutTmplList();
        	// Written only after a successful query, so a failing service returns null and leaves
        	// the old entry untouched.
        	CacheProxy.getCache().put("portal_all_page_Layout_Tmpl", pageLayoutTmplList);
        }
        catch (Exception ex)
        {
        	logger.error("Error for set system pageLayoutTmpl to cache:{}", ex.getMessage());
        }
        return pageLayoutTmplList;
    }

    public static void clearEnabledPageLayoutTmplList()
    {
        CacheProxy.getCache().clear("portal_all_page_Layout_Tmpl");
    }

    public static boolean isExisted4PageLayoutTmplList()
    {
        return CacheProxy.getCache().contains("portal_all_page_Layout_Tmpl");
    }

    public static List<PortletTmpl> getEnabledPortletTmplList()
    {
    	List<PortletTmpl> portletTmplList = null;
        try
        {
        	// The cast is not suppressed here, but a value that is not a List still raises
        	// ClassCastException inside the try, which falls back to a reload.
        	portletTmplList = (List<PortletTmpl>) CacheProxy.getCache().get("portlet_all_tmpl");
            if (portletTmplList == null)
            {
            	portletTmplList = freshEnabledPortletTmplList();
            }
        }
        catch (Exception ex)
        {
            logger.error(ex.getMessage());
            portletTmplList = freshEnabledPortletTmplList();
        }
        return portletTmplList;
    }
    
    public static List<PortletTmpl> freshEnabledPortletTmplList()
    {
		List<PortletTmpl> portletTmplList = null;
        try
        {
        	PortletTmplService portletTmplService =  (PortletTmplService)PortalServiceLocator.getBean("portletTmplService");
        	// On failure the exception is both logged and printed to standard error, and null is
        	// returned.
        	portletTmplList = portletTmplService.findPortletTmplList4Enable();
        	CacheProxy.getCache().put("portlet_all_tmpl", portletTmplList);
        }
        catch (Exception ex)
        {
        	logger.error("Error for set system portletTmpl to cache:{}", ex.getMessage());
        	ex.printStackTrace();
        }
        return portletTmplList;
    }

    public static void clearEnabledPortletTmplList()
    {
        CacheProxy.getCache().clear("portlet_all_tmpl");
    }

    public static boolean isExisted4PortletTmplList()
    {
        return CacheProxy.getCache().contains("portlet_all_tmpl");
    }
    
    public static List<PortletTheme> getEnabledPortletThemeList()
    {
    	List<PortletTheme> portletThemeList = null;
        try
        {
        	// Same pattern for themes; freshEnabledPortletThemeList writes this key.
        	portletThemeList = (List<PortletTheme>) CacheProxy.getCache().get("portlet_all_theme");
            if (portletThemeList == null)
            {
            	portletThemeList = freshEnabledPortletThemeList();
            }
        }
        catch (Exception ex)
        {
            logger.error(ex.getMessage());
            portletThemeList = freshEnabledPortletThemeList();
        }
        return portletThemeList;
    }
    
    public static List<PortletTheme> freshEnabledPortletThemeList()
    {
		List<PortletTheme> portletThemeList = null;
        try
        {
        	PortletThemeService portletThemeService =  (PortletThemeService)PortalServiceLocator.getBean("portletThemeService");
        	// A service failure returns null and leaves the cache unchanged.
        	portletThemeList = portletThemeService.findPortletThemeList4Enable();
        	CacheProxy.getCache().put("portlet_all_theme", portletThemeList);
        }
        catch (Exception ex)
        {
        	logger.error("Error for set system portletTmpl to cache:{}", ex.getMessage());
        	ex.printStackTrace();
        }
        return portletThemeList;
    }

    public static void clearEnabledPortletThemeList()
    {
        CacheProxy.getCache().clear("portlet_all_theme");
    }

    public static boolean isExisted4PortletThemeList()
    {
        return CacheProxy.getCache().contains("portlet_all_theme");
    }
    
    /**
     * 获取当前门户站点
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getPortalProfileMap()
    {
    	Map<String, String> portalProfileMap = null;
        try
        {
        	// The profile map is global, not per user, so one load serves every caller until
        	// clearPortalProfileMap removes it.
        	portalProfileMap = (Map<String, String>) CacheProxy.getCache().get("portal_profile_map");
            if (portalProfileMap == null)
            {
            	portalProfileMap = freshPortalProfileMap();
            }
        }
        catch (Exception ex)
        {
            logger.error(ex.getMessage());
            portalProfileMap = freshPortalProfileMap();
        }
        return portalProfileMap;
    }
    
    /**
     * 获取当前门户站点列表
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> freshPortalProfileMap()
    {
    	Map<String, String> portalProfileMap = null;
        try
        {
        	SettingService settingService =  (SettingService)PortalServiceLocator.getBean("settingService");
        	// Whatever the settings service returns, including null, is put under the key before
        	// being returned.
        	portalProfileMap = settingService.findPortalProfileMap();
        	CacheProxy.getCache().put("portal_profile_map", portalProfileMap);
        }
        catch (Exception ex)
        {
        	logger.error("Error for set system portalProfile to cache:{}", ex.getMessage());
        	ex.printStackTrace();
        }
        return portalProfileMap;
    }

    public static void clearPortalProfileMap()
    {
        CacheProxy.getCache().clear("portal_profile_map");
    }

    public static boolean isExisted4PortalProfileMap()
    {
        return CacheProxy.getCache().contains("portal_profile_map");
    }
    
    
    /**
     * 获取所有启用的系统部件列表
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public static List<PortletDefinition> getEnablePortletList(PortalContext context, String userId)
    {
    	List<PortletDefinition> portletList = null;
        try
        {
        	// The key has no user part, so whichever caller fills it first decides the list that
        	// later callers with other user ids receive until clearEnablePortletList runs.
        	portletList = (List<PortletDefinition>) CacheProxy.getCache().get("portal_all_enable_portlet");
            if (portletList == null)
            {
            	portletList = freshEnablePortletList(context,userId);
            }
        }
        catch (Exception ex)
        {
            logger.error(ex.getMessage());
            portletList = freshEnablePortletList(context,userId);
        }
        return portletList;
    }
    
    /**
     * 获取所有启用的系统部件列表
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public static List<PortletDefinition> freshEnablePortletList(PortalContext context, String userId)
    {
    	List<PortletDefinition> portletList = null;
        try
        {
        	PortletDefinitionService portletDefinitionService =  (PortletDefinitionService)PortalServiceLocator.getBean("portletDefinitionService");
        	// context and userId reach the service only on a reload; the result is stored under
        	// the shared key.
        	portletList = portletDefinitionService.findEnablePltList(context, userId);
        	CacheProxy.getCache().put("portal_all_enable_portlet", portletList);
        }
        catch (Exception ex)
        {
        	logger.error("Error for set enable portlet to cache:{}", ex.getMessage());
        }
        return portletList;
    }
    
    public static void clearEnablePortletList()
    {
        CacheProxy.getCache().clear("portal_all_enable_portlet");
    }

    public static boolean isExisted4EnablePortletList()
    {
        return CacheProxy.getCache().contains("portal_all_enable_portlet");
    }
    
    
    public static void clearPermissionMap(){
    	// Removes a permission entry under its own fixed key, separate from the per-user
    	// page_perm_key_ and perm_ entries handled below.
    	CacheProxy.getCache().clear("CACHE_PORTAL_PERMISSION_KEY");
    }
    
    public static String getPageIdMapCodeList()
    {
    	String ic = null;
        // Two cache reads: the first tests presence and the second fetches, so an entry removed
        // between them yields null and falls through to a reload.
        if(CacheProxy.getCache().get("portal_all_page_idmapcode")!=null)
        {
        	ic = (String)CacheProxy.getCache().get("portal_all_page_idmapcode");
        }
        if (ic == null)
        {
        	// freshPageIdMapCodeList starts from an empty string and never returns null, so
        	// neither does this method.
        	ic = freshPageIdMapCodeList();
        }
        return ic;
    }
    
    public static String freshPageIdMapCodeList()
    {
    	String ic = "";
        try
        {
        	PageIdMapCodeService pageIdMapCodeService =  (PageIdMapCodeService)PortalServiceLocator.getBean("pageIdMapCodeService");
        	// Builds one JSON object mapping each page number to its page id; rows (P01, id1) and
        	// (P02, id2) give {"P01":"id1","P02":"id2"}, and a repeated page number keeps the last
        	// id put.
        	List<PageIdMapCode> icList = pageIdMapCodeService.findePageIdMapCodeList();
        	if(icList!=null&&icList.size()>0){
        		JSONObject obj = new JSONObject();
        		for(PageIdMapCode imc:icList){
        			obj.put(imc.getPageNumber(), imc.getPageId());
        		}
        		ic = obj.toString();
        	}
        	// An empty result is cached too, so a table with no rows is not queried again while
        	// the entry stays.
        	CacheProxy.getCache().put("portal_all_page_idmapcode", ic);
        }
        catch (Exception ex)
        {
        	logger.error("Error for set freshPageIdMapCodeList to cache:{}", ex.getMessage());
        }
        
        return ic;
    }
    
    
    public static boolean getLicenseFlag(Context ctx)
    {
    	boolean licenseFlag=false;
    	try{
	        // A cached Boolean wins; otherwise the license check runs and its answer is cached
	        // through setLicenseFlag for all later callers.
	        if(CacheProxy.getCache().get("portal_license_flag")!=null)
	        {
	        	licenseFlag = (Boolean)CacheProxy.getCache().get("portal_license_flag");
	        }
	        else
	        {
	        	EASService easService = (EASService)PortalServiceLocator.getBean("easService");
	        	int result = easService.checkPortalLicense(ctx);
	        	// Only result 1 sets the flag true; 3 and any other value leave it false, and that
	        	// false is cached as well.
	        	if(result == 1){
	        		licenseFlag=true;
	        	}else if(result == 3){
	        		licenseFlag=false;
	        	}
	        	setLicenseFlag(licenseFlag);
	        }
    	}catch(Exception e){
    		// Errors are logged at info level and false is returned without being cached, so the
    		// next call repeats the check.
    		logger.info("getLicenseFlag from cache===", e);
    	}
        return licenseFlag;
    }
    
    public static void setLicenseFlag(boolean licenseFlag){
    	CacheProxy.getCache().put("portal_license_flag",licenseFlag);
    }

    public static List<PermRefRes> getPortalPagePerm(PortalContext ctx)
    {
    	List<PermRefRes> permList = null;
        // These lookups sit outside the try, so a missing login user throws from this method
        // instead of being caught.
        String userId = ctx.getLoginUser().getId();
        PermService permService=(PermService)PortalServiceLocator.getBean("permService");
        Context context = (Context)ctx.getMetaInfo().get("eas_context");
        boolean licenseFlag = getLicenseFlag(context);
        try
        {
	        // The key is per user: page_perm_key_ followed by the user id.
	        if(CacheProxy.getCache().get("page_perm_key_"+userId)!=null)
	        {
	        	permList = (List<PermRefRes>)CacheProxy.getCache().get("page_perm_key_"+userId);
	        }
	        if (permList == null)
	        {
	        	// On a miss the list is rebuilt but not put back here; caching it is left to
	        	// setPortalPagePerm.
	        	permList = permService.getPermLlist(ctx, licenseFlag);
	        	//每次重新读取权限，都需要将模型重新生成
            	String clearAppCenterSql="delete from T_JP_AppCenterCache where FUserId = ?";
            	// Runs only on a cache miss; if the delete fails, the catch fetches the permission
            	// list a second time.
            	DbUtil.execute(context, clearAppCenterSql, new Object[] {userId});
	        }
        }
        catch (Exception e)
        {
        	logger.error("getPortalPagePerm error===", e);
        	try {
				// If this fallback also fails, the method returns null, or the list already
				// fetched when only the delete had failed.
				permList = permService.getPermLlist(ctx, licenseFlag);
			} catch (PortalBizException e1) {
				logger.error("getPortalPagePerm getPermLlist error===", e1);
			}
        }
        return permList;
    }
    
    public static void setPortalPagePerm(PortalContext ctx, List<PermRefRes> permList)
    {
        try
        {
        	String userId = ctx.getLoginUser().getId();
        	// Stored under page_perm_key_ plus the user id, the key getPortalPagePerm reads.
        	CacheProxy.getCache().put("page_perm_key_"+userId, permList);
        }
        catch (Exception e)
        {
        	logger.error("setPortalPagePerm error===", e);
        }

    }
    
    public static Map<String, String> getGUIListPerm(PortalContext ctx)
    {
        Map<String, String> map = null;
        String userId = ctx.getLoginUser().getId();
        // Finds which gui_ key the user's perm_ reference string points to; null means no GUI map
        // has been recorded for this user, so the service is queried directly.
        String hashKey = getUserWithHashRef(userId, "gui");
        PermService permService=(PermService)PortalServiceLocator.getBean("permService");
    	try
        {
    		if (StringUtil.isEmpty(hashKey)) {
    			map = permService.getPermGUILinkList(ctx);
    		} else {
		        if(CacheProxy.getCache().get(hashKey)!=null)
		        {
		        	map = (Map<String, String>)CacheProxy.getCache().get(hashKey);
		        }
		        if (map == null)
		        {
		        	map = permService.getPermGUILinkList(ctx);
		        }
    		}
        }
    	catch (Exception e)
    	{
    		logger.error("getGUIListPerm error === ", e);
    		// This fallback call is outside any try, so an exception from the service propagates
    		// to the caller.
    		map = permService.getPermGUILinkList(ctx);
    	}
        return map;
    }

    public static void setGUIListPerm(PortalContext ctx, Map<String, String> guiList)
    {
        try
        {
        	String userId = ctx.getLoginUser().getId();
    		// The key is an MD5 of the map's idString entry, so users whose menus have the same
    		// idString share one cached map; an empty hash falls back to the user id, giving gui_
    		// plus the user id.
    		String guiListHash = MD5Helper.getStringMD5(guiList.get("idString"));
    		if (StringUtil.isEmpty(guiListHash)) {
    			guiListHash = userId;
    		}
    		String hashKey = "gui_" + guiListHash;
    		// Only the first writer for a given hash strips idString and stores its map; when the
    		// entry already exists, the caller's map keeps idString and is not stored.
    		if (CacheProxy.getCache().get(hashKey) == null) {
    			guiList.remove("idString");
    			CacheProxy.getCache().put(hashKey, guiList);
    		}
    		// Recorded even when the map was already cached, so this user resolves to the shared
    		// entry.
    		setUserWithHashRef(userId, hashKey);
        }
        catch (Exception e)
        {
        	logger.error("setGUIListPerm error===", e);
        }

    }
    
    public static Map<String, String> getEasWebListPerm(PortalContext ctx)
    {
    	Map<String, String> map = null;
        String userId = ctx.getLoginUser().getId();
        System.out.println("getEasWebListPerm userid:"+userId);
        // Menu type web matches references containing web_.
        String hashKey = getUserWithHashRef(userId, "web");
        System.out.println("getEasWebListPerm hashKey:"+hashKey);
    	PermService permService=(PermService)PortalServiceLocator.getBean("permService");
    	try {
    		if (StringUtil.isEmpty(hashKey)) {
    			map = permService.getPermEasWebList(ctx);
    		} else {
		        // Unlike the other getters, this reads the entry once; a cast failure or cache
		        // error goes to the catch, which queries the service.
		        map = (Map<String, String>)CacheProxy.getCache().get(hashKey);
		        if (map == null)
		        {
		        	map = permService.getPermEasWebList(ctx);
		        }
    		}
    	} catch (Exception e) {
    		logger.error("getEasWebListPerm error === ", e);
    		// Outside any try, so a service exception here reaches the caller.
    		map = permService.getPermEasWebList(ctx);
    	}        
        return map;
    }

    public static void setEasWebListPerm(PortalContext ctx, Map<String, String> easWebList)
    {
        try
        {
        	String userId = ctx.getLoginUser().getId();
        	System.out.println("setEasWebListPerm userId:"+userId);
    		// Same hashing and sharing scheme as setGUIListPerm, with the web_ prefix.
    		String listHash = MD5Helper.getStringMD5(easWebList.get("idString"));
    		System.out.println("setEasWebListPerm listHash:"+listHash);
    		if (StringUtil.isEmpty(listHash)) {
    			listHash = userId;
    		}
    		String hashKey = "web_" + listHash;
    		if (CacheProxy.getCache().get(hashKey) == null) {
    			System.out.println("setEasWebListPerm putCache");
    			easWebList.remove("idString");
	        	CacheProxy.getCache().put(hashKey, easWebList);
    		}
	        setUserWithHashRef(userId, hashKey);
        }
        catch (Exception e)
        {
        	logger.error("setEasWebListPerm error===", e);
        }

    }
    
    public static Map<String, String> getOADynamicListPerm(PortalContext ctx)
    {
    	
    	String BOS_BASE_SERVICE_SP_CHANGE="现场根本没有这种类型的数据，反而会影响性能";
        Map<String, String> map = new HashMap();
        return map;
    }

    public static void setOADynamicListPerm(PortalContext ctx, Map<String, String> oaList)
    {
        try
        {
        	String userId = ctx.getLoginUser().getId();
        	// Same scheme again, stored under oad_ plus the hash or the user id.
        	String listHash = MD5Helper.getStringMD5(oaList.get("idString"));
    		if (StringUtil.isEmpty(listHash)) {
    			listHash = userId;
    		}
    		String hashKey = "oad_" + listHash;
    		if (CacheProxy.getCache().get(hashKey) == null) {
    			oaList.remove("idString");
	        	CacheProxy.getCache().put(hashKey, oaList);
    		}
	        setUserWithHashRef(userId, hashKey);
        }
        catch (Exception e)
        {
        	logger.error("setOADynamicListPerm error===", e);
        }

    }

    public static Map<String, String> getSHRWebListPerm(PortalContext ctx)
    {
    	Map<String, String> map = null;
        String userId = ctx.getLoginUser().getId();
        // Menu type shrd makes getUserWithHashRef match references containing shrd_.
        String hashKey = getUserWithHashRef(userId, "shrd");
    	PermService permService=(PermService)PortalServiceLocator.getBean("permService");
    	try
        {
    		if (StringUtil.isEmpty(hashKey)) {
    			map = permService.getPermSHRWebList(ctx);
    		} else {
		        if(CacheProxy.getCache().get(hashKey)!=null)
		        {
		        	map = (Map<String, String>)CacheProxy.getCache().get(hashKey);
		        }
		        if (map == null)
		        {
		        	map = permService.getPermSHRWebList(ctx);
		        }
    		}
        }
    	catch (Exception e)
    	{
    		logger.error("getSHRWebListPerm error === ", e);
    		map = permService.getPermSHRWebList(ctx);
    	}
        return map;
    }
    
    public static void setSHRWebListPerm(PortalContext ctx, Map<String, String> shrList)
    {
        try
        {
        	String userId = ctx.getLoginUser().getId();
        	// Same scheme with the shrd_ prefix.
        	String listHash = MD5Helper.getStringMD5(shrList.get("idString"));
    		if (StringUtil.isEmpty(listHash)) {
    			listHash = userId;
    		}
    		String hashKey = "shrd_" + listHash;
    		if (CacheProxy.getCache().get(hashKey) == null) {
    			shrList.remove("idString");
	        	CacheProxy.getCache().put(hashKey, shrList);
    		}
	        setUserWithHashRef(userId, hashKey);
        }
        catch (Exception e)
        {
        	logger.error("setSHRWebListPerm error===", e);
        }

    }

    /**
     * Maintains perm_ plus the user id as a comma-separated string of cache keys, one added per
     * menu type, which getUserWithHashRef scans.
     */
    private static void setUserWithHashRef(String userId, String hashValue) {
    	try {
	    	if (CacheProxy.getCache().get("perm_" + userId) == null) {
	    		CacheProxy.getCache().put("perm_" + userId, hashValue);
	    	} else {
	    		String oldRef = (String)CacheProxy.getCache().get("perm_" + userId);
	    		String[] refs;
	    		String newRef;
	    		// If the key already appears as a substring, the stored string is left unchanged.
	    		if (oldRef.indexOf(hashValue) > -1) {
	    			System.out.println("setUserWithHashRef hashValue:"+hashValue);
	    		} else {
	    			refs = oldRef.split(",");
	    			boolean isFind = false;
	    			for (int i = 0; i < refs.length; i++) {
	    				// Matches an existing entry by the new key's first four characters, which
	    				// is the whole prefix for gui_, web_ and oad_ but only shrd for shrd_; old
	    				// "gui_aa,web_bb" with new "web_cc" becomes "gui_aa,web_cc".
	    				if (refs[i].indexOf(hashValue.substring(0, 4)) > -1) {
	    					refs[i] = hashValue;
	    					isFind = true;
	    					break;
	    				}
	    			}
	    			
	    			newRef = "";
	    			if (isFind) {
	    				for (int i = 0; i < refs.length; i++) {
	    					newRef = newRef + refs[i] + ",";
	    				}
	    				// Drops the trailing comma the loop added.
	    				newRef = newRef.substring(0, newRef.length() - 1);
	    			} else {
	    				// No entry of this type yet, so the key is appended; "gui_aa" with new
	    				// "shrd_dd" gives "gui_aa,shrd_dd".
	    				newRef = oldRef + "," + hashValue;
	    			}
	    			
			    	CacheProxy.getCache().put("perm_" + userId, newRef);
			    	System.out.println("setUserWithHashRef newRef:"+newRef);
	    		}
	    	}
    	} catch (Exception e) {
        	logger.error("setUserWithHashRef error ====", e);
        }
    }
    
    /**
     * Returns the first stored key containing menuType followed by an underscore, or null when the
     * user has none or the cache read fails; with "gui_aa,web_cc" and menuType web it returns
     * "web_cc".
     */
    private static String getUserWithHashRef(String userId, String menuType) {
    	String hashKey = null;
    	try {
	    	String ref = null;
	    	if (CacheProxy.getCache().get("perm_" + userId) != null) {
	    		ref = (String)CacheProxy.getCache().get("perm_" + userId);
	    		String[] refs = ref.split(",");
	    		for (int i = 0; i < refs.length; i++) {
	    			if (refs[i].indexOf(menuType + "_") > -1) {
	    				hashKey = refs[i];
	    				break;
	    			}
	    		}
	    	}
    	} catch  (Exception e) {
    		logger.error("getUserWithHashRef error ====", e);
    	}
    	return hashKey;
    }
    
    //刷新菜单和APP和模型树
    public static void refreshMenu(PortalContext ctx){
    	try {
        	// Order matters: permissions are refreshed first so the app center trees rebuilt below
        	// reflect them, and the favorites entry is reset last.
        	Context context = (Context)ctx.getMetaInfo().get("eas_context");
            boolean licenseFlag = getLicenseFlag(context);
	    	PermService permService=(PermService)PortalServiceLocator.getBean("permService");
	    	permService.refreshMenu(ctx, licenseFlag);
	    	// The EAS context's locale string picks the language when no app center data exists
	    	// yet.
	    	String lang = context.getLocale().toString();
	    	AppCenterService appCenterService=(AppCenterService)PortalServiceLocator.getBean("appCenterService");
	    	AppCenterCache appCache =appCenterService.getAppCenterDataByUserId(ctx);
	    	// With no stored data, one tree is built for the current locale; otherwise each of the
	    	// l1, l2 and l3 trees that already has content is rebuilt, and empty slots are
	    	// skipped.
	    	if(appCache==null){
	    		appCenterService.updateAppCenterCacheByLanguage(ctx, lang, null);
	    	}else{
	    		if(appCache.getTreeContentL1()!=null){
	    			appCenterService.updateAppCenterCacheByLanguage(ctx, "l1", appCache);
	    		}
	    		if(appCache.getTreeContentL2()!=null){
	    			appCenterService.updateAppCenterCacheByLanguage(ctx, "l2", appCache);
	    		}
	    		if(appCache.getTreeContentL3()!=null){
	    			appCenterService.updateAppCenterCacheByLanguage(ctx, "l3", appCache);
	    		}
	    		
	    	}
	    	// Putting null under fav_ plus the user id makes the next getFavoriteList find nothing
	    	// and read the favorites from the database.
	    	setFavoriteList(ctx,null);
    	} catch  (Exception e) {
    		logger.error("refreshMenu error === ", e);
    	}
    }
    
    //获取收藏的栏目
    public static List<Page> getFavePageList(PortalContext ctx){
		String userId = ctx.getLoginUser().getId();
		List<Page> pageList = null;
		PageService pageService=(PageService)PortalServiceLocator.getBean("pageService");
		try {
			String ids = null;
	        // The cached value is a comma-separated page id string written by setFavePageList;
	        // "p1,p2" loads two pages by id, while an empty string yields an empty list without a
	        // query.
	        if(CacheProxy.getCache().get("FavPage_"+userId)!=null)
	        {
	        	ids =(String)CacheProxy.getCache().get("FavPage_"+userId);
	        	if(ids.length()>0){
	        		pageList = pageService.findPageListByIds(ctx,ids.split(","));
	        	}else{
	        		pageList = new ArrayList();
	        	}
	        }else{
	        	// With nothing cached, the list comes from the service and is not cached here.
	        	pageList = pageService.findFavPageList(ctx);
	        }
		} catch (Exception e)
        {
        	logger.error("getFavePageList error === ", e);
        	// Any failure yields an empty list rather than null.
        	pageList = new ArrayList();
        }
		return pageList;
    }
    
    //设置收藏的栏目
    public static void setFavePageList(PortalContext ctx,String ids)
    {
		try {
			String userId = ctx.getLoginUser().getId();
        	// ids is stored as given and later split on commas by getFavePageList.
        	CacheProxy.getCache().put("FavPage_"+userId,ids);
        }
        catch (Exception e)
        {
        	logger.error("setFavePageList error===", e);
        }

    }
    
    //清除收藏的栏目
    public static void removeFavePageListNull(PortalContext ctx)
    {
		try {
			String userId = ctx.getLoginUser().getId();
        	// After removal, getFavePageList falls back to findFavPageList.
        	CacheProxy.getCache().clear("FavPage_"+userId);
        }
        catch (Exception e)
        {
        	logger.error("setFavePageList error===", e);
        }

    }
    
    //收藏的列表
    public static List<PersonalFavoriteDTO> getFavoriteList(PortalContext ctx)
    {
    	List<PersonalFavoriteDTO> favList = null;
    	PersonalFavoriteService personalFavoriteService=(PersonalFavoriteService)PortalServiceLocator.getBean("personalFavoriteService");
        try
        {
        	String cacheKey = "fav_" + ctx.getLoginUser().getId();
	        if(CacheProxy.getCache().get(cacheKey)!=null)
	        {
	        	favList = (List<PersonalFavoriteDTO>)CacheProxy.getCache().get(cacheKey);
	        }
	        // An empty cached list counts as a miss, so a user with no favorites causes a database
	        // read on every call; the result is not written back here.
	        if (favList == null || favList.size()<1)
	        {
	        	favList = personalFavoriteService.findFavoriteListFromDB(ctx);
	        }
        }
        catch (Exception e)
        {
        	logger.error("getFavoriteList error===", e);
        	try {
				favList = personalFavoriteService.findFavoriteListFromDB(ctx);
			} catch (PortalBizException e1) {
				logger.error("getFavoriteList getFavoriteList error===", e1);
			}
        }
        return favList;
    }
    
    //收藏的列表
    public static void setFavoriteList(PortalContext ctx,List<PersonalFavoriteDTO> favList)
    {
		try {
			String userId = ctx.getLoginUser().getId();
        	// Stored under fav_ plus the user id, the key getFavoriteList reads; refreshMenu
        	// passes null here.
        	CacheProxy.getCache().put("fav_" + userId,favList);
        }
        catch (Exception e)
        {
        	logger.error("setFavoriteList error===", e);
        }

    }
    
    @SuppressWarnings("unchecked")
    public static Map<String, String> getNewContainerLicense(Context ctx){
    	Map<String, String> map = null;
        try
        {
        	// Global key; on a cache error this logs and returns null without trying the database,
        	// unlike the other getters.
        	map = (Map<String, String>) CacheProxy.getCache().get("newContainerLicense");
            if (map == null)
            {
            	map = freshNewContainerLicense(ctx);
            }
        }
        catch (Exception ex)
        {
            logger.error(ex.getMessage());
        }
        return map;
    }
    
    public static Map<String, String> freshNewContainerLicense(Context ctx){
    	Map<String, String> licenseMap = new HashMap<String, String>();
    	try{
    		// Each row maps FPageId to its FClassName after Base64 decoding; a repeated FPageId
    		// keeps the last row read.
    		IRowSet rs = DbUtil.executeQuery(ctx, "select FPageId,FClassName from T_JP_NEWPAGELICENSE");
		    while(rs.next()){
		    	String pageId = rs.getString("FPageId");
		    	String className = rs.getString("FClassName");
		    	licenseMap.put(pageId, Base64Util.decode(className));
		    }
		    // Cached only after every row is read; on a failure the map holds the rows read so far
		    // and is returned uncached, so the next get tries again.
		    CacheProxy.getCache().put("newContainerLicense", licenseMap);
    	}catch (Exception ex){
        	logger.error("Error for set NewContainerLicense to cache:{}", ex.getMessage());
        }
        return licenseMap;
    }

}
