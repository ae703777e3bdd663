/*
 * Wires a scheduled-conference editing fragment to its layout. It looks up the toolbar, text
 * views, row containers and checkboxes by id, stores them in the fragment's fields, and adds
 * listeners that forward row clicks and checkbox changes to the fragment's handler methods. Each
 * lookup throws if the id is absent or the view has the wrong type. The views that got listeners
 * are also kept in this object's own fields, because unbind nulls the fragment's fields first and
 * still needs those views to detach their listeners. unbind can run only once.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

public class ConfScheduledSupportFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, whose null check relies on it.
     */
    public ConfScheduledSupportFragment target;

    /**
     * Holds the title row for unbind. The fields below do the same for each other view given a
     * listener.
     */
    public View view1cd4;

    public View view1cd2;

    public View view1cd3;

    public View view1ccf;

    public View view1cd0;

    public View view18a5;

    public View view1cd1;

    public View view1cce;

    public View view18a4;

    public View view1ccd;

    public View view18a6;

    @UiThread
    public ConfScheduledSupportFragment_ViewBinding(final ConfScheduledSupportFragment target, View source) {
        this.target = target;

        // Reused for each view that both fills a fragment field and gets a listener.
        // findRequiredView carries a message naming both field and method, and castView then
        // checks the type, so a failure names what broke.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mConfTitle = Utils.findRequiredViewAsType(source, R.id.vct_conf_title, "field 'mConfTitle'", VectorCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_conf_scheduled_title, "field 'mLlConfScheduledTitle' and method 'editConfTitle'");
        target.mLlConfScheduledTitle = Utils.castView(view, R.id.rl_conf_scheduled_title, "field 'mLlConfScheduledTitle'", ViewGroup.class);
        view1cd4 = view;
        // The debouncing listener ignores further clicks on every such listener until its posted
        // re-enable runs on the main thread. A fast double tap therefore calls editConfTitle only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editConfTitle();
            }
        });
        // The start date, start time and duration rows each forward to their own handler; the text
        // views bound between them get no listener.
        view = Utils.findRequiredView(source, R.id.rl_conf_scheduled_start_date, "field 'mRlConfScheduledStartDate' and method 'pickConfStartDate'");
        target.mRlConfScheduledStartDate = Utils.castView(view, R.id.rl_conf_scheduled_start_date, "field 'mRlConfScheduledStartDate'", ViewGroup.class);
        view1cd2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickConfStartDate();
            }
        });
        target.mConfStartDate = Utils.findRequiredViewAsType(source, R.id.vct_conf_start_date, "field 'mConfStartDate'", VectorCompatTextView.class);
        target.mConfStart = Utils.findRequiredViewAsType(source, R.id.vct_conf_start, "field 'mConfStart'", VectorCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_conf_scheduled_start_time, "field 'mRlConfScheduledStartTime' and method 'pickConfStartTime'");
        target.mRlConfScheduledStartTime = Utils.castView(view, R.id.rl_conf_scheduled_start_time, "field 'mRlConfScheduledStartTime'", ViewGroup.class);
        view1cd3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickConfStartTime();
            }
        });
        target.mConfDuration = Utils.findRequiredViewAsType(source, R.id.vct_conf_duration, "field 'mConfDuration'", VectorCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_conf_scheduled_duration, "field 'mRlConfScheduledDuration' and method 'pickConfDuration'");
        target.mRlConfScheduledDuration = Utils.castView(view, R.id.rl_conf_scheduled_duration, "field 'mRlConfScheduledDuration'", ViewGroup.class);
        view1ccf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickConfDuration();
            }
        });
        // The need-password row here and the password row below both call onPassword with the
        // clicked view; it is the only handler in this class that receives a view.
        view = Utils.findRequiredView(source, R.id.rl_conf_scheduled_need_password, "field 'mNeedPassword' and method 'onPassword'");
        target.mNeedPassword = Utils.castView(view, R.id.rl_conf_scheduled_need_password, "field 'mNeedPassword'", ViewGroup.class);
        view1cd0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPassword(v);
            }
        });
        // Uses a checked-change listener rather than a click listener, so it also fires when the
        // state is changed from code. isChecked is not passed on, so onPasswordChanged has to read
        // the checkbox itself.
        view = Utils.findRequiredView(source, R.id.cb_conf_need_password, "field 'mCbNeedPassword' and method 'onPasswordChanged'");
        target.mCbNeedPassword = Utils.castView(view, R.id.cb_conf_need_password, "field 'mCbNeedPassword'", CheckBox.class);
        view18a5 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onPasswordChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_conf_scheduled_password, "field 'mPassword' and method 'onPassword'");
        target.mPassword = Utils.castView(view, R.id.rl_conf_scheduled_password, "field 'mPassword'", ViewGroup.class);
        view1cd1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPassword(v);
            }
        });
        target.mConfPassword = Utils.findRequiredViewAsType(source, R.id.vct_conf_password, "field 'mConfPassword'", VectorCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_conf_scheduled_can_join, "field 'mCanJoin' and method 'onCanJoin'");
        target.mCanJoin = Utils.castView(view, R.id.rl_conf_scheduled_can_join, "field 'mCanJoin'", ViewGroup.class);
        view1cce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCanJoin();
            }
        });
        // Same checked-change pattern as the password checkbox; the can-join row above has a
        // separate click handler.
        view = Utils.findRequiredView(source, R.id.cb_conf_can_join, "field 'mCbCanJoin' and method 'onCanJoinChanged'");
        target.mCbCanJoin = Utils.castView(view, R.id.cb_conf_can_join, "field 'mCbCanJoin'", CheckBox.class);
        view18a4 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCanJoinChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_conf_schedule_open_video, "field 'mOpenVideo' and method 'onOpenVideo'");
        target.mOpenVideo = Utils.castView(view, R.id.rl_conf_schedule_open_video, "field 'mOpenVideo'", ViewGroup.class);
        view1ccd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenVideo();
            }
        });
        // The video row and checkbox follow the same row-click and checkbox-change pattern.
        view = Utils.findRequiredView(source, R.id.cb_conf_open_video, "field 'mCbOpenVideo' and method 'onOpenVideoChanged'");
        target.mCbOpenVideo = Utils.castView(view, R.id.cb_conf_open_video, "field 'mCbOpenVideo'", CheckBox.class);
        view18a6 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onOpenVideoChanged();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConfScheduledSupportFragment target = this.target;
        // A second unbind throws here, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are nulled before listeners are detached, so the detach steps below go
        // through this object's saved views rather than the fragment's fields.
        target.toolbar = null;
        target.mConfTitle = null;
        target.mLlConfScheduledTitle = null;
        target.mRlConfScheduledStartDate = null;
        target.mConfStartDate = null;
        target.mConfStart = null;
        target.mRlConfScheduledStartTime = null;
        target.mConfDuration = null;
        target.mRlConfScheduledDuration = null;
        target.mNeedPassword = null;
        target.mCbNeedPassword = null;
        target.mPassword = null;
        target.mConfPassword = null;
        target.mCanJoin = null;
        target.mCbCanJoin = null;
        target.mOpenVideo = null;
        target.mCbOpenVideo = null;

        // Each listener is removed with the same setter that added it, so checkboxes go through a
        // CompoundButton cast to setOnCheckedChangeListener(null). Clearing a click listener would
        // not remove a checked-change listener.
        view1cd4.setOnClickListener(null);
        view1cd4 = null;
        view1cd2.setOnClickListener(null);
        view1cd2 = null;
        view1cd3.setOnClickListener(null);
        view1cd3 = null;
        view1ccf.setOnClickListener(null);
        view1ccf = null;
        view1cd0.setOnClickListener(null);
        view1cd0 = null;
        ((CompoundButton) view18a5).setOnCheckedChangeListener(null);
        view18a5 = null;
        view1cd1.setOnClickListener(null);
        view1cd1 = null;
        view1cce.setOnClickListener(null);
        view1cce = null;
        ((CompoundButton) view18a4).setOnCheckedChangeListener(null);
        view18a4 = null;
        view1ccd.setOnClickListener(null);
        view1ccd = null;
        ((CompoundButton) view18a6).setOnCheckedChangeListener(null);
        view18a6 = null;
    }
}
