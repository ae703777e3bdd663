/*
 * Slides a feed list's children vertically to open or close an iceboard and updates shared
 * CardData flags. state is 3 after beginFeedHold, 2 after a completed open, 1 after beginClose and
 * 0 after a completed close. open and close each cancel the opposite animation. Without a header
 * they jump straight through their begin and finish steps; with one, they play the child animators
 * and attach an end listener. The list is disabled from the begin step until the finish step. With
 * restore set, the finish step returns to the prior state instead of completing.
 */
package com.yandex.zenkit.feed.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.yandex.zenkit.feed.feedlistview.FeedListView;

import java.util.ArrayList;
import java.util.List;

import zen.CardData;
import zen.IceboardCloseEndListener;
import zen.IceboardOpenEndListener;
import zen.IceboardScrollListener;
import zen.PlayerStateListener;

public class IceboardOpenAnimator {
    /**
     * The platform's medium animation time, used as the duration of both sets.
     */
    public static int getAnimTime(Context context) {
        return context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public final CardData feed;
    public final PlayerStateListener scrollListener = new IceboardScrollListener(this);

    private AnimatorSet openAnimator;
    private AnimatorSet closeAnimator;
    private final int animTime;

    public int state = 0;

    public IceboardOpenAnimator(CardData cardData) {
        feed = cardData;
        animTime = getAnimTime(cardData.context);
    }

    // Children up to and including the header move above the list, the rest move below the visible frame
    private static List buildAnimators(FeedListView list, View header, boolean isOpening) {
        // Header height 200 at top 40 gives startY -240, which lifts the header's bottom edge to
        // the list's top. endY stays -1 until the first child after the header computes it.
        List animators = new ArrayList();
        boolean isBefore = true;
        int startY = -(header.getHeight() + header.getTop());
        int endY = -1;

        for (int i = 0, n = list.getChildCount(); i < n; i++) {
            View child = list.getChildAt(i);
            Object appear;
            if (isBefore) {
                float beginY = startY;
                float y = child.getTranslationY();
                Property which = View.TRANSLATION_Y;
                float[] values = new float[2];
                // When closing from an untranslated child, start off-screen so it slides back in;
                // otherwise start from the current offset, so a reversed animation continues from
                // where it was.
                values[0] = (!isOpening && (0.0F == y) ? beginY : y);
                values[1] = (isOpening ? beginY : 0.0F);
                appear = ObjectAnimator.ofFloat(child, which, values);
            }
            else {
                if (endY == -1) {
                    Rect r = new Rect();
                    child.getWindowVisibleDisplayFrame(r);
                    // Frame height 1920 and child top 600 give 1320, which moves that child's top
                    // to the frame's bottom edge; all later children reuse this offset.
                    endY = r.height() - child.getTop();
                }

                float beginY = endY;
                float y = child.getTranslationY();
                Property which = View.TRANSLATION_Y;
                float[] values = new float[2];
                values[0] = (!isOpening && (0.0F == y) ? beginY : y);
                values[1] = (isOpening ? beginY : 0.0F);
                appear = ObjectAnimator.ofFloat(child, which, values);
            }

            // Cleared only after the header itself is handled, so the header goes up with the
            // children above it. If the header is not a child of the list, every child goes up.
            isBefore = isBefore && (child != header);
            animators.add(appear);
        }

        return animators;

    }

    private static void cancelAnimator(Animator anim) {
        if (anim != null) anim.cancel();
    }

    public static void resetTranslations(FeedListView list) {
        for (int i = 0, n = list.getChildCount(); i < n; i++) {
            View child = list.getChildAt(i);
            child.setTranslationY(0.0F);
        }
    }

    public final void beginFeedHold(FeedListView list) {
        state = 3;
        list.setEnabled(false);
        feed.addListener(scrollListener);
    }

    public final void finishOpen(FeedListView list, boolean restore) {
        openAnimator = null;
        list.setEnabled(true);
        // After opening, children return to their layout positions.
        resetTranslations(list);

        // With restore, go back to closed without telling the feed.
        if (restore) {
            state = 0;
        }
        else {
            state = 2;
            feed.onIceboardOpened();
        }
    }

    public final void beginClose(FeedListView list) {
        state = 1;
        list.setEnabled(false);
        feed.iceboardShown = false;
        feed.onIceboardCloseStarted();
    }

    public final void finishClose(FeedListView list, boolean restore) {
        closeAnimator = null;
        list.setEnabled(true);

        if (restore) {
            state = 2;
        }
        else {
            state = 0;
            feed.removeListener(scrollListener);
            feed.feedShown = true;
            // A feed is loaded only when none is current.
            if ((null == feed.currentFeed)) {
                feed.loadFeed();
            }
        }
    }

    public void open(FeedListView list, View header) {
        cancelAnimator(closeAnimator);
        // No header means nothing to animate, so the state is updated at once.
        if (header == null) {
            beginFeedHold(list);
            finishOpen(list, false);
        }
        else {
            openAnimator = new AnimatorSet();
            openAnimator.playTogether(buildAnimators(list, header, true));
            // Opening speeds up and closing slows down.
            openAnimator.setInterpolator(new AccelerateInterpolator());
            openAnimator.setDuration(animTime);
            openAnimator.addListener(new IceboardOpenEndListener(this, list));
            openAnimator.start();
        }
    }

    public void close(FeedListView list, View header) {
        cancelAnimator(openAnimator);

        if (header == null) {
            beginClose(list);
            finishClose(list, false);
        }
        else {
            closeAnimator = new AnimatorSet();
            closeAnimator.playTogether(buildAnimators(list, header, false));
            closeAnimator.setInterpolator(new DecelerateInterpolator());
            closeAnimator.setDuration(animTime);
            closeAnimator.addListener(new IceboardCloseEndListener(this, list));
            closeAnimator.start();
        }
    }

    /**
     * Both animations are cancelled and the scroll listener detached; state is left as it is.
     */
    public void release() {
        cancelAnimator(openAnimator);
        cancelAnimator(closeAnimator);
        feed.removeListener(scrollListener);
    }
}
