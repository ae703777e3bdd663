/*
 * Binds the discover tab's list onto its fragment. The base tab binding runs first, then the
 * recycler field is filled from the given root view.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;

public final class DiscoverFragment_ViewBinding extends BaseTabFragment_ViewBinding {
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    super(target, source);
    this.target = target;
      // Throws an exception naming the field if no recycler_view exists under source.
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
