/*
 * Resolves a scanned QR-code ticket into an openid by calling a remote ticket endpoint, and maps
 * an openid to a local user number through a database table. getOpenId fetches an access token,
 * posts the token and ticket as JSON with an HMAC-SHA1 OAuth-style Authorization header, and reads
 * the openid from the JSON reply. getUserInfoMapByOpenId looks up the user number for an openid,
 * using a Context that getContextWithAutoLoginCfg can build from the auto-login configuration's
 * data center and locale. The class keeps no state besides its logger.
 */
package com.dornemex.portal.web.servlet.yzj.util;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.Context;
import com.dornemex.eas.cp.eip.sso.qrcode.exception.AjaxException;
import com.dornemex.eas.cp.eip.sso.qrcode.exception.AppAuth2Exception;
import com.dornemex.eas.cp.eip.sso.qrcode.exception.OpenApiAuthException;
import com.dornemex.eas.cp.eip.sso.qrcode.helper.Ajax;
import com.dornemex.eas.cp.eip.sso.qrcode.helper.AppAuth2;
import com.dornemex.eas.cp.eip.sso.qrcode.helper.AuthorizationUtil;
import com.dornemex.eas.cp.eip.sso.qrcode.helper.QrCodeTokenHelper;
import com.dornemex.eas.cp.eip.sso.util.AutoLoginConfigPropUtil;
import com.dornemex.eas.cp.eip.sso.util.CloudParamUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.util.db.SQLUtils;

import java.util.HashMap;

import javax.servlet.ServletException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudToEASManager {
	
	private static final Logger logger = LoggerFactory
			.getLogger(CloudToEASManager.class);
	
	/**
	 * Returns the user number of the first matching mapping row, or null when no row matches or
	 * the query throws; the exception is only logged, so a null result does not tell a missing
	 * mapping apart from a database failure.
	 */
	public static String getUserInfoMapByOpenId(Context ctx,String openId){
		String sql = "SELECT umap.fusernumber userNumber FROM T_pm_easxtusermap umap where fxtid = ?";
		String userNumber = null;
		IRowSet rs = null;
		try {
			rs = DbUtil.executeQuery(ctx, sql, new Object[]{openId});
			if(rs.next()){
				userNumber = rs.getString("userNumber");
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			
		}finally{
			// Runs on both the success and failure paths, so the row set is released even when the
			// query or read throws.
			SQLUtils.cleanup(rs);
		}
		return userNumber;
	}
	
	/**
	 * Needs no request: the data center and locale come only from the auto-login configuration,
	 * and null is passed as the third argument.
	 */
	public static Context getContextWithAutoLoginCfg() throws ServletException{
		// 取自动登录引用配置文件
		String dataCenter = AutoLoginConfigPropUtil.getDataCenter();
		String language = AutoLoginConfigPropUtil.getLocale();
		return CloudParamUtil.getContext(dataCenter, language, null);
	}
	
	/**
	 * Returns the openid when the reply's success flag is true, returns null when the request
	 * yields no body, and throws AjaxException when the flag is false or the call fails.
	 */
	public static String getOpenId(String qrcode_ticket) throws AppAuth2Exception, OpenApiAuthException, AjaxException{
		
		String access_token = null;
		try {
			access_token = AppAuth2.getAccess_token();
		} catch (AppAuth2Exception e) {
			logger.error("get Access_token Exception : " + e.getMessage());
			throw e;
		}

		String oauth_consumer_key = QrCodeTokenHelper.getAppID();// 第三方应用的appid
		String oauth_consumer_secret = QrCodeTokenHelper.getAppSecret();// 第三方应用的app secret
		String oauth_signature_method = "HMAC-SHA1";// 签名方法
		// Seconds, not milliseconds: for example, 1,700,000,000,500 ms becomes 1,700,000,000.
		long oauth_timestamp = System.currentTimeMillis() / 1000;// 秒时间戳
		// Long arithmetic because the timestamp is a long; nextInt may be negative, so the nonce
		// can be smaller than the timestamp.
		String oauth_nonce = String.valueOf(oauth_timestamp
				+ QrCodeTokenHelper.RAND.nextInt());// 随机数

		float oauth_version = 1.0f;

		HttpPost post = new HttpPost(
				QrCodeTokenHelper.getTicketTokenURL());

		post.setHeader("Content-Type", "application/json;charset=UTF-8");

		JSONObject params = new JSONObject();
		params.put("access_token", access_token);
		params.put("ticket", qrcode_ticket);

		StringEntity paramsEntity = new StringEntity(params.toString(),
				"utf-8");
		post.setEntity(paramsEntity);

		String ret = null;

		try {
			// Signed over the same ticket URL and the method "POST" used by the request, with an
			// empty parameter map, so the JSON body is not part of the signature.
			String oauth_signature = AuthorizationUtil
					.generateAuthorizationHeader(oauth_consumer_key,
							oauth_consumer_secret, oauth_signature_method,
							oauth_timestamp, oauth_nonce, oauth_version,
							null, null, null, QrCodeTokenHelper
									.getTicketTokenURL(),
							new HashMap<String, String>(), "POST");

			post.setHeader(
					"Authorization",
					oauth_signature);

		} catch (Exception e) {
			logger.error("generateAuthorizationHeader error:  ");
			e.printStackTrace();
			// Any signing failure, checked or not, becomes an OpenApiAuthException carrying the
			// original message.
			OpenApiAuthException oaae = new OpenApiAuthException(
					"生成认证信息失败。" + e.getMessage());

			throw oaae;
		}

		try {
			ret = Ajax.exceuteRequest(post, "utf-8");

		} catch (AjaxException e) {
			logger.error("get openid from yunzhijia error :   "
					+ e.getMessage());
			e.printStackTrace();
			// A new exception is thrown with only the original message appended; the original is
			// not attached as the cause.
			throw new AjaxException(
					"未知异常(获取openid)，云之家接口返回异常。" + e.getMessage());
		}
		logger.error(ret);
		if (ret != null) {
			JSONObject retJson = JSONObject.parseObject(ret);

			JSONObject data = (JSONObject) retJson.get("data");
			// The success flag alone decides the outcome; the data object is read only when it is
			// true.
			boolean success = retJson.getBoolean("success");
			if (success) {
				String openid = data.getString("openid");
				// The user name is only logged and is not returned.
				String userName = data.getString("username");
				logger.error("QrCodeLogin : from yunzhizjia UserName "
						+ userName);
				return openid;
			} else {
				logger.error("get openid from yunzhijia; return success is false, Unknown Exception");
				throw new AjaxException("未知异常，云之家接口返回异常");
				
			}
		} else {
			return null;
		}

	}
}
