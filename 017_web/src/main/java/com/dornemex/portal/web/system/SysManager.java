/*
 * Starts and stops the portal and handles per-session login and logout. initialize stores the
 * ServletContext in a static field that later steps read, loads two error-configuration classes,
 * derives the root and temp upload paths, then empties the temp upload directory; destroy drops
 * the context reference and empties that directory again. logonSuccess, which expects the session
 * to already hold "portal_context", sets the data-source name if none is set, loads any missing
 * shared caches and copies version and skin into the session. logout sets the data-source name the
 * same way, then removes the user's online-monitor record and the remote session named by the
 * stored context id.
 */
package com.dornemex.portal.web.system;

import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.cache.impl.ServletContextCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.core.datacenter.DSObserver;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.common.util.FileUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统管理与初始化组件
 */
public class SysManager {
	private static Logger logger = LoggerFactory.getLogger(SysManager.class);

	// 系统上下文引用
	private static ServletContext sysContext = null;


	/**
	 * 系统初始化
	 * 
	 * @param context
	 *            应用程序上下文
	 */
	public static void initialize(ServletContext context) {
		logger.info("jPortal is initialize ...");
		// Must come before initSysInfo, which calls getRealPath on this field.
		sysContext = context;
		ServletContextCache.setServletContext(sysContext);
		
		// 初始化异常配置
		try {
			// Class.forName initializes each class, so its static setup runs now; a missing class
			// is only logged and startup continues.
			Class.forName("com.dornemex.portal.biz.common.exception.conf.ErrConfig");
			Class.forName("com.dornemex.portal.biz.common.exception.conf.PortalErrConfig");
		} catch (ClassNotFoundException e) {
			logger.error("initialize===", e);
		}

		initSysInfo();
		// Runs after initSysInfo because it needs TEMP_UPLOAD_PATH to be the absolute path built
		// there.
		clearResource();
	}

	/**
	 * 停止运行
	 */
	public static void destroy() {
		logger.info("jPortal is destroy ...");
		sysContext = null;
		// Does not read sysContext; it relies on TEMP_UPLOAD_PATH as already made absolute by
		// initialize.
		clearResource();
	}

	/**
	 * 用户登录成功
	 * 
	 * @param session
	 *            Http会话
	 */
	public static void logonSuccess(HttpSession session) {
		logger.error(">>>logonSuccess sessionId=");
		// Precondition: the session already holds "portal_context", as PortalContextConstructor
		// stores it just before calling this method.
		PortalContext portalContext = (PortalContext) session
				.getAttribute("portal_context");
		logger.info(portalContext.getLoginUser().getCode() + " login success.");
		// The data-source name is set only when DSObserver has none yet, using the data center
		// code stored at login.
		if(StringUtil.isEmpty(DSObserver.getSp())) {
			String currentDataCenterCode = (String) portalContext.getMetaInfo().get("current_data_center");
			DSObserver.putDSName(currentDataCenterCode);
		}
		initCache();
		setConstant2Session(session);
	}
	
	/**
	 * 注销
	 * 
	 * @param session 
	 * 			Http会话
	 */
	public static void logout(HttpSession session) {
		PortalContext portalContext = (PortalContext) session.getAttribute("portal_context");
		
		// A session without a portal context causes no cleanup at all.
		if (portalContext != null) {
			logger.info(portalContext.getLoginUser().getCode() +" is logout.");
			if(StringUtil.isEmpty(DSObserver.getSp())) {
				String currentDataCenterCode = (String) portalContext.getMetaInfo().get("current_data_center");
				DSObserver.putDSName(currentDataCenterCode);
			}
			
			// 清除在线用户信息
			deleteUserMonitorInfo(portalContext);
			
			// 清除EAS中的会话
			removeSession((String) portalContext.getMetaInfo().get("eas_context_id"));
		}
	}

	/**
	 * 初始化系统信息
	 */
	private static void initSysInfo() {
		Constant.SYSTEM_ROOT_PATH = sysContext.getRealPath("/");
		// The paths below are appended straight to the root, so it must end with a separator (not every
		// container's getRealPath("/") gives one).
		if (!Constant.SYSTEM_ROOT_PATH.endsWith(Constant.SYSTEM_PATH_SEPARATOR)) {
			Constant.SYSTEM_ROOT_PATH += Constant.SYSTEM_PATH_SEPARATOR;
		}
		// Prefixes the stored value in place, so this must run once per load; for example, root
		// "/app/" and a value of "temp/" give "/app/temp/", and a second run would prefix the root
		// again.
		Constant.TEMP_UPLOAD_PATH = Constant.SYSTEM_ROOT_PATH + Constant.TEMP_UPLOAD_PATH;
	}

	/**
	 * 清理门户系统中的临时文件
	 */
	private static void clearResource() {
		FileUtil.deleteAllFile4First(Constant.TEMP_UPLOAD_PATH);
	}

	/**
	 * 初始化缓存内容
	 */
	private static synchronized void initCache() {
		// Each of the four caches is refreshed only when absent, so the first login loads them and
		// later logins reuse them; synchronization keeps two logins from refreshing the same cache
		// at once.
		if (!PortalCache.isExisted4SysPageList()) {
			PortalCache.freshEnabledSysPageList();
		}
		if (!PortalCache.isExisted4PageLayoutTmplList()) {
			PortalCache.freshEnabledPageLayoutTmplList();
		}
		if (!PortalCache.isExisted4PortletTmplList()) {
			PortalCache.freshEnabledPortletTmplList();
		}
		if (!PortalCache.isExisted4PortalProfileMap()) {
			PortalCache.freshPortalProfileMap();
		}
	}

	/**
	 * 设置Session作用域中的共享
	 */
	private static void setConstant2Session(HttpSession session) {
		session.setAttribute("portal_version", Constant.PORTAL_VERSION);
		Map<String,String> portalProfileMap = PortalCache.getPortalProfileMap();
		String portal_skin = portalProfileMap.get("default_page_theme");
		portal_skin = "gray";
		session.setAttribute("portal_skin", portal_skin);
	}

	/**
	 * 删除EAS的上下文对象
	 * 
	 * @param sessionId 服务端Session对象的唯一标识
	 */
	private static void removeSession(String sessionId) {
		// The service bean is looked up by name on every call; sessionId is the "eas_context_id"
		// stored in the portal context at login.
		EASService easService = (EASService) PortalServiceLocator
				.getBean("easService");
		easService.removeEASSession(sessionId);
	}
	
	/**
	 * 删除在线用户的登录用户Session信息
	 * @param ctx 门户上下文
	 */
	private static void deleteUserMonitorInfo(PortalContext ctx) {
		EASService easService = (EASService) PortalServiceLocator.getBean("easService");
		try {
			easService.deleteUserMonitor(ctx);
		} catch (PortalBizException e) {
			// The error is only logged, so logout still goes on to remove the remote session.
			logger.error("deleteUserMonitorInfo===", e);
		}
	}
}
