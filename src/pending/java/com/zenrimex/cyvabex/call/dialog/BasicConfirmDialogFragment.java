/*
 * Confirmation dialog whose title, summary, button texts, cancel visibility and a cancelable flag
 * come from an argument Bundle built by createArguments and read in setupViews when the view is
 * created. The static show method creates the fragment, attaches the Bundle and the
 * ConfirmCallback, and returns it. The static dismiss method finds one by tag. Confirm, cancel and
 * dismiss events are forwarded to the callback when one is set.
 */
package com.zenrimex.cyvabex.call.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrimex.cyvabex.session.TextStyles;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.zenrimex.cyvabex.session.DensityUtils;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

public class BasicConfirmDialogFragment extends DialogFragment {

    @BindView
    TextView tvTitle;
    @BindView
    TextView tvSummary;
    @BindView
    TextView tvConfirm;
    @BindView
    TextView tvCancel;

    /**
     * Set only by show and never stored in the arguments; every use is null-checked, so a dialog
     * without one reports no events.
     */
    private BasicConfirmDialogFragment.ConfirmCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.activity_basic_confirm, null);
        // setupViews must run after this step because it writes to the four annotated TextViews.
        ButterKnife.a(this, v);
        setupViews();
        return v;
    }

    /**
     * Cancelling an Android dialog also dismisses it, so a cancel typically reaches both onCancel2
     * and onDismiss2.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss2();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel2();
        }
    }

    @OnClick
    public void cancel() {
        // Nothing happens when c() returns null.
        if (c() != null) {
            c().cancel();
        }
    }

    @OnClick
    public void confirm() {
        // a() runs before onConfirm, so the callback fires after the same a() call that
        // dismiss(fm, tag, false) makes.
        a();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Expects non-null arguments; a fragment created without a Bundle fails on the first
     * getArguments() read.
     */
    private void setupViews() {
        b(getArguments().getBoolean("cancelable"));
        // createArguments never writes theme_color, so the current theme color is used unless a
        // caller adds this key to the Bundle itself.
        int themeColor = getArguments().getInt("theme_color", ThemeUtils.getThemeColor(getContext()));
        // Title and confirm text use the Intent.EXTRA_TITLE and EXTRA_TEXT keys, matching what
        // createArguments writes.
        String title = getArguments().getString(Intent.EXTRA_TITLE);
        String summary = getArguments().getString("summary");
        String confirm = getArguments().getString(Intent.EXTRA_TEXT);
        String cancel = getArguments().getString("cancel_text");
        // Defaults to true when the key is absent.
        boolean isShowCancel = getArguments().getBoolean("cancel_visible", true);

        tvTitle.setText(title);
        tvConfirm.setText(confirm);
        // An empty summary leaves tvSummary at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(summary)) {
            tvSummary.setVisibility(View.VISIBLE);
            tvSummary.setText(summary);
        }
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        // INVISIBLE keeps the view in the layout, and its height is then cut to 16dp, leaving a
        // small gap instead of a full button row.
        if (!isShowCancel) {
            tvCancel.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(getContext(), 16.0F);
            tvCancel.setLayoutParams(layoutParams);
        }

        ViewHelper.applyThemeColor(tvConfirm, themeColor);
        TextStyles.applyStyle(tvConfirm);
        TextStyles.applyButtonStyle(tvConfirm);
    }

    public static BasicConfirmDialogFragment show(FragmentManager fm, String tag, Bundle args, BasicConfirmDialogFragment.ConfirmCallback listener) {
        FragmentTransaction ft = fm.a();
        // Any fragment already found under the same tag is passed to ft.a before the new dialog is
        // created.
        Fragment prev = fm.a(tag);
        if (prev != null) {
            ft.a(prev);
        }
        ft.a((String) null);

        // Create and show the dialog.
        BasicConfirmDialogFragment dialog = new BasicConfirmDialogFragment();
        dialog.a(ft, tag);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Writes exactly the keys setupViews reads except theme_color; null strings are allowed, and a
     * null cancel text keeps the layout's default label.
     */
    public static Bundle createArguments(String title, String summary, String confirm, String cancel, boolean isShowCancel, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TITLE, title);
        bundle.putString("summary", summary);
        bundle.putString(Intent.EXTRA_TEXT, confirm);
        bundle.putString("cancel_text", cancel);
        bundle.putBoolean("cancel_visible", isShowCancel);
        bundle.putBoolean("cancelable", cancelable);
        return bundle;
    }

    /**
     * Does nothing unless the fragment under tag is a BasicConfirmDialogFragment. With cancel=true
     * it takes the cancel button's path; otherwise it makes the same a() call as confirm but never
     * calls onConfirm.
     */
    public static void dismiss(FragmentManager fm, String tag, boolean cancel) {
        Fragment prev = fm.a(tag);
        if (prev instanceof BasicConfirmDialogFragment) {
            if (cancel) {
                ((BasicConfirmDialogFragment) prev).cancel();
            } else {
                ((BasicConfirmDialogFragment) prev).a();
            }
            // In both branches the fragment is then passed to a newly started transaction.
            fm.a().a(prev).d();
        }
    }

    /**
     * onConfirm fires only from the confirm button; the numbered names keep these methods distinct
     * from the fragment's own onDismiss and onCancel.
     */
    public interface ConfirmCallback {

        void onConfirm();

        void onDismiss2();

        void onCancel2();

    }

}
