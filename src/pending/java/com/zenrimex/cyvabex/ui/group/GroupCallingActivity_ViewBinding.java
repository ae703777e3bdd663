/*
 * Connects a group-calling screen to its member list and its join button. The constructor finds
 * both views by id, stores them on the activity and sends the button's taps to
 * showJoinMeetingDialog, and unbind undoes each step. The binding keeps its own reference to the
 * button view so that unbind can still detach the listener after the activity's field is cleared.
 */
package com.zenrimex.cyvabex.ui.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class GroupCallingActivity_ViewBinding implements Unbinder {
    private GroupCallingActivity target;

    private View btnJoinView;

    /**
     * Binds the member list and connects btnJoin to showJoinMeetingDialog. A debounced listener
     * drops repeated taps that arrive in quick succession.
     */
    public GroupCallingActivity_ViewBinding(final GroupCallingActivity target, View source) {
        this.target = target;

        target.recyclerViewMembers = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerViewMembers'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'showJoinMeetingDialog'");
        target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
        // The view is kept in a field alongside the target.
        btnJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showJoinMeetingDialog();
            }
        });
    }

    @Override
    public void unbind() {
        GroupCallingActivity target = this.target;
        // Calling unbind twice throws here, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewMembers = null;
        target.btnJoin = null;

        // The anonymous listener holds the activity, so removing it means the button no longer
        // keeps the activity reachable.
        btnJoinView.setOnClickListener(null);
        btnJoinView = null;
    }

}
