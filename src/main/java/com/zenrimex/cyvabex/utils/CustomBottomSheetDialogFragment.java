package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet holding a list and a cancel row (DialogUtils.showSingleChoiceDialog). Written
 * from its caller: the list's adapter and item decoration, the position to show first, the cancel
 * row's text, and what runs when the sheet is cancelled.
 */
public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private RecyclerView.Adapter<?> adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * -1 means unset: no scroll to a position.
     */
    private int selectedPosition = -1;
    /**
     * A string resource id. -1 means no cancel row.
     */
    private int cancelText = -1;
    private Runnable onCancelListener;

    public CustomBottomSheetDialogFragment setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public CustomBottomSheetDialogFragment setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        return this;
    }

    public CustomBottomSheetDialogFragment setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    public CustomBottomSheetDialogFragment setCancelText(int cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CustomBottomSheetDialogFragment setOnCancelListener(Runnable onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        if (itemDecoration != null) {
            list.addItemDecoration(itemDecoration);
        }
        // A null adapter leaves the list empty.
        list.setAdapter(adapter);
        if (selectedPosition >= 0) {
            // Called before any layout. RecyclerView keeps the position and applies it when it
            // lays out.
            list.scrollToPosition(selectedPosition);
        }
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (cancelText != -1) {
            TextView cancel = new TextView(context);
            int padding = DensityUtils.dpToPx(context, 16.0F);
            cancel.setPadding(padding, padding, padding, padding);
            cancel.setGravity(Gravity.CENTER);
            cancel.setText(cancelText);
            // dismiss() doesn't go through onCancel, so the listener runs once here.
            cancel.setOnClickListener(v -> {
                notifyCancel();
                dismiss();
            });
            root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Back or a touch outside cancels the sheet and ends up here. The cancel row goes through
        // dismiss() instead.
        super.onCancel(dialog);
        notifyCancel();
    }

    private void notifyCancel() {
        if (onCancelListener != null) {
            onCancelListener.run();
        }
    }
}
