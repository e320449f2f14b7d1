/*
 * Cache stored as servlet-context attributes, so entries are shared across the whole application.
 * Every key gets "_" plus DSObserver.getSp() appended, which keeps the same logical key separate
 * for each such value. The context is held in a static field set by setServletContext, which must
 * run before any cache method or those calls fail on a null context.
 */
package com.dornemex.portal.biz.common.cache.impl;

import com.dornemex.portal.biz.common.cache.Cache;
import com.dornemex.portal.biz.core.datacenter.DSObserver;
import com.dornemex.portal.common.util.StringUtil;

import javax.servlet.ServletContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cache接口的ServletContext缓存实现类。实现类已注入SPID
 */
public class ServletContextCache implements Cache {
	private static Logger logger = LoggerFactory.getLogger(ServletContextCache.class);
    /**
     * Static, so one context is shared by all instances; it stays null until setServletContext is
     * called.
     */
    private static ServletContext sysContext = null;

    /*
     * 存储Cache
     */
    @Override
    public void put(String cacheKey, Object value) {
    	String _cacheKey = buildCacheKey(cacheKey);
    	sysContext.setAttribute(_cacheKey, value);
    	logger.info("ServletContextCache put cache:" + _cacheKey);
    }

    /*
     * 获取Cache
     */
    @Override
    public Object get(String cacheKey) {
    	String _cacheKey = buildCacheKey(cacheKey);
        logger.info("ServletContextCache get cache:" + _cacheKey);
    	return sysContext.getAttribute(_cacheKey);
    }

    @Override
    public void clear(String cacheKey) {
    	String _cacheKey = buildCacheKey(cacheKey);
    	sysContext.removeAttribute(_cacheKey);
    	logger.info("ServletContextCache clear cache:" + _cacheKey);
    }
    
    @Override
    public boolean contains(String cacheKey){
    	String _cacheKey = buildCacheKey(cacheKey);
    	// The servlet API treats setting an attribute to null as removing it, so a stored null
    	// reads as absent here.
    	if(sysContext.getAttribute(_cacheKey) != null)
    		return true;
    	return false;
    }

    @Override
    public void clearAll() {
    }
    
    /**
     * 把SPID添加入CacheKey中
     * @param cacheKey
     * @return String
     */
    private static String buildCacheKey(String cacheKey) {
    	// Example: key "menu" with getSp() returning "sp1" becomes "menu_sp1"; a null key becomes
    	// "null_sp1".
    	return StringUtil.convNull(cacheKey+"_"+DSObserver.getSp());
    }

	public static void setServletContext(ServletContext servletContext) {
		sysContext = servletContext;
	}
}
