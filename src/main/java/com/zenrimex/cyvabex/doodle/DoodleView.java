/*
 * Holds a square offscreen bitmap that strokes are drawn into permanently, plus a map of paths
 * that are drawn over it on every frame. drawPath and drawPoint write into the bitmap through the
 * shared canvas and then call postInvalidate. onDraw copies the bitmap and then draws each
 * non-empty path in pathPaints. Sizing and the centring offset follow the same rules as
 * BackgroundView.
 */
package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ServerFriendUtils;
import unnamed.ThemeUtils;

public class DoodleView extends View {

    public final int size;
    public final Bitmap bitmap;
    public final Canvas canvas;

    /**
     * These entries are drawn over the bitmap on every onDraw but never written into it.
     * LinkedHashMap keeps insertion order, so later paths draw on top of earlier ones.
     */
    public final LinkedHashMap<Path, Paint> pathPaints = new LinkedHashMap<>();
    public boolean displayOffsetEnabled = true;

    public DoodleView(Context context, int size) {
        super(context);
        this.size = size;
        this.bitmap = ServerFriendUtils.createBitmapSafely(size, size);
        this.canvas = new Canvas();
        // drawFilter is declared below but is already set at this point, because field
        // initializers run before the constructor body.
        this.canvas.setDrawFilter(drawFilter);
        this.canvas.setBitmap(bitmap);
    }

    public Bitmap getSharedBitmap() {
        return bitmap;
    }

    /**
     * Adds anti-aliasing and bitmap filtering to every draw on a canvas that carries this filter,
     * which covers both the offscreen canvas and the screen canvas in onDraw.
     */
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        Set<Map.Entry<Path, Paint>> entrySet = pathPaints.entrySet();
        for (Map.Entry<Path, Paint> entry : entrySet) {
            if (!entry.getKey().isEmpty()) {
                canvas.drawPath(entry.getKey(), entry.getValue());
            }
        }
    }

    public void setDisplayOffsetEnabled(boolean displayOffsetEnabled) {
        this.displayOffsetEnabled = displayOffsetEnabled;
    }

    // 绘制形状
    public final void drawPath(Path path, Paint paint) {
        // A null path or paint is ignored. postInvalidate lets a stroke be committed from a thread
        // other than the UI thread.
        if (path == null) {
            return;
        }
        if (paint == null) {
            return;
        }
        canvas.drawPath(path, paint);
        postInvalidate();
    }

    public final void drawPoint(float x, float y, Paint paint) {
        // Points with a null paint or a negative coordinate are dropped.
        if (paint != null && x >= 0 && y >= 0) {
            canvas.drawPoint(x, y, paint);
            postInvalidate();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (displayOffsetEnabled) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            int minSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            if (size > minSize) {
                // The excess of size over the screen's shorter side is split evenly, so half of it
                // is hidden past each edge.
                int offset = -(size - minSize) / 2;
                if (ThemeUtils.isTabletPortrait(getContext())) {
                    setTop(offset);
                } else {
                    setLeft(offset);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
            // horizon screen
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            // vertical screen
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

}
