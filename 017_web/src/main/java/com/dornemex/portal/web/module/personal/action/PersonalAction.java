/*
 * Backs the personal-center pages. Ajax endpoints change the login password, update the current
 * person's phone and mail fields, and return password-policy text, a forced password-change reason
 * and the roaming area-code list, while personView loads one person's data into a page. Most
 * endpoints answer through writeAjaxData with a success flag, an optional LocalErr and a payload.
 * Contact updates must pass a SQL special-character filter and the regex checks before easService
 * is called.
 */
package com.dornemex.portal.web.module.personal.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.CryptException;
import com.dornemex.bos.util.CryptoTean;
import com.dornemex.eas.base.license.client.LicenseSrvAgentFactory;
import com.dornemex.eas.base.permission.Administrator;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.permission.util.SecurityValidator;
import com.dornemex.eas.basedata.assistant.GlobalRoamingCollection;
import com.dornemex.eas.basedata.assistant.GlobalRoamingFactory;
import com.dornemex.eas.basedata.assistant.GlobalRoamingInfo;
import com.dornemex.eas.basedata.assistant.IGlobalRoaming;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.sso.util.BASE64Util;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.client.EASResource;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.module.personal.dto.GlobalRoamingDTO;
import com.dornemex.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

/**
 * 个人中心Action
 */
@SuppressWarnings("deprecation")
public class PersonalAction extends BaseAction {

	/**
	 * Resolved by bean name when the action is created; the password change, contact update and
	 * person view all go through it.
	 */
	private EASService easService = (EASService) PortalServiceLocator
			.getBean("easService");

	private II18nService i18nService = (II18nService) PortalServiceLocator
	.getBean("i18nService");

	/**
	 * 修改门户用户密码
	 * 
	 * @return
	 */
	public String updateUserPWD() {
		boolean success = true;
		LocalErr localErr = null;
		String message = null;
		try {
			PortalContext portalContext = (PortalContext) this
					.getPortalContext();

			// Both passwords arrive Base64-encoded and are decoded before use. message is never
			// assigned, so a successful response carries a null payload.
			String oldPwd = BASE64Util.decodeAsString(getRequest()
					.getParameter("oldPwd")); // 旧密码
			String newPwd = BASE64Util.decodeAsString(getRequest()
					.getParameter("newPwd")); // 新密码

			easService.updateLoginUserPWD(portalContext, oldPwd, newPwd);

		} catch (Exception ex) {
			success = false;
			localErr = this.handleErr(ex);
			// Stack info is cleared, so the logged line and the Ajax error carry only the error
			// text.
			localErr.setStackInfo("");
			logger.error(localErr.toString());
		}
		this.writeAjaxData(success, localErr, message);
		return null;
	}

	/**
	 * 修改员工信息
	 * 
	 * @return
	 */
	public String updatePersonMetaInfo() {
		boolean success = true;
		LocalErr localErr = null;
		int result = 0;
		try {
			// If the request holds SQL special characters, nothing is saved and the response has
			// success false, no LocalErr and result 0.
			if(!FilterSpecialCharactersTool.isContainSQLSpecialCharacters(getRequest())){
				PortalContext portalContext = (PortalContext) this
						.getPortalContext();

				String cell = getRequest().getParameter("cell"); // 手机号码
				String backupEMail = getRequest().getParameter("backupEMail"); // 备用邮箱
				String backupCell = getRequest().getParameter("backupCell"); // 备用手机
				String email = getRequest().getParameter("email"); // 常用邮箱
				String officePhone = getRequest().getParameter("officePhone"); // 办公电话
				String homePhone = getRequest().getParameter("homePhone"); // 家庭电话
				String globalRoaming = getRequest().getParameter("globalRoaming"); // 区号
				
				// Groups the four phone-type values and the two mail values for
				// checkPersonMetaInfo.
				String[] phoneInfo = { cell, backupCell, officePhone, homePhone };
				String[] emailInfo = { email, backupEMail };
				
				Context ctx = WebContextUtil.getEasContext(getRequest());
				PersonInfo info = ContextUtil.getCurrentUserInfo(ctx).getPerson();
				// An empty cell is rejected only when all three conditions hold: the user has no
				// bound person (null info or null id), the license control policy equals Register
				// ignoring case, and the user is not the default administrator user. Example: an
				// unbound ordinary user on a Register policy who leaves cell blank gets this
				// error, while the same user who enters a cell value goes on to the format checks.
				if ((info==null || info.getId()==null) && StringUtils.isEmpty(cell) 
						&& "Register".equalsIgnoreCase(LicenseSrvAgentFactory.getLocalInstance(ctx).getControlPolicy())
						&& !Administrator.isDefaultUser(ContextUtil.getCurrentUserInfo(ctx).getId())) {
					success = false;
					localErr = this.handleErr(new BOSException("当前用户未绑定职员，手机号不允许为空，请重新输入"));
				}
				else {
					if (checkPersonMetaInfo(phoneInfo, emailInfo)) {					
						HashMap map = new HashMap();
						map.put("backupCell", backupCell);
						map.put("backupEMail", backupEMail);
						map.put("cell", cell);
						map.put("email", email);
						map.put("officePhone", officePhone);
						map.put("homePhone", homePhone);
						map.put("globalRoaming", globalRoaming);
						// The count returned here is the Ajax payload. It stays 0 on any rejection
						// or exception.
						result = easService.updatePersonMetaInfoNew(portalContext, map);
					} else {
						localErr = this.handleErr(new BOSException("用户信息存在敏感字符，请重新输入"));
						success = false;
					}
				}
			} else {
				success = false;
			}
		}
		
		
		
		 catch (Exception ex) {
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, result);
		return null;
	}

	/**
	 * 查看用户个人信息
	 * 
	 * @return
	 */
	public String personView() {
		boolean success = true;
		LocalErr localErr = null;
		Map personMap = new HashMap();
		String personId = getRequest().getParameter("personId");

		try {
			PortalContext portalContext = (PortalContext) this
					.getPortalContext();
			// On failure the error is recorded only in local variables. personMap stays an empty
			// map and the page still gets the success view with that empty person attribute.
			personMap = easService.getPersonBaseInfo(getRequest(), portalContext, personId);
		} catch (Exception ex) {
			success = false;
			localErr = this.handleErr(ex);
		}
		getRequest().setAttribute("person", personMap);

		return "success";
	}

	/**
	 * 获得密码策略提示信息
	 * 
	 * @return
	 */
	public String getPwdTip() {
		String pwdTip = "";
		// 获得eas上下文
		PortalContext portalContext = (PortalContext) this.getPortalContext();
		Context context = (Context) portalContext.getMetaInfo().get("eas_context");
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
		
		Class cls;
		try {
			// SecurityValidatorHelper is loaded and called by reflection with the context and the
			// user's number. Each reflection failure caught below is logged and leaves pwdTip as
			// the empty string, and the response is still sent with success true.
			cls = Class.forName("com.dornemex.eas.base.permission.helper.SecurityValidatorHelper");
			Object obj = cls.newInstance();
			Method setConextMethod = cls.getMethod("getPwdTip", new Class[] { Context.class, String.class });
			Object obj_pwdTip = setConextMethod.invoke(obj, new Object[] { context, userInfo.getNumber() });
			pwdTip = String.valueOf(obj_pwdTip);
		} catch (ClassNotFoundException e) {
			logger.error("PersonalAction 1 getPwdTip 根据EAS实际的用户名得到，密码策略信息:", e);
		} catch (InstantiationException e) {
			logger.error("PersonalAction 2 getPwdTip 根据EAS实际的用户名得到，密码策略信息:", e);
		} catch (IllegalAccessException e) {
			logger.error("PersonalAction 3 getPwdTip 根据EAS实际的用户名得到，密码策略信息:", e);
		} catch (SecurityException e) {
			logger.error("PersonalAction 4 getPwdTip 根据EAS实际的用户名得到，密码策略信息:", e);
		} catch (NoSuchMethodException e) {
			logger.error("PersonalAction 5 getPwdTip 根据EAS实际的用户名得到，密码策略信息:", e);
		} catch (IllegalArgumentException e) {
			logger.error("PersonalAction 6 getPwdTip 根据EAS实际的用户名得到，密码策略信息:", e);
		} catch (InvocationTargetException e) {
			logger.error("PersonalAction 7 getPwdTip 根据EAS实际的用户名得到，密码策略信息:", e);
		}
		
		
		this.writeAjaxData(true, null, pwdTip);
		return null;
	}
	
	/**
	 * 获得是否需要强制修改密码提示信息
	 */
	public void getUpdatePwReason() {
		// 获得eas上下文
		PortalContext portalContext = (PortalContext) this.getPortalContext();
		Context context = (Context) portalContext.getMetaInfo().get("eas_context");
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
		SecurityValidator securityValidator = new SecurityValidator(context, userInfo);
        // The validator's reason is used when it has one. Only when it is empty is the stored
        // login password checked against the change-password rules.
        String updatePwReason = securityValidator.getUpdatePwReason();
        if (StringUtils.isEmpty(updatePwReason)) {
        	// 解密登录密码后检查是否需要修改密码
        	UserInfo userInfoCopy = (UserInfo)userInfo.clone();
        	String password = null;//密码
        	try {
				String encryptPassword = (String) context.get("encryptPassword");
				// The context's encryptPassword is decrypted using the user number. On a
				// CryptException the password stays null and the change check still runs with it.
				password = CryptoTean.decrypt(userInfo.getNumber(), encryptPassword);
			} catch (CryptException e) {
				logger.error("password decrypt error:", e);
			}
        	userInfoCopy.setPassword(password);
        	boolean isChgPass = com.dornemex.eas.base.uiframe.utils.SecurityValidator.isRequireChangePassword(userInfoCopy);
            if (isChgPass) {
            	// The reason text is the changePwForSecurity entry of the permission resource. The
            	// response always reports success true, and the reason is empty or null when no
            	// change is needed.
            	updatePwReason = EASResource.getString("com.dornemex.eas.base.permission.PermissionResource", "changePwForSecurity");
            }
        }        

		this.writeAjaxData(true, null, updatePwReason);
	}

	/**
	 * 获得全球漫游区号信息
	 */
	public void getGlobalRoaming() {
		try {
			// Each roaming record is copied into a GlobalRoamingDTO (id as a string, name, number,
			// area code) in collection order. The list is sent under the globalRoamingList key.
			IGlobalRoaming remoteInstance = GlobalRoamingFactory.getRemoteInstance();
			GlobalRoamingCollection globalRoamingCollection = remoteInstance.getGlobalRoamingCollection();
			GlobalRoamingInfo globalRoamingInfo = null;
			List<GlobalRoamingDTO> globalRoamingList = new ArrayList<GlobalRoamingDTO>();
			for (int i = 0; i < globalRoamingCollection.size(); i++) {
				globalRoamingInfo = globalRoamingCollection.get(i);
				GlobalRoamingDTO globalRoamingDTO = new GlobalRoamingDTO();
				globalRoamingDTO.setId(globalRoamingInfo.getId().toString());
				globalRoamingDTO.setName(globalRoamingInfo.getName());
				globalRoamingDTO.setNumber(globalRoamingInfo.getNumber());
				globalRoamingDTO.setAreaCode(globalRoamingInfo.getAreaCode());
				globalRoamingList.add(globalRoamingDTO);
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("globalRoamingList", globalRoamingList);
			this.writeAjaxData(true, null, jsonObj);
		} catch (BOSException e) {
			e.printStackTrace();
		}

	}
	
	/*手机号校验*/
	String regex_mobile="^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
	/*固话校验*/
	String regex_phone="^[0-9]+[-][0-9]+|[0-9]+$";
	/*邮箱校验*/
	String regex_email="^[a-z0-9A-Z]+([-|\\.|_][a-z0-9A-Z]+)*[-|\\.|_]?[a-z0-9A-Z_-]@([a-z0-9A-Z_-]+\\.)+[a-zA-Z]{2,}$";
	
	
	/**
	 * 验证个人信息数据格式是否正确
	 * @param phoneInfos
	 * @param mailInfos
	 * @return
	 */
	private boolean checkPersonMetaInfo(String phoneInfos[],String mailInfos[]) {

		// Short-circuits, so the mail values are checked only when every phone value has passed.
		return checkPersonPhoneInfo(phoneInfos) && checkPersonMailInfo(mailInfos);//true:数据正确
	}

	/**
	 * Returns false at the first value that is neither empty nor a full match of regex_phone or
	 * regex_mobile. An empty array yields true.
	 */
	private boolean checkPersonPhoneInfo(String... phoneInfos) {
		boolean isProper = false;
		for (String phoneInfo : phoneInfos) {
			// Pattern.matches requires the whole value to match. 13812345678 passes regex_mobile
			// as the prefix 138 plus eight digits, 010-1234567 passes regex_phone as digits, one
			// hyphen and digits, and 12345 passes as plain digits.
			isProper = StringUtils.isEmpty(phoneInfo) || Pattern.matches(regex_phone, phoneInfo)
			|| Pattern.matches(regex_mobile, phoneInfo);
			
			if (!isProper)				
				return false;
		}
		return true;
	}
	
	private boolean checkPersonMailInfo(String... mailInfos) {
		boolean isProper = false;
		for (String mailInfo : mailInfos) {
			isProper = StringUtils.isEmpty(mailInfo) || Pattern.matches(regex_email, mailInfo);
			
			if (!isProper)				
				return false;
		}
		return true;
	}
	
}
