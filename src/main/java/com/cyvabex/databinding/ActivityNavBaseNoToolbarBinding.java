/*
 * Base binding for a layout whose only bound view is the FragmentContainerView fragmentNavHost;
 * the generated subclass locates it and passes it to this constructor, which keeps it in a final
 * field.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityNavBaseNoToolbarBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentNavHost;

    public ActivityNavBaseNoToolbarBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FragmentContainerView fragmentNavHost) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentNavHost = fragmentNavHost;
    }
}
