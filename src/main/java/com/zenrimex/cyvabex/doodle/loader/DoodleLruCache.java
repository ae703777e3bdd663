package com.zenrimex.cyvabex.doodle.loader;

import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An implementation of {@link DoodleCache} that uses an {@link android.util.LruCache} internally
 */
public final class DoodleLruCache implements DoodleCache {
    /**
     * Sized by JSON byte count rather than entry count.
     */
    public final LruCache<String, JsonAndSize> cache;

    public DoodleLruCache() {
        // 10 * 1024 * 1024 = 10485760 bytes of JSON in total.
        this(10 * 1024 * 1024 /*10MB*/);
    }

    /**
     * Construct a new {@link DoodleLruCache} with the given maximum size in bytes
     */
    public DoodleLruCache(int size) {
        cache = new LruCache<String, JsonAndSize>(size) {
            @Override
            public int sizeOf(String key, JsonAndSize value) {
                return value.byteCount;
            }

        };
    }

    @Nullable
    @Override
    public String get(@NonNull String key) {
        JsonAndSize jsonAndSize = cache.get(key);
        return jsonAndSize != null ? jsonAndSize.json : null;
    }

    @Override
    public void set(@NonNull String key, @NonNull String json) {
        // Counted in the platform default charset; a JSON larger than the whole cache is not
        // stored, and any older entry for the key is removed so get() never returns stale data.
        int byteCount = json.getBytes().length;
        if (byteCount > maxSize()) {
            cache.remove(key);
        } else {
            cache.put(key, new JsonAndSize(json, byteCount));
        }
    }

    /**
     * 获取内存缓存最大容量
     */
    public int maxSize() {
        return cache.maxSize();
    }

    /**
     * Wrapper class to store the JSON string size.
     */
    public static final class JsonAndSize {
        public final String json;
        public final int byteCount;

        public JsonAndSize(String json, int byteCount) {
            this.json = json;
            this.byteCount = byteCount;
        }

    }
}
