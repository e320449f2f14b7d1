/*
 * Resolves which web page should open a bill and returns that page's path in the AJAX response of
 * isBillOnlySupportWeb. A request first tries a local iservice_url parameter, then an iservice_url
 * embedded in a billUrl parameter, and only then derives the page from the bill's entity metadata.
 * Derivation tries, in order, the dynamic edit proxy, the entity's webEditUI extended property,
 * and an Edit.jsf page under a path built from the entity package, used only when the matching
 * .xhtml exists on disk. Every derived URL has each "&" rewritten to "^&".
 */
package com.dornemex.portal.web.module.gui.action;

import com.dornemex.bos.metadata.MetaDataLoaderFactory;
import com.dornemex.bos.metadata.entity.EntityObjectInfo;
import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.util.StringUtils;

import java.io.File;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class BillAction extends BaseAction {
	/**
	 * Shared by the static helpers, which log each intermediate URL.
	 */
	static Logger logger = Logger.getLogger(BillAction.class.getName());

	/**
	 * 是否只支持web端
	 * 
	 * @throws Exception
	 */
	public void isBillOnlySupportWeb() throws Exception {

		String iserviceUrl = getRequest().getParameter("iservice_url");
		// A local iservice_url wins over everything else and is returned unchanged, without the
		// billId and without the "^&" rewriting done on the other paths.
		if (!StringUtils.isEmpty(iserviceUrl) && isLocalPath(iserviceUrl)) {
			writeAjaxData(true, null, iserviceUrl);
			return;
		}
		
		
		String billId = getRequest().getParameter("billId");
		logger.info("BillID="+billId);
		// Undoes the sending form in which "/" and "+" arrive as "888" and "999", so the id can be
		// parsed as a BOSUuid further down.
		billId = getRealBillID(billId);
		
		logger.info("RealBillID="+billId);
		String billUrl = getRequest().getParameter("billUrl");
		logger.info("billUrl="+billUrl);
		if(!StringUtils.isEmpty(billUrl)) {
			String realUrl = getRealUrlByBillUrl(billUrl);
			if(!StringUtils.isEmpty(realUrl) && isLocalPath(realUrl)) {
				// A "?" after position 0 means a query already exists, so billId is joined with
				// "&": "/a/edit.jsf?x=1" becomes "/a/edit.jsf?x=1&billId=...".
				if(realUrl.indexOf("?")>0) {
					realUrl +="&billId="+URLEncoder.encode(billId, "utf-8");
				}else {
					realUrl +="?billId="+URLEncoder.encode(billId, "utf-8");
				}
				
				// Each "&" becomes "^&", e.g. "/p.jsf?a=1&billId=2" becomes
				// "/p.jsf?a=1^&billId=2".
				realUrl = replaceAllStr(realUrl, "&", "^&");
				logger.info("Get real url ["+realUrl+"] from billUrl");
				writeAjaxData(true, null, realUrl);
				return;
			}
			
		
		}
		
		
		// Reached when billUrl is absent or yields no local path; an empty result is reported with
		// success=false.
		String url = isBillOnlySupportWeb(billId);
		writeAjaxData(!StringUtils.isEmpty(url), null, url);
	}
	
	/**
	 * Accepts only paths starting with a single "/" and holding no character below 0x20. "/" alone
	 * passes; "//host/x" and "/\host" fail, since a browser reads those as pointing at another
	 * host.
	 */
	private static boolean isLocalPath(String url) {
		if (url == null || !url.startsWith("/")) {
			return false;
		}
		for (int i = 0; i < url.length(); i++) {
			if (url.charAt(i) < 0x20) {
				return false;
			}
		}
		return url.length() == 1 || (url.charAt(1) != '/' && url.charAt(1) != '\\');
	}
	
	/**
	 * Null or empty ids pass through unchanged; in the second replacement "\\+" yields a literal
	 * "+".
	 */
	private String getRealBillID(String billId) {
		if(!StringUtils.isEmpty(billId)) {
			billId = billId.replaceAll("888", "/") ;
			billId = billId.replaceAll("999", "\\+") ;
		}
		return billId;
	}
	
	/**
	 * Takes the text from the first "iservice_url" up to the next "&" or the end, then everything
	 * after its first "=". Example: "/x/list.jsf?iservice_url=/x/edit.jsf&y=1" gives
	 * "/x/edit.jsf". Returns null when the name or its "=" is absent; the value is not
	 * URL-decoded.
	 */
	private static String getRealUrlByBillUrl(String billUrl) {
		int index1 = billUrl.indexOf("iservice_url");
		if(index1>=0) {
			int index2 = billUrl.indexOf("&",index1);
			index2= (index2>0)?index2:billUrl.length();
			String param = billUrl.substring(index1, index2);
			logger.info(param);
			if(!StringUtils.isEmpty(param)) {
				int index = param.indexOf("=");
				if(index>=0) {
					return param.substring(index+1);
				}
			}
		}
		return null;
	}

	/**
	 * With webOnly fixed to true, the result is always that of getWebBillUrl.
	 */
	public static String isBillOnlySupportWeb(String billId) throws Exception {
		// 目前所有单据都按只支持WEB端处理
		boolean webOnly = true;

		if (webOnly) {
			String billUrl = getWebBillUrl(billId);
			logger.info("BillUrl="+billUrl);
			return billUrl;
		}
		return null;
	}

	/**
	 * serverURL is empty, so paths start with "/easweb". Example: page "/hr/affair/xEdit.jsf" and
	 * id "abc" give "/easweb/hr/affair/xEdit.jsf?billId=abc". Returns "" rather than null when no
	 * page was found, which the caller reads as failure.
	 */
	public static String getWebBillUrl(String billId) throws Exception {
		
		String serverURL = "";
		String toUrl = getUrlByBillID(billId);
		if(!StringUtils.isEmpty(toUrl)) {
			if(toUrl.indexOf("?")>0) {
				toUrl +="&billId="+URLEncoder.encode(billId, "utf-8");
			}else {
				toUrl +="?billId="+URLEncoder.encode(billId, "utf-8");
			}
			
			String url = serverURL  + "/easweb"+toUrl ;
			url = replaceAllStr(url, "&", "^&");
			return url;
		}	
		
		logger.warn("Get Bill url by ["+billId+"], but it's url is null");
		return "";
	}
	
	
	/**
	 * Literal, non-regex replacement scanning left to right; replaced text is never rescanned, so
	 * replacing "&" with "^&" cannot loop. A null or empty pattern returns the source unchanged.
	 */
	private static String replaceAllStr(String strSource, String strFrom, String strTo) { 
		if(strFrom == null || strFrom.equals("")) return strSource;
		String strDest = "" ;
		int intFromLen = strFrom.length();
		int intPos;
		while((intPos=strSource.indexOf(strFrom))!=-1) {
		strDest = strDest + strSource.substring(0,intPos);
		strDest = strDest + strTo;
		strSource = strSource.substring(intPos+intFromLen);
		}
		strDest = strDest + strSource;
		return strDest;
	}
	
	/**
	 * Prefers the metadata-driven URL; otherwise builds rootUrl plus the entity name with a
	 * lower-case first letter plus "Edit.jsf", returning null when the .xhtml page is not
	 * deployed.
	 */
	protected static String  getUrlByBillID(String billID)  {
		String url ="";
		String myUrl = getWebBillURL(billID);
		
		if (!StringUtils.isEmpty(myUrl))  {
			logger.info("_getUrlByBillID myUrl = "+ myUrl);
			return myUrl;
		}
		
		EntityObjectInfo entityInfo = getEntityObjectInfo(billID);
		String rootPackage = rootPackage(entityInfo);
		String rootUrl = rootUrl(rootPackage);
		String entityName = startLowerCase(entityInfo.getName());
		
		if (!isFileExist(rootUrl, entityName)) {
			return null;
		}
		
		String srcEditUrl = rootUrl + entityName + "Edit.jsf";
		
		url =srcEditUrl;
		
		return url;
	}
	
	private static boolean isFileExist(String rootUrl,String entityName) {
		// If EAS_HOME is unset, string concatenation puts "null" at the start of the path, so the
		// check returns false.
		String filePath = System.getProperty("EAS_HOME") + "/server/deploy/easweb.ear/eas_web.war" + rootUrl + entityName + "Edit.xhtml";
	
		return new File(filePath).exists();
	}
 	
 	private static String rootPackage(EntityObjectInfo entityInfo) {
		String str = entityInfo.getPackage();
		// The last package segment is dropped. For "com.dornemex.eas.hr.affair.app" this gives
		// "com.dornemex.eas.hr.affair", which rootUrl turns into "/hr/affair/".
		int index = str.lastIndexOf(".");
		if (index == -1) 
			return str;
		return str.substring(0, index);
	}
 	
 	/**
 	 * Example: "com.dornemex.eas.hr.affair" becomes ".hr.affair", then "/hr/affair", then
 	 * "/hr/affair/". A package without the prefix, such as "a.b", gives "/a/b/".
 	 */
 	private static String rootUrl(String packageName) {
		String prefix = "com.dornemex.eas";
		if (packageName.startsWith(prefix)) {
			packageName = packageName.substring(prefix.length());
		}
		String url = packageName.replace('.',  '/');
		if (!url.startsWith("/")) {
			url = "/" + url;
		}
		return url + "/";
	}

 	/**
 	 * Needs at least one character; substring(0, 1) throws on an empty name.
 	 */
 	private static String startLowerCase(String s) {
		return s.substring(0, 1).toLowerCase() + s.substring(1);
	}
 	
 	
	 
	
	/**
	 * Dynamic bills use the shared proxy page with the edit UI passed as uipk, giving
	 * "/winlet/edit/editUIProxy.jsf?uipk=" followed by the UI name. Otherwise the webEditUI name
	 * is mapped to a path; "" when neither applies.
	 */
	private static String getWebBillURL(String billID) {
		String[] dynamicEditUrl = getDynamicEditURLByBillId(billID);
        if (dynamicEditUrl != null && dynamicEditUrl.length == 2) {
        	StringBuffer urlStr = new StringBuffer(dynamicEditUrl[0]);
            if (!StringUtils.isEmpty(dynamicEditUrl[1]))
            	urlStr.append(urlStr.indexOf("?") < 0 ? "?" : "&").append( "uipk").append("=").append(dynamicEditUrl[1]);
            logger.info("gui getWebBillURL-urlStr.toString()= " + urlStr.toString());
            return urlStr.toString();
        }
        String webUIurl = getWebUIurl(billID);
        if(webUIurl != null){
        	logger.info("gui getWebBillURL-webUIurl= " + webUIurl);
        	return webUIurl;
        }
        return "";
    }
	
	/**
	 * Returns null for a null id and throws IllegalArgumentException when no entity is found for
	 * the id's type.
	 */
	public static  String getWebUIurl(String billId){
		if(billId==null)
			return null;
		EntityObjectInfo billObject= getEntityObjectInfo(billId);
		if(billObject == null)  
        throw new IllegalArgumentException("BillObject is null");
    String webUI=(String)billObject.getExtendedProperty("webEditUI");
		
		return webUIName2URL(webUI);
		
	}
	
	/**
	 * Example: "com.dornemex.eas.hr.affair.web.FluctuationEditUI" loses the prefix, splits into
	 * "", "hr", "affair", "web", "FluctuationEditUI"; the "web" segment is skipped and the empty
	 * first segment yields the leading "/", giving "/hr/affair/fluctuationEditUI.jsf". Without the
	 * prefix, "a.b.C" gives "a/b/c.jsf" with no leading slash.
	 */
	public static String webUIName2URL(String pk){
		if(pk==null||pk.length()==0)
			return null;
		String PREFIX ="com.dornemex.eas";
		if(pk.startsWith(PREFIX))
		{
			pk = pk.substring(PREFIX.length());
		}
		java.lang.StringBuffer url = new java.lang.StringBuffer();
		String[] ms = pk.split("\\.");
		if(ms.length > 2 && "web".equals(ms[ms.length-2])) {
			for(int i = 0; i < ms.length - 2; i++) {
			url.append(ms[i] ).append("/");
			}
		} else {
			for(int i = 0; i < ms.length - 1; i++) {
			url.append(ms[i] ).append("/");
			}
		}
		String name = ms[ms.length - 1];
		name = name.substring(0, 1).toLowerCase() + name.substring(1) + ".jsf";
		url.append(name);
		return url.toString();
	}
	
	/**
	 * Returns a two-element array only when isDynamic equals "true" in any letter case and
	 * webEditUI is non-empty; null otherwise.
	 */
	private static String[] getDynamicEditURLByBillId(String billId) {
        EntityObjectInfo vo = getEntityObjectInfo(billId);
        if (vo != null) {
            String v = vo.getExtendedProperty("isDynamic");
            String editpk = vo.getExtendedProperty("webEditUI");
            if ("true".equalsIgnoreCase(v) && !StringUtils.isEmpty(editpk)) {
            	return new String[] {"/winlet/edit/editUIProxy.jsf", editpk};
            }
        }
        return null;
    }
	
	/**
	 * Reads the entity type carried in the bill's BOSUuid and loads its metadata remotely.
	 * getWebUIurl and getDynamicEditURLByBillId test the result for null; getUrlByBillID does not.
	 */
	private static EntityObjectInfo getEntityObjectInfo(String billId) {
        BOSUuid uuid = BOSUuid.read(billId);
        String billType = uuid.getType().toString();
        return MetaDataLoaderFactory.getRemoteMetaDataLoader().getEntity(new BOSObjectType(billType));
    }
	
	
	/**
	 * Runs the slicing of getRealUrlByBillUrl without the "=" split, printing
	 * "iservice_url=/easweb/hr/affair/fluctuationBizBillEdit.jsf".
	 */
	public static void main(String[] args) {
		String str="/easweb/hr/affair/fluctuationBizBillList.jsf?iservice_url=/easweb/hr/affair/fluctuationBizBillEdit.jsf";
		int index1 = str.indexOf("iservice_url");
		if(index1>=0) {
			int index2 = str.indexOf("&",index1);
			index2= (index2>0)?index2:str.length();
			System.out.println(str.substring(index1, index2));
		}
	}
}
