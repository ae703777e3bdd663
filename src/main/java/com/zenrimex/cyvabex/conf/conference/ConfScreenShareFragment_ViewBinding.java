/*
 * Binds the views of ConfScreenShareFragment's layout to its fields and routes taps on the root
 * view to onBlankSpaceClicked through a debouncing listener. Each lookup fails if the id is
 * missing or has the wrong type. unbind nulls the fields and the listener so the fragment holds no
 * views after its view is torn down; a second unbind throws.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.ui.media.ScalableViewContainer;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.R;

public class ConfScreenShareFragment_ViewBinding implements Unbinder {
    public ConfScreenShareFragment target;

    /**
     * The root view is kept so that unbind can detach its click listener.
     */
    public View view1cd8;

    @UiThread
    public ConfScreenShareFragment_ViewBinding(final ConfScreenShareFragment target, View source) {
        this.target = target;

        target.scalableViewContainer = Utils.findRequiredViewAsType(source, R.id.scalableViewContainer, "field 'scalableViewContainer'", ScalableViewContainer.class);
        target.mtcZmfVideoView = Utils.findRequiredViewAsType(source, R.id.mtcZmfVideoView, "field 'mtcZmfVideoView'", MtcZmfVideoView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'llLoading'", ViewGroup.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShare'", TextView.class);
        view1cd8 = Utils.findRequiredView(source, R.id.rl_root_view, "method 'onBlankSpaceClicked'");
        // The debouncing listener drops taps that arrive in quick succession, so one tap does not
        // trigger onBlankSpaceClicked twice.
        view1cd8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlankSpaceClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConfScreenShareFragment target = this.target;
        // Clearing target first makes a repeated unbind fail immediately instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scalableViewContainer = null;
        target.mtcZmfVideoView = null;
        target.llLoading = null;
        target.tvLoading = null;
        target.mShare = null;

        view1cd8.setOnClickListener(null);
        view1cd8 = null;
    }
}
