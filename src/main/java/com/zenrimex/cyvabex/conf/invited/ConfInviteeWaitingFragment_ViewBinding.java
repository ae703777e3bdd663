/*
 * Binds the fragment's six view fields to views looked up by id under the given root, and clears
 * them on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails if the view is
 * missing or of the wrong type and names the field in its message. After unbind every bound field
 * on the fragment is null, so code running after that must check them for null.
 */
package com.zenrimex.cyvabex.conf.invited;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.CallIncomingSlideView;
import com.cyvabex.R;

public class ConfInviteeWaitingFragment_ViewBinding implements Unbinder {
    public ConfInviteeWaitingFragment target;

    @UiThread
    public ConfInviteeWaitingFragment_ViewBinding(ConfInviteeWaitingFragment target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
        target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'mTvGroupName'", TextView.class);
        target.mTvGroupMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvGroupMessage'", TextView.class);
        target.mRclMember = Utils.findRequiredViewAsType(source, R.id.rcl_member, "field 'mRclMember'", RecyclerView.class);
        target.mSlideViewContainer = Utils.findRequiredViewAsType(source, R.id.slide_view_container, "field 'mSlideViewContainer'", ViewGroup.class);
        target.mIncomingSlideView = Utils.findRequiredViewAsType(source, R.id.conf_incoming_slide_view, "field 'mIncomingSlideView'", CallIncomingSlideView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfInviteeWaitingFragment target = this.target;
        // Unbinding works only once: the target reference is cleared first, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mTvGroupName = null;
        target.mTvGroupMessage = null;
        target.mRclMember = null;
        target.mSlideViewContainer = null;
        target.mIncomingSlideView = null;
    }
}
