/*
 * Base binding exposing a FrameLayout named content and a Toolbar from its layout; the subclass
 * finds both views, the constructor stores them in final fields, and no bindable variables are
 * declared.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySingleFragmentKtBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final Toolbar toolbar;

    public ActivitySingleFragmentKtBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout content, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.toolbar = toolbar;
    }
}
