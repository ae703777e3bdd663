package com.zenrimex.cyvabex.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyvabex.R;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.snsshare.SnsShareInfo;

import io.reactivex.subjects.PublishSubject;

/**
 * The share sheet that RxSnsShareDialog shows: titled by "arg_title", it offers sharing (id 1) and
 * saving to the app's folder (id 2) of the dialog's share config, and emits the choice through
 * {@link #publishSubject}; cancelling completes it with no choice.
 */
public class SnsShareDialogFragment extends DialogFragment {

    /** Set by RxSnsShareDialog before each showing. */
    public PublishSubject<SnsShareInfo> publishSubject = PublishSubject.create();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A missing argument gives null, and the dialog then has no title.
        String title = requireArguments().getString("arg_title");
        // The item order sets the ids: index 0 becomes 1 (share) and index 1 becomes 2 (save).
        // Reordering the items changes which action runs.
        CharSequence[] items = {getString(R.string.Share), getString(R.string.Save)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    // The ids the share transformer reads: 1 shares, 2 saves.
                    publishSubject.onNext(new SnsShareInfo(which + 1, RxSnsShareDialog.Companion.getShareConfig()));
                    // Completes right after the one choice, so a subscriber gets at most one item.
                    publishSubject.onComplete();
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel completes with no item. A dismissal without a cancel, as after a click, does
        // not reach here.
        publishSubject.onComplete();
    }
}
