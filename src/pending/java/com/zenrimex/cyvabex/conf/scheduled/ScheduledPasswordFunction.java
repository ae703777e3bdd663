package com.zenrimex.cyvabex.conf.scheduled;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvabex.R;

import unnamed.CallState;
import unnamed.ConfScheduledCallback;
import unnamed.DoOnEachOperator;
import unnamed.EditTextDialogBuilder;
import unnamed.Function2;
import unnamed.MappingObservable;
import io.reactivex.internal.functions.Functions;
import unnamed.ScheduledConfHandler;
import unnamed.s48;

public final class ScheduledPasswordFunction implements Function2 {
    public final ConfScheduledSupportFragment fragment;

    public ScheduledPasswordFunction(ConfScheduledSupportFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public final Object apply(Object o) {
        // The password dialog is skipped only when a row other than the password row is tapped
        // while a password already exists. In that case the view passes straight through.
        View view = (View) o;
        // The password row always asks; other rows only ask while no password is set.
        if (view.getId() != R.id.password_row && !TextUtils.isEmpty(fragment.password)) {
            return s48.v(view);
        }
        EditTextDialogBuilder builder = new EditTextDialogBuilder(fragment.requireActivity());
        builder.title = fragment.getString(2132017821);
        // The 6 in the message matches maxLength, and input is limited to numeric characters.
        builder.message = fragment.getString(2132018938, 6);
        builder.cancelText = fragment.getString(2132017359);
        builder.confirmText = fragment.getString(2132017311);
        builder.maxLength = 6;
        builder.inputType = InputType.TYPE_CLASS_NUMBER;
        // The dialog opens with the current password so it can be edited.
        builder.text = fragment.password;
        builder.confirmFunction = new ConfScheduledSupportFragment.PasswordEditTextConfirmClickFunction();
        CallState state = new EditTextDialogBuilder(builder).build();
        return s48.R(
                new DoOnEachOperator(new MappingObservable(state, new ConfScheduledCallback(6), 3),
                        new ScheduledConfHandler(fragment, 9), Functions.emptyConsumer(), Functions.EMPTY_ACTION),
                s48.v(view),
                new ConfScheduledCallback(7));
    }
}
