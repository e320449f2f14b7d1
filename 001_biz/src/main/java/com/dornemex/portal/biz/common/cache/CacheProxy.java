/*
 * Hands out Cache instances: one lazily created application-wide cache, and per-session caches
 * stored as a session attribute under a fixed key. Repeated calls within the same session
 * therefore return the same cache object. The no-argument session variant finds the session
 * through Struts2's ServletActionContext, while the overloads take an HttpSession or a
 * PortletSession directly.
 */
package com.dornemex.portal.biz.common.cache;

import com.dornemex.portal.biz.common.cache.impl.HttpSessionCache;
import com.dornemex.portal.biz.facade.eas.cache.EASCacheImpl;

import javax.portlet.PortletSession;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

/**
 * 缓存代理。使用缓存的总入口，所有缓存都必须由此获取，方便更换自定义缓存实现类型进行改造。
 *
 */
public class CacheProxy {
    /**
     * Session key for the cache object itself; HttpSessionCache keeps its backing map under a
     * different key, so both live side by side in the session.
     */
    private static final String HTTPSESSION_CACHE_KEY = "httpsession_cache_key";
    
    private static Cache cache = null;
    
    /**
     * 获取系统缓存实现类
     * @return Cache
     */
    public static Cache getCache() {
    	// Created on the first call and then shared by every caller.
    	if (cache == null) {
            // 可更换缓存器内部实现类型
            cache = new EASCacheImpl();
        }
    	return cache;
    }
    
    /**
     * 获取httpSession范围缓存实现类，需要在struts2的容器中或者定义线程局部变量，否则无法获取session
     * @return Cache
     */
    public static Cache getHttpSessionCache() {
    	try {
    		HttpSession session = ServletActionContext.getRequest().getSession();
        	if (session == null) {
        		throw new RuntimeException("session is null");
        	}
        	
        	// Only the first call in a session stores a new HttpSessionCache; later calls reuse
        	// it.
        	if (session.getAttribute(HTTPSESSION_CACHE_KEY) == null) {
        		session.setAttribute(HTTPSESSION_CACHE_KEY, new HttpSessionCache());
        	}
        	return (Cache) session.getAttribute(HTTPSESSION_CACHE_KEY);
		} catch (RuntimeException ex) {
			// Any runtime failure is replaced by this message, including a null request outside a
			// Struts2 action; the original exception is not attached as the cause.
			throw new RuntimeException("不能正常获取session，请在Struts2中的Action中调用此方法或者手动传入session");
		}
    	
    }
 
    /**
     * 获取httpSession范围缓存实现类
     * @param session HttpSession
     * @return Cache
     */
    public static Cache getHttpSessionCache(HttpSession session) {
    	if (session.getAttribute(HTTPSESSION_CACHE_KEY) == null) {
    		session.setAttribute(HTTPSESSION_CACHE_KEY, new HttpSessionCache(session));
    	}
    	return (Cache) session.getAttribute(HTTPSESSION_CACHE_KEY);
    }
    
    /**
     * 获取portletSession应用范围缓存实现类
     * @param session PortletSession
     * @return Cache
     */
    public static Cache getHttpSessionCache(PortletSession session) {
    	// APPLICATION_SCOPE makes the cache visible to the other portlets and servlets of the web
    	// application in the same session.
    	if (session.getAttribute(HTTPSESSION_CACHE_KEY, PortletSession.APPLICATION_SCOPE) == null) {
    		session.setAttribute(HTTPSESSION_CACHE_KEY, new HttpSessionCache(session), PortletSession.APPLICATION_SCOPE);
    	}
    	return (Cache) session.getAttribute(HTTPSESSION_CACHE_KEY, PortletSession.APPLICATION_SCOPE);
    }
}
