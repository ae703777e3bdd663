/*
 * Builds a bottom sheet dialog from one inflated layout with an optional title, message, list and
 * two buttons. Callers set the public fields or the chaining setters, and show() reads them at
 * that moment. Each text can come from a resource id, where -1 means unset, or from a string, and
 * a part with neither is hidden. A list appears only when an adapter is set. Each button runs its
 * optional listener before closing the dialog.
 */
package com.zenrimex.cyvabex.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvabex.R;

public class CustomBottomSheetDialog extends BottomSheetDialog {

    /**
     * Inflated once in the constructor with no parent and reused on every show; all other views
     * are looked up inside it.
     */
    public final View contentView;
    public final RecyclerView recyclerView;
    /**
     * Resource ids here and below use -1 as the unset marker. When an id and a string are both
     * set, the id wins, so a real titleRes together with titleStr "Hi" shows the resource text.
     */
    public int titleRes = -1;
    public String titleStr;
    public int titleIconRes = -1;
    public int messageRes = -1;
    public String messageStr;
    public int positiveBtnRes = -1;
    public String positiveBtnStr;
    public int negativeBtnRes = -1;
    public String negativeBtnStr;
    public RecyclerView.Adapter adapter;
    public View.OnClickListener positiveBtnClickListener;
    public View.OnClickListener negativeBtnClickListener;

    public CustomBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialog);
        contentView = View.inflate(context, R.layout.bottom_sheet_dialog, null);
        // Looked up eagerly so callers can configure the list through getRecyclerView before show.
        recyclerView = contentView.findViewById(R.id.recycler_view);
    }

    @Override
    public void show() {
        // title panel
        if (titleRes == -1 && TextUtils.isEmpty(titleStr)) {
            contentView.findViewById(R.id.titlePanel).setVisibility(View.GONE);
        } else {
            TextView titleView = contentView.findViewById(R.id.title);
            if (titleRes != -1) {
                titleView.setText(titleRes);
            } else {
                titleView.setText(titleStr);
            }
            // The icon is only handled inside the title branch, so with no title text it is never
            // shown even if titleIconRes is set.
            if (titleIconRes != -1) {
                ImageView iconView = contentView.findViewById(R.id.title_icon);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(titleIconRes);
            }
        }

        // message panel
        if (messageRes == -1 && TextUtils.isEmpty(messageStr)) {
            contentView.findViewById(R.id.messagePanel).setVisibility(View.GONE);
        } else {
            TextView msgView = contentView.findViewById(R.id.message);
            if (messageRes != -1) {
                msgView.setText(messageRes);
            } else {
                msgView.setText(messageStr);
            }
        }

        // custom panel
        if (adapter != null) {
            contentView.findViewById(R.id.customPanel).setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
        }

        // positive btn
        if (positiveBtnRes == -1 && TextUtils.isEmpty(positiveBtnStr)) {
            contentView.findViewById(R.id.btn_positive).setVisibility(View.GONE);
        } else {
            TextView okButton = contentView.findViewById(R.id.btn_positive);
            if (positiveBtnRes != -1) {
                okButton.setText(positiveBtnRes);
            } else {
                okButton.setText(positiveBtnStr);
            }
            // The caller's listener runs first, then dismiss, which closes the dialog without
            // going through cancel.
            okButton.setOnClickListener(v -> {
                if (positiveBtnClickListener != null) {
                    positiveBtnClickListener.onClick(v);
                }
                dismiss();
            });
        }

        // negative btn
        if (negativeBtnRes == -1 && TextUtils.isEmpty(negativeBtnStr)) {
            contentView.findViewById(R.id.btn_negative).setVisibility(View.GONE);
        } else {
            TextView cancelButton = contentView.findViewById(R.id.btn_negative);
            if (negativeBtnRes != -1) {
                cancelButton.setText(negativeBtnRes);
            } else {
                cancelButton.setText(negativeBtnStr);
            }
            // Unlike the positive button, this one ends with cancel, which on a Dialog calls any
            // cancel listener and then dismisses.
            cancelButton.setOnClickListener(v -> {
                if (negativeBtnClickListener != null) {
                    negativeBtnClickListener.onClick(v);
                }
                cancel();
            });
        }

        // The content view is attached only after every panel is configured, then super.show()
        // displays it.
        setContentView(contentView);
        super.show();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Only the title, the negative button and the adapter have chaining setters; other parts are
     * set through the public fields, and any change takes effect on the next show.
     */
    public CustomBottomSheetDialog setTitleRes(int title) {
        titleRes = title;
        return this;
    }

    public CustomBottomSheetDialog setNegativeBtnRes(int btn) {
        negativeBtnRes = btn;
        return this;
    }

    public CustomBottomSheetDialog setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
