/*
 * Binds ConfParticipantListFragment's header, participant list and mute controls, after the
 * superclass has bound its own views. Four clickable views get DebouncingOnClickListener handlers
 * that forward to addMember, onDismiss, showMuteAllDialog and showUnMuteAllDialog. The clicked
 * views are also kept in the view1... fields so unbind can detach their listeners. unbind nulls
 * the fragment fields, removes the listeners, and calls super.unbind last.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.dialog.FixBottomDialogFragment_ViewBinding;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

public class ConfParticipantListFragment_ViewBinding extends FixBottomDialogFragment_ViewBinding {
    public ConfParticipantListFragment target;

    public View view1afc;
    public View view1acb;
    public View view1f25;
    public View view1f26;

    @UiThread
    public ConfParticipantListFragment_ViewBinding(final ConfParticipantListFragment target, View source) {
        // The superclass binds first, so base class views exist before this class binds its own.
        super(target, source);
        this.target = target;

        View view;
        // The view is kept as a plain View so a listener can be attached, while the field receives
        // it cast to ImageView; the message string names both the field and the method for error
        // reports.
        view = Utils.findRequiredView(source, R.id.iv_top_right, "field 'mTopMenu' and method 'addMember'");
        target.mTopMenu = Utils.castView(view, R.id.iv_top_right, "field 'mTopMenu'", ImageView.class);
        // Kept only so unbind can remove this listener.
        view1afc = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick; the
        // handler captures target, so it holds a reference to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMember();
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onDismiss'");
        target.mClose = Utils.castView(view, R.id.iv_close, "field 'mClose'", ImageView.class);
        view1acb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDismiss();
            }
        });

        // The list and the title get no click handler, so no view field is kept for them.
        target.mParticipants = Utils.findRequiredViewAsType(source, R.id.rcl_participants, "field 'mParticipants'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.vtv_mute_all, "field 'mMuteAll' and method 'showMuteAllDialog'");
        target.mMuteAll = Utils.castView(view, R.id.vtv_mute_all, "field 'mMuteAll'", VectorCompatTextView.class);
        view1f25 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMuteAllDialog();
            }
        });

        view = Utils.findRequiredView(source, R.id.vtv_un_mute_all, "field 'mUnMuteAll' and method 'showUnMuteAllDialog'");
        target.mUnMuteAll = Utils.castView(view, R.id.vtv_un_mute_all, "field 'mUnMuteAll'", VectorCompatTextView.class);
        view1f26 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showUnMuteAllDialog();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ConfParticipantListFragment target = this.target;
        // Like every unbind here, this works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopMenu = null;
        target.mTitle = null;
        target.mClose = null;
        target.mParticipants = null;
        target.mMuteAll = null;
        target.mUnMuteAll = null;

        // Listeners are cleared so the views stop referencing handlers that capture the fragment.
        view1afc.setOnClickListener(null);
        view1afc = null;
        view1acb.setOnClickListener(null);
        view1acb = null;
        view1f25.setOnClickListener(null);
        view1f25 = null;
        view1f26.setOnClickListener(null);
        view1f26 = null;
        // The base class unbinds last, the reverse of the constructor's order.
        super.unbind();
    }
}
