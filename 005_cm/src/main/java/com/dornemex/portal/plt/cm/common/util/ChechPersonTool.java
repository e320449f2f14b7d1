/*
 * Tells whether the user logged into a context has a person record linked to their user account.
 */
package com.dornemex.portal.plt.cm.common.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 用于判断当前登录用户是否拥有个人档案
 * 
 */
public class ChechPersonTool {

	private static Logger logger = Logger.getLogger(ChechPersonTool.class
			.getName());

	/**
	 * 判断当前用户是否拥有个人档案，拥有返回true，否则返回false
	 * 
	 * @param request
	 * @return boolean
	 */
	public static boolean checPerson(HttpServletRequest request) {

		// The request version only derives the context from the request and then applies the same
		// test as the context version.
		Context ctx = WebContextUtil.getEasContext(request);
		PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
		// A user without a linked person yields false; one with a person yields true.
		if (person == null) {
			return false;
		}
		return true;
	}

	/**
	 * 判断当前用户是否拥有个人档案，拥有返回true，否则返回false
	 * 
	 * @param ctx
	 * @return boolean
	 */
	public static boolean checPerson(Context ctx) {

		PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
		if (person == null) {
			return false;
		}
		return true;
	}
}
