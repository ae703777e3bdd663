/*
 * Defers inflating the wrapped ViewStub until get() is first called, then caches and returns that
 * same view; isInflated reports whether the first call has happened yet.
 */
package com.zenrimex.cyvabex.view;

import android.view.View;
import android.view.ViewStub;

public final class LazyViewStub<T extends View> {

    public T inflatedView;
    public final ViewStub viewStub;

    public LazyViewStub(ViewStub viewStub) {
        // getClass() fails fast with a NullPointerException when no stub is passed.
        viewStub.getClass();
        this.viewStub = viewStub;
    }

    @SuppressWarnings("unchecked")
    public final T get() {

        Object view = this.inflatedView;
        if (view == null) {
            view = viewStub.inflate();
            view.getClass();
            this.inflatedView = (T) view;
        }

        return (T) view;
    }

    public final boolean isInflated() {
        return inflatedView != null;
    }
}
