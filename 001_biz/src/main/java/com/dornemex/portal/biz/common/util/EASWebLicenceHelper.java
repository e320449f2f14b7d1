package com.dornemex.portal.biz.common.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.license.LicenseUserInfo;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.util.app.ContextUtil;

import java.util.Date;

/**
 * 门户Web端申请许可的辅助方法
 */
public class EASWebLicenceHelper {

	private static final long MILLIS_OF_DAY = 24L * 60 * 60 * 1000;

	/**
	 * 用EAS上下文和客户端IP构建申请许可的用户信息
	 */
	public static LicenseUserInfo createLicenseUserInfo(String ip, Context ctx) {
		LicenseUserInfo info = new LicenseUserInfo();
		info.setSessionID(ctx.getContextID());
		info.setUserID(ctx.getCaller().toString());
		info.setUserIP(ip);
		info.setUserLoginAis(ctx.getAIS());
		UserInfo userInfo = (UserInfo) ctx.get("UserInfo");
		if (userInfo != null)
			info.setUserName(userInfo.getNumber());
		else
			info.setUserName(ctx.getUserName());
		info.setUserLoginTime(new Date());
		if (ContextUtil.getCurrentOrgUnit(ctx) != null)
			info.setUserCompany(ContextUtil.getCurrentOrgUnit(ctx).getName());
		return info;
	}

	/**
	 * 许可剩余有效天数（不足一天按一天计），已过期为0
	 */
	public static int getValidDays(Date validDate) {
		long left = validDate.getTime() - System.currentTimeMillis();
		return left <= 0 ? 0 : (int) ((left + MILLIS_OF_DAY - 1) / MILLIS_OF_DAY);
	}
}
