/*
 * Shows a confirm/cancel dialog set up entirely from its arguments and reports the user's choice
 * to an optional PublishSubject that the caller sets before showing it. onActivityCreated fills in
 * the title, message and buttons, or an optional custom panel, and may add a RecyclerView. Confirm
 * emits true, possibly after an asynchronous buttonClickFunction. The cancel button, an outside or
 * back cancel, and a blank-area tap on a cancelable dialog emit false. Every dismissal completes
 * the subject. All emissions go through the *Safely methods, which do nothing while no subject is
 * set.
 */
package com.zenrimex.cyvabex.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogGetAdapterFunction;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 一个简单的 Dialog
 * <p>
 * Arguments:
 * - extra_cancel: cancel 文字
 * - extra_confirm: confirm 文字
 * - extra_title: 标题
 * - extra_message: 描述，可能为 SpannableString
 * - extra_cancelable: 是否可取消，默认可
 * - extra_icon: 描述上方的图标 (drawable res)，可无
 * - button_click_function: Confirm 按钮点击后的事件，流转为点击的结果，
 * 为true返回true，否则返回false。如果不设置，正常执行后续流程。
 * 如果点击事件执行之前需要 loading，在对应的地方调用 startLoading，
 * 之后 loading 结束后调用 stopLoading
 */
public class BasicConfirmDialogFragment extends BaseDialogFragment {

    /**
     * A custom panel is inserted at index 0 of this layout and an optional RecyclerView at index
     * 2.
     */
    @BindView(R.id.view_dialog_root_ll)
    public LinearLayout rootView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_summary)
    public TextView tvSummary;
    @BindView(R.id.tv_ok)
    public ProgressLoadingButton lbConfirm;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    /**
     * Only set through setPublishSubject and not restored after recreation; it stays null unless a
     * caller sets it.
     */
    public PublishSubject<Boolean> subject;
    public ConfirmDialogButtonClickFunction buttonClickFunction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_basic_confirm;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated instance would come back without its subject, so it closes at once and none
        // of the setup below runs.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        Bundle arguments = requireArguments();
        int regularColor = arguments.getInt("arg_btn_color", MtcThemeColor.getThemeColor(getContext()));
        String title = arguments.getString("extra_title");
        // The -1 defaults for title size and horizontal margin mean the values from the layout are
        // kept.
        float titleSize = arguments.getFloat("extra_title_text_size", -1f);
        int titleMarginsHorizontal = arguments.getInt("extra_title_margin_horizontal", -1);
        CharSequence message = arguments.getCharSequence("extra_message");
        int gravity = arguments.getInt("extra_gravity", Gravity.CENTER);
        String confirm = arguments.getString("extra_confirm");
        String cancel = arguments.getString("extra_cancel");
        // The confirm text is always applied, even when null, while the cancel button is only made
        // visible for non-empty text.
        lbConfirm.setText(confirm);
        TintUtils.drawFillRoundView(lbConfirm, regularColor);
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
            tvCancel.setVisibility(View.VISIBLE);
        }
        setCancelable(arguments.getBoolean("extra_cancelable", true));

        buttonClickFunction = arguments.getParcelable("button_click_function");

        // 自定义视图
        ConfirmDialogCustomPanelFunction customViewPanel = arguments.getParcelable("custom_panel_function");
        // A non-null panel view goes on top with 16dp side margins and a 24dp bottom margin. The
        // method then returns early, so title, message and adapter arguments are ignored.
        if (customViewPanel != null) {
            View panelView = customViewPanel.getCustomPanelView();
            if (panelView != null) {
                rootView.addView(panelView, 0);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) panelView.getLayoutParams();
                int margin = ExtendContextKt.dp2px(requireContext(), 16);
                lp.setMargins(margin, 0, margin, ExtendContextKt.dp2px(requireContext(), 24));
                return;
            }
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            if (titleSize != -1) {
                tvTitle.setTextSize(titleSize);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            if (titleMarginsHorizontal != -1) {
                lp.rightMargin = titleMarginsHorizontal;
                lp.leftMargin = titleMarginsHorizontal;
            }
            // A title without a message gets a 24dp bottom margin.
            if (TextUtils.isEmpty(message)) {
                lp.bottomMargin = ExtendContextKt.dp2px(requireContext(), 24);
            }
            tvTitle.setLayoutParams(lp);
        }
        // When there is no title, the message gets a 42dp minimum height. LinkMovementMethod makes
        // ClickableSpans in a SpannableString respond, and the transparent highlight keeps a
        // tapped link untinted. The summary must sit directly inside a NestedScrollView, which is
        // what gets shown.
        if (!TextUtils.isEmpty(message)) {
            tvSummary.setText(message);
            if (TextUtils.isEmpty(title)) {
                tvSummary.setMinHeight(ExtendContextKt.dp2px(requireContext(), 42));
            }
            tvSummary.setGravity(gravity);
            int icon = arguments.getInt("extra_icon", 0);
            if (icon != 0) {
                tvSummary.setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0);
                tvSummary.setCompoundDrawablePadding(ExtendContextKt.dp2px(requireContext(), 16));
            }
            tvSummary.setHighlightColor(Color.TRANSPARENT);
            tvSummary.setMovementMethod(LinkMovementMethod.getInstance());
            ((NestedScrollView) tvSummary.getParent()).setVisibility(View.VISIBLE);
        }

        // RecyclerView
        {
            ConfirmDialogGetAdapterFunction fun = arguments.getParcelable("extra_get_adapter");
            if (fun != null) {
                RecyclerView.Adapter<?> adapter = fun.getAdapter();
                if (adapter != null) {
                    // Zero height with weight 1 lets the list take the remaining vertical space of
                    // rootView without pushing the buttons out.
                    RecyclerView rv = new RecyclerView(new ContextThemeWrapper(requireContext(), R.style.BasicConfirmDialogRecyclerView));
                    rv.setLayoutManager(new FixLinearLayoutManager(requireContext()));
                    rv.setAdapter(adapter);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f);
                    lp.topMargin = ExtendContextKt.dp2px(requireContext(), 4);
                    lp.bottomMargin = ExtendContextKt.dp2px(requireContext(), 16);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    rv.setLayoutParams(lp);
                    rootView.addView(rv, 2);
                }
            }
        }
    }

    /**
     * Bound to the layout_dismiss area; it only cancels when the dialog is cancelable, so a
     * non-cancelable dialog ignores taps outside its content.
     */
    @OnClick
    public void onBlankClick() {
        if (isCancelable()) {
            onCancel();
        }
    }

    /**
     * Without a function, confirm emits true and closes. With one, the function's false results
     * are filtered out, so the dialog stays open and the user can retry. A true result emits true,
     * then dismisses, and onDismiss completes the subject. An error is passed to onErrorSafely,
     * the dialog dismisses, and the error is swallowed; the completion that follows is ignored,
     * because a terminated PublishSubject drops later events. The chain is disposed if the view is
     * destroyed first.
     */
    @OnClick(R.id.tv_ok)
    public void onConfirm() {

        // 直接返回正确
        if (buttonClickFunction == null) {
            onNextSafely(true);
            dismiss();
            return;
        }

        Observable.just(this)
                // 具体的点击操作
                .flatMap(confirmDialogFragment -> buttonClickFunction.apply(confirmDialogFragment))
                // 点击操作成功才关闭后续响应
                .filter(aBoolean -> aBoolean)
                // 在关闭前 next
                .doOnNext(aBoolean -> onNextSafely(true))
                // next 后 dismiss 窗口
                .doOnNext(aBoolean -> dismiss())
                // 有错误，在关闭前 error
                .doOnError(throwable -> onErrorSafely(throwable))
                // 关闭界面
                .doOnError(throwable -> dismiss())
                // 吞掉错误，直接结束
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        onNextSafely(false);
        dismiss();
    }

    /**
     * Meant for a buttonClickFunction to call around its work; cancel is disabled until
     * stopLoading re-enables it.
     */
    public void startLoading() {
        lbConfirm.startLoading();
        tvCancel.setEnabled(false);
    }

    public void stopLoading() {
        lbConfirm.stopLoading();
        tvCancel.setEnabled(true);
    }

    /**
     * Every way of closing ends here, so the subject always completes after any value emitted.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onCompleteSafely();
    }

    /**
     * Runs when the dialog itself is cancelled, by back press or a touch outside; it emits false,
     * and onDismiss follows.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        onNextSafely(false);
    }

    public final void onNextSafely(boolean b) {
        if (subject != null) {
            subject.onNext(b);
        }
    }

    public final void onCompleteSafely() {
        if (subject != null) {
            subject.onComplete();
        }
    }

    public final void onErrorSafely(Throwable throwable) {
        if (subject != null) {
            subject.onError(throwable);
        }
    }

    public PublishSubject<Boolean> getPublishSubject() {
        return subject;
    }

    public void setPublishSubject(PublishSubject<Boolean> subject) {
        this.subject = subject;
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "basicConfirm";
    }

    /**
     * Does nothing unless the tag names a BasicConfirmDialogFragment. With cancel true the
     * subscriber gets false and then completion. Otherwise onDismiss is called directly, so it
     * only sees completion without a value. commitAllowingStateLoss lets the removal go through
     * even after state has been saved.
     */
    public static void removeRxDialogFragment(@NonNull FragmentManager fm, @NonNull String tag, boolean cancel) {
        Fragment df = fm.findFragmentByTag(tag);
        if (df instanceof BasicConfirmDialogFragment) {
            if (cancel) {
                ((BasicConfirmDialogFragment) df).onCancel();
            } else {
                ((BasicConfirmDialogFragment) df).onDismiss(((BasicConfirmDialogFragment) df).getDialog());
            }
            fm.beginTransaction().remove(df).commitAllowingStateLoss();
        }
    }
}
