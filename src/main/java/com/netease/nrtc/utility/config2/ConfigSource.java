/*
 * Keeps one configuration source's key-to-value map, which subclasses fill through putAll and
 * callers read through getValue and hasKey. Every access locks the map itself, so reads and fills
 * from different threads do not interleave. Equality and ordering come from the ConfigOrigin given
 * at construction, which must be non-null.
 */
package com.netease.nrtc.utility.config2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ConfigSource implements Comparable {

    private final Map<String, Object> cache = new HashMap<>();

    private final ConfigOrigin compatInfo;

    public ConfigSource(ConfigOrigin info) {
        compatInfo = info;

        // The origin is required because equals and compareTo dereference it without checks.
        if (compatInfo == null) {
            throw new NullPointerException("Illegal compat with null compat info");
        }
    }

    /**
     * 获取对应key的配置项
     */
    public final Object getValue(String key) {
        // A null or empty key returns null without a lookup, and so does a missing key or a key
        // stored with null. Use hasKey to tell those apart.
        if (!TextUtils.isEmpty(key)) {
            synchronized (cache) {
                return cache.get(key);
            }
        }
        return null;
    }

    /**
     * 判断是否存在对应key的配置项
     */
    public final boolean hasKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            synchronized (cache) {
                return cache.containsKey(key);
            }
        }
        return false;
    }

    protected final void putAll(Map<String, Object> values) {
        // A null or empty map is ignored. Keys already present are overwritten by the new values.
        if (values != null && !values.isEmpty()) {
            synchronized (cache) {
                cache.putAll(values);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two sources are equal when their origins are equal, which means when the origin names
        // match.
        return this == obj || (obj instanceof ConfigSource) &&
                compatInfo.equals(((ConfigSource) obj).compatInfo);
    }

    @Override
    public int compareTo(Object another) {
        // Sorts by ascending origin priority. Passing anything other than a ConfigSource throws
        // ClassCastException.
        return compatInfo.comparePriority(((ConfigSource) another).compatInfo);
    }
}
