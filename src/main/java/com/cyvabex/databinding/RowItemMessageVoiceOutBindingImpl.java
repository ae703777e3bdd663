/*
 * Binds an outgoing voice message row from a ten-slot array built by mapBindings. The root
 * ConstraintLayout is in slot 0, views of seven included layouts are in slots 1 to 7, the reply
 * include's binding is in slot 8, and the IMVoiceView is in slot 9. The seven view-backed includes
 * are wrapped once through their own bind methods and get no further calls here. Only the reply
 * binding is registered as contained, so setting, checking and clearing the row's single dirty
 * flag each go with the same step on it.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class RowItemMessageVoiceOutBindingImpl extends RowItemMessageVoiceOutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots in total. The reply include is declared under the root in slot 0, and its
        // binding is stored in slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {R.layout.include_item_chat_reply_out});
        sViewsWithIds = new android.util.SparseIntArray();
        // The content view is found by id rather than by tag and lands in slot 9, the last index
        // of the array.
        sViewsWithIds.put(R.id.content, 9);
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

    public RowItemMessageVoiceOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 here equals the IncludedLayouts size, which is the highest slot read below, 9,
        // plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public RowItemMessageVoiceOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.im.view.IMVoiceView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each of these includes gets a binding only when its view is present in the inflated
        // tree; otherwise the field is null, as its @Nullable marks.
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        // Slot 8 already holds a binding object, not a view, because sIncludes named this layout.
        // It is registered so row rebinds reach it, and it is later used without null checks.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView04 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView06 = bindings[6] != null ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView07 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((android.view.View) bindings[7]) : null;
        // Removes the root's mapping tag; setRootTag then links the root view back to this
        // binding.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, right after construction mDirtyFlags is 0x1, so this returns true until
            // executeBindings sets it to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered in the constructor, there is no field change to
        // handle.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs only the reply include's pending bindings, since this row has no expressions of its
        // own.
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
