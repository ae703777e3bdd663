/*
 * A full-screen bottom sheet built on the dialog_social layout. onViewCreated shows or hides the
 * title, message, list, positive and negative sections from the resource fields, where -1 means
 * unset. The buttons share SocialDialogClickListener with index 0 or 1. Cancelling sends -1
 * through cancelEmitter's callback and then completes it.
 */
package unnamed;

import com.cyvabex.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.utils.platform.android.SocialBottomSheetDialogAdapter;

public class SocialBottomSheetDialog extends BaseSheetDialog {

    public final int iconRes;
    public final int messageRes;
    public final int positiveRes;
    public final int negativeRes;
    public SocialBottomSheetDialogAdapter adapter;
    public RecyclerView recyclerView;
    public PhoneAuthCallback cancelEmitter;
    /**
     * Unlike the other resource ids, titleRes can be reassigned, but the change only shows if made
     * before onViewCreated runs.
     */
    public int titleRes = -1;

    /**
     * The four final ids all start at -1, which onViewCreated treats as unset.
     */
    public SocialBottomSheetDialog() {
        this.iconRes = -1;
        this.messageRes = -1;
        this.positiveRes = -1;
        this.negativeRes = -1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_social;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean isFullScreenStyle() {
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowInsetsHelper.applyInsets(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        // TextUtils.isEmpty(null) is true, so this condition reduces to titleRes != -1.
        if (titleRes != -1 || !TextUtils.isEmpty((CharSequence) null)) {
            TextView textView = view.findViewById(R.id.title);
            if (titleRes != -1) {
                textView.setText(titleRes);
            } else {
                textView.setText((CharSequence) null);
            }
            // The icon is shown only inside a visible title group; with no title, the whole group
            // is hidden regardless of iconRes.
            if (iconRes != -1) {
                ImageView imageView = view.findViewById(R.id.title_icon);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(iconRes);
            }
        } else {
            View child = view.findViewById(R.id.title_group);
            child.setVisibility(View.GONE);
        }
        if (messageRes == -1 && TextUtils.isEmpty((CharSequence) null)) {
            View child = view.findViewById(R.id.message_group);
            child.setVisibility(View.GONE);
        } else {
            TextView textView = view.findViewById(R.id.message);
            if (messageRes != -1) {
                textView.setText(messageRes);
            } else {
                textView.setText((CharSequence) null);
            }
        }
        // The list and the line3 divider appear only when an adapter was set before this call;
        // otherwise the RecyclerView is left without an adapter.
        if (adapter != null) {
            View child = view.findViewById(R.id.line3);
            child.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new SheetItemAnimator());
        }
        // As with the title, this reduces to positiveRes != -1; otherwise the button is hidden.
        if (positiveRes != -1 || !TextUtils.isEmpty((CharSequence) null)) {
            TextView textView3 = view.findViewById(R.id.positive);
            if (positiveRes != -1) {
                textView3.setText(positiveRes);
            } else {
                textView3.setText((CharSequence) null);
            }
            // Index 0 marks the positive button and index 1 the negative one.
            textView3.setOnClickListener(new SocialDialogClickListener(this, 0));
        } else {
            View child = view.findViewById(R.id.positive);
            child.setVisibility(View.GONE);
        }
        if (negativeRes != -1 || !TextUtils.isEmpty((CharSequence) null)) {
            TextView textView4 = view.findViewById(R.id.negative);
            if (negativeRes != -1) {
                textView4.setText(negativeRes);
            } else {
                textView4.setText((CharSequence) null);
            }
            // Only the negative button gets the rounded ripple background.
            CardBackgrounds.applyRoundedRipple(textView4);
            textView4.setOnClickListener(new SocialDialogClickListener(this, 1));
        } else {
            View child = view.findViewById(R.id.negative);
            child.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Without an emitter, cancelling emits nothing; with one, it emits -1 and then completes
        // the callback.
        if (cancelEmitter != null) {
            ResultEmitter callback = cancelEmitter.callback;
            callback.onNext(-1);
            callback.onComplete();
        }
    }
}
