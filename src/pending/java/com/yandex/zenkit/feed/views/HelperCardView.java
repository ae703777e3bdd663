/*
 * Shows exactly one of its child views per bound item and hides all of them on unbind.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import zen.FeedItem;

/**
 * toggle the visibility of a set of helper children views
 */
public class HelperCardView extends CardViewStub {
    public HelperCardView(Context context) {
        super(context);
    }

    public HelperCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelperCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onBindItem(FeedItem item) {
        // Only the child whose id matches item.viewId is shown; the others stay hidden because
        // onUnbind hid every child earlier, and an unknown id shows nothing.
        final View child = findViewById(item.viewId);
        if (child != null) {
            child.setVisibility(VISIBLE);
        }
    }

    @Override
    protected final void onUnbind() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }
}
