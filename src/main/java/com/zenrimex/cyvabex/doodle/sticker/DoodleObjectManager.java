/*
 * A process-wide singleton that shares bitmaps among doodle objects and supplies the delete
 * target. Sticker resource bitmaps and rendered emoji bitmaps are cached with a count per key.
 * getCache* either increments the count or decodes and caches a new bitmap, removeCache*
 * decrements and drops the entry at zero, and removeObject recycles an object's bitmap only when
 * its key is no longer cached, so the entry must be dropped first. The two delete icons are
 * decoded on first use, and their rectangle is placed near the bottom centre of the canvas. A
 * short vibration starts when a drag enters that rectangle and is cancelled when it leaves.
 */
package com.zenrimex.cyvabex.doodle.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import androidx.collection.SparseArrayCompat;

import com.beust.jcommander.internal.Maps;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapFactoryUtils;
import com.cyvabex.ui.BitmapUtil;
import com.cyvabex.ui.MtcUtils;

import java.util.Map;

public class DoodleObjectManager {

    private DoodleObjectManager() {
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, guarded by JVM class
     * initialisation.
     */
    public static class SingletonHolder {
        public static final DoodleObjectManager INSTANCE = new DoodleObjectManager();
    }

    public static DoodleObjectManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Bitmap mDeleteBitmap;
    public Bitmap mDeleteFocusBitmap;

    /**
     * Keyed by drawable resource id; the count map holds how many users share each bitmap.
     */
    public final SparseArrayCompat<Bitmap> mCacheBitmapMap = new SparseArrayCompat<>();
    public final SparseArrayCompat<Integer> mCacheBitmapCountMap = new SparseArrayCompat<>();

    /**
     * Keyed by the emoji text itself.
     */
    public final Map<String, Bitmap> mCacheEmojiBitmapMap = Maps.newHashMap();
    public final Map<String, Integer> mCacheEmojiBitmapCountMap = Maps.newHashMap();

    /**
     * Non-null only between initVibrator and destroyVibrator, which doubles as the "already
     * vibrating" flag.
     */
    public Vibrator mVibrator;

    public void removeObject(DoodleObject doodleObject) {
        // A non-zero recycle value leaves the bitmap alone.
        if (doodleObject.getRecycle() != 0) {
            return;
        }
        if (doodleObject instanceof DoodleObjectSticker) {
            DoodleObjectSticker doodleObjectSticker = (DoodleObjectSticker) doodleObject;
            // The key is resolved from the sticker name; while it is still cached, another object
            // may be sharing the bitmap.
            if (!mCacheBitmapMap.containsKey(DoodleStickerUtils.findImageResourceId(JApplication.instance,
                    doodleObjectSticker.getName()))) {
                doodleObjectSticker.getBitmap().recycle();
            }
        } else if (doodleObject instanceof DoodleObjectEmoji) {
            DoodleObjectEmoji doodleObjectEmoji = (DoodleObjectEmoji) doodleObject;
            if (!mCacheEmojiBitmapMap.containsKey(doodleObjectEmoji.getUnicode())) {
                doodleObjectEmoji.getBitmap().recycle();
            }
        } else {
            // Other subclasses are not cached, so their bitmap is recycled directly.
            doodleObject.getBitmap().recycle();
        }
    }

    /**
     * After this, removeObject finds no cache entries and recycles any sticker or emoji bitmap
     * passed to it.
     */
    public void removeAllObject() {
        mCacheBitmapMap.clear();
        mCacheBitmapCountMap.clear();
        mCacheEmojiBitmapMap.clear();
        mCacheEmojiBitmapCountMap.clear();
        if (mDeleteBitmap != null) {
            mDeleteBitmap.recycle();
            mDeleteBitmap = null;
        }
        if (mDeleteFocusBitmap != null) {
            mDeleteFocusBitmap.recycle();
            mDeleteFocusBitmap = null;
        }
    }

    public Bitmap getDeleteBitmap(Context c) {
        if (mDeleteBitmap == null) {
            mDeleteBitmap = BitmapFactoryUtils.decodeResource(c, c.getResources(), R.drawable.ic_doodle_sticker_delete);
        }
        return mDeleteBitmap;
    }

    public Bitmap getDeleteFocusBitmap(Context c) {
        if (mDeleteFocusBitmap == null) {
            mDeleteFocusBitmap = BitmapFactoryUtils.decodeResource(c, c.getResources(), R.drawable.ic_doodle_sticker_delete_focus);
        }
        return mDeleteFocusBitmap;
    }

    /**
     * Returns left, top, right, bottom on a canvas of side canvasLength. With canvasLength 1080, a
     * 120x120 icon and dp2px returning 48, portrait gives 480, 912, 600, 1032. In landscape, with
     * a 1920x1080 display and canvasLength 1400, the offset (1400-1080)/2=160 lifts the rectangle
     * by 160.
     */
    public float[] getDeletePoints(Context c, int canvasLength) {
        DisplayMetrics dm = MtcUtils.getCurrentDisplayMetrics(c);
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        float offset = 0;
        if (ViewUtils.isLandscape(c) && canvasLength > width) {
            offset = (canvasLength - width) / 2.0f;
        }
        return new float[]{
                canvasLength / 2.0f - getDeleteBitmap(c).getWidth() / 2.0f,
                canvasLength - getDeleteBitmap(c).getHeight() - ExtendContextKt.dp2px(c, 16f) - offset,
                canvasLength / 2.0f + getDeleteBitmap(c).getWidth() / 2.0f,
                canvasLength - ExtendContextKt.dp2px(c, 16f) - offset
        };
    }

    public RectF getDeleteBitmapBound(int canvasLength) {
        // Uses the application context, so callers need no view context.
        float[] points = getDeletePoints(JApplication.instance, canvasLength);
        return new RectF(points[0], points[1], points[2], points[3]);
    }

    public void initVibrator() {
        // Repeated calls while inside the area do not vibrate again until destroyVibrator has run.
        if (mVibrator == null) {
            mVibrator = ServiceUtilKt.getVibrator(JApplication.instance);
            mVibrator.vibrate(50);
        }
    }

    public void destroyVibrator() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    public Bitmap getCacheBitmap(Context c, int resId) {
        // Reuse needs both the bitmap and its count; otherwise the resource is decoded again and
        // the count restarts at 1. Two stickers with the same id give count 2, and two
        // removeCacheBitmap calls bring it to 0 and drop the entry.
        if (mCacheBitmapMap.containsKey(resId)) {
            Integer count = mCacheBitmapCountMap.get(resId);
            if (count != null) {
                mCacheBitmapCountMap.put(resId, count + 1);
                return mCacheBitmapMap.get(resId);
            }
        }
        Bitmap bitmap = BitmapFactoryUtils.decodeResource(c, c.getResources(), resId);
        mCacheBitmapCountMap.put(resId, 1);
        mCacheBitmapMap.put(resId, bitmap);
        return bitmap;
    }

    /**
     * Unknown ids are ignored. Dropping the entry does not recycle the bitmap; that happens in
     * removeObject.
     */
    public void removeCacheBitmap(int resId) {
        Integer count = mCacheBitmapCountMap.get(resId);
        if (count == null) {
            return;
        }
        count -= 1;
        mCacheBitmapCountMap.put(resId, count);
        if (count == 0) {
            mCacheBitmapMap.remove(resId);
        }
    }

    public Bitmap getCacheEmojiBitmap(Context c, String unicode) {
        if (mCacheEmojiBitmapMap.containsKey(unicode)) {
            Integer count = mCacheEmojiBitmapCountMap.get(unicode);
            if (count != null) {
                mCacheEmojiBitmapCountMap.put(unicode, count + 1);
                return mCacheEmojiBitmapMap.get(unicode);
            }
        }
        Bitmap bitmap = getEmojiBitmap(c, unicode);
        // A failed render is not cached, so the next call tries again.
        if (bitmap == null) {
            return null;
        }
        mCacheEmojiBitmapCountMap.put(unicode, 1);
        mCacheEmojiBitmapMap.put(unicode, bitmap);
        return bitmap;
    }

    public void removeCacheEmojiBitmap(String unicode) {
        Integer count = mCacheEmojiBitmapCountMap.get(unicode);
        if (count == null) {
            return;
        }
        count -= 1;
        mCacheEmojiBitmapCountMap.put(unicode, count);
        if (count == 0) {
            mCacheEmojiBitmapMap.remove(unicode);
        }
    }

    /**
     * Renders the text into a bitmap exactly the size of its measured bounds. Drawing at x=-left
     * shifts the ink to x=0, and a baseline at height-bottom puts the ink flush with the top.
     * Bounds left 2, top -90, right 100, bottom 10 give a 98x100 bitmap with baseline 90.
     */
    public final Bitmap getEmojiBitmap(Context c, String unicode) {
        Paint paint = new Paint();
        paint.setTextSize(c.getResources().getDimensionPixelSize(R.dimen.doodle_sticker_emoji_max_text_size));
        Rect bounds = new Rect();
        paint.getTextBounds(unicode, 0, unicode.length(), bounds);
        // Empty text or text with no visible glyphs measures zero and yields null.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return null;
        }
        Bitmap resultBitmap = BitmapUtil.createBitmap(bounds.width(), bounds.height());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawText(unicode, -bounds.left, bounds.height() - bounds.bottom, paint);
        return resultBitmap;
    }
}
