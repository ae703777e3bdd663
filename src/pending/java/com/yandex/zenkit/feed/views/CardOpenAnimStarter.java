/*
 * Starts the open animation for a feed card, or opens the item at once when no animation can run.
 * Without a callback nothing happens and null is returned. A card whose animator is already
 * running is also ignored.
 */
package com.yandex.zenkit.feed.views;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvabex.R;
import com.yandex.zenkit.feed.anim.CardOpenAnim;
import com.yandex.zenkit.feed.anim.CardOpenAnim$Callback;
import com.yandex.zenkit.feed.anim.CardOpenAnimator;

import zen.FeedItem;
import zen.ViewUtils2;

public class CardOpenAnimStarter {
    public static CardOpenAnim startOpenAnim(FeedItem item, View view,
            CardOpenAnim$Callback callback) {
        CardOpenAnim anim = null;
        boolean shouldOpenImmediately = true;
        if (callback == null) {
            return null;
        }
        if (view instanceof CardViewWithAnimator) {
            CardViewWithAnimator cardView = (CardViewWithAnimator) view;
            CardOpenAnimator openAnimator = cardView.getOpenAnimator();
            if (openAnimator != null && openAnimator.isRunning()) {
                return null;
            }
            Activity activity = ViewUtils2.getActivity(cardView);
            // The animation needs the activity's zen_feed container as its root. Without an
            // activity or that container, or for a view of another type, the item opens
            // immediately through the callback with a null second argument.
            if (activity != null) {
                FrameLayout rootView = (FrameLayout) activity.findViewById(R.id.zen_feed);
                if (rootView != null) {
                    anim = new CardOpenAnim(item, cardView, rootView, callback);
                    shouldOpenImmediately = false;
                }
            }
        }
        if (shouldOpenImmediately) {
            callback.openItem(item, null);
        }
        if (anim != null) {
            anim.start();
        }
        return anim;
    }
}
