/*
 * Binds an incoming image message row. mapBindings fills an eight-slot array from the inflated
 * row, and the constructor hands the root layout and the content view to the abstract parent. It
 * wraps five plain included layouts from slots 1 to 5 and keeps the reply include in slot 6 as a
 * nested binding. One dirty flag word tracks pending work. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also forward to the reply binding, so the reply is
 * rebound together with the row.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemMessageImageInBindingImpl extends RowItemMessageImageInBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots, matching the count passed to mapBindings: 0 is the root, 1 to 5 the plain
        // includes, 6 the reply include and 7 the content view.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Declares that the view in slot 0 holds the reply include, whose binding is placed in
        // slot 6 and inflated from the incoming reply layout.
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_in});
        sViewsWithIds = new android.util.SparseIntArray();
        // The content id carries no binding expression, so it reaches slot 7, the last slot, only
        // through this table.
        sViewsWithIds.put(com.cyvabex.R.id.content, 7);
    }
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;

    /**
     * Starts with every bit set, so a bind is pending before the first executeBindings;
     * invalidateAll resets it to the single bit 1 and executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public RowItemMessageImageInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public RowItemMessageImageInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.im.view.IMImageMaskView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Slots 1 to 5 hold plain views, each wrapped with its own bind call; a slot that
        // mapBindings leaves null leaves the matching field null.
        this.mboundView0 = (bindings[1] != null) ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (bindings[2] != null) ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = (bindings[3] != null) ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView03 = (bindings[4] != null) ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((android.view.View) bindings[4]) : null;
        // The reply include is already a binding object, so it is cast rather than bound. The
        // methods below call it without a null check, so the layout must always contain it.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (bindings[5] != null) ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((android.view.View) bindings[5]) : null;
        // Clears the root view's own tag, then stores this binding on the root so the row's
        // binding can be found from its view.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Must run after mboundView04 is assigned, because it invalidates that binding; it also
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // A full invalidation of the row also marks the reply include dirty, so both rebind
        // together.
        mboundView04.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row still counts as pending when only the reply include has unbound changes.
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0;
        }
        // Only the flags are cleared, since the row sets no view values itself; the reply
        // include's pending bindings run through this call.
        com.cyvabex.databinding.IncludeItemChatReplyInBinding.executeBindingsOn(mboundView04);
    }
}
