/*
 * Binds FindContactsActivity's views from its inflated layout into the activity's fields and wires
 * two debounced click handlers, and unbind undoes both. The constructor runs once after the layout
 * exists. unbind may run only once, because it nulls target and a second call throws.
 */
package com.zenrimex.cyvabex;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class FindContactsActivity_ViewBinding implements Unbinder {
    private FindContactsActivity target;

    /**
     * The clickable views are kept here as well as on the target, so unbind can still detach their
     * listeners after the target's fields are nulled.
     */
    private View findFriendsView;
    private View inviteEmptyView;

    public FindContactsActivity_ViewBinding(final FindContactsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // One lookup serves both the field and the click handler. A missing id throws
        // IllegalStateException naming both, and a view that is not a TextView fails in castView.
        view = Utils.findRequiredView(source, R.id.btn_find_friends, "field 'mTvFindFriends' and method 'openAddFriendsActivity'");
        target.mTvFindFriends = Utils.castView(view, R.id.btn_find_friends, "field 'mTvFindFriends'", TextView.class);
        findFriendsView = view;
        // The debouncing listener drops any further click that arrives before the main thread runs
        // again, so a double tap opens the add-friends screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openAddFriendsActivity();
            }
        });
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mPermissionEmptyView = Utils.findRequiredView(source, R.id.empty_text, "field 'mPermissionEmptyView'");
        view = Utils.findRequiredView(source, R.id.layout_empty_invite, "field 'mInviteEmptyView' and method 'onInvite'");
        target.mInviteEmptyView = view;
        inviteEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInvite();
            }
        });
        target.mTvInviteSummary = Utils.findRequiredViewAsType(source, R.id.tvInviteSummary, "field 'mTvInviteSummary'", TextView.class);
    }

    @Override
    public void unbind() {
        FindContactsActivity target = this.target;
        // A second unbind throws here instead of failing later on the already-nulled click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mTvFindFriends = null;
        target.mIvEmpty = null;
        target.mPermissionEmptyView = null;
        target.mInviteEmptyView = null;
        target.mTvInviteSummary = null;

        findFriendsView.setOnClickListener(null);
        findFriendsView = null;
        inviteEmptyView.setOnClickListener(null);
        inviteEmptyView = null;
    }
}
