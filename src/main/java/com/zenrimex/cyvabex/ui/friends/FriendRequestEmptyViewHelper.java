/*
 * Gives the fragment's friend-request adapter an empty-state view. It watches count changes on the
 * request results and acts on the first change reported with state 0. From then on the adapter
 * already holds that view, so no further one is inflated.
 */
package com.zenrimex.cyvabex.ui.friends;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zenrimex.cyvabex.realm.RealmAdapterListener;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class FriendRequestEmptyViewHelper extends RealmAdapterListener {
    /**
     * The owning fragment. Its friendRequestAdapter field, rather than the adapter passed to the
     * constructor, is the one that gets the empty view, so that field must be set before the first
     * callback.
     */
    public final NewFriendsSupportFragment fragment;

    public FriendRequestEmptyViewHelper(NewFriendsSupportFragment fragment, NewFriendsSupportFragment.FriendRequestAdapter adapter) {
        super(adapter, 0);
        this.fragment = fragment;
    }

    @Override
    public final void onDataCountChanged(int state, boolean empty) {
        if (state == 0) {
            NewFriendsSupportFragment fragment = this.fragment;
            BaseQuickAdapter adapter = fragment.friendRequestAdapter;
            // show the empty view once when there are no requests
            if (adapter.getEmptyViewCount() == 0) {
                // The view is inflated with no parent and not attached, because setEmptyView
                // places it inside the adapter's own container.
                View emptyView = (DataBindingUtil.inflate(fragment.getLayoutInflater(),
                        R.layout.layout_empty_new_friends, null, false)).getRoot();
                fragment.friendRequestAdapter.setEmptyView(emptyView);
            }
        }
    }
}
