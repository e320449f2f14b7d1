/*
 * Serves portal AJAX calls by fetching course, activity, knowledge and help-search data from
 * remote cloud services over HTTP GET and writing the result back through writeAjaxData. Each
 * public fetch method starts from createParams, which gathers the user id, the per-user access
 * token and auth code when they can be obtained, product serial and version, client credentials
 * and fixed codes. The method then adds its own parameters, turns the map into a query string with
 * getQueryString, and calls getHttpResponseResult, which returns the body or the literal "error".
 * License info is cached in a static field shared by every instance after the first lookup. The
 * help search also uses a session attribute to decide between returning one page and walking the
 * remaining pages.
 */
package com.dornemex.portal.plt.portal.module.cloud.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.license.LicenseBaseInfo;
import com.dornemex.eas.base.license.client.LicenseSrvAgentFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.uiframe.EasCloud;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.util.StringUtils;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class CloudCommunityAction extends BaseAction {
	private static Logger logger = Logger.getLogger(CloudCommunityAction.class);
	/**
	 * Both base URLs can be overridden through JVM system properties and are read once when the
	 * class loads.
	 */
	public static final String SERVER_NAME = System.getProperty("cloud.community.url", "http://api.vendor-cloud.example");
	public static final String SEARCH_SERVER_NAME = System.getProperty("cloud.knowledge.url", "http://knowledge.vendor-cloud.example");
	/**
	 * Filled lazily by the first createParams or getCloudCommunityAuthCode call and reused
	 * afterwards; being static, it is shared across requests and never refreshed.
	 */
	private static LicenseBaseInfo baseInfo =null;
	private static String ACCESS_TOKEN = "access_token";

	/**
	 * Each path ends with "?" so the output of getQueryString can be appended directly.
	 */
	private static String CLOUD_COURSE = "/clouduser/course?";
	private static String CLOUD_ACTIVITY = "/clouduser/activity?";
	private static String CLOUD_KNOW = "/clouduser/knowledge?";
	private static String CLOUD_SEARCH = "/product/11/search?";
	/**
	 * Milliseconds, used as the connect, connection-request and socket timeout alike.
	 */
	private static int OTHER_TIMEOUT_MAX=8000;
	private static int SEARCH_TIMEOUT_MAX=8000;

	private static String CATEGORY_CODE="C22";
	private static String SERIES_CODE="S078";
	private static String SIZE = "6";
	private static String VISIT_SOUTCE="QD020";
	private PageService  pageService  =(PageService)PortalServiceLocator.getBean("pageService");
	
	/**
	 * The success flag is false only when the fetch returned "error"; in every case the raw body
	 * or marker is written as the data.
	 */
	public void getCloudCourseData(){
		Map<String, String> params=createParams();
		params.put("size", SIZE);
		StringBuilder url= new StringBuilder();
		url.append(SERVER_NAME).append(CLOUD_COURSE).append(getQueryString(params));
		String stringResponse=this.getHttpResponseResult(url.toString(),OTHER_TIMEOUT_MAX);
		writeAjaxData(!"error".equalsIgnoreCase(stringResponse),null, stringResponse);
	}
	
	public void getCloudActivityData(){
		Map<String, String> params=createParams();
		params.put("isActivityCard", "1");
		params.put("status", "doing");
		params.put("pageSize", SIZE);
		params.put("image_size", "554*311");
		StringBuilder url = new StringBuilder();
		url.append(SERVER_NAME).append(CLOUD_ACTIVITY).append(getQueryString(params));
		String stringResponse=this.getHttpResponseResult(url.toString(),OTHER_TIMEOUT_MAX);
		writeAjaxData(!"error".equalsIgnoreCase(stringResponse),null, stringResponse);
	}
	
	public void getCloudKnowledgeData(){
		Map<String, String> params=createParams();
		params.put("size", SIZE);
		params.put("status", "doing");
		// createParams already put SERIES_CODE under this key; overwriting a LinkedHashMap entry
		// keeps its position, so the request carries series_code with an empty value.
		params.put("series_code", "");
		StringBuilder url = new StringBuilder();
		url.append(SERVER_NAME).append(CLOUD_KNOW).append(getQueryString(params));
		String stringResponse=this.getHttpResponseResult(url.toString(),OTHER_TIMEOUT_MAX);
		writeAjaxData(!"error".equalsIgnoreCase(stringResponse),null, stringResponse);
	}
    
	/**
	 * Searches help knowledge 50 entries per page, optionally narrowed by a fifthDegree number
	 * derived from pageId. With requestType "getTotal" it stores totalElements in the session and
	 * returns the raw response; otherwise it returns a JSON object holding pageId plus one
	 * response body per page number.
	 */
	public void getKnowSearchResult(){
		String stringResponse="";
		Map<String, String> params=createParams();
		params.put("pageSize", "50");
		String pageId=FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("pageId"));
		String pageNumber=FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("pageNumber"));
		String requestType = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("requestType"));
		// A missing page number defaults to "1"; a non-numeric value only fails later in
		// Integer.parseInt, on the page-walking path.
		if(StringUtils.isEmpty(pageNumber)) pageNumber="1";
		params.put("page", pageNumber);
		params.put("terminal", "H5");
		params.put("allowHtml", "true");
		params.put("location", "pageHelp");
		params.put("restrictIn", "fifthDegree");
		try{
			// External-link pages use the FNUMBER of the menu item whose id is the link's external
			// id, other pages use their own page number, and an unknown page id gives an empty
			// number except for one fixed id. Any exception is printed and the search goes ahead
			// without fifthDegree.
			if(!StringUtils.isEmpty(pageId)){
				String number="";
				Page page=pageService.findPageById(getPortalContext(), pageId);
				if(page == null){
					//字符串相等，写在前面，不会出现空指针问题
					if("794be440-6c72-4de7-9ee2-4125795e3005".equals(pageId)){
						number="PROCESSCENTER";
					}
				}else{
					if(NodeTypeEnum.EXTERNAL_LINK.equals(page.getNodeType())){
						ELinkNodeExt nodeExt=new ELinkNodeExt(page.getNodeExt().toString());
						String externalId=nodeExt==null?"":nodeExt.getExternalId();
						String sql="SELECT FNUMBER  FROM t_pm_mainmenuitem where  FId = ?";
						Context context = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
						IRowSet rs=DbUtil.executeQuery(context, sql, new Object[]{externalId});
						// Only the first row is read; with no row the number stays empty and is
						// still sent.
						if(rs!=null&&rs.next()){
						    number = rs.getString("FNUMBER");
						}
					}else{
						number=page.getPageNumber();
					}
				}
				params.put("fifthDegree", number);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		StringBuilder url = new StringBuilder();
		url.append(SEARCH_SERVER_NAME).append(CLOUD_SEARCH).append(getQueryString(params));
		logger.info("1****"+SEARCH_SERVER_NAME+CLOUD_SEARCH);
		stringResponse=this.getHttpResponseResult(url.toString(),SEARCH_TIMEOUT_MAX);
		if("error".equalsIgnoreCase(stringResponse)){
			writeAjaxData(false,null, stringResponse);
			return;
		}
		// The total stored here is what later non-total calls compare against to decide whether to
		// collect further pages.
		if("getTotal".equalsIgnoreCase(requestType)){
			getRequest().getSession().setAttribute("cloudHelpTotalElements", Integer.valueOf(JSON.parseObject(stringResponse).getString("totalElements")));
			writeAjaxData(true,null, stringResponse);
			return;
		}
		String isLast = JSON.parseObject(stringResponse).getString("last");
		int totalElements = Integer.parseInt(JSON.parseObject(stringResponse).getString("totalElements"));
		logger.info("****dev*****totalElements:"+totalElements);
		Object totalAttr = getRequest().getSession().getAttribute("cloudHelpTotalElements");
		// An absent session value, or one that is not an Integer, counts as 0.
		int totalCount = totalAttr instanceof Integer ? ((Integer) totalAttr).intValue() : 0;
		logger.info("****dev*****total_elements_count:"+totalCount);
		JSONObject obj = new JSONObject();
		obj.put("pageId", pageId);
		// If this response reports 120 and the session holds 200, then 220 >= 200 and only this
		// page is returned. With no stored total (0), any non-negative totalElements takes this
		// branch.
		if(totalElements+100>=totalCount){
			obj.put(pageNumber, stringResponse);
			writeAjaxData(true,null,obj);
			return;
		}
		obj.put(pageNumber, stringResponse);
		// Otherwise later pages are fetched until a response's "last" is no longer "false". For
		// example, starting at "2", pages 3, 4 and so on are stored under their number strings. A
		// failed page stops the loop and the pages gathered so far are returned with success true.
		Integer pageNumberInt = Integer.parseInt(pageNumber);
		while("false".equalsIgnoreCase(isLast)){
			pageNumberInt++;
			url= new StringBuilder();
			params.put("page", pageNumberInt.toString());
			url.append(SEARCH_SERVER_NAME).append(CLOUD_SEARCH).append(getQueryString(params));
			System.out.println("*****dev**"+pageNumberInt+"****"+SEARCH_SERVER_NAME+CLOUD_SEARCH);
			stringResponse=this.getHttpResponseResult(url.toString(), SEARCH_TIMEOUT_MAX);
			if("error".equalsIgnoreCase(stringResponse)){
				writeAjaxData(true,null,obj);
				return;
			}
			obj.put(pageNumberInt.toString(), stringResponse);
			isLast = JSON.parseObject(stringResponse).getString("last");
        }
		// Every "error" response returns earlier, so this flag is true here.
		writeAjaxData(!"error".equalsIgnoreCase(stringResponse),null, obj);
	}
	
	/**
	 * Exchanges the current uid and product instance id (or "unknown") for an access token, then
	 * that token for an auth code, and writes only the code. The flag is false when no code was
	 * obtained. Exceptions are printed and nothing is written.
	 */
	public void getCloudCommunityAuthCode(){
		Context context = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
		String uid = userInfo.getUid();
		try {
			String userAuthCode = "";
			if(!StringUtils.isEmpty(uid)){
				baseInfo=baseInfo==null?LicenseSrvAgentFactory.getRemoteInstance().getLicenseBaseInfo():baseInfo;
				JSONObject rs = EasCloud.cloudErpAccessToken(uid, StringUtils.isEmpty(baseInfo.getProductInstanceID())?"unknown":baseInfo.getProductInstanceID());
				if (rs != null && rs.getIntValue("errcode") == 0) {
					String userAccessToken = rs.getJSONObject("data").getString(ACCESS_TOKEN);
					userAuthCode = EasCloud.getUserAuthCode(userAccessToken).getJSONObject("data").getString("auth_code");
				}
			}
			writeAjaxData(!"".equalsIgnoreCase(userAuthCode),null, userAuthCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A LinkedHashMap keeps insertion order in the query string. On any exception the error is
	 * logged and the map is returned as filled so far; for example, a failed license lookup leaves
	 * it empty, so the request goes out without credentials or product fields.
	 */
	private Map<String,String> createParams() {
		Map<String,String> params= new LinkedHashMap<String,String>();
		try {
			Context context = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
			String uid = userInfo.getUid();
			baseInfo=baseInfo==null?LicenseSrvAgentFactory.getRemoteInstance().getLicenseBaseInfo():baseInfo;
			if(!StringUtils.isEmpty(uid)){
				params.put("uid",uid);
				JSONObject rs = EasCloud.cloudErpAccessToken(uid, StringUtils.isEmpty(baseInfo.getProductInstanceID())?"unknown":baseInfo.getProductInstanceID());
				// Token and auth code are added only when the token call reports errcode 0;
				// otherwise the request carries the uid alone.
				if(rs!=null&&rs.getIntValue("errcode")==0){
					String userAccessToken = rs.getJSONObject("data").getString(ACCESS_TOKEN);
					String userAuthCode = EasCloud.getUserAuthCode(userAccessToken).getJSONObject("data").getString("auth_code");
					 params.put(ACCESS_TOKEN, userAccessToken);
					 params.put("auth_code", userAuthCode);
				}
			}
			// An empty serial falls back to "unknown". The version is passed as is, and a null
			// becomes the text "null" in the query string.
			String prod_sn = StringUtils.isEmpty(baseInfo.getSerialNum())?"unknown":baseInfo.getSerialNum();
			String prod_version = baseInfo.getVersion();

			params.put("category_code", CATEGORY_CODE);
			params.put("series_code", SERIES_CODE);
			params.put("visit_source", VISIT_SOUTCE);
			params.put("prod_sn", prod_sn);
			params.put("prod_version", prod_version);
			params.put("client_id", EasCloud.CLIENT_ID);
			params.put("client_secret",EasCloud.CLIENT_SECRET);

		} catch (Exception e) {
			logger.error("createParams error !!!");
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 执行一个HTTP GET请求，返回请求响应的HTML
	 * 
	 * @param url
	 *            请求的URL地址
	 * @return 返回请求响应的HTML
	 */
	private String getHttpResponseResult(String url, int maxTimeout) {
		// A new client per call; the request's connection is released in the finally block
		// whatever the outcome.
		CloseableHttpClient httpClient = HttpClients.createDefault();
		HttpGet httpGet = new HttpGet(url);
		// 日志中不输出查询参数（含令牌和密钥）
		String logUrl = url.indexOf('?') < 0 ? url : url.substring(0, url.indexOf('?'));
		try {
			// 创建请求配置对象
			RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(maxTimeout)
					.setConnectionRequestTimeout(maxTimeout).setSocketTimeout(maxTimeout).build();
			httpGet.setConfig(requestConfig);

			// 执行http get请求
			CloseableHttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity entity = httpResponse.getEntity();
			// The body is read before the status check so that non-200 replies can be logged with
			// their content.
			String stringResponse = EntityUtils.toString(entity, "UTF-8");
			// 判断是否得到响应
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return stringResponse;
			} else {
				// 非200时中止请求
				httpGet.abort();
				logger.info(MessageFormat.format("doExecuteHttpGet state fail url is {0},response content is{1},status code is{2}",
						logUrl, stringResponse, httpResponse.getStatusLine().getStatusCode()));
				return "error";
			}
		} catch (ConnectTimeoutException e) {
			logger.error("HTTP Connect  Timeout !!!");
			e.printStackTrace();
		}catch(Exception e){
			logger.info(" getHttpResponseResult " + logUrl + " error!!!");
			e.printStackTrace();
		} finally {
			httpGet.releaseConnection();
		}
		return "error";
	}
	
	/**
	 * Joins entries as key=value& in map order without URL encoding; {uid=a, size=6} gives
	 * "uid=a&size=6". Every caller adds at least one entry first, because an empty map would make
	 * deleteCharAt throw.
	 */
	private String getQueryString(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		Iterator<String> ite = params.keySet().iterator();
		while (ite.hasNext()) {
			String key = ite.next();
			String value = params.get(key);
			// 去掉值中的加号
			if (value != null && value.contains("+")) {
				value = value.replaceAll("\\+", "");
			}
			sb.append(key).append("=").append(value).append("&");
		}
		// 去掉最后一个"&"
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
}
