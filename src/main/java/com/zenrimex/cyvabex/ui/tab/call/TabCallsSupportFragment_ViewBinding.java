package com.zenrimex.cyvabex.ui.tab.call;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.TabSupportFragment_ViewBinding;
import com.cyvabex.R;

/**
 * Binds the calls tab's list view onto the fragment; the superclass binds its own views first, so
 * this only adds the recycler view.
 */
public class TabCallsSupportFragment_ViewBinding extends TabSupportFragment_ViewBinding {
    public TabCallsSupportFragment target;

    @UiThread
    public TabCallsSupportFragment_ViewBinding(TabCallsSupportFragment target, View source) {
        super(target, source);

        // This is set after the base binding has run. mRecyclerView, filled next, is what
        // getRecyclerView() returns.
        this.target = target;

        // Throws if the layout lacks recycler_view or it is not a RecyclerView; the quoted field
        // name appears in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }
}
