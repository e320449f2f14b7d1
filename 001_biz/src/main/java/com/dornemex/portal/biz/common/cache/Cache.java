/*
 * Keyed object store contract implemented by the session and servlet-context caches and returned
 * by CacheProxy.
 */
package com.dornemex.portal.biz.common.cache;

/**
 * 缓存，统一缓存器接口，实现类应该注意线程安全
 *
 */
public interface Cache {
    public void put(String cacheKey, Object value);
    public Object get(String cacheKey);
    public boolean contains(String cacheKey);
    public void clear(String cacheKey);
    public void clearAll();
}
