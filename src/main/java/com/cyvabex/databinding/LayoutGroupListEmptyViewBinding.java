package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of layout_group_list_empty_view, the group list's empty state
 * (GroupListSupportFragment.updateEmptyView): its text, with no bindable variables.
 */
public abstract class LayoutGroupListEmptyViewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView textView;

    /**
     * textView is final and set only here, so it always refers to the view found when the binding
     * was built.
     */
    public LayoutGroupListEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
