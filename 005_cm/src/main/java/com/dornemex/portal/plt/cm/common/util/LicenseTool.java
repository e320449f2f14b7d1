/*
 * Checks a license for a given UI class name and reports whether it was granted. Both methods call
 * LicenseUtil.checkLicence, treat a flag of 1 as granted, release that license right away and
 * return true. Any other flag, or an exception during the check, yields false. checkLicense gets
 * the context from the request, while checkLicense1 takes the context directly.
 */
package com.dornemex.portal.plt.cm.common.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.license.LicenseException;
import com.dornemex.eas.cp.base.util.LicenseUtil;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 启用授权 工具类
 * 
 */

public class LicenseTool {

	private static Logger logger = Logger.getLogger(LicenseTool.class
			.getName());

	/**
	 * 需要授权的ui检查授权，根据传递进来的授权类名称
	 * 
	 * @param request
	 *            , licenseClassName
	 * @return boolean
	 */
	public static boolean checkLicense(HttpServletRequest request,
			String licenseClassName) {

		boolean hasLicence=false;

		Context ctx = WebContextUtil.getEasContext(request);

		// Starts at 4, so when checkLicence throws, the switch falls through to false.
		int licenseFlag = 4;
		// 权限检查，并获得权限资源
		try {
			licenseFlag = LicenseUtil.checkLicence(ctx, licenseClassName);
			System.out.println("---plt_cm ui" + "="+ licenseClassName + " licenseFlag" + "="+ licenseFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (licenseFlag) {
		// Only flag 1 grants access; the license is released at once, so the call checks
		// availability without keeping it held, and a failed release is printed but still returns
		// true.
		case 1:
			try {
				// 释放授权
				LicenseUtil.releaseLicense(ctx, licenseClassName);
			} catch (LicenseException e) {
				e.printStackTrace();
			}
			hasLicence=true;
			break;
		case 2:
			break;
		case 4:
			break;
		}
		return hasLicence;

	}

	/**
	 * 需要授权的ui检查授权，根据传递进来的授权类名称
	 * 
	 * @param ctx
	 *            , licenseClassName
	 * @return boolean
	 */
	public static boolean checkLicense1(Context ctx,
			String licenseClassName) {

		boolean hasLicence=false;

		// Same default as in checkLicense: an exception leaves the flag at 4 and the result false.
		int licenseFlag = 4;
		// 权限检查，并获得权限资源
		try {
			licenseFlag = LicenseUtil.checkLicence(ctx, licenseClassName);
			System.out.println("---plt_cm ui" + "="+ licenseClassName + " licenseFlag" + "="+ licenseFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (licenseFlag) {
		case 1:
			try {
				// 释放授权
				LicenseUtil.releaseLicense(ctx, licenseClassName);
			} catch (LicenseException e) {
				e.printStackTrace();
			}
			hasLicence=true;
			break;
		case 2:
			break;
		case 4:
			break;
		}
		return hasLicence;

	}
}
