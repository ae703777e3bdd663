/*
 * Binds CallsFragment's views from the inflated layout on top of the base tab bindings. The
 * right_fragment container is looked up as optional, so it is null in layouts without it, which
 * CallsFragment uses as its single-pane test; the list view is required.
 */
package com.zenrimex.cyvabex;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;

public class CallsFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private CallsFragment target;

    public CallsFragment_ViewBinding(CallsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mRightFragmentContainer = source.findViewById(R.id.right_fragment);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
    }
}
