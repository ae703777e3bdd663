/*
 * Binds an outgoing location message row. A 13-slot array from mapBindings supplies the root and
 * four id-mapped views to the parent class. Seven include views in slots 1 to 7 are wrapped with
 * their own static bind, and the reply include in slot 8 arrives as a binding object. Only that
 * reply binding, held in mboundView02, is made contained and receives forwarded invalidation,
 * pending checks, the lifecycle owner and execution. mDirtyFlags, read and written inside
 * synchronized blocks, tracks this row's own pending pass.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowItemMessageLocationOutBindingImpl extends RowItemMessageLocationOutBinding {

    /**
     * Declares 13 slots, with the one include at the root placing its binding in slot 8.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids go to slots 9 to 12, and the constructor reads them as image 12, card 9, address 11,
     * name 10.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_out});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 9);
        sViewsWithIds.put(com.cyvabex.R.id.tv_location_name, 10);
        sViewsWithIds.put(com.cyvabex.R.id.tv_location_address, 11);
        sViewsWithIds.put(com.cyvabex.R.id.aiv_location, 12);
    }
    /**
     * The seven wrapped include bindings are null whenever their mapped View is null. They take
     * part in no rebind, invalidation or lifecycle call below.
     */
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

    public RowItemMessageLocationOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Zero local fields are passed up, matching onFieldChange returning false for every change.
     */
    public RowItemMessageLocationOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        // Cast straight from slot 8 with no null test, so the overrides below depend on that slot
        // holding a reply binding. In the incoming variant, the reply binding sits in mboundView04
        // instead.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        // Makes this binding the container of the reply binding.
        setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView04 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView06 = bindings[6] != null ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView07 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((android.view.View) bindings[7]) : null;
        // Clears the root's plain tag after mapping, before setRootTag records this binding on the
        // root.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag with 1 and requests the first pass.
        invalidateAll();
    }

    /**
     * The flag is set to 1 under the lock, the reply binding is invalidated next, and then a
     * rebind is requested, so one pass refreshes both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView02.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work while the flag is nonzero; otherwise it defers to mboundView02.
     */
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

    /**
     * Keeps the reply binding on the same lifecycle owner as this row.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts every variable id by returning true without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flag before running the reply binding, so an invalidateAll that arrives during
     * the nested pass leaves the flag at 1 instead of being wiped.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
