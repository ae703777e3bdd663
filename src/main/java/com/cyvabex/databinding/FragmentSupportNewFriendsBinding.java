package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of fragment_support_new_friends (the new-friends list: its toolbar and request list,
 * NewFriendsSupportFragment's reads), with no bindable variables.
 */
public abstract class FragmentSupportNewFriendsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The parameter order is list, then toolbar. The subclass fills them from slots 1 and 2, so
     * reordering here must be matched there.
     */
    public FragmentSupportNewFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
