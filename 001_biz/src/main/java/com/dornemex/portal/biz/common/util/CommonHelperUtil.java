package com.dornemex.portal.biz.common.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.license.LicenseException;
import com.dornemex.eas.base.license.client.LicenseSrvAgentFactory;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 插件功能的许可申请与释放，许可以功能的URL申请
 */
public class CommonHelperUtil {

	private static final Logger logger = LoggerFactory.getLogger(CommonHelperUtil.class);

	/**
	 * 为当前用户申请功能许可：成功返回"success"；未获许可返回"checkLicence"，原因放在request的"message"中
	 */
	public static String checkLicense(HttpServletRequest request, HttpServletResponse response, String licenseUrl)
			throws LicenseException {
		Context ctx = WebContextUtil.getEasContext(request);
		int licenseFlag = LicenseSrvAgentFactory.getRemoteInstance().requestLicense(
				EASWebLicenceHelper.createLicenseUserInfo(request.getRemoteAddr(), ctx), licenseUrl);
		if (licenseFlag == 1) {
			return "success";
		}
		request.setAttribute("message", "license request refused(" + licenseFlag + "): " + licenseUrl);
		return "checkLicence";
	}

	/**
	 * 释放当前会话占用的功能许可
	 */
	public static void releaseLicnese(HttpServletRequest request, String licenseUrl) {
		Context ctx = WebContextUtil.getEasContext(request);
		try {
			LicenseSrvAgentFactory.getRemoteInstance().releaseLicense(ctx.getContextID(), licenseUrl);
		} catch (LicenseException e) {
			logger.error("release license error:" + licenseUrl, e);
		}
	}
}
