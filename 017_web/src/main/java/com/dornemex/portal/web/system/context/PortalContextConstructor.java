/*
 * Builds the portal's per-session PortalContext after single sign-on. initContext, the framework
 * hook, delegates to buildPortalContext and always returns true. That method reads the current
 * Context from the request and copies the client IP, a mapped locale, the login time, the session
 * id, the Context and its id, the user's id, number and name, and the data center code and name
 * into a new PortalContext. It then stores the result under "portal_context" and calls
 * SysManager.logonSuccess, which reads that attribute back.
 */
package com.dornemex.portal.web.system.context;

import com.dornemex.bos.Context;
import com.dornemex.bos.sso.client.context.AbstractContextConstructor;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.common.web.util.DataCenterManager;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.module.perm.entity.User;
import com.dornemex.portal.web.system.SysManager;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class PortalContextConstructor extends AbstractContextConstructor {
	private static Logger logger = Logger.getLogger(PortalContextConstructor.class);
	@Override
	public boolean initContext(String userNmae,
			Map<String, Object> attributes,
			HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws Exception {
		buildPortalContext(attributes, httpRequest);
		// True is returned even when no Context was found and nothing was built.
		return true;
	}

	/**
	 * 构造门户上下文: ip地址、本地化信息、登陆日期、会话Id、用户编码、用户名称、EAS上下文信息
	 * 
	 * @param attributes
	 *            登录属性，含数据中心编码
	 * @param request
	 *            Http请求
	 */
	private void buildPortalContext(Map<String, Object> attributes, HttpServletRequest request) {
		Context context = WebContextUtil.getEasContext(request);
		// Without a Context nothing is stored in the session and logonSuccess is not called.
		if(context == null){
			logger.error(logger.getClass().getName() + " buildPortalContext context is null");
			return;
		}
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
		
		PortalContext portalContext = new PortalContext();
		portalContext.setIp(request.getRemoteAddr());
		portalContext.setLocale(populateStandardLocal(context.getLocale()));
		portalContext.setLoginDate(new Date());
		portalContext.setSessionId(request.getSession().getId());

		portalContext.getMetaInfo().put("eas_context", context);
		portalContext.getMetaInfo().put("eas_context_id", context.getContextID());

		User loginUser = new User();
		loginUser.setId(userInfo.getId().toString());
		loginUser.setCode(userInfo.getNumber());
		loginUser.setName(userInfo.getName());
		portalContext.setLoginUser(loginUser);

		// Stored under the key that SysManager reads to set the data-source name at login and
		// logout.
		portalContext.getMetaInfo().put("current_data_center", attributes.get("dataCenter"));
		DataCenterManager dataCenterManager = new DataCenterManager(context);
		portalContext.getMetaInfo().put("current_data_center_name",dataCenterManager.getDatacenterName(context));
		// Must come before logonSuccess, which casts and reads this attribute.
		request.getSession().setAttribute("portal_context", portalContext);
		SysManager.logonSuccess(request.getSession());
	}

	/**
	 * 将EAS中的上下文本地化与jPortal中的本地化关连起来
	 * 
	 * @param easLocal
	 *            EAS中的本地化
	 * @return 标准Locale对象
	 */
	private static Locale populateStandardLocal(Locale easLocal) {
		// Only the language codes l1, l2 and l3 are mapped; any other code falls back to
		// Locale.CHINA, the same as l2.
		if ("l1".equals(easLocal.getLanguage())) {
			return Locale.ENGLISH;
		} else if ("l2".equals(easLocal.getLanguage())) {
			return Locale.CHINA;
		} else if ("l3".equals(easLocal.getLanguage())) {
			return Locale.TAIWAN;
		} else {
			return Locale.CHINA;
		}
	}
}
