package com.zenrimex.cyvabex.doodle;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * The doodle's paints, by kind (written from its callers: DoodleLayout, DoodleStroke,
 * DoodleShapeMenuView, DoodleObjectShape). Width and colour are set by the caller.
 */
public final class PaintFactory {

    public static final int TYPE_BRUSH = 0;
    /** Clears what it is drawn over, on the doodle's bitmap. */
    public static final int TYPE_ERASER = 1;
    public static final int TYPE_SHAPE_STROKE = 2;
    /** Filled outlines (an arrow's head). */
    public static final int TYPE_SHAPE_FILL = 3;

    private PaintFactory() {
    }

    /**
     * Types other than 1 and 3 get a plain round stroke, the same as TYPE_BRUSH.
     */
    public static Paint createPaint(int type) {
        // Anti-aliasing and dithering smooth stroke edges and colour steps.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // With FILL_AND_STROKE, the caller's stroke width also widens the filled outline.
        paint.setStyle(type == TYPE_SHAPE_FILL ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (type == TYPE_ERASER) {
            // CLEAR makes the covered pixels transparent, whatever the paint's colour.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }
}
