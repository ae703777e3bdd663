/*
 * Card for an item in the block state. It shows a block message with cancel and complain buttons,
 * fades its root view in on activation and fades it out through animateHide. bindEnvironment looks
 * up the views and attaches the click listeners, so it must run before any binding or animation.
 * Unbinding and focus changes cancel a running fade and restore full opacity.
 */
package com.yandex.zenkit.feed.views;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvabex.R;

import zen.BlockAnimationListener;
import zen.CancelBlockClickListener;
import zen.CardData;
import zen.CardState;
import zen.ComplainBlockClickListener;
import zen.DisplayUtils;
import zen.FeedItem;
import zen.ViewUtils;

public class FeedbackBlockCardView extends CardViewStub {

    /**
     * Fade duration in milliseconds, used by both the fade-in and animateHide.
     */
    private static int animationDuration = 70;

    private ViewGroup rootView;
    private TextView cancelButton;
    private TextView descriptionView;
    private TextView complainView;
    private View.OnClickListener cancelListener = new CancelBlockClickListener(this);
    private View.OnClickListener complainListener = new ComplainBlockClickListener(this);
    private AnimatorListenerAdapter animationListener = new BlockAnimationListener(this);

    private boolean animateEnabled = false;

    public FeedbackBlockCardView(final Context context) {
        this(context, null);
    }

    public FeedbackBlockCardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackBlockCardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Read from a theme attribute; when false, onActivate skips the fade-in.
        animateEnabled = DisplayUtils.getBooleanAttr(context, R.attr.zen_use_feedback_animation);
    }

    @Override
    protected final void onBindItem(final FeedItem item) {
        // The item is stored as the view's tag, and onUnbind clears it.
        setTag(item);

        String message;
        // Server text wins when it is non-empty. Otherwise the zen_feedback_blocked string is
        // formatted with the item's domain.
        if (!TextUtils.isEmpty(item.content.blockInfo.text)) {
            message = item.content.blockInfo.text;
        } else {
            message = String.format(getResources().getString(R.string.zen_feedback_blocked), item.content.domain);
        }

        setDescriptionText(message);

        ViewUtils.setText(cancelButton, item.content.blockInfo.buttonText);
        ViewUtils.setText(complainView, item.content.complainInfo.text);
    }

    protected void setDescriptionText(final String message) {
        ViewUtils.setText(descriptionView, message);
    }

    @Override
    protected final void onUnbind() {
        setTag(null);

        cancelAnimation();
    }

    @Override
    protected final void onFocusChanged(boolean focused) {
        cancelAnimation();
    }

    @Override
    protected final void bindEnvironment(CardData card) {
        descriptionView = (TextView) findViewById(R.id.card_cancel_block);
        cancelButton = (TextView) findViewById(R.id.card_cancel_block_but);
        rootView = (ViewGroup) findViewById(R.id.zen_card_root);
        complainView = (TextView) findViewById(R.id.card_complain);

        cancelButton.setOnClickListener(cancelListener);
        if (complainView != null) {
            complainView.setOnClickListener(complainListener);
        }
    }

    private void cancelAnimation() {
        // Cancelling alone would leave the alpha wherever the fade stopped, so alpha is forced
        // back to 1 to make the card fully visible.
        rootView.animate().cancel();

        rootView.setAlpha(1);
    }

    @Override
    protected final void onActivate() {
        // Fades in only for BLOCK items and only when the theme enables feedback animation. It
        // also resets translationY to 0 and clears any listener left by animateHide.
        if (item.state == CardState.BLOCK && animateEnabled) {
            rootView.setAlpha(0);
            rootView.animate().
                    alpha(1).
                    translationY(0).
                    setDuration(animationDuration).
                    setListener(null).
                    start();
        }
    }

    public static void animateHide(final FeedbackBlockCardView card) {
        // Starts from full opacity whatever the current alpha is; animationListener receives this
        // fade's animator events.
        card.rootView.setAlpha(1);
        card.rootView.animate().
                alpha(0).
                setDuration(animationDuration).
                setListener(card.animationListener).
                start();
    }

    public static ViewGroup getRootView(final FeedbackBlockCardView card) {
        return card.rootView;
    }
}
