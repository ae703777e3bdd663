package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of the new chat's friends picker (fragment_support_new_chat_friends): the list and the
 * toolbar, with nothing bound.
 */
public abstract class FragmentSupportNewChatFriendsBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * The parameter order is list, then toolbar. The subclass passes slot 2 as the list and slot 1
     * as the toolbar, so this order and its casts must change together.
     */
    public FragmentSupportNewChatFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView recyclerView, MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
