/*
 * A rounded image view that, while mask is set, paints a translucent rounded rectangle over its
 * full measured area after the normal content. setMask invalidates only on a real change.
 */
package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zenrimex.cyvabex.view.JTRoundedImageView;

import com.cyvabex.R;
import kotlin.Lazy;
import kotlin.LazyKt;

public class IMMaskView extends JTRoundedImageView {

    /**
     * Black at a low alpha, so the overlay only slightly darkens the image.
     */
    public static final int MASK_COLOR = Color.parseColor("#0d000000");

    /**
     * The paint and rectangle are created on first use, so a view that is never masked never
     * allocates them.
     */
    public final Lazy paint$delegate;
    public final Lazy rectF$delegate;

    public boolean mask;
    public final float cornerRadius2;

    public IMMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ConfigProvider #6/#7's lines, un-merged here.
        paint$delegate = LazyKt.lazy(() -> {
            Paint paint = new Paint();
            paint.setColor(MASK_COLOR);
            return paint;
        });
        rectF$delegate = LazyKt.lazy(() -> new RectF());
        // The same radius rounds the image and the overlay, so the overlay's corners line up with
        // the image's.
        this.cornerRadius2 = context.getResources().getDimension(R.dimen.dimen_corner_radius2);
        this.setCornerRadius(cornerRadius2);
        // ValueChecker #2's line, un-merged here (R8 dispatcher): a MaskDrawable is drawn unclipped.
        this.setDrawableInterceptor(drawable -> drawable instanceof unnamed.MaskDrawable);
    }

    private final Paint getPaint() {
        return (Paint) this.paint$delegate.getValue();
    }

    private final RectF getRectF() {
        return (RectF) this.rectF$delegate.getValue();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.mask) {
            // Left and top stay at 0; right and bottom are refreshed on each draw so the overlay
            // follows size changes.
            this.getRectF().right = this.getMeasuredWidth() * 1.0F;
            this.getRectF().bottom = this.getMeasuredHeight() * 1.0F;
            canvas.drawRoundRect(this.getRectF(), this.cornerRadius2, this.cornerRadius2, this.getPaint());
        }

    }

    public final void setMask(boolean mask) {
        if (this.mask != mask) {
            this.mask = mask;
            this.invalidate();
        }
    }

}
