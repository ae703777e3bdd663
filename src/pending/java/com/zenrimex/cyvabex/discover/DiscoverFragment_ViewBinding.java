/*
 * Runs the base binding, then fills the fragment's mRecyclerView from the source view using the
 * recycler_view id, and keeps a reference to the target.
 */
package com.zenrimex.cyvabex.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;

public class DiscoverFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private DiscoverFragment target;

    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }
}
