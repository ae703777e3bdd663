package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of layout_toolbar, the toolbar the preference pages put above their list
 * (BasePreferenceNavFragment.setUpToolbarNav), with no bindable variables.
 */
public abstract class LayoutToolbarBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * toolbar is final and set only here, so it always refers to the view found when the binding
     * was built.
     */
    public LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
