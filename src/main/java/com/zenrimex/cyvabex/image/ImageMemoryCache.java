package com.zenrimex.cyvabex.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Cache;
import com.squareup.picasso.LruCache;

/** The images kept in memory: an eighth of the heap, least recently used first out. */
public class ImageMemoryCache implements Cache {

    /**
     * An eighth of maxMemory, clamped to int: on a 256 MB heap that is 32 MB. The min matters only
     * for heaps above 16 GB, whose eighth overflows int.
     */
    private final LruCache cache = new LruCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public void set(String key, Bitmap bitmap) {
        cache.set(key, bitmap);
    }

    @Override
    public int size() {
        return cache.size();
    }

    @Override
    public int maxSize() {
        return cache.maxSize();
    }

    @Override
    public void clear() {
        cache.clear();
    }

    @Override
    public void clearKeyUri(String keyPrefix) {
        cache.clearKeyUri(keyPrefix);
    }
}
