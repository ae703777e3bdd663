/*
 * Looks up the list fragment's RecyclerView and Toolbar by id in the given layout and stores them
 * in its fields, then clears those fields on unbind. findRequiredViewAsType throws if either id is
 * missing or has the wrong type, so a broken layout fails at construction.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfScheduledListSupportFragment_ViewBinding implements Unbinder {
    public ConfScheduledListSupportFragment target;

    @UiThread
    public ConfScheduledListSupportFragment_ViewBinding(ConfScheduledListSupportFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConfScheduledListSupportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call hits the check above and throws.
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
    }
}
