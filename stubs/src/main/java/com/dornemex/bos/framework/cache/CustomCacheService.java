// Stand-in for the host class com.dornemex.bos.framework.cache.CustomCacheService.
package com.dornemex.bos.framework.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An in-memory cache, shared by every instance of the same name, split into regions. */
public class CustomCacheService {
    private static final Map<String, Map<String, Map<String, Object>>> CACHES = Collections.synchronizedMap(new HashMap<String, Map<String, Map<String, Object>>>());
    private final Map<String, Map<String, Object>> regions;

    public CustomCacheService(String name) {
        regions = CACHES.computeIfAbsent(name, k -> Collections.synchronizedMap(new HashMap<String, Map<String, Object>>()));
    }

    private Map<String, Object> region(String region) {
        return regions.computeIfAbsent(region, k -> Collections.synchronizedMap(new HashMap<String, Object>()));
    }

    public void put(String region, String key, Object value) {
        region(region).put(key, value);
    }

    public Object get(String region, String key) {
        return region(region).get(key);
    }

    public boolean contains(String region, String key) {
        return region(region).containsKey(key);
    }

    public void remove(String region, String key) {
        region(region).remove(key);
    }

    /** Removes the key from the default region. */
    public void remove(String key) {
        remove("", key);
    }

    public void removeAll() {
        regions.clear();
    }
}
