/*
 * Base class for feed cards that ties a bound FeedItem to the feed's lifecycle and to on-screen
 * visibility. setup stores the shared environment and has to run before any visibility check,
 * because updateVisibility reads it. setItem resets leftover animation transforms before the
 * subclass binds. activate listens to scroll changes unless the item is already both viewed and
 * fully viewed, then marks the item active. pause and resume refresh the visibility tracker before
 * calling their abstract hooks.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import zen.CardData;
import zen.CardScrollListener;
import zen.CardState;
import zen.FeedItem;
import zen.ViewUtils;
import zen.ViewUtils2;
import zen.VisibilityState;
import zen.VisibilityTracker;

public abstract class CardView extends android.support.v7.widget.CardView {
    public CardData environment;
    public FeedItem item;
    private boolean listeningScroll;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives the derived visibility state; stopTracking and updateVisibility are the only code
     * here that sets it.
     */
    private VisibilityTracker visibilityTracker = new VisibilityTracker(this, (byte) 0);
    /**
     * Added to the view tree in activate and removed in stopTracking.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new CardScrollListener(this);

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ViewUtils2.ensureInitialized();
    }

    public static void refreshVisibility(CardView cardView) {
        cardView.updateVisibility();
    }

    protected abstract void bindEnvironment(CardData cardData);

    protected abstract void onFinish();

    protected abstract void onPause();

    protected abstract void onResume();

    public final void activate() {
        // A card already both viewed and fully viewed skips tracking, but onActivate still runs
        // and the item still becomes ACTIVE.
        if (!item.viewed || !item.fullyViewed) {
            listeningScroll = true;
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            // A dead observer cannot take listeners, so the listener is added only to a live one.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnScrollChangedListener(scrollListener);
            }
            updateVisibility();
        }
        onActivate();
        item.state = CardState.ACTIVE;
    }

    protected abstract void onActivate();

    public final void pause() {
        updateVisibility();
        onPause();
    }

    public final void resume() {
        updateVisibility();
        onResume();
    }

    public final void finish() {
        onFinish();
    }

    public final void setItem(FeedItem item) {
        this.item = item;
        // A recycled view may keep alpha, scale, rotation or translation from an earlier
        // animation; all of these are reset before the new item binds.
        animate().cancel();
        setAlpha(1.0f);
        setScaleX(1.0f);
        setScaleY(1.0f);
        setRotationX(0.0f);
        setRotationY(0.0f);
        setTranslationX(0.0f);
        setTranslationY(0.0f);
        onBindItem(item);
    }

    public final void setFocused(boolean focused) {
        // Any focus change, to true or to false, ends scroll tracking and reports the card
        // invisible.
        stopTracking();
        onFocusChanged(focused);
    }

    public final void unbindItem() {
        onUnbind();
        // The subclass unbinds while item still refers to the old item; only then is it cleared.
        item = null;
    }

    public final FeedItem getItem() {
        return item;
    }

    public final void setup(CardData environment) {
        this.environment = environment;
        bindEnvironment(environment);
    }

    protected abstract void onBindItem(FeedItem feedItem);

    protected abstract void onFocusChanged(boolean z);

    protected abstract void onUnbind();

    public abstract void onStart();

    public abstract void onStop();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached card cannot be on screen, so tracking stops and the state drops to INVISIBLE.
        stopTracking();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout change can move the card without any scroll, so visibility is checked again,
        // but only while tracking is on.
        if (changed && listeningScroll) {
            updateVisibility();
        }
    }

    private void stopTracking() {
        listeningScroll = false;
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(scrollListener);
        }
        visibilityTracker.setState(VisibilityState.INVISIBLE);
    }

    private void updateVisibility() {
        // While the feed lifecycle is inactive, the card counts as INVISIBLE whatever its
        // position.
        if (!environment.lifecycle.isActive()) {
            visibilityTracker.setState(VisibilityState.INVISIBLE);
            return;
        }
        boolean isFullScreen = environment.isFullScreen();
        // With a full-screen environment the check passes 0.1 and a card that passes becomes
        // VISIBLE_FULLSCREEN; otherwise it passes 0.5 and a passing card becomes VISIBLE. A card
        // that fails either check is INVISIBLE.
        if (ViewUtils.isVisible(this, isFullScreen ? 0.1f : 0.5f)) {
            if (isFullScreen) {
                visibilityTracker.setState(VisibilityState.VISIBLE_FULLSCREEN);
            } else {
                visibilityTracker.setState(VisibilityState.VISIBLE);
            }
        } else {
            visibilityTracker.setState(VisibilityState.INVISIBLE);
        }
    }
}
