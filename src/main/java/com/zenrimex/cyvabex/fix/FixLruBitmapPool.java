/*
 * Wraps Glide's LruBitmapPool so that a failing put is logged instead of being thrown to the
 * caller.
 */
package com.zenrimex.cyvabex.fix;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.zenrimex.cyvabex.utils.LogUtils;

public final class FixLruBitmapPool extends LruBitmapPool {

    public FixLruBitmapPool(long maxSize) {
        super(maxSize);
    }

    @Override
    public final synchronized void put(Bitmap bitmap) {
        // Any Exception from the pool is logged and swallowed, but Errors still propagate.
        try {
            super.put(bitmap);
        } catch (Exception e) {
            LogUtils.e("FixLruBitmapPool", "put bitmap fail", e);
        }
    }
}
