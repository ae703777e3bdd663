/*
 * Base for card open animators: subclasses supply open, cancel and close on the held card, after a
 * listener is set. isRunning is true only when both animator sets exist and one of them runs.
 */
package com.yandex.zenkit.feed.anim;

import android.animation.AnimatorSet;
import android.support.v7.widget.CardView;

import zen.AdCardData;

public abstract class CardOpenAnimator {
    public AnimatorSet openSet;
    protected AnimatorSet closeSet;
    public final CardView card;
    public AdCardData listener;

    public CardOpenAnimator(CardView card) {
        this.card = card;
    }

    public void setListener(AdCardData listener) {
        this.listener = listener;
    }

    public abstract void open();
    public abstract void cancel();
    public abstract void close();

    public boolean isRunning() {
        return (openSet != null && closeSet != null && (openSet.isRunning() || closeSet.isRunning()));
    }
}
