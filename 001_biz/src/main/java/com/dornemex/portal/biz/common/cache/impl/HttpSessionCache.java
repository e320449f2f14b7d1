/*
 * Cache backed by a HashMap held as a session attribute. Each constructor finds that map in the
 * given session, or in the current Struts2 request's session, and creates it if absent. All later
 * operations go through the kept reference, so instances built for the same session share one map.
 * Puts, gets and removals are logged by key.
 */
package com.dornemex.portal.biz.common.cache.impl;

import com.dornemex.portal.biz.common.cache.Cache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.PortletSession;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cache接口的httpSession缓存实现类
 *
 */
public class HttpSessionCache implements Cache, Serializable {
	
	private static final long serialVersionUID = -8798733103843402875L;
	
	/**
	 * The PortletSession constructor uses the one-argument attribute calls, which work in portlet
	 * scope, while CacheProxy stores the cache object itself in application scope.
	 */
	private static final String HTTP_SESSION_CACHE_MAP_KEY = "http_session_cache_map_";
	
	private Logger logger = LoggerFactory.getLogger(HttpSessionCache.class);
	
	private Map<String, Object> cacheMap;
	
	public HttpSessionCache() {
		// Needs a request bound by Struts2; without one, getRequest returns null and this line
		// throws.
		HttpSession session = ServletActionContext.getRequest().getSession();
		if (session.getAttribute(HTTP_SESSION_CACHE_MAP_KEY) == null) {
			session.setAttribute(HTTP_SESSION_CACHE_MAP_KEY, new HashMap<String, Object>());
		}
		cacheMap = (Map<String, Object>) session.getAttribute(HTTP_SESSION_CACHE_MAP_KEY);
	}
	
	public HttpSessionCache(HttpSession session) {
		if (session.getAttribute(HTTP_SESSION_CACHE_MAP_KEY) == null) {
			session.setAttribute(HTTP_SESSION_CACHE_MAP_KEY, new HashMap<String, Object>());
		}
		cacheMap = (Map<String, Object>) session.getAttribute(HTTP_SESSION_CACHE_MAP_KEY);
	}
	
	public HttpSessionCache(PortletSession session) {
		if (session.getAttribute(HTTP_SESSION_CACHE_MAP_KEY) == null) {
			session.setAttribute(HTTP_SESSION_CACHE_MAP_KEY, new HashMap());
		}
		cacheMap = (Map<String, Object>) session.getAttribute(HTTP_SESSION_CACHE_MAP_KEY);
	}
	
    @Override
    public void put(String cacheKey, Object value) {
    	// A duplicate key overwrites the earlier value; HashMap also accepts null keys and values.
    	cacheMap.put(cacheKey, value);
    	logger.info("HttpSessionCache put cache:" + cacheKey);
    }

    @Override
    public Object get(String cacheKey) {
        logger.info("HttpSessionCache get cache:" + cacheKey);
    	// Returns null both for a missing key and for a stored null; contains tells the two apart.
    	return cacheMap.get(cacheKey);
    }

    @Override
    public void clear(String cacheKey) {
    	cacheMap.remove(cacheKey);
        logger.info("HttpSessionCache clear cache:" + cacheKey);
    }
    
    
    @Override
    public boolean contains(String cacheKey){
    	return cacheMap.containsKey(cacheKey);
    }

    @Override
    public void clearAll() {
    }

}
