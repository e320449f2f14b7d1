/*
 * Serves portal AJAX actions for an official-account guide and a cloud access-token exchange.
 * bossGzhGuide reads, or on close sets, a personal parameter that decides whether the guide is
 * shown. buildAccessTokenInfo gathers license and user data into sorted parameters, signs them
 * through HashHmacCrypto with a nonce and timestamp, and returns the parameters, request URL and
 * signature to the page. encryptAccessToken stores a token posted back by the page, reloads the
 * user's stored token, and returns it passed through SinatureUtil.aesSign with user and license
 * fields, or "NO" when no suitable token exists.
 */
package com.dornemex.portal.web.module.other.action;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.license.ILicenseSrv;
import com.dornemex.eas.base.license.LicenseBaseInfo;
import com.dornemex.eas.base.license.client.LicenseSrvAgentFactory;
import com.dornemex.eas.base.myeas.PersonalParamCollection;
import com.dornemex.eas.base.myeas.PersonalParamFactory;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.uiframe.EasCloud;
import com.dornemex.eas.base.uiframe.IOfficialAccount;
import com.dornemex.eas.base.uiframe.OfficialAccountFactory;
import com.dornemex.eas.base.uiframe.OfficialAccountInfo;
import com.dornemex.eas.base.uiframe.gzh.info.TokenInfo;
import com.dornemex.eas.base.uiframe.gzh.util.HashHmacCrypto;
import com.dornemex.eas.base.uiframe.gzh.util.SinatureUtil;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.Base64Encoder;
import com.dornemex.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BOSS公众号引导及访问令牌相关操作
 */
public class BossPersonalAction extends BaseAction {
	
	private static final long serialVersionUID = 1L;
	private static Logger logger = LoggerFactory.getLogger(BossPersonalAction.class);
	//BOSS公众号相关
	public static final String SERVER_NAME = EasCloud.CLOUD_URL;
	/**
	 * Appended to SERVER_NAME for the request URL and also passed to the signer as the request
	 * path.
	 */
	public static final String SERVICE_TOKEN = "/linkceo/auth/product/token";
	private static final String CLIENT_ID = EasCloud.CLIENT_ID;
	private static final String CLIENT_SECRET = EasCloud.CLIENT_SECRET;

	/**
	 * Personal parameter holding the guide flag; the value "1" hides the guide.
	 */
	private static final String LAOXUGZHTWEBIP = "LAOXUGZHTWEBIP";
	
	/**
	 * 查看BOSS公众号引导是否显示
	 */
	public void bossGzhGuide(){
		// When the flag is "true" the closed state is stored and no response is written.
		String flag = getRequest().getParameter("hideen");//前端传进来本次是否是关闭进行的值，进行处理,若本次是在关闭引导，不再进行判断是否要显示了。
		if("true".equals(flag)) {
			storeBossGzhHidden();
			return;
		}
		// The server Context is kept in the portal meta info under "eas_context".
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		UserInfo userInfo;
		try {
			userInfo = UserFactory.getLocalInstance(ctx).getUserInfo(ctx.getCaller());
			String userId = userInfo.getId().toString();
			boolean Hidden = getBossGzhHidden(userId);
			// success=true tells the page to show the guide, false to hide it.
			if(!Hidden){
				writeAjaxData(true, null, null );
			}else{
				writeAjaxData(false,null, null );
			}
		} catch (EASBizException e) {
			// On these failures nothing is written back to the client.
			logger.error(e.getMessage());
		} catch (BOSException e) {
			logger.error(e.getMessage());
		}
	}
	
	/**
	 * No matching record yields "0" (show); a null first entry or any error yields "1" (hide);
	 * otherwise the stored value decides, so any value other than "1" shows the guide.
	 */
	private boolean getBossGzhHidden(String userId) {
		String paramValue = null;  //0:显示，1:不显示
		try {
			PersonalParamCollection coll = PersonalParamFactory.getRemoteInstance().getPersonalParamCollection("where user.id='"+userId+"' and paramName='"+LAOXUGZHTWEBIP+"'");
		    if(coll != null && coll.size() > 0) {
		    	if(coll.get(0) == null) {
		    		paramValue = "1";
		    	}else {
		    		paramValue = coll.get(0).getParamValue();
		    	}
		    }else {
		    	paramValue = "0";
		    }
		} catch (Exception e) {
			logger.error(e.getMessage());
			paramValue = "1";
		}
		
		return "1".equals(paramValue);
	}
	
	/**
	 * 存储关闭按钮点击的状态
	 */
	private void storeBossGzhHidden() {
		try {
			// No user id is passed here, unlike the read in getBossGzhHidden; failures are only
			// logged.
			PersonalParamFactory.getRemoteInstance().updatePersonalParam(LAOXUGZHTWEBIP, "1");
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		
	}
	
	public void buildAccessTokenInfo() {
		boolean success = false;
		LocalErr localErr = null;
		// TreeMap keeps keys sorted, so concatUrl emits the query in key order and the signer
		// receives the parameters in that same order.
		TreeMap<String, String> params = new TreeMap<>();
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			ILicenseSrv agent = LicenseSrvAgentFactory.getLocalInstance(ctx);
	        LicenseBaseInfo baseInfo = agent.getLicenseBaseInfo();
			UserInfo userInfo = UserFactory.getLocalInstance(ctx).getUserInfo(ctx.getCaller());
			
			params.put("clientId", CLIENT_ID);
			String uid = userInfo.getUid();
			// Empty optional fields are sent as "unknown" so they still appear with a value.
			params.put("uid", StringUtils.isEmpty(uid) ? "unknown" : uid );
			params.put("dataCenterCode", ctx.getAIS());
			String userId = userInfo.getId().toString();
			params.put("erpId",	userId);
			params.put("erpName", userInfo.getName());
			String erpPhone = userInfo.getCell();
			params.put("erpPhone",StringUtils.isEmpty(erpPhone) ? "unknown" : erpPhone);
			String erpEmail = userInfo.getEmail();
			params.put("erpEmail",StringUtils.isEmpty(erpEmail) ? "unknown" : erpEmail);
			params.put("prodInstCode", StringUtils.isEmpty(baseInfo.getProductInstanceID()) ? "unknown" : baseInfo.getProductInstanceID());
			params.put("prodSN",StringUtils.isEmpty(baseInfo.getSerialNum()) ? "unknown" : baseInfo.getSerialNum());
			params.put("prodName", "EAS");
			params.put("prodVersion", baseInfo.getVersion());
			params.put("prodCategoryCode","EAS");
			params.put("prodDeployWay","OfflineERP");
			params.put("prodClientType","WEB");
			params.put("prodSoftcode", StringUtils.isEmpty(baseInfo.getMechineCode()) ? "unknown" : baseInfo.getMechineCode());
			params.put("prodDomain","unknown");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			params.put("serviceEndDate",baseInfo.getServiceDate() == null ? "unknown" : sdf.format(baseInfo.getServiceDate()));
			params.put("userRole","Normal");
			params.put("userSource","Product");
			params.put("customerLevel","unknown");
			String customerName = baseInfo.getLicenseTo();
			// The license holder name is stored Base64-encoded; it is decoded and read as GBK
			// text.
			params.put("customerName",StringUtils.isEmpty(customerName) ? "unknown" : new String(Base64Encoder.base64ToByteArray(customerName), "GBK"));
			params.put("extParam",buildExtParam(baseInfo,userInfo));
			String apiUrl = SERVER_NAME + SERVICE_TOKEN;
			// Built before url, Nonce, TimeStamp and Signature are added, so those four keys are
			// neither in the query nor signed.
			String url = apiUrl + "?" + concatUrl(params);
			String nonce = UUID.randomUUID().toString().replace("-", "");
			// Seconds since the epoch, while encryptAccessToken uses milliseconds.
			String timeStamp = String.valueOf(new Date().getTime() / 1000);
			// The signature covers the method, path, every parameter so far and the two X-Api
			// header values.
			String signature= HashHmacCrypto.sign("POST", SERVICE_TOKEN, params, new TreeMap<String,String>(){
				private static final long serialVersionUID = 1L;
				{
					put("X-Api-Nonce", nonce);
					put("X-Api-TimeStamp", timeStamp);
				}
			}, CLIENT_SECRET);
			// Removes any platform line separators from the signature text before it is returned.
			signature = signature.replaceAll(System.getProperty("line.separator"), "");
			params.put("url", url);
			params.put("Nonce", nonce);
			params.put("TimeStamp", timeStamp);
			params.put("Signature", signature);
			
			success = true;
		}catch (Exception ex) {
			logger.error(ex.getMessage());
			// On failure params may be partly filled and are still written, with success=false.
			localErr = handleErr(ex);
		}
		writeAjaxData(success, localErr, params);
	}
	
	/**
	 * Builds one JSON block per service key. EAS_KINGDEE_CLUB holds noneParam and
	 * EAS_ONLINESERVICE a clone of it, so both carry only client_id. Null email and phone become
	 * "".
	 */
	private static String buildExtParam(LicenseBaseInfo baseInfo,UserInfo userInfo) throws Exception {
		JSONObject rs = new JSONObject();
		
		JSONObject noneParam = new JSONObject();
		noneParam.put("client_id", CLIENT_ID);
		
		JSONObject ksm = new JSONObject();
		ksm.put("client_id",CLIENT_ID);
		ksm.put("productCode", baseInfo.getSerialNum());
		ksm.put("userId",userInfo.getId().toString());
		String account = "";
		if(!StringUtils.isEmpty(baseInfo.getLicenseTo())) {
			account = new String(Base64Encoder.base64ToByteArray(baseInfo.getLicenseTo()), "GBK");
		}
		ksm.put("account",account);
		ksm.put("username",userInfo.getName());
		ksm.put("email",userInfo.getEmail() == null ? "" : userInfo.getEmail());
		ksm.put("telephone",userInfo.getCell() == null ? "" : userInfo.getCell());

		rs.put("EAS_KSM", ksm);
		rs.put("EAS_KINGDEE_CLUB", noneParam);
		rs.put("EAS_OPPORTUNITY",buildMyBuiness(userInfo));
		rs.put("EAS_ONLINESERVICE",noneParam.clone());
		
		JSONObject os = new JSONObject();
		os.put("client_id","<CLUB_ONLINESERVICE_CLIENT_ID>");
		os.put("productNo",baseInfo.getSerialNum());
		
		rs.put("EAS_CLUB_ONLINESERVICE",os);
		
		return rs.toJSONString();
	}
	
	/**
	 * Fills the EAS_OPPORTUNITY block from the user; a null phone becomes "" and company is always
	 * empty.
	 */
	private static JSONObject buildMyBuiness(UserInfo userInfo) {
		JSONObject rs = new JSONObject();
		
		String userNumber = userInfo.getNumber();
		String userName = userInfo.getName();
		String phoneNum = userInfo.getCell();
		if(phoneNum == null){
			phoneNum = "";
		}
		String source = "外部推荐-EAS产品端";
		rs.put("cellephone",phoneNum);
		rs.put("account", userNumber);
		rs.put("name", userName);	
		rs.put("source", source);
		rs.put("client_id",CLIENT_ID);
		rs.put("company","");
		
		return rs;
	}
	
	public void encryptAccessToken() {
		boolean success = false;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		// Optional; when present it replaces the stored token before the lookup below.
		String accessToken = getRequest().getParameter("accessToken");//刚获取的accessToken;
		// Milliseconds; used for the expiry test, placed inside the encrypted payload and returned
		// to the page.
		long timestamp = new Date().getTime();
		UserInfo userInfo = null;
		Map<String,Comparable> data = new HashMap<>();
		try {
			userInfo = UserFactory.getLocalInstance(ctx).getUserInfo(ctx.getCaller());
			String userId = userInfo.getId().toString();
			if(!StringUtil.isEmpty(accessToken)) {
				store(userId,accessToken);
			}
			TokenInfo accessTokenTemp = get(userId);
			// Example: a token stored at T with expiresIn 90000 s ends at T+90,000,000 ms; checked
			// at T that exceeds T+86,400,000, so "NO" is returned, while expiresIn 3600 passes on.
			if( accessTokenTemp == null || ( accessTokenTemp.getTimestamp()+accessTokenTemp.getExpiresIn()*1000 > timestamp+86400000L)) {
				//token不存在，或token的时间戳+超时时间晚于现在的时间戳+24小时时，返回NO
				data.put("accessToken", "NO");
				success = true;
				writeAjaxData(success, localErr, data);
				return;
			}
			
			ILicenseSrv agent = LicenseSrvAgentFactory.getLocalInstance(ctx);
		    LicenseBaseInfo baseInfo = agent.getLicenseBaseInfo();
		    String uid = StringUtils.isEmpty(userInfo.getUid()) ? "unknown" : userInfo.getUid();
		    String proSN = StringUtils.isEmpty(baseInfo.getSerialNum()) ? "unknown" : baseInfo.getSerialNum();
		    // TreeMap sorts the payload keys; timestamp is placed as a Long, and the stored access
		    // token is the key.
		    String encryptAccessToken = SinatureUtil.aesSign(new TreeMap<Object,Object>(){
				private static final long serialVersionUID = 1L;
				{
					put("clientid", CLIENT_ID);
					put("uid",uid);
					put("erpId",userId);
					put("prodSN",proSN);
					put("timestamp",timestamp);
				}
			},accessTokenTemp.getAccessToken());
		    data.put("encryptAccessToken", encryptAccessToken);
		    data.put("timestamp",timestamp);
		    // notifyStatus is passed through from the stored token unchanged.
		    data.put("notifyStatus",accessTokenTemp.getNotifyStatus());
			
			success = true;
		}catch (Exception ex) {
			logger.error(ex.getMessage());
			localErr = handleErr(ex);
		}
		writeAjaxData(success, localErr, data);
	}
	
	/**
	 * Keys are emitted raw and values URL-encoded, e.g. {a:"x y", b:"1"} gives "a=x+y&b=1"; an
	 * empty map gives "".
	 */
	private static String concatUrl(TreeMap<String, String> parameters) throws UnsupportedEncodingException {
        StringBuffer params = new StringBuffer();
        Iterator<Map.Entry<String, String>> paramsIter = parameters.entrySet().iterator();
        while (paramsIter.hasNext()) {
            Map.Entry<String, String> element = paramsIter.next();
            params.append(element.getKey());
            params.append("=");
            //将参数值使用UTF-8进行URLEncode
            params.append(URLEncoder.encode(element.getValue(), "UTF-8"));
            params.append("&");
        }

        // 将最后一个&删除
        int iLen = params.length();
        if (iLen > 0) {
            params = params.deleteCharAt(iLen - 1);
        }

        return params.toString();
    }
	
	protected static IOfficialAccount getBizInterface() throws  Exception {
		return OfficialAccountFactory.getRemoteInstance();
	}
	
	/**
	 * Deletes every record whose creator id matches, then adds one holding the raw token text; get
	 * later parses that text as TokenInfo JSON. The two calls are separate and errors are only
	 * logged.
	 */
	public static void store(String userId,String accessToken) {
		try {
			OfficialAccountInfo info = new OfficialAccountInfo();
			info.setToken(accessToken);
			//先删除该用户原有的记录，再存储最新的
			BossPersonalAction.getBizInterface().delete("where creator.id='"+userId+"'");
			BossPersonalAction.getBizInterface().addnew(info);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
	
	/**
	 * Uses the first matching record; a service or parse error is logged and null returned, which
	 * encryptAccessToken treats as no token.
	 */
	public static TokenInfo get(String userId) {
	 	TokenInfo token = null;
		try {
			CoreBaseCollection coll = BossPersonalAction.getBizInterface().getCollection("where creator.id='"+userId+"'");
			if(coll != null && coll.size() > 0) {
				OfficialAccountInfo info = (OfficialAccountInfo)coll.get(0);
				token = (TokenInfo)JSONObject.parseObject(info.getToken(),TokenInfo.class);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return token;
	}
	
}
