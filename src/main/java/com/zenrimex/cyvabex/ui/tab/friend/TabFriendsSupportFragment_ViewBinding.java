/*
 * Binds the friends tab fragment's views after the base binding has run. From the source view it
 * takes a fast-scroll recycler view and a swipe-refresh layout and stores them in the fragment's
 * recyclerView and refreshLayout fields.
 */
package com.zenrimex.cyvabex.ui.tab.friend;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.TabSupportFragment_ViewBinding;
import com.cyvabex.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class TabFriendsSupportFragment_ViewBinding extends TabSupportFragment_ViewBinding {
    public TabFriendsSupportFragment target;

    @UiThread
    public TabFriendsSupportFragment_ViewBinding(TabFriendsSupportFragment target, View source) {
        // The base binding comes first so inherited views are set before these fields.
        super(target, source);

        this.target = target;

        // A required lookup, so a missing view or a view of the wrong type fails here rather than
        // later as a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", FastScrollRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }
}
