package com.zenrimex.cyvabex.fix;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * The bitmap pool used when the pool size comes out as zero: nothing is kept, and a put bitmap is
 * recycled; a failure to recycle is logged instead of crashing (unnamed.FixBitmapPoolAdapter's
 * branch, where R8 had merged it with another pool).
 */
public final class FixBitmapPoolAdapter extends BitmapPoolAdapter {

    @Override
    public final void put(Bitmap bitmap) {
        try {
            // BitmapPoolAdapter keeps nothing, so a bitmap put here is freed at once.
            bitmap.recycle();
        } catch (Exception e) {
            LogUtils.e("FixBitmapPoolAdapter", "put bitmap fail", e);
        }
    }
}
