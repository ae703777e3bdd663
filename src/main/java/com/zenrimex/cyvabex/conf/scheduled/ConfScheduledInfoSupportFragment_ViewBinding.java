/*
 * Binds the fragment's annotated view fields and click handler for one inflated layout. The
 * constructor looks up each view by id; required lookups throw, quoting the named field, if a view
 * is missing or has the wrong type. The title, start and share views each get a debouncing
 * listener that forwards to onViewClicked, and those views are kept in fields. unbind clears the
 * fragment's fields and detaches those listeners, and it may be called only once.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfScheduledInfoSupportFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    public ConfScheduledInfoSupportFragment target;

    /**
     * Clickable views are kept here only so that unbind can remove their listeners.
     */
    public View titleClick;
    public View startClick;
    public View shareClick;

    @UiThread
    public ConfScheduledInfoSupportFragment_ViewBinding(final ConfScheduledInfoSupportFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // A single lookup serves both the field and the click method; the message names both for
        // the error text.
        view = Utils.findRequiredView(source, R.id.tv_conf_scheduled_title, "field 'mConfScheduledTitle' and method 'onViewClicked'");
        target.mConfScheduledTitle = Utils.castView(view, R.id.tv_conf_scheduled_title, "field 'mConfScheduledTitle'", TextView.class);
        titleClick = view;
        // DebouncingOnClickListener filters quick repeated taps before onViewClicked is called, so
        // one tap does not start a conference twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mConfScheduledStartTime = Utils.findRequiredViewAsType(source, R.id.tv_conf_scheduled_start_time, "field 'mConfScheduledStartTime'", TextView.class);
        target.mConfScheduledChairman = Utils.findRequiredViewAsType(source, R.id.tv_conf_scheduled_chairman, "field 'mConfScheduledChairman'", TextView.class);
        target.mConfScheduledPin = Utils.findRequiredViewAsType(source, R.id.tv_conf_scheduled_pin, "field 'mConfScheduledPin'", TextView.class);
        target.mDurationView = Utils.findRequiredViewAsType(source, R.id.group_duration, "field 'mDurationView'", Group.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDuration'", TextView.class);
        target.mConfScheduledDuration = Utils.findRequiredViewAsType(source, R.id.tv_conf_scheduled_duration, "field 'mConfScheduledDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
        startClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
        shareClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mConfSchedulePasswordView = Utils.findRequiredViewAsType(source, R.id.group_password, "field 'mConfSchedulePasswordView'", Group.class);
        target.mConfSchedulePassword = Utils.findRequiredViewAsType(source, R.id.tv_conf_schedule_password, "field 'mConfSchedulePassword'", TextView.class);
        target.mConfScheduleJoinLastView = Utils.findRequiredViewAsType(source, R.id.group_conf_schedule_join_last, "field 'mConfScheduleJoinLastView'", Group.class);
        target.mConfScheduleJoinLast = Utils.findRequiredViewAsType(source, R.id.tv_conf_scheduled_join_last, "field 'mConfScheduleJoinLast'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target first makes a second unbind throw instead of writing to a
        // fragment that is already unbound.
        ConfScheduledInfoSupportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mConfScheduledTitle = null;
        target.mConfScheduledStartTime = null;
        target.mConfScheduledChairman = null;
        target.mConfScheduledPin = null;
        target.mDurationView = null;
        target.mDuration = null;
        target.mConfScheduledDuration = null;
        target.btnStart = null;
        target.btnShare = null;
        target.mConfSchedulePasswordView = null;
        target.mConfSchedulePassword = null;
        target.mConfScheduleJoinLastView = null;
        target.mConfScheduleJoinLast = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment, since each
        // forwards to target.
        titleClick.setOnClickListener(null);
        titleClick = null;
        startClick.setOnClickListener(null);
        startClick = null;
        shareClick.setOnClickListener(null);
        shareClick = null;
    }
}
