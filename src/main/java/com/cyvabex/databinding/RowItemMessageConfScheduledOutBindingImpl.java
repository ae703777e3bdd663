/*
 * Turns an inflated message row into typed fields: the view-taking constructor has mapBindings
 * fill an 11-slot array, and the array constructor hands the card and root to the base class,
 * binds eight optional included views, and adopts the reply include as its sole child binding.
 * Rebinding goes through that child alone: invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each also act on it. The row declares no variables and observes no fields of
 * its own.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class RowItemMessageConfScheduledOutBindingImpl extends RowItemMessageConfScheduledOutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots, 0 to 10, the same count mapBindings is given below; the entry says the
        // root in slot 0 contains one include whose binding object goes in slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {10},
            new int[] {R.layout.include_item_chat_reply_out});
        // No view is looked up by id, so every slot, the card in slot 1 included, is filled from
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactOutBinding mboundView03;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatProgressBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatStateBinding mboundView05;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatBarrierBinding mboundView06;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatFailBinding mboundView07;
    @Nullable
    public final com.cyvabex.databinding.RowItemMessageConfScheduledContentBinding mboundView1;

    public RowItemMessageConfScheduledOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RowItemMessageConfScheduledOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered, so onFieldChange never has anything to handle; slot 1
        // becomes content and slot 0 the root viewItem.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.content.setTag(null);
        // An optional include is bound only if mapBindings found its view; otherwise the field
        // stays null and callers must check it.
        this.mboundView0 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView01 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[3]) : null;
        // Slot 10 already holds a binding built from the include table, so it is cast rather than
        // bound; the methods below use it without a null check, so the layout must keep this
        // include.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[10];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView04 = bindings[6] != null ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView05 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView06 = bindings[8] != null ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView07 = bindings[9] != null ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((android.view.View) bindings[9]) : null;
        this.mboundView1 = bindings[4] != null ? com.cyvabex.databinding.RowItemMessageConfScheduledContentBinding.bind((android.view.View) bindings[4]) : null;
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is guarded by this object's monitor; the single bit 0x1 replaces the
        // all-ones starting value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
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
        synchronized(this) {
            // Cleared before the child runs, so an invalidateAll arriving mid-pass sets the bit
            // again and requests another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        com.cyvabex.databinding.IncludeItemChatReplyOutBinding.executeBindingsOn(mboundView02);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
