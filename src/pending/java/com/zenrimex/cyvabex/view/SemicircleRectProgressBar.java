/*
 * Draws a pill-shaped progress bar behind the text of a text view subclass. A rounded background
 * fills the whole view, and a filled path in the progress color grows from the left end toward the
 * right as progress approaches maxProgress. Attributes set the colors, an animation duration in
 * seconds, the maximum and the starting progress, and onMeasure sizes wrap_content around the text
 * and one compound drawable. onSizeChanged must run before onDraw so that width, height and bgRect
 * match the view. restartAnimation moves progress linearly up to maxProgress and reports each new
 * integer to the listener, and ProgressSaveState carries the state across recreation.
 */
package com.zenrimex.cyvabex.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.utils.DensityUtils;
import com.cyvabex.R;
import com.cyvabex.ui.DeviceUtils;

public class SemicircleRectProgressBar extends CenterDrawableTextView {

    /**
     * Current view size in pixels. Only onSizeChanged sets it, and onDraw reads it.
     */
    private int width;
    private int height;
    private int progress;
    private int maxProgress;
    /**
     * Bounds for wrap_content sizing: at least 146dp by 40dp, at most the screen size in pixels.
     */
    private int minWidth;
    private int minHeight;
    private int maxWidth;
    private int maxHeight;
    private Paint bgPaint;
    private Paint progressPaint;
    private int bgColor;
    private int progressColor;
    private RectF bgRect;
    private RectF arcRect;
    private RectF endRect;
    private Path progressPath;
    /**
     * Length in milliseconds of a full run from 0 to maxProgress. The XML attribute is in seconds
     * and is multiplied by 1000, so the default 60 becomes 60000.
     */
    private long duration;
    /**
     * The running animation, or null when none runs; cancelAnimator sets it back to null.
     */
    private ValueAnimator animator;
    private OnProgressChangedListener progressListener;
    private int reserved;

    public SemicircleRectProgressBar(Context context) {
        this(context, null);
    }

    public SemicircleRectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleRectProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SemicircleRectProgressBar, defStyle, 0);
        try {
            bgColor = a.getColor(R.styleable.SemicircleRectProgressBar_bgColor,
                    ThemeManager.getInstance().getTheme(context).getBackgroundColor());
            progressColor = a.getColor(R.styleable.SemicircleRectProgressBar_progressColor,
                    ContextCompat.getColor(context, R.color.im_progress_color));
            duration = a.getInt(R.styleable.SemicircleRectProgressBar_duration, 60) * 1000;
            maxProgress = a.getInt(R.styleable.SemicircleRectProgressBar_maxProgress, 100);
            progress = a.getInt(R.styleable.SemicircleRectProgressBar_progress, 0);
        } finally {
            a.recycle();
        }
        minWidth = DensityUtils.dpToPx(context, 146.0F);
        minHeight = DensityUtils.dpToPx(context, 40.0F);
        maxWidth = DeviceUtils.getScreenWidth(context);
        maxHeight = DeviceUtils.getScreenHeight(context);
        initPaints();
    }

    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgRect = new RectF();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        arcRect = new RectF();
        endRect = new RectF();
        endRect = new RectF();
        progressPath = new Path();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        bgRect.set(0, 0, width, height);
    }

    /**
     * Only the first non-null compound drawable takes part, checked in the order left, top, right,
     * bottom. With no drawable both content sizes stay 0, so the minimums decide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        Drawable[] drawables = getCompoundDrawables();
        int cWidth = 0, cHeight = 0;
        if (drawables[0] != null) {
            cWidth = measureWidth(drawables[0], false);
            cHeight = measureHeight(drawables[0], false);
        } else if (drawables[1] != null) {
            cWidth = measureWidth(drawables[1], true);
            cHeight = measureHeight(drawables[1], true);
        } else if (drawables[2] != null) {
            cWidth = measureWidth(drawables[2], false);
            cHeight = measureHeight(drawables[2], false);
        } else if (drawables[3] != null) {
            cWidth = measureWidth(drawables[3], true);
            cHeight = measureHeight(drawables[3], true);
        }

        // Only AT_MOST specs are replaced, by an exact size clamped between the minimum and the
        // screen size; if minWidth is 438, a content width of 164 becomes 438 and 500 stays 500.
        // EXACTLY and UNSPECIFIED specs pass through unchanged.
        super.onMeasure(
                widthMode == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(Math.min(maxWidth, Math.max(cWidth, minWidth)) , MeasureSpec.EXACTLY) :  widthMeasureSpec,
                heightMode == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(Math.min(maxHeight, Math.max(cHeight, minHeight)) , MeasureSpec.EXACTLY) :  heightMeasureSpec
        );
    }

    /**
     * A side drawable adds its width and the drawable padding to the single-line text width. A top
     * or bottom drawable shares a column with the text, so only the wider of the two counts, with
     * no drawable padding. Example: text 100, left drawable 24, padding 8 and side paddings 16+16
     * give 164.
     */
    private int measureWidth(Drawable drawable, boolean isTopOrBottom) {
        int padding = isTopOrBottom ? 0 : getCompoundDrawablePadding();
        int textWidth = (int) getPaint().measureText(getText().toString());
        return ((isTopOrBottom ? Math.max(textWidth, drawable.getIntrinsicWidth()) : textWidth + drawable.getIntrinsicWidth())
                + padding + getPaddingLeft() + getPaddingRight());
    }

    /**
     * Estimates the wrapped line count, multiplies it by one line height from the font metrics,
     * then stacks a top or bottom drawable with the drawable padding. A side drawable only needs
     * the taller of text and drawable.
     */
    private int measureHeight(Drawable drawable, boolean isTopOrBottom) {
        int padding = isTopOrBottom ? getCompoundDrawablePadding() : 0;
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textWidth = getPaint().measureText(getText().toString());
        // getWidth() is the width from the last layout, so the line count follows the previous
        // pass; e.g. text 500 in an inner width 200 gives 3 lines.
        int textLine = (int)Math.ceil(textWidth / (getWidth() - getPaddingLeft() - getPaddingRight()));
        int textHeight = (int) ((fm.descent - fm.ascent) * textLine);
        return ((isTopOrBottom ? textHeight + drawable.getIntrinsicHeight() : Math.max(textHeight, drawable.getIntrinsicHeight()))
                + padding + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Progress maps to a horizontal length offLength = progress / maxProgress * width, and the
     * fill shape depends on which part of the pill that length reaches. super.onDraw runs last, so
     * text and drawables paint over the bar.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The path object is reused across frames, so it must be cleared before it is rebuilt.
        progressPath.reset();
        float halfHeight = height/2.0F;
        canvas.drawRoundRect(bgRect, halfHeight, halfHeight, bgPaint);
        int offLength = (int)((progress / (1f * maxProgress)) * 1f * width);
        arcRect.set(0, 0, halfHeight * 2, halfHeight * 2);
        if (offLength <= halfHeight) {
            // progress still inside the left semicircle
            float angle = 90 * (offLength / 1f / halfHeight);
            progressPath.arcTo(arcRect, 180 - angle, angle * 2);
            canvas.drawPath(progressPath, progressPaint);
        } else {
            // Covers the whole left half: the arc runs from the bottom (90) clockwise through the
            // left to the top (270).
            progressPath.arcTo(arcRect, 90, 180);
            if (offLength <= width - halfHeight) {
                // From the top of the arc the path runs right to x = offLength, then down the full
                // height, and filling closes it back to the arc start. With width 300, height 40
                // and progress 50 of 100, offLength is 150 and the line is 130px.
                progressPath.rLineTo(offLength - halfHeight, 0);
                progressPath.rLineTo(0, height);
                canvas.drawPath(progressPath, progressPaint);
            } else {
                // progress has reached the right semicircle
                float endProgress = offLength - (width - halfHeight);
                // angle shrinks from 90 to 0 as the right cap fills. For example, width 300,
                // halfHeight 20 and offLength 290 give endProgress 10 and angle 45.
                float angle = 90 * (1 - endProgress / 1f / halfHeight);
                endRect.set(width - halfHeight * 2, 0, width, height);
                // Two arcs on the right-end square: one from the top clockwise by 90-angle, then
                // one from angle down to the bottom. arcTo joins them with a straight line, which
                // is vertical because both points share an x.
                progressPath.arcTo(endRect, 270, 90 - angle);
                progressPath.arcTo(endRect, angle, 90 - angle);
                canvas.drawPath(progressPath, progressPaint);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * postInvalidate lets the colour setters be called from any thread.
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        bgPaint.setColor(bgColor);
        postInvalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(progressColor);
        postInvalidate();
    }

    /**
     * Values of 0 or less are ignored. A maximum below the current progress is raised to it, so
     * progress 40 with a request of 30 stores 40. An unchanged value skips the redraw.
     */
    public void setMaxProgress(int maxProgress) {
        if (maxProgress <= 0) {
            return;
        }
        if (maxProgress < progress) {
            maxProgress = progress;
        }
        if (this.maxProgress == maxProgress) {
            return;
        }
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    /**
     * Values of 0 or less are ignored, and values above maxProgress are clamped to it. The
     * listener is not told, and a running animator overwrites progress on its next update.
     */
    public void setProgress(int progress) {
        if (progress <= 0) {
            return;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Takes milliseconds directly, unlike the seconds of the XML attribute, and applies from the
     * next animation start.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Posting defers the start to the view's message queue, after the UI-thread work now in
     * progress.
     */
    private void postStartAnimation() {
        post(this::startAnimation);
    }

    /**
     * Runs from the current progress to maxProgress, with the time scaled by the remaining share:
     * progress 25 of 100 with duration 60000 gives 45000 ms. The identity interpolator keeps the
     * rate constant.
     */
    private void startAnimation() {
        animator = ValueAnimator.ofInt(progress, maxProgress);
        long cDuration = (long) ((maxProgress - progress) / (maxProgress * 1F) * duration);
        animator.setDuration(cDuration);
        animator.setInterpolator(v -> v);
        animator.addUpdateListener(this::updateProgress);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the finished animator so the field reads null and a later restart builds a
                // new one.
                cancelAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Integer animated values repeat across frames, so only a changed value is stored, reported to
     * the listener and redrawn.
     */
    private void updateProgress(ValueAnimator valueAnimator) {
        int currentProgress = (int) valueAnimator.getAnimatedValue();
        if (this.progress == currentProgress) {
            return;
        }
        this.progress = currentProgress;
        if (progressListener != null) {
            progressListener.onProgressChanged(this, progress);
        }
        postInvalidate();
    }

    /**
     * Sets the single listener fed by animation updates; a later call replaces it, and null stops
     * the callbacks.
     */
    public void setCountDownListener(OnProgressChangedListener l) {
        this.progressListener = l;
    }

    public void restartAnimation() {
        cancelAnimator();
        postStartAnimation();
    }

    public void stopAnimation() {
        cancelAnimator();
    }

    /**
     * Listeners are removed before cancel(), so cancelling neither calls onAnimationEnd back into
     * this method nor pushes a last update.
     */
    private void cancelAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Saves the colors, duration, progress values and the three rects; a running animation is not
     * part of the saved state.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ProgressSaveState saveState = new ProgressSaveState(superState);
        saveState.bgRect = bgRect;
        saveState.arcRect = arcRect;
        saveState.endRect = endRect;
        saveState.bgColor = bgColor;
        saveState.progressColor = progressColor;
        saveState.duration = duration;
        saveState.maxProgress = maxProgress;
        saveState.progress = progress;
        saveState.reserved = reserved;
        return saveState;
    }

    /**
     * State of another type goes straight to the superclass. The paints are recolored because
     * drawing reads colors from them, not from the int fields.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ProgressSaveState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        ProgressSaveState ss = (ProgressSaveState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        bgRect = ss.bgRect;
        arcRect = ss.arcRect;
        endRect = ss.endRect;
        bgColor = ss.bgColor;
        progressColor = ss.progressColor;
        bgPaint.setColor(bgColor);
        progressPaint.setColor(progressColor);
        duration = ss.duration;
        maxProgress = ss.maxProgress;
        progress = ss.progress;
        reserved = ss.reserved;
    }

    public interface OnProgressChangedListener{
        void onProgressChanged(SemicircleRectProgressBar progressBar, int progress);
    }

    /**
     * The read order in the Parcel constructor must match writeToParcel field for field, or the
     * values land in the wrong fields.
     */
    private static class ProgressSaveState extends BaseSavedState {
        RectF bgRect;
        RectF arcRect;
        RectF endRect;
        int bgColor;
        int progressColor;
        long duration;
        int maxProgress;
        int progress;
        int reserved;

        ProgressSaveState(Parcelable superState) {
            super(superState);
        }

        ProgressSaveState(Parcel in) {
            super(in);
            bgRect = in.readParcelable(RectF.class.getClassLoader());
            arcRect = in.readParcelable(RectF.class.getClassLoader());
            endRect = in.readParcelable(RectF.class.getClassLoader());
            bgColor = in.readInt();
            progressColor = in.readInt();
            duration = in.readLong();
            maxProgress = in.readInt();
            progress = in.readInt();
            reserved = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(bgRect, flags);
            out.writeParcelable(arcRect, flags);
            out.writeParcelable(endRect, flags);
            out.writeInt(bgColor);
            out.writeInt(progressColor);
            out.writeLong(duration);
            out.writeInt(maxProgress);
            out.writeInt(progress);
            out.writeInt(reserved);
        }

        /**
         * The framework uses CREATOR to rebuild this state from a parcel.
         */
        public static final Parcelable.Creator<ProgressSaveState> CREATOR
                = new Parcelable.Creator<ProgressSaveState>() {
            public ProgressSaveState createFromParcel(Parcel in) {
                return new ProgressSaveState(in);
            }

            public ProgressSaveState[] newArray(int size) {
                return new ProgressSaveState[size];
            }
        };
    }
}
