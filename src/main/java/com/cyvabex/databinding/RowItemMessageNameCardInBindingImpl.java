/*
 * Binds an incoming name card row. mapBindings fills a 10-slot array, and the constructor sends
 * the avatar, content, nickname and root to the parent class. It wraps the include views in slots
 * 1 to 5 with their static bind and takes the reply include's binding from slot 6. That reply
 * binding is the only contained one, so every invalidation, pending check, lifecycle owner and
 * execution is forwarded to it. mDirtyFlags, under a lock on this object, records this row's own
 * pending pass.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowItemMessageNameCardInBindingImpl extends RowItemMessageNameCardInBinding {

    /**
     * Ten slots in all; the root's single include puts its binding in slot 6.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 7 to 9 hold the content, avatar and nickname views, which the constructor reads in the
     * order 8, 7, 9.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_in});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 7);
        sViewsWithIds.put(com.cyvabex.R.id.avatar, 8);
        sViewsWithIds.put(com.cyvabex.R.id.tv_nickname, 9);
    }
    /**
     * Null when the mapped View is missing; otherwise built once and not revisited by any override
     * here.
     */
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

    public RowItemMessageNameCardInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public RowItemMessageNameCardInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((android.view.View) bindings[4]) : null;
        // No null check is made, yet invalidateAll, hasPendingBindings, setLifecycleOwner and
        // executeBindings all call into this binding, so slot 6 must hold the reply binding.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((android.view.View) bindings[5]) : null;
        // Clears the root's plain tag after mapping; the following call stores this binding on the
        // root view.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Drops the flag from all ones to 1 and schedules the first pass.
        invalidateAll();
    }

    /**
     * The reply binding is invalidated after the flag is set and before the rebind request.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView04.invalidateAll();
        requestRebind();
    }

    /**
     * Either a nonzero flag or pending work in the reply binding yields true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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

    /**
     * Returns true and ignores the value for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, as the zero local field count in the constructor also shows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag before the nested pass means an invalidateAll during that pass leaves 1
     * behind instead of being erased.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView04);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
