/*
 * A WebView that watches vertical swipes, taps and edge overscrolls and reports them as scroll-up
 * or scroll-down events to an optional AdCardData listener. A GestureDetector created on attach
 * sees every touch before the WebView's own handling. onScroll records the latest vertical
 * distance and posts this view as a Runnable, and run() settles the direction after 100 ms. Taps
 * and edge overscrolls cancel any pending settle and notify at once.
 */
package com.yandex.zenkit.webBrowser;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import zen.AdCardData;

public class BrowserWebView extends WebView implements GestureDetector.OnGestureListener, Runnable {
    private GestureDetector gestureDetector;
    /**
     * Weak, so the view never keeps the listener alive; null means no listener is set.
     */
    private WeakReference listenerRef;
    /**
     * Last vertical scroll distance since the settle was posted; non-zero means a run() callback
     * is pending, zero means none is.
     */
    private int scrollDelta;

    // Uses the base context of a wrapper when there is one, else the given context.
    private static Context unwrapContext(Context context) {
        try {
            return ((ContextWrapper) context).getBaseContext();
        } catch (Exception e) {
            return context;
        }
    }

    public BrowserWebView(Context context) {
        super(unwrapContext(context));
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(unwrapContext(context), attrs);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyle) {
        super(unwrapContext(context), attrs, defStyle);
    }

    private void cancelScroll() {
        // The callback is only queued while scrollDelta is non-zero, so there is nothing to remove
        // otherwise.
        if (this.scrollDelta != 0) {
            this.scrollDelta = 0;
            removeCallbacks(this);
        }
    }

    private void notifyScrolledUp() {
        if (this.listenerRef != null) {
            AdCardData listener = (AdCardData) this.listenerRef.get();
            if (listener != null) {
                listener.onScrollUp();
            }
        }
    }

    private void notifyScrolledDown() {
        if (this.listenerRef != null) {
            AdCardData listener = (AdCardData) this.listenerRef.get();
            if (listener != null) {
                listener.onScrollDown();
            }
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Touches are handed to this detector in onTouchEvent, so it has to exist before the first
        // touch arrives.
        this.gestureDetector = new GestureDetector(getContext(), this);
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Only a vertical clamp counts: hitting the top or bottom edge drops any pending settle
        // and reports scroll-up.
        if (clampedY) {
            cancelScroll();
            notifyScrolledUp();
        }
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float abs = Math.abs(distanceY);
        // The truncated distance must exceed 10, so 10.9 is ignored and 11.2 passes, and the
        // motion must be more vertical than horizontal.
        if (((float) ((int) abs)) > 10.0f && abs > Math.abs(distanceX)) {
            // Posts once per burst; later events only overwrite the delta, so run() sees the last
            // distance (e.g. 15 means down, -20 means up).
            if (this.scrollDelta == 0) {
                postDelayed(this, 100);
            }
            this.scrollDelta = (int) distanceY;
        }
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        cancelScroll();
        notifyScrolledDown();
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes to the detector first, but its callbacks all return false and the event
        // still reaches WebView handling, so scrolling and taps keep working.
        this.gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void run() {
        if (this.scrollDelta > 10) {
            notifyScrolledDown();
        } else if (this.scrollDelta < -10) {
            notifyScrolledUp();
        }
        // Resets to zero so the next qualifying scroll posts a new settle.
        this.scrollDelta = 0;
    }

    public void setZenListener(AdCardData zenListener) {
        this.listenerRef = zenListener == null ? null : new WeakReference(zenListener);
    }
}
