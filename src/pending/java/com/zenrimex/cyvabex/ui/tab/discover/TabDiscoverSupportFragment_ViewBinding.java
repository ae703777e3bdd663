/*
 * Binds the discover tab fragment's list. After the base binding, it looks up the recycler_view
 * widget in the source view and stores it in the fragment's mRecyclerView field.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.TabSupportFragment_ViewBinding;
import com.cyvabex.R;

public final class TabDiscoverSupportFragment_ViewBinding extends TabSupportFragment_ViewBinding {
    public TabDiscoverSupportFragment target;

    @UiThread
    public TabDiscoverSupportFragment_ViewBinding(
            final TabDiscoverSupportFragment target,
            View source) {
        // The parent constructor binds the inherited views before the subclass field is set.
        super(target, source);
        this.target = target;
        // Fails at bind time if the view is absent or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }
}
