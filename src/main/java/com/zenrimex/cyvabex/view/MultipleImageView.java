package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import unnamed.IndicatorDrawState;

/**
 * The images of an AvatarView: one drawable per layer (AvatarLayer), each in its own circle. One
 * image fills the view; a group's two images sit at the top start and the bottom end, overlapping.
 * An optional line of text (setBottomText) covers the bottom of the circle.
 */
public class MultipleImageView extends View {
    /** The drawn images, each with its layer index and bounds. */
    public final ArrayList<IndicatorDrawState> drawableStates = new ArrayList<>();
    /** The size the avatar is meant to be shown at, in pixels. */
    public int avatarSize;
    /** Whether each image is clipped to a circle. */
    public boolean clipCircle;

    /**
     * Null means no text and no band.
     */
    private String bottomText;
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultipleImageView(Context context) {
        this(context, null);
    }

    public MultipleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A half-transparent black band behind the white text.
        bandPaint.setColor(0x80000000);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getNumberOfDrawables() {
        return drawableStates.size();
    }

    public boolean containsDrawable(Drawable drawable) {
        for (IndicatorDrawState state : drawableStates) {
            // Identity, not equals: only the same drawable instance matches.
            if (state.icon == drawable) {
                return true;
            }
        }
        return false;
    }

    /** Shows the drawable as layer index's image (a null drawable removes that image). */
    public void setDrawable(int index, @Nullable Drawable drawable) {
        // The state is kept after its removal from the list, so its old drawable can still be
        // released below.
        IndicatorDrawState state = null;
        for (int i = 0; i < drawableStates.size(); i++) {
            if (drawableStates.get(i).drawableIndex == index) {
                state = drawableStates.get(i);
                if (drawable == null) {
                    drawableStates.remove(i);
                }
                break;
            }
        }
        // The callback is dropped only when no other layer shows the same drawable. Otherwise that
        // layer would stop redrawing.
        if (state != null && state.icon != null && state.icon != drawable && !containsOther(state)) {
            state.icon.setCallback(null);
            unscheduleDrawable(state.icon);
        }
        if (drawable != null) {
            if (state == null) {
                state = new IndicatorDrawState();
                state.drawableIndex = index;
                drawableStates.add(state);
            }
            state.icon = drawable;
            // With this view as callback, the drawable's changes reach invalidateDrawable and
            // redraw the view.
            drawable.setCallback(this);
        }
        // Bounds are set in refresh, so a new drawable gets its place at once.
        refresh();
    }

    private boolean containsOther(IndicatorDrawState except) {
        for (IndicatorDrawState state : drawableStates) {
            if (state != except && state.icon == except.icon) {
                return true;
            }
        }
        return false;
    }

    /** Lays the images out again and redraws. */
    public void refresh() {
        int width = getWidth();
        int height = getHeight();
        int count = drawableStates.size();
        for (IndicatorDrawState state : drawableStates) {
            // With two or more images, each takes 68% of the shorter side. A 100×100 view gives 68
            // px circles at 0..68 and 32..100.
            float size = count > 1 ? Math.min(width, height) * 0.68f : Math.min(width, height);
            // Every layer index above 0 takes the bottom-end place, so several such layers overlap
            // there.
            boolean second = count > 1 && state.drawableIndex > 0;
            state.left = second ? width - size : 0;
            state.top = second ? height - size : 0;
            state.right = state.left + size;
            state.bottom = state.top + size;
            // Before the first layout, width and height are 0 and nothing draws until
            // onSizeChanged calls refresh.
            state.visible = size > 0;
            state.clipPath.reset();
            state.clipPath.addCircle((state.left + state.right) / 2, (state.top + state.bottom) / 2, size / 2, Path.Direction.CW);
            if (state.icon != null) {
                state.icon.setBounds((int) state.left, (int) state.top, (int) state.right, (int) state.bottom);
            }
        }
        invalidate();
    }

    /** A line of text (a string resource; 0 for none) over the bottom of the avatar. */
    public void setBottomText(int textRes) {
        bottomText = textRes != 0 ? getContext().getString(textRes) : null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Without this, the images' drawables couldn't schedule animation frames on this view.
        return containsDrawable(who) || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Redraws the whole view for any image, not only the drawable's dirty area.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (IndicatorDrawState state : drawableStates) {
            if (!state.visible || state.icon == null) {
                continue;
            }
            // Each image gets its own save and restore, so one circle's clip doesn't limit the
            // next.
            canvas.save();
            if (clipCircle) {
                canvas.clipPath(state.clipPath);
            }
            state.icon.draw(canvas);
            canvas.restore();
        }
        if (bottomText != null && getWidth() > 0) {
            // The band covers the bottom 28% of the height. In a 100 px view it runs from 72 to
            // 100, with text 12.6 px tall.
            float bandTop = getHeight() * 0.72f;
            canvas.save();
            if (clipCircle) {
                // The band is clipped to the view's own inscribed circle, not to any image's
                // circle.
                Path circle = new Path();
                circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
                canvas.clipPath(circle);
            }
            canvas.drawRect(0, bandTop, getWidth(), getHeight(), bandPaint);
            textPaint.setTextSize((getHeight() - bandTop) * 0.45f);
            // Centres the text in the band. Ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline down from the band's middle.
            float baseline = (bandTop + getHeight()) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(bottomText, getWidth() / 2f, baseline, textPaint);
            canvas.restore();
        }
    }
}
