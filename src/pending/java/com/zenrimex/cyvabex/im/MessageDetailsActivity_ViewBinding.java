/*
 * Fills the activity's two annotated view fields from the inflated layout by id when constructed,
 * and unbind sets them back to null. The activity reference is cleared first in unbind, so a
 * second unbind call returns early without touching the fields.
 */
package com.zenrimex.cyvabex.im;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
    private MessageDetailsActivity activity;

    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity activity, View view) {
        this.activity = activity;
        // Each lookup is keyed by a layout id and named after the field it fills.
        activity.recyclerViewMembers = Utils.b(view, R.id.recyclerView_members, "field 'recyclerViewMembers'", RecyclerView.class);
        activity.refreshLayout = Utils.b(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MessageDetailsActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        this.activity = null;
        activity.recyclerViewMembers = null;
        activity.refreshLayout = null;
    }

}
