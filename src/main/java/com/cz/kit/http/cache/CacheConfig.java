/*
 * Turns a @Cache annotation into an expiry in milliseconds and a flag for always reading the
 * cache.
 */
package com.cz.kit.http.cache;

import com.cz.kit.http.cache.anno.Cache;

/**
 * Cache settings read from a service method's @Cache annotation; a negative time means no expiry.
 */
public class CacheConfig {

    public final long timeMillis;
    public final boolean alwaysReadCache;

    public CacheConfig(Cache cache) {
        // Any negative time becomes -1 regardless of unit. Otherwise, 5 with MINUTES gives 300000,
        // and 0 gives 0.
        this.timeMillis = cache.time() < 0 ? -1L : cache.timeUnit().toMillis(cache.time());
        this.alwaysReadCache = cache.alwaysReadCache();
    }
}
