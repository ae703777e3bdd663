/*
 * Feedback card with cancel, block and complain buttons, plus transition helpers driven by a
 * progress value dt from 0 to 1. setBlockCardTransition moves the height from the less-card to the
 * block-card dimension. setContentCardTransition moves the background color and height from the
 * feedback card toward a content card. Both fade the content through setContentAlpha. onActivate
 * starts a 300 ms animation for LESS items, with updates sent to AlphaUpdateListener, or fades the
 * root in for DEFAULT items. Unbinding and focus changes reset the transition to dt = 0.
 */
package com.yandex.zenkit.feed.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvabex.R;

import zen.AlphaUpdateListener;
import zen.BlockLessClickListener;
import zen.CancelLessClickListener;
import zen.CardData;
import zen.CardState;
import zen.ComplainLessClickListener;
import zen.DisplayUtils;
import zen.FeedItem;
import zen.ViewUtils;

public class FeedbackLessCardView extends CardViewStub {

    private TextView blockButton;
    private TextView cancelLessButton;
    private TextView cancelLessView;
    private TextView complainView;
    /**
     * Defaults to true. When the styleable attribute sets it false, the block button keeps its
     * layout text instead of the server's.
     */
    private boolean useServerBlockText = true;
    private boolean animateEnabled = true;
    public ViewGroup rootView;

    private View.OnClickListener cancelListener = new CancelLessClickListener(this);
    private View.OnClickListener blockListener = new BlockLessClickListener(this);
    private View.OnClickListener complainListener = new ComplainLessClickListener(this);


    public FeedbackLessCardView(final Context context) {
        this(context, null);
    }
    public FeedbackLessCardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackLessCardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FeedbackLessCardView, defStyle, 0);
        useServerBlockText = a.getBoolean(R.styleable.FeedbackLessCardView_use_block_text_from_server, true);
        a.recycle();

        animateEnabled = DisplayUtils.getBooleanAttr(context, R.attr.zen_use_feedback_animation);
    }

    @Override
    protected final void bindEnvironment(CardData card) {
        rootView = (ViewGroup) findViewById(R.id.zen_card_root);
        blockButton = (TextView) findViewById(R.id.card_block_button);
        cancelLessView = (TextView) findViewById(R.id.card_cancel_less);
        cancelLessButton = (TextView) findViewById(R.id.card_cancel_less_but);
        complainView = (TextView) findViewById(R.id.card_complain);

        blockButton.setOnClickListener(blockListener);
        cancelLessButton.setOnClickListener(cancelListener);
        if (complainView != null) {
            complainView.setOnClickListener(complainListener);
        }
    }

    @Override
    protected final void onBindItem(final FeedItem item) {
        // The item is set as the tag on both the card and the block button, and onUnbind clears
        // both.
        blockButton.setTag(item);
        setTag(item);

        ViewUtils.setText(cancelLessView, this.item.content.lessInfo.text);
        ViewUtils.setText(cancelLessButton, item.content.lessInfo.buttonText);
        if (useServerBlockText) {
            ViewUtils.setText(blockButton, item.content.blockButtonInfo.text);
        }

        ViewUtils.setText(complainView, item.content.complainInfo.text);
    }

    @Override
    protected final void onUnbind() {
        blockButton.setTag(null);
        setTag(null);

        // Resetting to dt = 0 restores the feedback card color, the less-card height and full
        // content alpha.
        setContentCardTransition(0.0f);
    }

    @Override
    protected final void onActivate() {
        if (item.state == CardState.LESS && animateEnabled) {
            // For LESS items the animator runs from 1 to 0 over 300 ms; AlphaUpdateListener
            // decides what each update changes.
            animateAlpha(1.0f, 0.0f, new AlphaUpdateListener(this));
        }

        else if (item.state == CardState.DEFAULT && animateEnabled) {
            // DEFAULT items fade the root view in from transparent over 100 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1).setDuration(100);
            animator.start();
        }
    }

    @Override
    protected final void onFocusChanged(boolean focused) {
        setContentCardTransition(0);
    }

    public void setBlockCardTransition(final float dt) {
        final Resources resources = getContext().getResources();

        final float lessBlockCardHeight = resources.getDimension(R.dimen.zen_less_card_height);
        final float initBlockCardHeight = resources.getDimension(R.dimen.zen_block_card_height);
        // Linear blend: dt = 0 gives the less-card height, dt = 1 the block-card height and dt =
        // 0.5 the midpoint. The result is truncated to whole pixels.
        final float deltaCardHeight = (1.0f - dt) * lessBlockCardHeight + dt * initBlockCardHeight;

        getLayoutParams().height = (int) deltaCardHeight;
        requestLayout();

        setContentAlpha(dt);
    }

    protected void setContentAlpha(final float dt) {
        // Content fades three times faster than the transition: dt = 0.2 gives alpha 0.4, and from
        // dt = 1/3 onward alpha stays at 0.
        final float alpha = Math.max(1.0f - 3 * dt, 0);

        rootView.setAlpha(alpha);
    }

    protected void setContentCardTransition(final float dt) {
        final int cardColorFrom = DisplayUtils.getColorAttr(getContext(), R.attr.zen_feedback_card_color);
        final int cardColorTo = getContext().getResources().getColor(R.color.zen_content_card_color);
        // The target alpha is halved for grayed items with an empty source name; for example, an
        // opaque 255 becomes 127.
        final int alphaTo = (int) (Color.alpha(cardColorTo) * getTargetAlphaFactor());
        final int deltaAlpha = (int) ((1.0f - dt) * Color.alpha(cardColorFrom) + dt * alphaTo);
        final int colorR = (int) ((1.0f - dt) * Color.red(cardColorFrom) + dt * Color.red(cardColorTo));

        // the red channel is used for all three components
        setCardBackgroundColor(Color.argb(deltaAlpha, colorR, colorR, colorR));

        final Resources resources = getContext().getResources();
        final float initContentCardHeight = getContentCardHeight();
        final float lessContentCardHeight = resources.getDimension(R.dimen.zen_less_card_height);
        // Height blends from the less-card height at dt = 0 to the content-card height at dt = 1.
        final float deltaCardHeight = (1.0f - dt) * lessContentCardHeight + dt * initContentCardHeight;

        getLayoutParams().height = (int) deltaCardHeight;
        requestLayout();

        setContentAlpha(dt);
    }

    private float getContentCardHeight() {
        FeedItem item = getItem();
        final float initContentCardHeight;
        // Items of type card_with_image use the image-card height dimension; any other type, or no
        // bound item, uses the plain content-card height.
        if (item != null && "card_with_image".equals(item.content.type)) {
            initContentCardHeight = getContext().getResources().getDimension(R.dimen.zen_content_image_card_height);
        } else {
            initContentCardHeight = getContext().getResources().getDimension(R.dimen.zen_content_card_height);
        }
        return initContentCardHeight;
    }

    private static void animateAlpha(final float valueFrom, final float valueTo, final ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(valueFrom, valueTo);
        animator.setDuration(300);
        animator.addUpdateListener(listener);
        animator.start();
    }

    /**
     * Public entry point that always animates from 0 to 1 over 300 ms.
     */
    public static void animateAlpha(final ValueAnimator.AnimatorUpdateListener listener) {
        animateAlpha(0.0f, 1.0f, listener);
    }



    /**
     * Returns 0.5 only when an item is bound, grayed and has an empty source name; otherwise it
     * returns 1.
     */
    private float getTargetAlphaFactor() {
        if (item != null) {
            return item.isGrayed && TextUtils.isEmpty(item.content.meta.sourceName) ? 0.5f : 1.0f;
        }
        return 1.0f;
    }
}
