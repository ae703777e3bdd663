package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.functions.Function1;

/**
 * Image view whose content is clipped to rounded corners (written from its subclasses' calls:
 * IMMaskView sets the radius and a drawable interceptor). A drawable that the interceptor accepts
 * is drawn as it is, without the clip.
 */
public class JTRoundedImageView extends AppCompatImageView {

    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    private float cornerRadius;
    private Function1<? super Drawable, Boolean> drawableInterceptor;

    public JTRoundedImageView(Context context) {
        super(context);
    }

    public JTRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JTRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float cornerRadius) {
        // Redraws only when the radius actually changes.
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            invalidate();
        }
    }

    /**
     * Asked on every draw with the current drawable. Returning true draws that drawable unclipped.
     */
    public void setDrawableInterceptor(Function1<? super Drawable, Boolean> drawableInterceptor) {
        this.drawableInterceptor = drawableInterceptor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        boolean intercepted = drawable != null && drawableInterceptor != null
                && Boolean.TRUE.equals(drawableInterceptor.invoke(drawable));
        // A zero or negative radius means no clip.
        if (cornerRadius <= 0f || intercepted) {
            super.onDraw(canvas);
            return;
        }
        // The clip spans the whole view, padding included, so the corners round at the view's
        // edges.
        clipRect.set(0f, 0f, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Restoring to this count keeps the clip from reaching anything drawn after onDraw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
