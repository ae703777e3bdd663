/*
 * Binds UserNameEditActivity's views: the constructor looks up the title, name field, OK and
 * Cancel by id, stores them in the activity's fields and wires their events. Text changes in the
 * name field go to onNameChanged, OK goes to save, and both Cancel and the dismiss layout go to
 * dismiss. Every lookup is required, so a missing id or wrong view type stops binding with an
 * exception.
 */
package com.zenrimex.cyvabex;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class UserNameEditActivity_ViewBinding implements Unbinder {
    private UserNameEditActivity target;

    private View viewEtName;
    private TextWatcher etNameTextWatcher;
    private View viewTvOk;
    private View viewTvCancel;
    private View viewLayoutDismiss;

    public UserNameEditActivity_ViewBinding(final UserNameEditActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onNameChanged'");
        target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
        viewEtName = view;
        // Only onTextChanged forwards, passing the field's whole current text, so onNameChanged
        // re-checks the full entry after every edit, including text set from code.
        etNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onNameChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'save'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'dismiss'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dismiss();
            }
        });
        // The dismiss layout gets no field, only a click listener, and shares dismiss with the
        // Cancel button, so both leave the screen the same way.
        view = Utils.findRequiredView(source, R.id.layout_dismiss, "method 'dismiss'");
        viewLayoutDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dismiss();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
