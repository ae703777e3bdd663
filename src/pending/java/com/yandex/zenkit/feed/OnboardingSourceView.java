/*
 * Shows one selectable source card: a colored icon, a title that long names split over two lines,
 * and a check mark with an expanding circle that animate in and out on selection. Only the
 * setupFor methods assign the binder held in controller, which bind uses to load the icon and
 * reset releases, so one of them must run before bind or reset. bind can also schedule a delayed
 * automatic selection on a Handler, and cancelPending clears it together with any running
 * selection animation on reset or detach. onMeasure positions the circle and applies a visibility
 * change that was waiting for the circle's size.
 */
package com.yandex.zenkit.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.R;

import java.util.concurrent.TimeUnit;

import zen.AdCardData;
import zen.ImageHolder;
import zen.CircleFadeHideListener;
import zen.SourceTag;
import zen.CardData;
import zen.OnboardingSourceBinder;
import zen.IceboardingSourceBinder;
import zen.NativeIceboardingSourceBinder;
import zen.AutoSelectRunnable;
import zen.SelectionAnimatorListener;
import zen.SourceViewCallback;

public class OnboardingSourceView extends CardView {

    /**
     * animateSelection cancels this before replacing it, so two animators don't drive the check
     * mark's scale at the same time.
     */
    public AnimatorSet selectionAnimator;

    private final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Base title size captured after inflation; bind always scales from this value, so binding a
     * long title repeatedly doesn't shrink the text further each time.
     */
    private float textSizeBase = 0.0f;
    private ImageView iconView;
    private View nonSelectView;
    private ImageView selectView;
    private TextView nameView;
    private AdCardData controller;
    private ImageHolder iceboardingState;
    private Handler delayHandler;
    private CircleFadeView circleView;

    /**
     * Distance of the circle's center from the card's top and right edges, read in
     * onFinishInflate.
     */
    private int iconMarginCenter;

    private AdCardData callback = new SourceViewCallback(this);

    public OnboardingSourceView(Context context) {
        super(context);
    }

    public OnboardingSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingSourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These static accessors let code outside the class read and replace the card's private views,
     * callback, state holder and animator.
     */
    public static AnimatorSet createDeselectionAnimator(OnboardingSourceView view) {
        return view.createSelectionAnimator(false);
    }

    public static AnimatorSet setSelectionAnimator(OnboardingSourceView view, AnimatorSet selectionAnimator) {
        view.selectionAnimator = selectionAnimator;
        return selectionAnimator;
    }

    public static View getNonSelectView(OnboardingSourceView view) {
        return view.nonSelectView;
    }

    public static ImageView getIconView(OnboardingSourceView view) {
        return view.iconView;
    }

    public static AdCardData getCallback(OnboardingSourceView view) {
        return view.callback;
    }

    public static ImageHolder getIceboardingState(OnboardingSourceView view) {
        return view.iceboardingState;
    }

    public static ImageHolder setIceboardingState(OnboardingSourceView view, ImageHolder iceboardingState) {
        view.iceboardingState = iceboardingState;
        return iceboardingState;
    }

    public static AnimatorSet getSelectionAnimator(OnboardingSourceView view) {
        return view.selectionAnimator;
    }

    public static ImageView getSelectView(OnboardingSourceView view) {
        return view.selectView;
    }

    /**
     * Drops a pending auto-select callback and cancels the running selection animation; both
     * fields are set to null, so a second call does nothing.
     */
    private void cancelPending() {
        if (this.delayHandler != null) {
            this.delayHandler.removeCallbacksAndMessages(null);
            this.delayHandler = null;
        }
        if (this.selectionAnimator != null) {
            this.selectionAnimator.cancel();
            this.selectionAnimator = null;
        }
    }

    /**
     * Applies the selected or unselected look at once, without animating the check mark. false
     * hides the check mark at zero scale and resets the circle to hidden with zero radius and
     * alpha, so a later selection animation starts from nothing; true shows the full-size check
     * mark in place of the unselected marker.
     */
    private void setSelection(boolean animate) {
        if (animate) {
            this.selectView.setScaleX(1f);
            this.selectView.setScaleY(1f);
            this.selectView.setVisibility(VISIBLE);
            this.nonSelectView.setVisibility(INVISIBLE);
            this.circleView.animateVisibility(false);
        } else {
            this.nonSelectView.setVisibility(VISIBLE);
            this.selectView.setVisibility(GONE);
            this.selectView.setScaleX(0f);
            this.selectView.setScaleY(0f);
            CircleFadeView circle = this.circleView;
            if (circle.animator != null) {
                circle.animator.cancel();
            }
            circle.setVisibility(GONE);
            circle.setRadius(0);
            circle.setPaintAlpha(0);
        }
    }

    /**
     * Builds the animation toward on or off but does not start it. The check mark scales from its
     * current scale to 1 or 0 over 200 ms, so a reversal midway continues from where the last
     * animation stopped. When on is false, the circle shrinks its radius and alpha to 0 over the
     * same time. Selecting decelerates and deselecting accelerates.
     */
    public final AnimatorSet createSelectionAnimator(boolean on) {
        AnimatorSet animator = new AnimatorSet();
        AnimatorSet scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(
                ObjectAnimator.ofFloat(this.selectView,
                        View.SCALE_X,
                        this.selectView.getScaleX(),
                        on ? 1.0f : 0.0f),

                ObjectAnimator.ofFloat(this.selectView,
                        View.SCALE_Y,
                        this.selectView.getScaleY(),
                        on ? 1.0f : 0.0f));
        scaleAnimator.setDuration(200);
        scaleAnimator.addListener(new SelectionAnimatorListener(this, on));

        AnimatorSet circleAnimator;
        if (on) {
            circleAnimator = this.circleView.createAnimator();
        } else {
            CircleFadeView circle = this.circleView;
            circleAnimator = new AnimatorSet();
            circleAnimator.playTogether(
                    ObjectAnimator.ofInt(circle, CircleFadeView.RADIUS, circle.radius, 0),
                    ObjectAnimator.ofInt(circle, CircleFadeView.PAINT_ALPHA, circle.getPaintAlpha(), 0));
            circleAnimator.setDuration(200);
            circleAnimator.addListener(new CircleFadeHideListener(circle));
        }

        animator.playTogether(scaleAnimator, circleAnimator);
        animator.setInterpolator(on ? this.decelerateInterpolator : this.accelerateInterpolator);
        return animator;
    }

    public final void reset() {
        // controller is assigned only by the setupFor methods, so reset must follow one of them.
        this.controller.release();
        this.cancelPending();
    }

    public final void bind(SourceTag tag) {
        // Color.parseColor throws on an unparsable string, so any color set after a bad one in
        // this block is skipped as well.
        try {
            this.iconView.setBackgroundColor(Color.parseColor(tag.iconBackgroundColor));
            this.nameView.setBackgroundColor(Color.parseColor(tag.titleBackgroundColor));
            this.nameView.setTextColor(Color.parseColor(tag.textColor));
        } catch (Exception ignored) {
            // Malformed colors keep the defaults.
        }
        // Titles of 10 or more characters get 75% of the base text size, for example 48 px becomes
        // 36 px.
        float scale = 1.0f;
        if (tag.title.length() >= 10) {
            scale = 0.75f;
        }

        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSizeBase * scale);

        // Long names are broken at the whitespace closest to the middle.
        String name = tag.title;
        if (name.length() >= 10) {
            int length = name.length();
            int middle = length / 2;
            int splitIndex = -1;
            for (int i = 0; i < length; i++) {
                // Picks the whitespace nearest the middle, the earlier one on a tie. The start
                // index -1 is farther from the middle than any real index. For "Daily news today"
                // (16 chars, middle 8), the spaces at 5 and 10 are 3 and 2 away, so index 10 wins.
                if (Character.isWhitespace(name.charAt(i)) && Math.abs(middle - i) < Math.abs(middle - splitIndex)) {
                    splitIndex = i;
                }
            }
            // The break is made only when at least 4 characters come before it and at least 3
            // after it: "Sport news" (10 chars, space at 5) becomes "Sport" over "news". With no
            // whitespace splitIndex stays -1 and the title is left as is.
            if (splitIndex >= 4 && splitIndex <= length - 4) {
                StringBuilder builder = new StringBuilder(name);
                builder.setCharAt(splitIndex, '\n');
                name = builder.toString();
            }
        }
        this.nameView.setText(name);

        String iconUrl = tag.iconUrl;
        // Skips empty URLs and the literal text "null".
        if (!iconUrl.isEmpty() && !"null".equals(iconUrl)) {
            this.controller.loadIcon(iconUrl);
        }

        this.setSelection(tag.selected);
        if (!tag.autoSelectPending) {
            return;
        }

        // The flag is cleared before posting, so rebinding the same tag doesn't schedule a second
        // auto-select. The delay is given in whole seconds, so 3 becomes 3000 ms, and the
        // no-argument Handler runs it on the calling thread's looper.
        tag.autoSelectPending = false;
        this.delayHandler = new Handler();
        this.delayHandler.postDelayed(new AutoSelectRunnable(this), TimeUnit.SECONDS.toMillis(tag.selectDelaySeconds));
    }

    public final void animateSelection(boolean on) {
        if (this.selectionAnimator != null) {
            this.selectionAnimator.cancel();
        }

        this.selectionAnimator = this.createSelectionAnimator(on);
        this.selectionAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending auto-select and the selection animation so that neither runs after
        // the card has left the window.
        this.cancelPending();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.nameView = (TextView) this.findViewById(R.id.zen_onboarding_source_name);
        this.iconView = (ImageView) this.findViewById(R.id.zen_onboarding_source_icon);
        this.selectView = (ImageView) this.findViewById(R.id.zen_onboarding_source_select);
        this.nonSelectView = this.findViewById(R.id.zen_onboarding_source_non_select);
        this.circleView = (CircleFadeView) this.findViewById(R.id.zen_onboarding_source_circle);
        // Captured here because the child views only exist once inflation has finished.
        this.textSizeBase = this.nameView.getTextSize();
        this.iconMarginCenter = this.getContext().getResources().getDimensionPixelOffset(R.dimen.zen_onboarding_icon_margin_center);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CircleFadeView circleFadeView = this.circleView;

        // The circle is centered iconMarginCenter in from the top-right corner. Its target radius
        // is the card's diagonal, for example 500 for a 300 by 400 card, which reaches every
        // corner from any point inside the card.
        int centerX = this.getMeasuredWidth() - this.iconMarginCenter;
        int centerY = this.iconMarginCenter;

        int radius = (int) Math.sqrt(Math.pow(this.getMeasuredHeight(), 2.0)
                + Math.pow(this.getMeasuredWidth(), 2.0));

        circleFadeView.centerX = centerX;
        circleFadeView.centerY = centerY;
        circleFadeView.targetRadius = radius;

        // Applies a visibility change that was requested before the size was known:
        // pendingVisibility 1 means show and any other non-zero value means hide. It is reset to 0
        // so the change runs only once.
        if (circleFadeView.pendingVisibility != 0 && circleFadeView.hasTargetRadius()) {
            circleFadeView.animateVisibility(circleFadeView.pendingVisibility == 1 ? true : false);
            circleFadeView.pendingVisibility = 0;
        }
    }

    public void setupForIceboarding(CardData cdata) {
        // Only the iceboarding setup creates a fresh ImageHolder; the other two setups leave
        // iceboardingState as it was.
        this.iceboardingState = new ImageHolder();
        this.controller = new IceboardingSourceBinder(this, cdata);
    }

    public void setupForNativeIceboarding(AdCardData adData) {
        this.controller = new NativeIceboardingSourceBinder(this, adData);
    }

    public void setupForOnboarding(CardData cdata) {
        this.controller = new OnboardingSourceBinder(this, cdata);
    }
}
