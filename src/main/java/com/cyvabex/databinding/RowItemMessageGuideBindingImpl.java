/*
 * Binds the incoming guide row, which has no contained bindings. mapBindings fills a 9-slot array
 * with the root in slot 0, optional include roots in slots 1 to 4 and the card and text views in
 * slots 5 to 8. The constructor wraps whichever includes exist and schedules a bind. Because the
 * row binds no variables and observes no fields, rebinding only sets and clears one flag.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type Row item message guide binding.
 */
public class RowItemMessageGuideBindingImpl extends RowItemMessageGuideBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, mapBindings produces no child bindings and nothing needs
        // forwarding.
        sIncludes = null;
        // Slots 5 to 8 hold the card, title, summary and click text, so the array has 9 slots
        // including root slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 5);
        sViewsWithIds.put(com.cyvabex.R.id.tvTitle, 6);
        sViewsWithIds.put(com.cyvabex.R.id.tvSummary, 7);
        sViewsWithIds.put(com.cyvabex.R.id.tvClickText, 8);
    }
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;

    /**
     * Left at -1 until invalidateAll sets it to 0x1 in the constructor.
     */
    public long mDirtyFlags = -1L;

    /**
     * Instantiates a new Row item message guide binding.
     *
     * @param bindingComponent the bindingComponent
     * @param root             the root
     */
    public RowItemMessageGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Each of the slots 1 to 4 is wrapped only when the layout contains that include; otherwise
     * its field stays null.
     */
    public RowItemMessageGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((android.view.View) bindings[4]) : null;
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Only this row is scheduled for a rebind, since there is no child binding to invalidate.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is all that happens, so no view values are written during a bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
