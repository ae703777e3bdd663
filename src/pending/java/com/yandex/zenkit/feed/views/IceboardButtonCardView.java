/*
 * A feed card with a title and a colored call-to-action button taken from the item's ButtonData.
 * bindEnvironment finds the views and builds the rounded background, and onBindItem must come
 * after it because it recolors that drawable. On activation and after each bind, stopTracking
 * creates a FeedSubscriber and adds it to the registry of the activity's FeedView, keeping it in
 * feedListener. On focus change and unbind, updateVisibility hands that listener to the FeedView
 * through addFeedEventListener and clears the field.
 */
package com.yandex.zenkit.feed.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.feed.FeedView;

import zen.ActionClickListener2;
import zen.AdCardData;
import zen.ButtonData;
import zen.CardData;
import zen.FeedItem;
import zen.FeedSubscriber;
import zen.ViewUtils;
import zen.ViewUtils2;

public class IceboardButtonCardView extends CardViewStub {
    private TextView titleView;
    private Button button;
    private PaintDrawable backgroundDrawable;

    public IceboardButtonCardView(Context context) {
        super(context);
    }

    public IceboardButtonCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardButtonCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void stopTracking() {
        final FeedItem feedItem = item;
        // Nothing is registered unless the item's content asks for a feed listener or a feed-state
        // listener.
        if (!(feedItem.content.needsFeedListener || feedItem.content.needsFeedStateListener)) {
            return;
        }

        // Without a hosting activity the FeedView cannot be looked up, so the step is skipped.
        Activity activity = ViewUtils2.getActivity(this);
        if (activity == null) {
            return;
        }

        FeedView text = (FeedView) activity.findViewById(R.id.zen_feed);

        feedListener = new FeedSubscriber(this, text);
        if (feedListener != null) {
            text.listenerRegistry.add(feedListener);
        }
    }

    /**
     * Set only by stopTracking and reset to null by updateVisibility, so each created subscriber
     * is passed on at most once.
     */
    public AdCardData feedListener;

    private void updateVisibility() {
        if (feedListener != null) {
            Activity activity = ViewUtils2.getActivity(this);
            if (activity != null) {
                FeedView feedView = (FeedView) activity.findViewById(R.id.zen_feed);
                feedView.addFeedEventListener(feedListener);
            }

            // Cleared even when no activity was found, so a later call does not pass the same
            // listener again.
            feedListener = null;
        }
    }

    // activity callbacks
    @Override
    protected final void onActivate() {
        super.onActivate();
        stopTracking();
    }

    // protected api
    @Override
    protected final void bindEnvironment(CardData environment) {
        // get views
        titleView = (TextView) findViewById(R.id.zen_iceboard_button_title);
        button = (Button) findViewById(R.id.zen_iceboard_button);
        if (button != null) {
            button.setOnClickListener(new ActionClickListener2(this));
            backgroundDrawable = new PaintDrawable();
            // The pixel radius is converted to float for PaintDrawable's corner radius.
            float radius = getContext().getResources().getDimensionPixelSize(R.dimen.zen_card_iceboard_button_background_radius);
            backgroundDrawable.setCornerRadius(radius);
            // View.setBackground exists only from API 16, so older versions use the older
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackgroundDrawable(backgroundDrawable);
            } else {
                button.setBackground(backgroundDrawable);
            }
        }
    }

    @Override
    protected final void onBindItem(FeedItem item) {
        // init views
        ViewUtils.setText(titleView, item.content.title);

        ButtonData buttonData = item.content.button;
        if (buttonData != null) {
            ViewUtils.setText(button, buttonData.text);

            if (button != null) {
                try {
                    // Color.parseColor throws on null or unknown strings, and the exception is
                    // swallowed; if only the text color fails, the new background color still
                    // stays applied.
                    backgroundDrawable.getPaint().setColor(Color.parseColor(buttonData.backgroundColor));
                    button.setTextColor(Color.parseColor(buttonData.textColor));
                } catch (Exception ignore) {
                }
            }

            // Without button data the button is hidden, so a reused card does not show the
            // previous item's button.
            ViewUtils.setVisibility(button, VISIBLE);
        } else {
            ViewUtils.setVisibility(button, GONE);
        }

        stopTracking();
    }

    @Override
    protected final void onFocusChanged(boolean focused) {
        super.onFocusChanged(focused);
        updateVisibility();
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        updateVisibility();
    }

    @Override
    public final void onStart() {
        environment.reportShow(item);
    }
}
