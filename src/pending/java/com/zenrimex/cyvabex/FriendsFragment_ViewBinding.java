/*
 * Extends the base tab fragment binding: super binds the shared fields first, then this class
 * binds the friends list and the refresh layout. rightView uses a plain findViewById, so it is
 * null when the layout has no right_fragment. The other two lookups throw if their views are
 * missing.
 */
package com.zenrimex.cyvabex;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class FriendsFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private FriendsFragment target;

    public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.rightView = source.findViewById(R.id.right_fragment);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", FastScrollRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }
}
