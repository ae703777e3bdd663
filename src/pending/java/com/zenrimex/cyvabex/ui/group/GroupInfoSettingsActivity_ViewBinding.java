/*
 * Binds the group info settings screen. The name text and the list are stored on the activity, and
 * taps on the dismiss layout are debounced and passed to its dismiss method. unbind clears both
 * fields and removes the listener through the saved dismissView, since the activity has no field
 * for that view.
 */
package com.zenrimex.cyvabex.ui.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class GroupInfoSettingsActivity_ViewBinding implements Unbinder {
    private GroupInfoSettingsActivity target;
    private View dismissView;

    public GroupInfoSettingsActivity_ViewBinding(final GroupInfoSettingsActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // Only a click method is bound to this view, with no field behind it. Debouncing ignores
        // rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.layout_dismiss, "method 'dismiss'");
        dismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
    }

    @Override
    public void unbind() {
        GroupInfoSettingsActivity target = this.target;
        // The local copy taken just above is what the following lines use to clear the activity's
        // fields once the binding's own reference is gone.
        this.target = null;

        target.tvName = null;
        target.recyclerView = null;

        // The listener holds the activity, so detaching it keeps the dismiss layout from holding
        // the activity after unbind.
        dismissView.setOnClickListener(null);
        dismissView = null;
    }

}
