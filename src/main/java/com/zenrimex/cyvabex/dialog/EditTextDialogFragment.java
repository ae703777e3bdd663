/*
 * Shows a dialog with a title, a summary and one text field, all set from argument keys, and
 * reports the result through an optional PublishSubject: the trimmed text on confirm, or an empty
 * string on cancel. The confirm button is enabled only while the trimmed input is non-empty. Each
 * button either emits and dismisses at once, or first runs a parcelable click function whose
 * Observable of booleans decides, for each true item, to emit and dismiss; those streams are
 * disposed when the view is destroyed. Any dismissal completes the subject, and values sent before
 * a subject is set are dropped.
 */
package com.zenrimex.cyvabex.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;
import com.cyvabex.ui.TextHelper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

public class EditTextDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_summary)
    public TextView tvSummary;

    @BindView(R.id.et_content)
    public EditText etContent;

    @BindView(R.id.tv_ok)
    public ProgressLoadingButton lbOk;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    public PublishSubject<String> subject;

    public EditTextDialogConfirmClickFunction buttonConfirmClickFunction;

    public EditTextDialogConfirmClickFunction buttonCancelClickFunction;

    @Override
    public int getLayoutId() {
        return ProHelper.getInstance().getEditTextDialogLayoutId();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requireNonNull throws if the fragment has no dialog or the dialog has no window, so this
        // must run once the dialog exists.
        final Dialog dialog = Objects.requireNonNull(getDialog());
        final Window window = Objects.requireNonNull(dialog.getWindow());
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onActivityCreated(savedInstanceState);
        // requireArguments throws IllegalStateException when no bundle was set, so the plain
        // getArguments calls below can rely on a non-null bundle.
        final String title = requireArguments().getString("extra_title");
        final String summary = getArguments().getString("extra_summary");
        final String hint = getArguments().getString("extra_hint");
        final String confirm = getArguments().getString("extra_confirm");
        final String cancel = getArguments().getString("extra_cancel");
        // With the key absent, the LengthFilter gets Integer.MAX_VALUE and so puts no practical
        // limit on length.
        final int maxLength = getArguments().getInt("extra_max_length", Integer.MAX_VALUE);
        final String defaultText = getArguments().getString("extra_text_default");
        // Absent parcelables leave these null, which selects the immediate emit-and-dismiss paths
        // in the click handlers.
        buttonConfirmClickFunction = getArguments().getParcelable("button_confirm_click_function");
        buttonCancelClickFunction = getArguments().getParcelable("button_cancel_click_function");
        final int drawableTopRes = getArguments().getInt("extra_drawable_top_res", 0);
        setCancelable(getArguments().getBoolean("extra_cancelable", true));
        if (!TextUtils.isEmpty(hint)) {
            etContent.setHint(hint);
        }
        // Starts disabled; setText below fires onContextTextChanged through the watcher the
        // binding attached, which re-enables the button when the default text trims to something
        // non-empty.
        lbOk.setEnabled(false);
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etContent.setInputType(getArguments().getInt("extra_input_type", InputType.TYPE_CLASS_TEXT));
        if (!TextUtils.isEmpty(defaultText)) {
            etContent.setText(defaultText);
            // Puts the cursor after the default text.
            etContent.setSelection(etContent.length());
        }
        // Empty or null text hides the view with GONE, so an absent summary takes no space.
        setTextViewState(tvTitle, title);
        setTextViewState(tvSummary, summary);
        setLoadingBtnState(lbOk, confirm);
        setTextViewState(tvCancel, cancel);
        ProHelper.getInstance().drawFillRoundButton(requireContext(), lbOk);
        ProHelper.getInstance().drawEditTextDialogTopDrawable(requireContext(), requireView(), drawableTopRes);
    }

    @OnTextChanged(R.id.et_content)
    public void onContextTextChanged() {
        // Trimming means input such as "   " keeps the button disabled.
        String inputText = TextHelper.trim(etContent.getText());
        lbOk.setEnabled(!TextUtils.isEmpty(inputText));
    }

    @OnClick(R.id.tv_ok)
    public void onEditTextOk() {
        if (buttonConfirmClickFunction == null) {
            onNext(TextHelper.trim(etContent.getText()));
            dismiss();
            return;
        }
        // The function receives the text and this fragment, so it can call startLoading and
        // stopLoading; false items are filtered out and leave the dialog open. The text is read
        // and trimmed again at emission time rather than reusing s.
        Observable.just(TextHelper.trim(etContent.getText()))
                .flatMap(s -> buttonConfirmClickFunction.apply(s, this))
                .filter(aBoolean -> aBoolean)
                .doOnNext(aBoolean -> onNext(TextHelper.trim(etContent.getText())))
                .doOnNext(aBoolean -> dismiss())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @OnClick(R.id.tv_cancel)
    public void onEditTextCancel() {
        // With no cancel function, an empty string is emitted and the dialog closes at once.
        if (buttonCancelClickFunction == null) {
            onNext("");
            dismiss();
            return;
        }
        // The function gets an empty string; only a true item emits "" and dismisses.
        buttonCancelClickFunction.apply("", this)
                .filter(aBoolean -> aBoolean)
                .doOnNext(aBoolean -> onNext(""))
                .doOnNext(aBoolean -> dismiss())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including back or outside touch when cancelable, so subscribers
        // may see completion with no value.
        if (subject != null) {
            subject.onComplete();
        }
    }

    public PublishSubject<String> getPublishSubject() {
        return subject;
    }

    public void setPublicSubject(@NonNull PublishSubject<String> subject) {
        this.subject = subject;
    }

    /**
     * No-op while no subject is set.
     */
    public final void onNext(String value) {
        if (subject != null) {
            subject.onNext(value);
        }
    }

    public static void setTextViewState(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Same rule as setTextViewState, for the loading-button type.
     */
    public static void setLoadingBtnState(ProgressLoadingButton textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public void startLoading() {
        lbOk.startLoading();
        // Cancel is disabled while loading; stopLoading re-enables it.
        tvCancel.setEnabled(false);
    }

    public void stopLoading() {
        lbOk.stopLoading();
        tvCancel.setEnabled(true);
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "editText";
    }
}
