/*
 * Finds the fragment's required RecyclerView in the source view and assigns it to the fragment's
 * field. unbind clears that field and then its own target, so a second unbind call returns early.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfScheduledListFragment_ViewBinding implements Unbinder {
    private ConfScheduledListFragment target;

    public ConfScheduledListFragment_ViewBinding(ConfScheduledListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.recyclerView = null;
        target = null;
    }
}
