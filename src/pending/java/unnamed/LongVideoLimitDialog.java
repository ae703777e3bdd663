package unnamed;

import androidx.core.content.ContextCompat;
import kotlin.reflect.KProperty;
import com.cyvabex.databinding.DialogFragmentLongVideoLimitBinding;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LongVideoLimitDialog extends BaseBottomSheetFragment {

    public static final PropertyHandle[] DELEGATED_PROPERTIES;

    public static final DialogCompanion COMPANION;

    public boolean dismissResult;

    public CompletionState completionState;

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    public final SynchronizedLazy2 limitMinutes = new SynchronizedLazy2(new ArgumentMinutesSupplier(this, 0));

    public final SynchronizedLazy2 remainingCount = new SynchronizedLazy2(new ArgumentMinutesSupplier(this, 1));

    static {
        KProperty bindingProperty = new KProperty("binding",
                "getBinding()Lcom/cyvabex/databinding/DialogFragmentLongVideoLimitBinding;",
                LongVideoLimitDialog.class);
        ReflectionBridge.instance.getClass();
        DELEGATED_PROPERTIES = new PropertyHandle[]{bindingProperty};
        COMPANION = new DialogCompanion();
    }

    @Override
    public final int getLayoutId() {
        return 2131558494;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    public final DialogFragmentLongVideoLimitBinding getBinding() {
        PropertyHandle property = DELEGATED_PROPERTIES[0];
        return (DialogFragmentLongVideoLimitBinding) this.bindingDelegate.getValue(this, property);
    }

    public final int getRemainingCount() {
        return ((Number) this.remainingCount.getValue()).intValue();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        CompletionState state = this.completionState;
        if (state != null) {
            boolean result = this.dismissResult;
            ResultObserver observer = state.observer;
            if (!((AtomicBoolean) state.disposed).get()) {
                observer.onResult(result);
                observer.onComplete();
            }
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(v, "v");
        super.onViewCreated(v, savedInstanceState);
        getBinding().title.setText(getString(2132018956, Integer.valueOf(((Number) this.limitMinutes.getValue()).intValue())));
        TextView textView = getBinding().hint;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int iconSize = (int) ((Resources.getSystem().getDisplayMetrics().density * 16.0f) + 0.5f);
        Drawable drawable = ContextCompat.getDrawable(v.getContext(), 2131232343);
        Intrinsics.checkNotNull(drawable);
        drawable.setBounds(0, 0, iconSize, iconSize);
        String hintText = getRemainingCount() > 0 ? getString(2132018088, Integer.valueOf(getRemainingCount())) : getString(2132018090);
        Intrinsics.checkNotNullExpressionValue(hintText, "getString(...)");
        // "##" is a placeholder that the icon span replaces
        String str = "##" + hintText;
        int markerIndex = StringsKt.indexOf(str, "##", 0, false);
        spannableStringBuilder.append((CharSequence) str);
        spannableStringBuilder.setSpan(new CenteredImageSpan(drawable), markerIndex, markerIndex + 2, 17);
        textView.setText(spannableStringBuilder);
        if (getRemainingCount() > 0) {
            getBinding().message.setText(getString(2132018617, Integer.valueOf(((Number) this.limitMinutes.getValue()).intValue()), Integer.valueOf(getRemainingCount())));
            getBinding().positiveButton.setText(getString(2132018259));
        } else {
            getBinding().message.setText(getString(2132018618, Integer.valueOf(((Number) this.limitMinutes.getValue()).intValue())));
            getBinding().positiveButton.setText(getString(2132018152));
        }
        getBinding().positiveButton.setOnClickListener(new ButtonClickListener(this, 0));
        getBinding().negativeButton.setOnClickListener(new ButtonClickListener(this, 1));
    }
}
