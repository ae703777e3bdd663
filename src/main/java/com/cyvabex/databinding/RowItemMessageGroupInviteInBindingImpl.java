/*
 * Binds the incoming group-invite row. mapBindings fills a 12-slot array from the two static
 * tables. The constructor maps slots 7 to 11 onto the avatar and text views, wraps the optional
 * includes in slots 1 to 5, and keeps the reply include at slot 6 as the only contained binding.
 * The row has no variables or observed fields of its own, so its dirty-flag methods only clear or
 * test a single bit and forward the same calls to the reply binding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type Row item message group invite in binding.
 */
public class RowItemMessageGroupInviteInBindingImpl extends RowItemMessageGroupInviteInBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 12 equals the length of the bindings array; the reply include sits under the
        // root view in slot 0, and its binding is stored in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_in});
        // Slots 7 to 11 follow the id order; for example tvInviteTitle goes to slot 8, which the
        // constructor passes as the fourth view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 7);
        sViewsWithIds.put(com.cyvabex.R.id.tvInviteTitle, 8);
        sViewsWithIds.put(com.cyvabex.R.id.avatar, 9);
        sViewsWithIds.put(com.cyvabex.R.id.tvGroupName, 10);
        sViewsWithIds.put(com.cyvabex.R.id.tvMemberCount, 11);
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
     * Set to 0x1 by invalidateAll while the constructor runs and cleared to 0 by executeBindings.
     */
    public long mDirtyFlags = -1L;

    /**
     * Instantiates a new Row item message group invite in binding.
     *
     * @param bindingComponent the bindingComponent
     * @param root             the root
     */
    public RowItemMessageGroupInviteInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is the root ConstraintLayout passed as viewItem; null-checked slots are includes that
     * the layout may leave out.
     */
    public RowItemMessageGroupInviteInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        // Only the reply include is registered as a child, so the date, checkbox, avatar, name and
        // react wrappers are never rebound through this class.
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((android.view.View) bindings[5]) : null;
        // Clears the tag that mapBindings read from viewItem, then records this binding on the
        // root view.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is set before the child is invalidated, and requestRebind then schedules one
        // pass that covers both.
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
        // Returns true when either this row or the reply include still has work; false only when
        // both are clean.
        if (mboundView04.hasPendingBindings()) {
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
        // The reply include receives the same owner so its lifecycle-aware bindings follow the
        // row's lifecycle.
        mboundView04.setLifecycleOwner(lifecycleOwner);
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
        // Apart from clearing the flag, this only flushes the contained reply binding.
        executeBindingsOn(mboundView04);
    }
}
