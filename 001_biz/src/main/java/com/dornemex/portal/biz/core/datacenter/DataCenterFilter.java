/*
 * Servlet filter that, for each request, records the portal context's current data center code as
 * the thread's data source name and then, when enabled, checks the request's Referer and client
 * address before passing it on. init reads its switches, a server-name whitelist and allowed URL
 * patterns from the init parameters of a filter registration named AttackFilter. doFilter resets
 * DSObserver first, then consults needSetDataCenter, then checkCSRF, which uses matchesWhiteList
 * for each whitelist entry and isAllowURL for the URL list. A failed check answers 403 and the
 * chain is not called.
 */
package com.dornemex.portal.biz.core.datacenter;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.util.PortalContextUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.FilterRegistration;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataCenterFilter implements Filter {
	
	private static final Logger logger = LoggerFactory.getLogger(DataCenterFilter.class);
	
	private boolean enableCSRFCheck;  //是否启动防止CSRF攻击
	
	/**
	 * When true, rule three refuses a POST whose Referer is missing or empty, unless rule one or
	 * two allowed it first.
	 */
	private boolean enableCSRFCheck_Post;
	
	/**
	 * When true, rule two lets through requests whose URI matches an entry of URL_AllowsList.
	 */
	private boolean enableCSRFCheck_URL;
	
	/**
	 * Static, so the value set by the latest init applies to every instance of this filter; it
	 * stays null until a non-blank list is configured.
	 */
	private static String[] SERVERNAME_WHITELIST;  //防止CSRF攻击的机器名/IP地址白名单(多个白名单匹配用','分隔)
	
	//防止CSRF攻击白名单URL
	private List<String> URL_AllowsList = null;
	
	
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

		HttpServletRequest _request = (HttpServletRequest)request;
		
		PortalContext portalContext = PortalContextUtil.getPortalContext(_request);
		
		// Without a portal context, or for resource URIs, or when the code is null, the thread
		// holds no name, so no earlier request's data center is reused.
		DSObserver.putDSName(null);
		if (needSetDataCenter(portalContext,_request.getRequestURI())) {
			String currentDataCenterCode = (String) portalContext.getMetaInfo().get("current_data_center");
			if (currentDataCenterCode != null) {
				DSObserver.putDSName(currentDataCenterCode);
			}
		}
		
		//增加CSRF攻击防止checkCSRF
		if(enableCSRFCheck && //默认为false
		   !checkCSRF(_request))
		{
			((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN);
		}else
		{
		   chain.doFilter(request, response);
		}
	}
	
	//按以下顺序检查：
	//逻辑一：referer域名或客户端地址前缀匹配serverNameWhiteList，则允许访问
	//逻辑二：enableCSRFCheck_URL==true且URL匹配allow_URLS，则允许访问
	//逻辑三：enableCSRFCheck_Post==true时，无referer的POST请求不允许访问
	//逻辑四：有referer时，referer须包含当前服务器名，否则不允许访问
	private boolean checkCSRF(ServletRequest request)
	{
		HttpServletRequest httpServletRequest = (HttpServletRequest)request;
		String referer = httpServletRequest.getHeader("Referer");
		
		String remoteAddress = httpServletRequest.getRemoteAddr();
		
		//逻辑一 --> serverNameWhiteList
		if(SERVERNAME_WHITELIST != null && SERVERNAME_WHITELIST.length > 0)
		{
		    String domain = referer;
		    if (domain != null){
		        int flag1 = domain.indexOf("://"); //protocal
		        int flag2 = domain.indexOf("/", flag1 + 3);
		        flag1 = (flag1<0?0:flag1+3);
		        flag2 = (flag2<0?domain.length():flag2);
		        if(flag2 > flag1) domain = domain.substring(flag1,flag2);// domain-name
		    }
		    for (int i = 0; i < SERVERNAME_WHITELIST.length; i++)
		    {
		    	// The referer host goes through matchesWhiteList, while the client address is
		    	// compared by plain prefix; the first entry that hits allows the request.
		    	if ((domain != null && matchesWhiteList(domain, SERVERNAME_WHITELIST[i])) || (remoteAddress.startsWith(SERVERNAME_WHITELIST[i])))
		    	{				
		    		return true;
		    	}
		    }
		 }
		
		if(this.enableCSRFCheck_URL){
			//逻辑二 --> isAllowURL check
			String url = httpServletRequest.getRequestURI(); //eg:"/testpage.html"
			if(isAllowURL(URL_AllowsList,url))
				return true;
		}
		
		if(this.enableCSRFCheck_Post){
			//逻辑三 --> 无referer的POST请求不允许访问
			String method = httpServletRequest.getMethod();
			if((referer == null || referer.length() <= 0) && 
				method.equals("POST"))
				return false;
		}
		
		//逻辑四 self
		 String serverName = request.getServerName(); //请求的服务器主机名
		
		// A non-blank Referer must parse as a URI whose host equals getServerName ignoring case;
		// the port is not compared, and a parse failure or a URI without a host counts as a
		// mismatch.
		if(referer != null && referer.length() > 0)
		{
			String refererHost = null;
			try {
				refererHost = new URI(referer.trim()).getHost();
			} catch (URISyntaxException e) {
				refererHost = null;
			}
			if (refererHost == null || !refererHost.equalsIgnoreCase(serverName))
				return false;
		}
		
		// No Referer and no rule refused it, so the request passes, for example a GET with no
		// Referer.
		return true;
	}
	
	//域名(可含端口)与白名单项比较：完全相同，或白名单项后紧接端口，或以'.'/':'结尾的地址前缀
	private static boolean matchesWhiteList(String domain, String entry)
	{
		if (entry == null || entry.length() == 0 || !domain.startsWith(entry)) return false;
		if (domain.length() == entry.length()) return true;
		if (domain.charAt(entry.length()) == ':' || entry.endsWith(":")) return true;
		if (entry.endsWith(".")) {
			for (int i = entry.length(); i < domain.length(); i++) {
				char c = domain.charAt(i);
				if (!Character.isDigit(c) && c != '.' && c != ':') return false;
			}
			return true;
		}
		return false;
	}

	private boolean needSetDataCenter(PortalContext portalContext, String requestURI) {
		if (portalContext == null) {
			return false;
		}
		// Only a /res/ found after position 0 skips the data center, so /app/res/a.css is skipped
		// but a URI starting with /res/ is not.
		if (requestURI.indexOf("/res/")>0) {
			return false;
		}
		return true;
	}


	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		
		try{
			// Settings come from another filter's registration named AttackFilter, not from
			// fConfig's own parameters; without it every check stays off, and any Throwable below
			// is swallowed, keeping whatever was set before it.
			FilterRegistration attackFilter = fConfig.getServletContext().getFilterRegistration("AttackFilter");
			if(attackFilter == null) return;
			
			this.enableCSRFCheck = parseBoolean(attackFilter.getInitParameter("enableCSRFCheck"), false);
			this.enableCSRFCheck_Post = parseBoolean(attackFilter.getInitParameter("enableCSRFCheck_POST"), false);
			this.enableCSRFCheck_URL = parseBoolean(attackFilter.getInitParameter("enableCSRFCheck_URL"), false);
			
			String whiteList = attackFilter.getInitParameter("serverNameWhiteList");
			if (whiteList != null && !whiteList.trim().equals(""))
			{
				whiteList = whiteList.trim();
				// Entries are split on ',' without trimming each one, so a space after a comma
				// stays part of the entry.
				SERVERNAME_WHITELIST = whiteList.split(",");
			}
			
			String allow_URLS = attackFilter.getInitParameter("allow_URLS");
			@SuppressWarnings("unchecked")
			List<String> emptyLi = Collections.emptyList();
			// A missing allow_URLS yields an empty list, for which isAllowURL answers false.
			this.URL_AllowsList = (allow_URLS==null ? emptyLi : Arrays.asList(allow_URLS.split(",")));
			
		}catch(Throwable e)
		{
			
		}
	}
	
	private static boolean parseBoolean(String paramVal, boolean defVal)
	{
		// Only true or false, in any case and after trimming, change the result; null or any other
		// text gives defVal.
		if (paramVal != null) {
			paramVal = paramVal.trim();
			if ("true".equalsIgnoreCase(paramVal)) {
				return true;
			} else if ("false".equalsIgnoreCase(paramVal)) {
				return false;
			}
		}
		return defVal;
	}
	
	private boolean isAllowURL(
			List<String> URL_AllowsList,
			String url) 
	{
		if(URL_AllowsList.isEmpty()) return false;
		for (String tmp : URL_AllowsList){
			// An entry starting with / is a URI prefix, one starting with * loses the star and is
			// a suffix, and any other entry is also a suffix: *.html allows /a/b.html and /public
			// allows /public/x.
			if(tmp.startsWith("/")){ //url must startsWith
				if(url.startsWith(tmp)) return true;
				continue;
			}else if(tmp.startsWith("*")){//url must endsWith
				  tmp = tmp.substring(1);
				  //delegate to follow logic-->  endsWith;
			   }
			 
			if(url.endsWith(tmp)) return true;
		}
		return false;
	}
}
