/*
 * Servlet filter that answers 403 to requests failing any of three checks in turn. The first check
 * matches the remote address against allow and deny host patterns keyed by context path. The
 * second, optional one requires the Referer host to equal the server name or a whitelisted host.
 * The third, optional one scans the URI and the parameter names and values for script-like
 * patterns, after decoding the listed numeric HTML entities. init builds every pattern list and
 * host map from filter init parameters, so it must run before doFilter. Only requests passing all
 * enabled checks reach the chain.
 */
package com.dornemex.portal.biz.common.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 主要控制一般的尝试进行攻击的操作，如 1、限制IP地址进入 2、CSRF 3、限制参数中带有script标签 4、限制参数中带有javascript标签
 * 5、限制参数中带有 alert( 6、限制参数中带有 eval(
 * 
 */
public class AttackFilter implements Filter{

	/**
	 * Used with find(), so a match anywhere in the lowercased text is enough. Whitespace inside
	 * the tags is tolerated, as in "< script >".
	 */
	private static final Pattern SCRIPT_PATTERN = Pattern.compile("<\\s*script\\s*>.*<\\s*/\\s*script\\s*>");
	private static final Pattern JAVASCRIPT_PATTERN = Pattern.compile("<\\s*javascript\\s*>.*<\\s*/\\s*javascript\\s*>");
	/**
	 * Matches alert followed by parentheses anywhere, e.g. "x alert(1)".
	 */
	private static final Pattern ALERT_PATTERN = Pattern.compile("\\s*alert\\s*\\((.*)\\)\\s*");
	private static final Pattern EVAL_PATTERN = Pattern.compile("\\s*eval\\s*\\((.*)\\)\\s*");

	/**
	 * Both flags default to false, so without init parameters only the host checks run.
	 */
	private boolean enabled = false;

	private boolean enableCSRFCheck;

	/**
	 * Keyed by context path, or by "allRoot" when the init parameter has no path prefix. Each
	 * array holds the patterns built from the comma list.
	 */
	private Map<String, Pattern[]> allowMap = new HashMap<String,Pattern[]>();

	private Map<String, Pattern[]> denyMap = new HashMap<String,Pattern[]>();

	/**
	 * Filled in init with the four fixed patterns plus the keyword patterns and applied to
	 * parameters. The URI is checked against the first three fixed patterns only.
	 */
	private List<Pattern> FILTERS_PATTERN = new ArrayList<Pattern>();

	/**
	 * Static, so every instance of the filter shares it and it holds what the last init set. It
	 * stays null when the init parameter is absent.
	 */
	private static String[] SERVERNAME_WHITELIST;

	/**
	 * HTMLASC_X and HTMLASC entries are each replaced by the HTMLCHARS entry at the same index, so
	 * the three arrays must keep equal length and matching order.
	 */
	private static final String[] HTMLASC_X = new String[] {"&#x28;", "&#x29;", "&#x6a;", "&#x61;", "&#x76;", "&#x61;", "&#x73;", "&#x63;",
			"&#x72;", "&#x69;", "&#x70;", "&#x74;", "&#x3a;"};

	private static final String[] HTMLASC = new String[] {"&#40;", "&#41;", "&#106;", "&#97;", "&#118;", "&#97;", "&#115;", "&#99;", "&#114;",
			"&#105;", "&#112;", "&#116;", "&#58;"};

	private static final String[] HTMLCHARS = new String[] {"(", ")", "j", "a", "v", "a", "s", "c", "r", "i", "p", "t", ":"};

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// The host check always runs; the other two run only when enabled. The first failure sends
		// 403 without calling the chain.
		if (!checkAccess((HttpServletRequest) request)) {
			((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		if (enableCSRFCheck) {
			if (!checkCSRF(request)) {
				((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
		}
		if (enabled) {
			if (!checkAttack(request)) {
				((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
		}

		chain.doFilter(request, response);
	}

	/**
	 * 检测IP地址限制
	 */
	private boolean checkAccess(HttpServletRequest request) {
		boolean result = true;
		String clientHostId = request.getRemoteAddr();
		String contextroot = request.getContextPath();
		// The allow list is checked before the deny list, so an address matching both is still
		// refused.
		if (!isAllowHost(clientHostId, contextroot)) {
			return false;
		}
		if (isDenyHost(clientHostId, contextroot)) {
			return false;
		}
		return result;
	}

	/**
	 * Method check.
	 * 
	 * @param request
	 * @return boolean
	 */
	private boolean checkAttack(ServletRequest request) {
		return this.checkAttack(((HttpServletRequest) request).getRequestURI(), request.getParameterMap());
	}

	
	/**
	 * 针对CSRF 校验Referer是否来自本服务器或白名单
	 * @param request
	 * @return
	 */
	private boolean checkCSRF(ServletRequest request) {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		String referer = httpServletRequest.getHeader("Referer");
		String serverName = request.getServerName();
		return checkCSRF(referer, serverName);
	}
	
	protected boolean checkCSRF(String referer, String serverName) {
		// A missing or empty Referer passes this check.
		if (referer != null && referer.length() > 0) {
			String refererHost = hostOf(referer);
			// A Referer without "://" yields a null host and is refused.
			if (refererHost == null || refererHost.length() == 0) {
				return false;
			}
			// serverName is trimmed and bracket-stripped so an IPv6 literal such as [::1] compares
			// equal to the unbracketed host that hostOf returns.
			if (serverName != null && refererHost.equalsIgnoreCase(stripBrackets(serverName.trim()))) {
				return true;
			}

			if (null != SERVERNAME_WHITELIST && SERVERNAME_WHITELIST.length > 0) {
				for (int i = 0; i < SERVERNAME_WHITELIST.length; i++) {
					String entry = SERVERNAME_WHITELIST[i] == null ? "" : SERVERNAME_WHITELIST[i].trim();
					String entryHost = entry.indexOf("://") >= 0 ? hostOf(entry) : stripPort(entry);
					if (entryHost == null || entryHost.length() == 0) {
						continue;
					}
					// Subdomains pass as well: with entry example.com, a.example.com ends with
					// ".example.com", while badexample.com fails because of the leading dot.
					if (refererHost.equalsIgnoreCase(entryHost)
							|| refererHost.toLowerCase().endsWith("." + entryHost.toLowerCase())) {
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}

	private static String hostOf(String url) {
		int start = url.indexOf("://");
		if (start < 0) {
			return null;
		}
		start += 3;
		int end = start;
		while (end < url.length() && "/?#\\".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		String authority = url.substring(start, end);
		int at = authority.lastIndexOf('@');
		if (at >= 0) {
			authority = authority.substring(at + 1);
		}
		return stripPort(authority);
	}

	private static String stripPort(String authority) {
		// A bracketed IPv6 authority yields the text inside the brackets, or null when no closing
		// bracket follows.
		if (authority.startsWith("[")) {
			int close = authority.indexOf(']');
			return close > 0 ? authority.substring(1, close) : null;
		}
		int colon = authority.indexOf(':');
		return colon >= 0 ? authority.substring(0, colon) : authority;
	}

	private static String stripBrackets(String host) {
		if (host.startsWith("[") && host.endsWith("]") && host.length() > 1) {
			return host.substring(1, host.length() - 1);
		}
		return host;
	}

	/**
	 * Method check.
	 * 
	 * @param requestUri
	 * @param paramMap
	 * @return boolean
	 */
	protected boolean checkAttack(String requestUri, Map<String, String[]> paramMap) {
		// Numeric entities are decoded before matching so encoded forms such as &#40; hit the same
		// patterns.
		requestUri = htmlNotationtoChar(requestUri);

		// The URI is lowercased before matching, so tags written in any case match.
		if (SCRIPT_PATTERN.matcher(requestUri.toLowerCase()).find()) {
			return false;
		}

		if (JAVASCRIPT_PATTERN.matcher(requestUri.toLowerCase()).find()) {
			return false;
		}

		if (ALERT_PATTERN.matcher(requestUri.toLowerCase()).find()) {
			return false;
		}

		String[] params = null;
		String lowStr = null;
		String key = null;
		Iterator it = paramMap.keySet().iterator();
		while (it.hasNext()) {
			key = it.next().toString();
			params = paramMap.get(key);
			key = htmlNotationtoChar(key.toLowerCase());
			if (params != null && params.length > 0) {
				for (int i = 0; i < params.length; i++) {
					// Lowercasing before decoding lets upper-case hex entities such as &#X6A;
					// match the lowercase table entries.
					lowStr = htmlNotationtoChar(params[i].toLowerCase());
					for (Pattern tmp : FILTERS_PATTERN) {
						// A single hit on any value or on the parameter name rejects the whole
						// request.
						if (tmp.matcher(lowStr).find()) {
							return false;
						}
						if (tmp.matcher(key).find()) {
							return false;
						}
					}
				}
			}
			params = null;
		}

		return true;
	}

	/**
	 * Method init.
	 * 
	 * @param fConfig
	 * @throws ServletException
	 * @see javax.servlet.Filter#init(FilterConfig)
	 */
	public void init(FilterConfig fConfig) throws ServletException {

		enabled = parseBoolean(fConfig.getInitParameter("enableAttackFilter"), false);
		enableCSRFCheck = parseBoolean(fConfig.getInitParameter("enableCSRFCheck"), false);
		String allowHosts = fConfig.getInitParameter("allowHosts");
		String denyHosts = fConfig.getInitParameter("denyHosts");
		String filterKWstr1 = fConfig.getInitParameter("filterKW1");
		String filterKWstr2 = fConfig.getInitParameter("filterKW2");
		String serverNameWhiteList = fConfig.getInitParameter("serverNameWhiteList");

		// When a parameter is absent, the first list defaults to alert, javascript, script and
		// expression, and the second to alter.
		List<String> filterKWList1 = Arrays.asList(filterKWstr1 == null ? "alert,javascript,script,expression".split(",") : filterKWstr1.split(","));
		List<String> filterKWList2 = Arrays.asList(filterKWstr2 == null ? "alter".split(",") : filterKWstr2.split(","));

		FILTERS_PATTERN.add(SCRIPT_PATTERN);
		FILTERS_PATTERN.add(JAVASCRIPT_PATTERN);
		FILTERS_PATTERN.add(ALERT_PATTERN);
		FILTERS_PATTERN.add(EVAL_PATTERN);
		for (String tmp : filterKWList1) {
			// Keywords are inserted into the regex unescaped, so any regex metacharacters in them
			// act as regex. With expression, the pattern matches "expression(x)" anywhere in the
			// text.
			FILTERS_PATTERN.add(Pattern.compile("\\s*" + tmp + "\\s*\\((.*)\\)\\s*"));
		}

		for (String tmp : filterKWList2) {
			// Second-list keywords must stand as separate words, either between whitespace or at
			// the start and followed by whitespace. So "alter table" matches but "alteration" does
			// not.
			FILTERS_PATTERN.add(Pattern.compile("\\s+" + tmp + "\\s+"));
			FILTERS_PATTERN.add(Pattern.compile("^" + tmp + "\\s+"));
		}

		if (null != serverNameWhiteList) {
			// Entries are split on commas only; checkCSRF trims each entry when it is used.
			SERVERNAME_WHITELIST = serverNameWhiteList.split(",");
		}

		if (allowHosts != null && allowHosts.length() > 0) {
			int flag = allowHosts.indexOf(":");
			String root = null;
			if (flag > 0) {
				root = allowHosts.substring(0, flag);
				allowHosts = allowHosts.substring(flag + 1);
			}
			String[] tmps = allowHosts.split(",");
			Pattern[] allowHostsPattern = new Pattern[tmps.length];
			int i = 0;
			for (String tmp : tmps) {
				// Dots are escaped and each * becomes .*, so 10.0.* turns into the regex
				// 10\.0\..*, which matches 10.0.3.7.
				tmp = tmp.replaceAll("\\.", "\\\\.");
				tmp = tmp.replaceAll("\\*", ".\\*");
				allowHostsPattern[i++] = Pattern.compile(tmp);
			}
			// Each parameter creates at most one map entry, so only one context path can be
			// configured per list.
			root = root == null || root.equals("") ? "allRoot" : root;
			allowMap.put(root, allowHostsPattern);
		}
		if (denyHosts != null && denyHosts.length() > 0) {
			int flag = denyHosts.indexOf(":");
			String root = null;
			if (flag > 0) {
				root = denyHosts.substring(0, flag);
				denyHosts = denyHosts.substring(flag + 1);
			}
			String[] tmps = denyHosts.split(",");
			Pattern[] denyHostsPattern = new Pattern[tmps.length];
			int i = 0;
			for (String tmp : tmps) {
				tmp = tmp.replaceAll("\\.", "\\\\.");
				tmp = tmp.replaceAll("\\*", ".\\*");
				denyHostsPattern[i++] = Pattern.compile(tmp);
			}
			root = root == null || root.equals("") ? "allRoot" : root;
			denyMap.put(root, denyHostsPattern);
		}
	}

	/**
	 * 校验IP是否在允许范围内
	 * 
	 * @param hostID
	 * @return
	 */
	public boolean isAllowHost(String hostID, String root) {
		// A context path of "" or "/" maps to allRoot, matching how init keys lists without a
		// prefix.
		if (root == null || root.length() == 0 || root.equals("/")) {
			root = "allRoot";
		}
		Pattern[] allowHostsPattern = allowMap.get(root);
		// With no list for this root, every address is allowed.
		if (allowHostsPattern == null) {
			return true;
		}
		for (Pattern p : allowHostsPattern) {
			Matcher m = p.matcher(hostID);
			// matches() requires the whole address to fit, so 10.0.* does not match 110.0.1.1.
			if (m.matches()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 校验IP是否为禁止访问的IP
	 * 
	 * @param hostID
	 * @return
	 */
	public boolean isDenyHost(String hostID, String root) {
		if (root == null || root.length() == 0 || root.equals("/")) {
			root = "allRoot";
		}
		Pattern[] denyHostsPattern = denyMap.get(root);
		// With no deny list for this root, nothing is denied.
		if (denyHostsPattern == null) {
			return false;
		}
		for (Pattern p : denyHostsPattern) {
			Matcher m = p.matcher(hostID);
			if (m.matches()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 将十六进制及十进制的HTML数字实体转换为对应字符
	 * 
	 * @param input
	 * @return
	 */
	public static String htmlNotationtoChar(String input) {
		// Hex entities are replaced before decimal ones, and each pass runs only if "&#" is still
		// present. Replacement is a literal, case-sensitive string match. Input must not be null.
		int flag = input.indexOf("&#");
		if (flag > -1) {
			for (int i = 0; i < HTMLASC_X.length; i++) {
				input = input.replace(HTMLASC_X[i], HTMLCHARS[i]);
			}
		}
		flag = input.indexOf("&#");
		if (flag > -1) {
			for (int i = 0; i < HTMLASC.length; i++) {
				input = input.replace(HTMLASC[i], HTMLCHARS[i]);
			}
		}
		return input;
	}

	/**
	 * Method destroy.
	 * 
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
		// Only the host maps are cleared; the pattern list and the whitelist are left as they are.
		denyMap.clear();
		allowMap.clear();
	}
	
	private static boolean parseBoolean(String paramVal, boolean defVal){
		// Only "true" or "false", case-insensitive after trimming, set the result; anything else,
		// e.g. "yes", gives defVal.
		if(paramVal != null){
			paramVal = paramVal.trim();
			if(!paramVal.isEmpty()){
				if("true".equalsIgnoreCase(paramVal)){
					return true;
				}else if("false".equalsIgnoreCase(paramVal)){
					return false;
				}
				return defVal;
			}
		}
		return defVal;
	}
}
