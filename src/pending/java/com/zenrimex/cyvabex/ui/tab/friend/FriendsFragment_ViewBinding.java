/*
 * Binds the friends tab's views onto its fragment after the base tab binding runs. It sets an
 * optional side container, then a required fast-scroll list and a refresh layout, all found under
 * the given root.
 */
package com.zenrimex.cyvabex.ui.tab.friend;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class FriendsFragment_ViewBinding extends BaseTabFragment_ViewBinding {
  private FriendsFragment target;

  public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
    super(target, source);
    this.target = target;
    // Unlike the required lookups below, this yields null instead of throwing when the layout has
    // no such container.
    target.rightView = source.findViewById(R.id.right_fragment_container);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", FastScrollRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }
}
