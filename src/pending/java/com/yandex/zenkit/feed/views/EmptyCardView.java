/*
 * Card view with no item binding of its own. When stopped, it tells the environment that the bound
 * item has stopped, and it does nothing if no item is bound.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;

public class EmptyCardView extends CardViewStub {
    public EmptyCardView(final Context context) {
        super(context);
    }

    public EmptyCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyCardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onStop() {
        if (item != null) {
            environment.onItemStopped(item);
        }
    }

}
