/*
 * Base binding exposing the layout's root RelativeLayout as rlRootView; it declares no variables,
 * and the subclass passes the located view to the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityOutCallBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlRootView;

    public ActivityOutCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlRootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlRootView = rlRootView;
    }
}
