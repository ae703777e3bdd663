/*
 * Draws filled circles that grow from the view's centre and fade out, repeating in pulses. A
 * main-thread handler posts pulseRunnable, which calls pulse. pulse starts one animator per
 * RippleState with staggered delays, and each animator writes its state's scale and alpha and
 * invalidates; pulse then reposts itself, and onDraw paints every state marked as animating. The
 * running flag gates the cycle: onAttachedToWindow sets it and posts the first pulse only when
 * autoStart is set, while resetRipples, called on detach, clears it and removes the pending pulse.
 * Size and timing come from layout attributes or the constructor's defaults.
 */
package com.zenrimex.cyvabex.talkiepods.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import unnamed.RippleState;
import unnamed.ThemeUtils;
import com.cyvabex.R;

public final class JTTalkiePodsRipplePulseView extends View {

    /**
     * This view's styleable (R8 kept it on the app's shrunk styleable holder; read at indices 0 to
     * 6: auto start, size, interval, color, count, duration, delay). Value lost: in no source (no
     * styleable of the resources has these entries). Declared with the 7 slots the view reads and no
     * attribute in any, so each read answers the view's default.
     */
    private static final int[] RIPPLE_PULSE_VIEW = new int[7];

    /**
     * Size in dp of the default measured content; onMeasure turns it into pixels with the system
     * display density.
     */
    public float rippleSize;
    /**
     * Starting scale of each ripple: a ripple begins at 15% of maxRadius and grows to the full
     * radius.
     */
    public final float rippleRatio;
    public long rippleDuration;
    public int rippleCount;
    public long rippleDelay;
    public long rippleInterval;
    public int rippleColor;
    public boolean autoStart;
    public final Paint ripplePaint;
    /**
     * Shared by pulse's animators, which write each state, and by onDraw, which reads it; its size
     * is fixed at construction from rippleCount.
     */
    public ArrayList<RippleState> ripples;
    public boolean running;
    public final Handler handler;
    public final Runnable pulseRunnable;
    public float centerX;
    public float centerY;
    public float maxRadius;

    public JTTalkiePodsRipplePulseView(Context context) {
        this(context, null, 0);
    }

    /**
     * Animators already running are not stopped here; each one cancels itself on its next update
     * once running is false. Every state returns to the starting scale with zero alpha and is
     * marked not animating, so onDraw draws nothing until the next pulse.
     */
    public final void resetRipples() {
        this.running = false;
        this.handler.removeCallbacks(this.pulseRunnable);
        for (RippleState rippleState : this.ripples) {
            rippleState.scale = this.rippleRatio;
            rippleState.alpha = 0.0f;
            rippleState.isAnimating = false;
        }
        invalidate();
    }

    /**
     * One pulse: each ripple grows from rippleRatio to full size while fading out, started
     * rippleDelay apart; the next pulse follows rippleInterval after the last ripple ends.
     */
    // Body lost; written from its sites (pulseRunnable: posted by onAttachedToWindow, removed by
    // resetRipples; onDraw draws each animating ripple by its scale and alpha).
    final void pulse() {
        // A pulse that runs after running has been cleared starts no animators and does not
        // repost, which ends the cycle.
        if (!this.running) {
            return;
        }
        int count = this.ripples.size();
        for (int k = 0; k < count; k++) {
            final RippleState ripple = this.ripples.get(k);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(this.rippleDuration);
            // With the defaults, the three ripples start at 0, 900 and 1800 ms, and each runs for
            // 1800 ms.
            animator.setStartDelay(k * this.rippleDelay);
            animator.addUpdateListener(a -> {
                if (!this.running) {
                    a.cancel();
                    return;
                }
                float p = (Float) a.getAnimatedValue();
                ripple.isAnimating = true;
                // p runs from 0 to 1, so scale goes from 0.15 to 1 and alpha from 1 to 0; at p =
                // 0.5, scale is 0.575 and alpha is 0.5.
                ripple.scale = this.rippleRatio + (1.0f - this.rippleRatio) * p;
                ripple.alpha = 1.0f - p;
                invalidate();
            });
            animator.start();
        }
        // The next pulse waits until the last ripple ends, plus rippleInterval. With the defaults
        // that is 2 * 900 + 1800 + 1000 = 4600 ms; with no ripples, only the duration and the
        // interval are waited.
        long last = count > 0 ? (count - 1) * this.rippleDelay : 0L;
        this.handler.postDelayed(this.pulseRunnable, last + this.rippleDuration + this.rippleInterval);
    }

    public JTTalkiePodsRipplePulseView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public JTTalkiePodsRipplePulseView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // These defaults stand unless an AttributeSet is given, so the single-argument constructor
        // keeps all of them; the default colour comes from a theme attribute.
        this.rippleSize = 164.0f;
        this.rippleRatio = 0.15f;
        this.rippleDuration = 1800L;
        this.rippleCount = 3;
        this.rippleDelay = 900L;
        this.rippleInterval = 1000L;
        this.rippleColor = ThemeUtils.resolveThemeInt(context, R.attr.attr_ripple_color);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        this.ripplePaint = paint;
        ArrayList<RippleState> arrayList = new ArrayList<>(3);
        for (int i2 = 0; i2 < 3; i2++) {
            arrayList.add(new RippleState());
        }
        this.ripples = arrayList;
        // The handler is bound to the main looper, so pulse and the animators it starts run on the
        // UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.pulseRunnable = this::pulse;
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, RIPPLE_PULSE_VIEW, i, 0);
            float f = obtainStyledAttributes.getResources().getDisplayMetrics().density;
            // The dimension is read in pixels and divided by the resources' density to store dp
            // again. The fallback is the current dp size converted with the system density, which
            // gives back the same value when the two densities match.
            this.rippleSize = obtainStyledAttributes.getDimension(1, this.rippleSize * Resources.getSystem().getDisplayMetrics().density) / f;
            this.rippleColor = obtainStyledAttributes.getColor(3, this.rippleColor);
            this.rippleDuration = obtainStyledAttributes.getInt(5, (int) this.rippleDuration);
            this.rippleDelay = obtainStyledAttributes.getInt(6, (int) this.rippleDelay);
            this.rippleInterval = obtainStyledAttributes.getInt(2, (int) this.rippleInterval);
            this.rippleCount = obtainStyledAttributes.getInt(4, this.rippleCount);
            this.autoStart = obtainStyledAttributes.getBoolean(0, this.autoStart);
            obtainStyledAttributes.recycle();
        }
        // Rebuild the ripple list with the configured count
        int count = this.rippleCount;
        // The three placeholder states built above are replaced, so a configured count of 0 leaves
        // the list empty and onDraw draws nothing.
        ArrayList<RippleState> arrayList2 = new ArrayList<>(count);
        for (int i3 = 0; i3 < count; i3++) {
            arrayList2.add(new RippleState());
        }
        this.ripples = arrayList2;
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The running check keeps a second pulse chain from starting while one is already active.
        if (this.autoStart && !this.running) {
            this.running = true;
            this.handler.post(this.pulseRunnable);
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the cycle, so the main-thread handler holds no pending pulse for a view
        // that is off screen.
        resetRipples();
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // The centre is the centre of the full view, while maxRadius is half the smaller padded
        // side. For example, a 300 by 200 view with 10 px padding all round gives a centre of
        // (150, 100) and a radius of 90.
        this.centerX = i / 2.0f;
        this.centerY = i2 / 2.0f;
        this.maxRadius = (Math.min((i - getPaddingLeft()) - getPaddingRight(), (i2 - getPaddingTop()) - getPaddingBottom()) / 2.0f);
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        // The default content is a square rippleSize dp wide; 164 dp at density 2 gives 328 px,
        // plus padding on each axis. EXACTLY keeps the given size, AT_MOST caps the default by it,
        // and any other mode uses the default.
        float f = Resources.getSystem().getDisplayMetrics().density;
        int i3 = (int) (this.rippleSize * f);
        int mode = View.MeasureSpec.getMode(i);
        int size = View.MeasureSpec.getSize(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        int size2 = View.MeasureSpec.getSize(i2);
        if (mode != View.MeasureSpec.AT_MOST) {
            if (mode != View.MeasureSpec.EXACTLY) {
                size = getPaddingLeft() + i3 + getPaddingRight();
            }
        } else {
            size = Math.min(getPaddingLeft() + i3 + getPaddingRight(), size);
        }
        if (mode2 != View.MeasureSpec.AT_MOST) {
            if (mode2 != View.MeasureSpec.EXACTLY) {
                size2 = getPaddingTop() + i3 + getPaddingBottom();
            }
        } else {
            size2 = Math.min(getPaddingTop() + i3 + getPaddingBottom(), size2);
        }
        setMeasuredDimension(size, size2);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RippleState rippleState : this.ripples) {
            if (rippleState.isAnimating) {
                // The colour is set before the alpha on each pass because setColor also replaces
                // the paint's alpha; an alpha of 0.5 becomes 127. Ripples later in the list are
                // drawn over earlier ones.
                int i = this.rippleColor;
                Paint paint = this.ripplePaint;
                paint.setColor(i);
                paint.setAlpha((int) (rippleState.alpha * 255));
                float radius = rippleState.scale * this.maxRadius;
                if (radius > 0.0f) {
                    canvas.drawCircle(this.centerX, this.centerY, radius, paint);
                }
            }
        }
    }
}
