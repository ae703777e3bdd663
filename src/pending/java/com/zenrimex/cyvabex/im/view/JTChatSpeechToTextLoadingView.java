/*
 * Draws three dots in a row whose opacities pulse in turn, sized like one line of text. Each dot
 * has its own repeating ValueAnimator, started 150 ms after the previous one. Its updates go to a
 * DotUpdateListener given the dot's index, while onDraw reads dotAlphas. Animators run only while
 * the view is attached and shown and its window is visible; otherwise reset cancels them and
 * brings the dots back to 0.3.
 */
package com.zenrimex.cyvabex.im.view;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ByteUtil;
import unnamed.DotUpdateListener;
import unnamed.MathRounding;
import unnamed.ThemeUtils;

public final class JTChatSpeechToTextLoadingView extends View {
    public static final int COMPANION = 0;

    public final Paint paint;
    public final float dotSize;
    public final float dotSpacing;
    public final float contentWidth;
    public final float[] dotAlphas;
    /**
     * Alpha of the constructor's color; each dot's paint alpha is this value scaled by its
     * dotAlphas entry.
     */
    public final int alpha;
    public final ArrayList animators;
    public final int fontLineHeight;

    public final void reset() {
        for (Object animator : this.animators) {
            ((ValueAnimator) animator).cancel();
        }

        // 0.3 matches the first and last keyframe, so a reset dot looks the same as one between
        // pulses.
        ByteUtil.fill(this.dotAlphas, 0.3F);
        this.invalidate();
    }

    public final void startAnimations() {
        // Window visibility 0 is View.VISIBLE. Animators already started are left alone, so
        // repeated calls do not restart them.
        if (this.isShown() && this.getWindowVisibility() == 0) {
            for (Object item : this.animators) {
                ValueAnimator animator = (ValueAnimator) item;

                if (!animator.isStarted()) {
                    animator.start();
                }
            }

        } else {
            this.reset();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.startAnimations();
    }

    @Override
    public final void onDetachedFromWindow() {
        this.reset();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the dots in the padded area. At density 2, dotSize 10 and dotSpacing 8 give
        // contentWidth 46. In a 100-wide view without padding, contentX is 27 and the centers fall
        // at 32, 50 and 68.
        float contentX = (float) this.getPaddingLeft() + (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight() - this.contentWidth) / 2.0F;
        float dotCx = contentX + this.dotSize / 2.0F;
        float dotCy = (float) this.getPaddingTop() + (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) / 2.0F;
        int i = 0;

        for (float dotAlpha : this.dotAlphas) {
            // For example, color alpha 255 and dotAlpha 0.3 give 76.5 before MathRounding.round.
            int alphaValue = MathRounding.round(this.alpha * dotAlpha);
            this.paint.setAlpha(alphaValue);
            canvas.drawCircle(dotCx + (this.dotSize + this.dotSpacing) * (float) i, dotCy, this.dotSize / 2.0F,
                    this.paint);
            i++;
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the dots' width and one text line's height plus padding; resolveSize lets the
        // parent's measure spec cap or fix either one.
        int desiredWidth = Math.max(this.getSuggestedMinimumWidth(),
                (int) (float) Math.ceil(this.contentWidth) + this.getPaddingLeft() + this.getPaddingRight());
        int width = View.resolveSize(desiredWidth, widthMeasureSpec);
        int desiredHeight = Math.max(this.getSuggestedMinimumHeight(),
                this.fontLineHeight + this.getPaddingTop() + this.getPaddingBottom());
        int height = View.resolveSize(desiredHeight, heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Before attachment nothing starts here; onAttachedToWindow starts the animators then.
        if (this.isAttachedToWindow()) {
            this.startAnimations();
        }

    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (this.isAttachedToWindow()) {
            this.startAnimations();
        }

    }

    public JTChatSpeechToTextLoadingView(Context context, int color) {
        super(context);
        this.dotSize = this.getResources().getDisplayMetrics().density * 5.0F;
        this.dotSpacing = this.getResources().getDisplayMetrics().density * 4.0F;
        this.contentWidth = 2.0F * this.dotSpacing + 3.0F * this.dotSize;
        TextView tempTv = new AppCompatTextView(context);
        // The temporary text view only supplies font metrics from a text appearance resolved from
        // the theme, so the view's height matches one line of that text.
        tempTv.setTextAppearance(ThemeUtils.resolveThemeResourceId(context, 2130970875));
        this.fontLineHeight = (int) Math.ceil(tempTv.getPaint().getFontSpacing());
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges.
        Paint dotPaint = new Paint(1);
        dotPaint.setColor(color);
        this.paint = dotPaint;
        this.alpha = Color.alpha(color);
        int n = 3;
        float[] alphas = new float[n];

        for (int index = 0; index < n; ++index) {
            alphas[index] = 0.3F;
        }

        this.dotAlphas = alphas;
        ArrayList animatorList = new ArrayList<>(3);

        for (int index = 0; index < 3; ++index) {

            Keyframe[] keyframes = new Keyframe[]{
                    Keyframe.ofFloat(0.0F, 0.3F),
                    Keyframe.ofFloat(0.4F, 1.0F),
                    Keyframe.ofFloat(1.0F, 0.3F)
            };
            // A keyframe's interpolator covers the interval that ends at it, so the rise to full
            // opacity over the first 40% eases out and the fall back to 0.3 eases in.
            keyframes[1].setInterpolator(new PathInterpolator(0.0F, 0.0F, 0.58F, 1.0F));
            keyframes[2].setInterpolator(new PathInterpolator(0.42F, 0.0F, 1.0F, 1.0F));
            PropertyValuesHolder opacity = PropertyValuesHolder
                    .ofKeyframe("opacity", Arrays.copyOf(keyframes, keyframes.length));
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{opacity});
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(900L);
            // The delay applies at each start, not each repeat, so dots 0, 1 and 2 stay 0, 150 and
            // 300 ms apart for as long as they loop.
            animator.setStartDelay(index * 150L);
            // -1 is ValueAnimator.INFINITE; the animators stop only through reset.
            animator.setRepeatCount(-1);
            animator.addUpdateListener(new DotUpdateListener(this, index, 2));
            animatorList.add(animator);
        }

        this.animators = animatorList;
    }
}
