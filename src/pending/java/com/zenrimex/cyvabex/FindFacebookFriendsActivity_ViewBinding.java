/*
 * Binds FindFacebookFriendsActivity's toolbar, list and refresh layout from the inflated layout
 * into its fields, and unbind clears them. Each lookup throws IllegalStateException if its id is
 * absent or holds a view of another type. A second unbind throws instead of clearing twice,
 * because target is nulled on the first.
 */
package com.zenrimex.cyvabex;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class FindFacebookFriendsActivity_ViewBinding implements Unbinder {
    private FindFacebookFriendsActivity target;

    public FindFacebookFriendsActivity_ViewBinding(FindFacebookFriendsActivity target,
            View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout,
                "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FindFacebookFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
