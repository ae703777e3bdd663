/*
 * Wires the views of the confirm dialog's layout to the fragment's fields and its two click
 * handlers, then undoes that wiring on unbind. The constructor finds each view in source, keeps
 * the two clickable views so unbind can reach them later, and sends their clicks to confirm() and
 * cancel().
 */
package com.zenrimex.cyvabex.call.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

/**
 * Binds by id: tv_ok to tvConfirm and confirm(), tv_cancel to tvCancel and cancel(). Renaming
 * these ids in activity_basic_confirm breaks binding.
 */
public class BasicConfirmDialogFragment_ViewBinding implements Unbinder {
    private BasicConfirmDialogFragment target;

    private View confirmView;

    private View cancelView;

    public BasicConfirmDialogFragment_ViewBinding(final BasicConfirmDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSummary = Utils.b(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        // The tv_ok view is looked up once and used for both the tvConfirm field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvConfirm' and method 'confirm'");
        target.tvConfirm = Utils.c(view, R.id.tv_ok, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        // Debounced so that a quick double tap does not run confirm() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.c(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // Also debounced, so a fast double tap runs cancel() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        BasicConfirmDialogFragment target = this.target;
        // target is set to null at once, so unbind works only once and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSummary = null;
        target.tvConfirm = null;
        target.tvCancel = null;

        // Clearing the listeners drops the anonymous classes that hold target.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
