/*
 * Opens and closes a card with two 200 ms AnimatorSets built from a pair of ScaleState snapshots.
 * open finds the zen_feed ancestor on first use, fills the start and end states, builds an open
 * set and a reversed close set, then starts the open one. close and cancel rely on open having run
 * first, and cancel stops both sets and snaps the card back through restoreState. Static accessors
 * give outside code the background drawable, the feed container and the restore step.
 */
package com.yandex.zenkit.feed.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.widget.FrameLayout;

import com.cyvabex.R;

import zen.ScaleCloseEndListener;
import zen.ScaleOpenEndListener;
import zen.ScaleState;
import zen.ViewUtils;

/**
 * Opens a card by lifting and enlarging it by 10% while the white background fades in.
 */
public class ScaleCardOpenAnimator extends CardOpenAnimator {
    private boolean initialized = false;
    private FrameLayout feedContainer;
    private final ColorDrawable background;
    /**
     * Lift distance in whole pixels, read from zen_browser_anim_dy; the end state uses its
     * negative, so the card moves up.
     */
    private final float offsetY;
    private ScaleState startState;
    private ScaleState endState;

    public ScaleCardOpenAnimator(CardView card) {
        // The public constructor always uses a white drawable; the protected one lets a subclass
        // pass another drawable.
        this(card, new ColorDrawable(Color.WHITE));
    }
    protected ScaleCardOpenAnimator(CardView card, ColorDrawable colorDrawable) {
        super(card);
        this.offsetY = card.getResources().getDimensionPixelSize(R.dimen.zen_browser_anim_dy);
        this.background = colorDrawable;
    }

    public static ColorDrawable getBackground(ScaleCardOpenAnimator animator) {
        return animator.background;
    }

    public static FrameLayout getFeedContainer(ScaleCardOpenAnimator animator) {
        return animator.feedContainer;
    }

    public static void restore(ScaleCardOpenAnimator animator) {
        animator.restoreState();
    }

    /**
     * Reads startState, so it is only usable after open has built it; the feed container may be
     * null when no zen_feed ancestor was found.
     */
    private void restoreState() {
        this.card.setTranslationY(this.startState.y);
        this.card.setScaleX(this.startState.scaleX);
        this.card.setScaleY(this.startState.scaleY);
        if (this.feedContainer != null) {
            this.feedContainer.setForeground(null);
        }
    }

    @Override
    public void open() {
        // The feed container is looked up once; cancel and close do nothing before the first open.
        if (!this.initialized) {
            this.feedContainer = (FrameLayout)ViewUtils.findAncestorById(this.card, R.id.zen_feed);
            this.initialized = true;
        }

        this.startState = new ScaleState((byte)0);
        this.startState.y = 0.0F;
        this.startState.scaleX = 1.0F;
        this.startState.scaleY = 1.0F;
        this.startState.backgroundAlpha = 0;
        this.endState = new ScaleState((byte)0);
        // For example, an offset of 48 px gives y = -48, so the card ends 48 px above its resting
        // place.
        this.endState.y = -this.offsetY;
        this.endState.scaleX = 1.1F;
        this.endState.scaleY = 1.1F;
        this.endState.backgroundAlpha = 255;
        // Both sets are rebuilt on every open; the close set runs the same states reversed.
        this.openSet = buildAnimator(this.startState, this.endState, new ScaleOpenEndListener(this));
        this.closeSet = buildAnimator(this.endState, this.startState, new ScaleCloseEndListener(this));
        this.openSet.start();
    }

    @Override
    public void cancel() {
        if (this.initialized) {
            // Both sets exist here, because the same open call that sets initialized also builds
            // them.
            this.openSet.cancel();
            this.closeSet.cancel();
            restoreState();
        }
    }

    @Override
    public void close() {
        if (this.initialized) {
            this.closeSet.start();
        }
    }

    private AnimatorSet buildAnimator(ScaleState from, ScaleState to, Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Card properties animate from their current values, so a close started mid-open continues
        // smoothly.
        animatorSet.playTogether(new Animator[] {ObjectAnimator.ofFloat(this.card, "translationY", new float[] {to.y}), ObjectAnimator.ofFloat(this.card, "scaleX", new float[] {to.scaleX}), ObjectAnimator.ofFloat(this.card, "scaleY", new float[] {to.scaleY})});

        // Unlike the card properties, alpha is given both endpoints, so each run restarts it from
        // the from state's value.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(this.background, "alpha", new int[] {from.backgroundAlpha, to.backgroundAlpha});

        AnimatorSet animatorSet1 = new AnimatorSet();
        // Setting the duration on the outer set applies 200 ms to every child animation,
        // overriding their own durations.
        animatorSet1.setDuration(200L);
        animatorSet1.playTogether(new Animator[] {animatorSet, objectAnimator1});
        // The listener sits on the outer set, so it receives a single end event once every child
        // animation has finished.
        animatorSet1.addListener(listener);
        return animatorSet1;
    }
}
