/*
 * Binds ConfCallingActivity's list and join button to its layout and routes join taps to
 * showJoinConfDialog; unbind clears the fields and the listener, and a second unbind throws.
 */
package com.zenrimex.cyvabex.conf.calling;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfCallingActivity_ViewBinding implements Unbinder {
    public ConfCallingActivity target;

    public View btnJoinView;

    @UiThread
    public ConfCallingActivity_ViewBinding(final ConfCallingActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The button view is kept here as well as on the activity, so unbind can still remove its
        // listener after the activity field is nulled.
        target.btnJoin = Utils.castView(
                btnJoinView = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'showJoinConfDialog'"),
                R.id.btn_join, "field 'btnJoin'", Button.class);

        // The debouncing listener drops a second tap that comes before the main thread re-enables
        // clicks, so one quick double tap opens one dialog.
        btnJoinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showJoinConfDialog();
            }
        });
    }

    @Override
    public void unbind() {
        ConfCallingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.recyclerView = null;
        target.btnJoin = null;

        btnJoinView.setOnClickListener(null);
        btnJoinView = null;
    }
}
