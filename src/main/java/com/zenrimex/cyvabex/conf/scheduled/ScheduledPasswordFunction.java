package com.zenrimex.cyvabex.conf.scheduled;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvabex.R;

import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ScheduledPasswordFunction implements Function<Object, Object> {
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
            return Observable.just(view);
        }
        RxEditTextDialog.Builder builder = new RxEditTextDialog.Builder(fragment.requireActivity());
        builder.title = fragment.getString(R.string.scheduled_password_function);
        // The 6 in the message matches maxLength, and input is limited to numeric characters.
        builder.summary = fragment.getString(R.string.scheduled_password_function_2, 6);
        builder.cancelText = fragment.getString(R.string.positive_text_scheduled_password_function);
        builder.confirmText = fragment.getString(R.string.negative_text_group_delete_message_function);
        builder.maxLength = 6;
        builder.inputType = InputType.TYPE_CLASS_NUMBER;
        // The dialog opens with the current password so it can be edited.
        builder.defaultText = fragment.password;
        builder.buttonConfirmClickFunction = new ConfScheduledSupportFragment.PasswordEditTextConfirmClickFunction();
        RxEditTextDialog dialog = builder.build();
        // ConfScheduledCallback#6/#7 and ScheduledConfHandler#9 exist nowhere: written from the site,
        // as ConfScheduledActivity's password prompt does it. An empty entry is dropped, the entered
        // password becomes the fragment's and shows in its row, and the tapped row passes on.
        return Observable.zip(
                dialog.request()
                        .filter(text -> !TextUtils.isEmpty(text))
                        .doOnNext(text -> {
                            fragment.passwordText.setText(text);
                            fragment.password = text;
                            fragment.updateChangedState();
                        }),
                Observable.just(view),
                (text, row) -> row);
    }
}
