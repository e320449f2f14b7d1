/*
 * Adds single sign-on parameters to a third-party URL. username carries the login user's
 * URL-encoded code, and password carries an LTPA token built from that encoded code with the
 * default LTPA settings.
 */
package com.dornemex.portal.biz.common.util;

import com.dornemex.eas.cp.eip.sso.ltpa.LtpaTokenManager;
import com.dornemex.portal.biz.common.context.PortalContext;

import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SSO4ThirdParty {
	private static Logger logger = LoggerFactory.getLogger(SSO4ThirdParty.class);
	
	public static String getFullUrl(PortalContext ctx, String oldUrl){
		String url = oldUrl;
		if(oldUrl==null || oldUrl.length()<1){
			logger.error("SSO4ThirdParty getFullUrl Error: url is null.");
			return url;
		}
		String userName = URLEncoder.encode(ctx.getLoginUser().getCode());
		String password = URLEncoder.encode(LtpaTokenManager.generate(userName, LtpaTokenManager.getDefaultLtpaConfig()).toString());
		
		// A '?' after position 0 means a query already exists, so the parameters are joined with
		// '&'.
		if(url.indexOf("?")>0)
			url = url + "&username=" + userName + "&password=" + password;
		else
			url = url + "?username=" + userName + "&password=" + password;
		
		return url;
	}
}
