/*
 * Runs a card-open animation through three states. start moves WAITING to BEGUN and opens the
 * animator with a CardOpenListener wrapping this; markBackgrounded sets BACKGROUNDED from outside.
 * pause finishes a begun animation. resume, or run when posted on the container, closes a
 * backgrounded animation with a custom exit transition. hide cancels it and clears the container's
 * foreground instead. finish reports to the callback and returns to WAITING, so start works again;
 * static accessors expose the private fields.
 */
package com.yandex.zenkit.feed.anim;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cyvabex.R;
import com.yandex.zenkit.feed.views.CardViewWithAnimator;

import zen.BaseCardAnimation;
import zen.CardOpenListener;
import zen.FeedItem;
import zen.PlayerStateListener;
import zen.ViewUtils2;

public class CardOpenAnim extends BaseCardAnimation implements Runnable {
    public interface Callback {
        void finished(PlayerStateListener anim);
        void openItem(FeedItem item, Bundle options);
    }

    private final FrameLayout container;
    private final Callback callback;
    private final FeedItem host;

    private static final int WAITING = 0;
    private static final int BEGUN = 1;
    private static final int BACKGROUNDED = 2;
    private int state = WAITING;

    private final CardOpenAnimator animator;

    public CardOpenAnim(FeedItem item, CardViewWithAnimator cv, FrameLayout frame, Callback cb) {
        host = item;
        container = frame;
        callback = cb;
        animator = cv.getOpenAnimator();
    }

    public static int getState(CardOpenAnim anim) {
        return anim.state;
    }

    public static FrameLayout getContainer(CardOpenAnim anim) {
        return anim.container;
    }

    public static Callback getCallback(CardOpenAnim anim) {
        return anim.callback;
    }

    public static CardOpenAnimator getAnimator(CardOpenAnim anim) {
        return anim.animator;
    }

    public static FeedItem getHost(CardOpenAnim anim) {
        return anim.host;
    }

    public static int markBackgrounded(CardOpenAnim anim) {
        anim.state = BACKGROUNDED;
        return BACKGROUNDED;
    }

    /**
     * The callback runs before the reset, so it still sees BEGUN or BACKGROUNDED through getState.
     */
    private void finish() {
        callback.finished(this);
        state = WAITING;
    }

    public void start() {
        // Calls made while not WAITING are ignored, so a running open is never restarted.
        if (state == WAITING) {
            state = BEGUN;
            animator.setListener(new CardOpenListener(this));
            animator.open();
        }
    }

    @Override
    public void pause() {
        // Drops any pending post of this Runnable, so a delayed resume cannot fire after pausing.
        container.removeCallbacks(this);
        if (state == BEGUN) finish();
    }

    @Override
    public void resume() {
        if (state == BACKGROUNDED) {
            Activity activity = ViewUtils2.getActivity(container);
            // Enter animation 0 and a card-return exit animation for the pending activity
            // transition.
            activity.overridePendingTransition(0, R.anim.webview_to_card);
            animator.close();
            finish();
        }
    }

    @Override
    public void run() {
        resume();
    }

    @Override
    public void hide() {
        if (state == BACKGROUNDED) {
            finish();
            animator.cancel();
            container.setForeground(null);
        }
    }
}
