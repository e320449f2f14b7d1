/*
 * Masks personal data for display by replacing parts of e-mail addresses and phone numbers with
 * '*'. isSensitiveDef reads the system parameter that says whether masking is switched on.
 */
package com.dornemex.portal.biz.common.util;

import com.dornemex.bos.BOSException;
import com.dornemex.eas.base.param.ParamControlFactory;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.util.StringUtils;

public class PrivacyProtectUtil {
	/**
	 * 隐藏邮箱地址：保留首字符、@ 以及最后一个点及其后的后缀，其余字符替换为*
	 * @param email
	 * @return
	 */
	public static String hideEmailInfo(String email) {
		if (StringUtils.isEmpty(email)) {
			return email;
		}
		int mid = email.lastIndexOf("@");
		int suffix =  email.lastIndexOf(".");
		//先排除不正常的数据，即返回原字串
		if (suffix < 0 || mid < 0 || suffix < mid) {
			return email;
		}
		char[] charArray = email.toCharArray();  
		for (int i = 0; i < charArray.length; i++) {
			//i为0不隐藏，i为@不隐藏，最后一个点及之后的不隐藏
			if (i != 0 && i != mid && i < suffix){
				charArray[i] = "*".charAt(0);
			}
		}
		email = new String(charArray);
		return email; 
	}

	/**
	 * 隐藏电话号码中间部分
	 * @param newPhone 电话号码，国际号码格式为 +区号-号码
	 * @return
	 */
	public static String hidePhoneInfo(String newPhone) {
		if(newPhone == null || newPhone.length() == 0){
			return "";
		}
		//国际号码
		if(newPhone.contains("+")){
			// Splits at the first '-' only, so the prefix before it is kept as is and any later
			// dashes fall into the masked part.
			String[] split = newPhone.split("-", 2);
			if (split.length < 2) {
				return calculateHide(newPhone);
			}
			String realPhone = split[1];
			int length = realPhone.length();
			if (length == 0) {
				return newPhone;
			}
			// A number part of one or two characters becomes exactly "**".
			if (length < 3) {
				return split[0]+"-**";
			}
			return split[0]+"-"+calculateHide(realPhone);
		}
		
		//国内手机号码保留前三位和后四位，隐藏中间四位
		if(newPhone.length() == 11){
			// For example, "13812345678" gives "138****5678". Eleven characters that do not fit
			// the pattern come back unchanged.
			return newPhone.replaceAll("(\\d{3})\\d{4}(\\w{4})", "$1****$2");
		}
		
		//国内座机号码
		return calculateHide(newPhone);
	}

	/**
	 * Masks the middle ceil(length/2) characters. Length 8 keeps two on each side ("01234567"
	 * gives "01****67"); length 7 keeps one before and two after; length 1 gives "*".
	 */
	private static String calculateHide(String oldPhone) {
		int length = oldPhone.length();
		int hideLength =  length % 2 ==0 ? length / 2 : length / 2 + 1;
		int start = (length-hideLength)/2;
	    int end = start + hideLength;
		String substring = oldPhone.substring(0, start);
		String substring2 = oldPhone.substring(end, length);
		StringBuilder hideChar = new StringBuilder(hideLength);
		for (int count = 0; count < hideLength; count++) {
			hideChar.append("*");
		}
		return substring + hideChar.toString() + substring2;
	}

	public static boolean isSensitiveDef() {
		// A failed lookup, a null value or anything other than "true" (ignoring case) means
		// masking is off.
		String paramValue = "false";
		try {
			paramValue = ParamControlFactory.getRemoteInstance().getParamValue(null, "PersonSensitiveDataMasking");
		} catch (EASBizException | BOSException e) {
			e.printStackTrace();
		}
		return "true".equalsIgnoreCase(paramValue);
	}
}
