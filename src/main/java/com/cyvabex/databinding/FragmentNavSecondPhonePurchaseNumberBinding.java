package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Binding of the layout fragment_nav_second_phone_purchase_number (the second number's choose-number
 * page, secondphone.SecondPhonePurchaseNumberNavFragment): the views the page reads, nothing to bind.
 * Written from the page's reads; the first commit has no binding of this layout.
 */
public class FragmentNavSecondPhonePurchaseNumberBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slots follow the order of the page's views, not alphabetical order. Each index must
        // match the cast of the same number in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivFlag, 2);
        sViewsWithIds.put(R.id.tvPrice, 3);
        sViewsWithIds.put(R.id.pwLoading, 4);
        sViewsWithIds.put(R.id.groupShowNumber, 5);
        sViewsWithIds.put(R.id.tvNumber, 6);
        sViewsWithIds.put(R.id.ivRefresh, 7);
        sViewsWithIds.put(R.id.groupError, 8);
        sViewsWithIds.put(R.id.tvTryAgain, 9);
        sViewsWithIds.put(R.id.tvDescription1, 10);
        sViewsWithIds.put(R.id.tvDescription2, 11);
        sViewsWithIds.put(R.id.tvDescription3, 12);
        sViewsWithIds.put(R.id.plbContinue, 13);
    }

    /**
     * pwLoading, groupShowNumber, ivRefresh and groupError are typed as View, so only View members
     * are reachable without a further cast.
     */
    @NonNull public final Toolbar toolbar;
    @NonNull public final ImageView ivFlag;
    @NonNull public final TextView tvPrice;
    @NonNull public final View pwLoading;
    @NonNull public final View groupShowNumber;
    @NonNull public final TextView tvNumber;
    @NonNull public final View ivRefresh;
    @NonNull public final View groupError;
    @NonNull public final TextView tvTryAgain;
    @NonNull public final TextView tvDescription1;
    @NonNull public final TextView tvDescription2;
    @NonNull public final TextView tvDescription3;
    @NonNull public final ProgressLoadingButton plbContinue;

    public FragmentNavSecondPhonePurchaseNumberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: thirteen views with ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentNavSecondPhonePurchaseNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no observable object is tracked.
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.ivFlag = (ImageView) bindings[2];
        this.tvPrice = (TextView) bindings[3];
        this.pwLoading = (View) bindings[4];
        this.groupShowNumber = (View) bindings[5];
        this.tvNumber = (TextView) bindings[6];
        this.ivRefresh = (View) bindings[7];
        this.groupError = (View) bindings[8];
        this.tvTryAgain = (TextView) bindings[9];
        this.tvDescription1 = (TextView) bindings[10];
        this.tvDescription2 = (TextView) bindings[11];
        this.tvDescription3 = (TextView) bindings[12];
        // The view with this id in the layout must be a ProgressLoadingButton or a subclass of it,
        // or this cast throws.
        this.plbContinue = (ProgressLoadingButton) bindings[13];
        setRootTag(root);
        // Schedules a pass, which binds nothing.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound, so a pass is never pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
