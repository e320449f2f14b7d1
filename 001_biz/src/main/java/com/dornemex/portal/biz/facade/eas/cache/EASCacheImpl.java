/*
 * Stores portal cache entries in the backend's shared custom cache, partitioning each key by the
 * current data center code read from DSObserver. Each call reads that code afresh, so a put and a
 * later get land in the same slot only while it stays unchanged.
 */
package com.dornemex.portal.biz.facade.eas.cache;

import com.dornemex.bos.framework.cache.CustomCacheService;
import com.dornemex.portal.biz.common.cache.Cache;
import com.dornemex.portal.biz.core.datacenter.DSObserver;
import com.dornemex.portal.common.util.StringUtil;

public class EASCacheImpl implements Cache {

	/**
	 * All entries share the one named region "jportal.commonCache".
	 */
	private CustomCacheService cacheService = new CustomCacheService(
			"jportal.commonCache");

	@Override
	public void put(String key, Object value) {
		// 缓冲存储key
		String _cacheKey = getDataCenterCacheKey(key);
		String _dataCenterCode = getDataCenterCode();
		cacheService.put(_dataCenterCode, _cacheKey, value);
	}

	@Override
	public Object get(String key) {
		// 缓冲存储key
		String _cacheKey = getDataCenterCacheKey(key);
		String _dataCenterCode = getDataCenterCode();
		return cacheService.get(_dataCenterCode, _cacheKey);
	}

	@Override
	public boolean contains(String key) {
		// 缓冲存储key
		String _cacheKey = getDataCenterCacheKey(key);
		String _dataCenterCode = getDataCenterCode();
		return cacheService.contains(_dataCenterCode, _cacheKey);
	}

	@Override
	public void clear(String key) {
		// 缓冲存储key
		String _cacheKey = getDataCenterCacheKey(key);
		String _dataCenterCode = getDataCenterCode();
		cacheService.remove(_dataCenterCode, _cacheKey);
	}

	@Override
	public void clearAll() {
		// Removes every entry in the region, across all data centers, not just the current one.
		cacheService.removeAll();
	}

	private static String getDataCenterCode() {
		return StringUtil.convNull(DSObserver.getSp());
	}

	/**
	 * Suffixes the key with the data center code, so key "menu" under code "dc1" becomes
	 * "menu_dc1".
	 */
	private static String getDataCenterCacheKey(String key) {
		return StringUtil.convNull(key + "_" + DSObserver.getSp());
	}
}
