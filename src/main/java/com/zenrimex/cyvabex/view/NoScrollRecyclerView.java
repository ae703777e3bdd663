/*
 * A RecyclerView whose touch handling can be switched off at run time. While it is disabled, both
 * touch handlers return false without calling RecyclerView, so the list neither scrolls nor
 * intercepts its children's gestures.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecyclerView extends RecyclerView {
    /**
     * Defaults to true, so the view acts as a plain RecyclerView until setScrollEnabled(false) is
     * called.
     */
    public boolean scrollEnabled = true;

    public NoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            // An exception thrown by RecyclerView's own handling is also reported as an unhandled
            // event.
            return scrollEnabled && super.onInterceptTouchEvent(motionEvent);
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return scrollEnabled && super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            return false;
        }
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
