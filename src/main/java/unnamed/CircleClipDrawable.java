/*
 * Draws content in one of two modes fixed at construction. Mode 1 wraps a Drawable and clips it to
 * a circle whose diameter is the size passed in. Mode 0 treats mDrawable as a Bitmap and mPaint as
 * a Paint. Each override switches on mode to pick how the two untyped fields are cast and used. In
 * mode 1, onBoundsChange must run before drawing so that the circle sits over the bounds, because
 * the path starts centred at the origin.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class CircleClipDrawable extends Drawable {
    /**
     * Set to 1 by the (Drawable, float) constructor and to 0 by the no-argument one; it never
     * changes after that.
     */
    public final int mode;

    /**
     * The circle has radius size / 2 and starts centred on (0, 0); for example, a size of 100
     * gives a radius of 50. A null drawable throws NullPointerException before any field is set.
     */
    public CircleClipDrawable(Drawable d, float size) {
        super();
        mode = 1;
        if (d != null) {
            mDrawable = d;
            Path p = new Path();
            p.addCircle(0, 0, size / 2, Path.Direction.CW);
            mPaint = p;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        switch (mode) {
            case 0:
                // The no-argument constructor leaves both fields null, so mode 0 only works once
                // mDrawable holds a Bitmap and mPaint holds a Paint.
                canvas.drawBitmap((Bitmap) mDrawable, 0, 0, (Paint) mPaint);
                break;
            default:
                // Throws NullPointerException at once if canvas is null.
                canvas.getClass();
                // Clipping before the wrapped draw keeps all of its painting inside the circle.
                canvas.clipPath((Path) mPaint);
                ((Drawable) mDrawable).draw(canvas);
                break;
        }
    }

    @Override
    public int getIntrinsicHeight() {
        switch (mode) {
            case 0:
                return ((Bitmap) mDrawable).getHeight();
            default:
                return super.getIntrinsicHeight();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        switch (mode) {
            case 0:
                return ((Bitmap) mDrawable).getWidth();
            default:
                return super.getIntrinsicWidth();
        }
    }

    @Override
    public int getMinimumHeight() {
        switch (mode) {
            case 0:
                return ((Bitmap) mDrawable).getHeight();
            default:
                return super.getMinimumHeight();
        }
    }

    @Override
    public int getMinimumWidth() {
        switch (mode) {
            case 0:
                return ((Bitmap) mDrawable).getWidth();
            default:
                return super.getMinimumWidth();
        }
    }

    @Override
    public final int getOpacity() {
        switch (mode) {
            case 0:
                // -3 is PixelFormat.TRANSLUCENT.
                return -3;
            default:
                return ((Drawable) mDrawable).getOpacity();
        }
    }

    @Override
    public void onBoundsChange(Rect rect) {
        switch (mode) {
            // Offset is relative to the current position, so the circle is moved by the distance
            // from its current centre to the bounds centre.
            case 1:
                rect.getClass();
                super.onBoundsChange(rect);
                ((Drawable) mDrawable).setBounds(rect);
                // Example: with size 100 the circle first spans (-50,-50)-(50,50). New bounds
                // (0,0,200,100) move it by (100,50). Later bounds (0,0,200,200) move it by a
                // further (0,50), to centre (100,100).
                RectF current = new RectF();
                ((Path) mPaint).computeBounds(current, true);
                ((Path) mPaint).offset(rect.exactCenterX() - current.centerX(),
                        rect.exactCenterY() - current.centerY());
                break;
            default:
                super.onBoundsChange(rect);
                break;
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        switch (mode) {
            case 0:
                ((Paint)mPaint).setAlpha(alpha);
                break;
            default:
                ((Drawable) mDrawable).setAlpha(alpha);
                break;
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        switch (mode) {
            case 0:
                ((Paint)mPaint).setColorFilter(colorFilter);
                break;
            default:
                ((Drawable) mDrawable).setColorFilter(colorFilter);
                break;
        }
    }

    public CircleClipDrawable() {
        super();
        mode = 0;
    }

    /**
     * Holds a Drawable in mode 1 and a Bitmap in mode 0.
     */
    public Object mDrawable;
    /**
     * Holds a circular Path in mode 1 and a Paint in mode 0.
     */
    public Object mPaint;
}
