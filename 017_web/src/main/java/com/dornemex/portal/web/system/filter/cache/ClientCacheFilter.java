/*
 * Adds a Cache-Control max-age header to each response that passes through the filter, then hands
 * the request on down the chain. The lifetime in seconds comes from the optional expireTime init
 * parameter, which is read once in init, so it stays fixed for the filter's life.
 */
package com.dornemex.portal.web.system.filter.cache;

import com.dornemex.bos.bi.model.util.StringUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ClientCacheFilter  implements Filter {

	/**
	 * 缓存有效期，默认为8小时
	 */
	private int expireTime=8*60*60;
	
	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		// The header is set before the chain runs, while the response is not yet committed.
		setExpire(response);
		chain.doFilter(request, response);
	}

	public void init(FilterConfig fConfig) throws ServletException {
		String expireTimeStr=fConfig.getInitParameter("expireTime");
		if(!StringUtil.isEmpty(expireTimeStr)){
			try{
				// Non-numeric text throws and is swallowed here, so the default of 8*60*60 = 28800
				// seconds stays.
				this.expireTime=new Integer(expireTimeStr);
			}catch(Exception e){
				// 参数非法时保留默认值
			}
		}
	}

	/**
	 * 设置页面缓存时间
	 * 
	 * @param response
	 */
	private void setExpire(HttpServletResponse response) {
		// addHeader appends, so a Cache-Control header added elsewhere is kept alongside this one;
		// with the default, this writes max-age=28800.
		response.addHeader("Cache-Control", "max-age=" + this.expireTime);
	}

}
