/*
 * Gates sending a long video behind a bottom-sheet dialog and reports the outcome as an RxJava
 * Single. The static checks pass straight through for VIP access or short videos. Otherwise
 * subscribing builds the dialog, gives it its arguments and the emitter, and shows it. The buttons
 * set dismissResult and dismiss the sheet, and onDismiss pushes that result to the emitter. The
 * Single then inverts it, so true means the video may not go. Lazy values drive the title, hint,
 * message and button texts.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import kotlin.reflect.KProperty;
import com.cyvabex.databinding.DialogFragmentLongVideoLimitBinding;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.view.DrawableSpan;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.text.StringsKt;
import com.cyvabex.R;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class LongVideoLimitDialog extends BaseBottomSheetFragment {

    /**
     * Holds the property reference that getBinding passes to the binding delegate.
     */
    public static final KProperty[] DELEGATED_PROPERTIES = new KProperty[]{new PropertyReference1Impl(
            LongVideoLimitDialog.class, "binding",
            "getBinding()Lcom/cyvabex/databinding/DialogFragmentLongVideoLimitBinding;", 0)};

    /** A free account sends videos up to this many minutes (the dialog's max_free_minutes default). */
    public static final int FREE_MINUTES = 5;

    /** true: the video goes (the positive button while sends remain); answered in onDismiss. */
    public boolean dismissResult;

    /**
     * Set only by check, before the dialog is shown; a dialog created any other way has no
     * emitter, and onDismiss then reports nothing.
     */
    public SingleEmitter<Boolean> completionState;

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    /**
     * Computed once on first read and reused for the dialog's lifetime; the title and the message
     * show this number.
     */
    public final Lazy limitMinutes = LazyKt.lazy(new ArgumentMinutesSupplier(this, 0));

    /**
     * Decides the dialog's mode: above zero the positive button lets the video go, otherwise it
     * opens the purchase page.
     */
    public final Lazy remainingCount = LazyKt.lazy(new ArgumentMinutesSupplier(this, 1));

    /*
     * The long-video check (R8's AppHelpers.checkLongVideoLimit / checkMomentVideoLimit, lost, and
     * their callers' VideoLimits.CHECKER / checker / confirm): answers true when the video may not
     * go. VIP access sends any length; a free account's video over FREE_MINUTES gets this dialog,
     * and nothing counts free long sends left, so it offers the purchase (the store path).
     */
    public static Single<Boolean> checkLongVideoLimit(long durationMs, FragmentManager fm) {
        return check(durationMs, fm, "im");
    }

    /**
     * Same check with the source tag "moment" instead of "im"; the tag travels in the arguments
     * into the purchase page's from value.
     */
    public static Single<Boolean> checkMomentVideoLimit(Context context, long durationMs, FragmentManager fm) {
        return check(durationMs, fm, "moment");
    }

    private static Single<Boolean> check(long durationMs, FragmentManager fm, String fromTag) {
        // Example: 300000 ms is exactly five minutes and passes without a dialog; 300001 ms shows
        // it.
        if (VipStatusHelper.hasVipAccess() || durationMs <= FREE_MINUTES * 60_000L) {
            return Single.just(false);
        }
        // The body runs on each subscription, so every subscriber gets its own dialog, shown
        // through the FragmentManager on the subscribing thread. The map flips the answer:
        // dismissResult true becomes false (send), and false becomes true (blocked).
        return Single.<Boolean>create(emitter -> {
            LongVideoLimitDialog dialog = new LongVideoLimitDialog();
            Bundle args = new Bundle();
            args.putInt("max_free_minutes", FREE_MINUTES);
            args.putString("arg_from", fromTag);
            dialog.setArguments(args);
            dialog.completionState = emitter;
            dialog.show(fm, "LongVideoLimitDialog");
        }).map(goes -> !goes);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_long_video_limit;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    public final DialogFragmentLongVideoLimitBinding getBinding() {
        KProperty property = DELEGATED_PROPERTIES[0];
        return (DialogFragmentLongVideoLimitBinding) this.bindingDelegate.getValue(this, property);
    }

    public final int getRemainingCount() {
        return ((Number) this.remainingCount.getValue()).intValue();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // super runs first, and the disposed check then skips delivery once the subscriber has
        // gone.
        super.onDismiss(dialog);
        SingleEmitter<Boolean> state = this.completionState;
        if (state != null) {
            boolean result = this.dismissResult;
            if (!state.isDisposed()) {
                state.onSuccess(result);
            }
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(v, "v");
        super.onViewCreated(v, savedInstanceState);
        getBinding().title.setText(getString(R.string.long_video_limit_dialog_3, Integer.valueOf(((Number) this.limitMinutes.getValue()).intValue())));
        TextView textView = getBinding().hint;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Converts 16 dp to pixels with rounding: for example, density 2.75 gives 44.5, which
        // truncates to 44.
        int iconSize = (int) ((Resources.getSystem().getDisplayMetrics().density * 16.0f) + 0.5f);
        Drawable drawable = ContextCompat.getDrawable(v.getContext(), R.drawable.ic_plan_label_premium);
        // Fails with an exception if the premium label drawable cannot be loaded.
        Intrinsics.checkNotNull(drawable);
        drawable.setBounds(0, 0, iconSize, iconSize);
        String hintText = getRemainingCount() > 0 ? getString(R.string.hint_text_long_video_limit_dialog, Integer.valueOf(getRemainingCount())) : getString(R.string.hint_text_long_video_limit_dialog_2);
        Intrinsics.checkNotNullExpressionValue(hintText, "getString(...)");
        // "##" is a placeholder that the icon span replaces
        String str = "##" + hintText;
        // The marker is prepended, so markerIndex is 0 and the icon span covers the first two
        // characters.
        int markerIndex = StringsKt.indexOf(str, "##", 0, false);
        spannableStringBuilder.append((CharSequence) str);
        spannableStringBuilder.setSpan(new DrawableSpan(drawable), markerIndex, markerIndex + 2, 17);
        textView.setText(spannableStringBuilder);
        if (getRemainingCount() > 0) {
            getBinding().message.setText(getString(R.string.Video_too_long_dialog_summary_limited, Integer.valueOf(((Number) this.limitMinutes.getValue()).intValue()), Integer.valueOf(getRemainingCount())));
            getBinding().positiveButton.setText(getString(R.string.long_video_limit_dialog_2));
        } else {
            getBinding().message.setText(getString(R.string.Video_too_long_dialog_summary_unlimited, Integer.valueOf(((Number) this.limitMinutes.getValue()).intValue())));
            getBinding().positiveButton.setText(getString(R.string.long_video_limit_dialog));
        }
        // ButtonClickListener#0/#1 (lost, written from the buttons): the positive one lets the
        // video go while sends remain, else opens the purchase page; the negative one closes.
        getBinding().positiveButton.setOnClickListener(view -> {
            // Only this branch sets dismissResult, so buying or closing leaves it false and the
            // check reports the video as blocked.
            if (getRemainingCount() > 0) {
                dismissResult = true;
            } else {
                // The purchase source combines "longVideo" with the tag that check stored, falling
                // back to "im" when it is absent.
                String from = PurchaseTracker.formatFrom("longVideo", requireArguments().getString("arg_from", "im"));
                startActivity(new Intent(requireContext(), JTVipPurchaseSupportActivity.class)
                        .putExtra("arg_from", from));
            }
            // Dismissing in both branches is what triggers onDismiss and completes the Single.
            dismiss();
        });
        getBinding().negativeButton.setOnClickListener(view -> dismiss());
    }
}
