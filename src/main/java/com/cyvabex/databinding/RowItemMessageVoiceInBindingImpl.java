/*
 * Binds an incoming voice message row from a ten-slot array that mapBindings fills once. Slot 0 is
 * the root ConstraintLayout, slots 1 to 5 are views of included layouts, slot 6 is the reply
 * include's binding, and slots 7 to 9 are the content, unread dot and progress views, which are
 * found by id. Each view-backed include is wrapped with its own bind call only if its slot is
 * non-null, and is then left alone. The reply binding is the only contained one, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also reach it.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class RowItemMessageVoiceInBindingImpl extends RowItemMessageVoiceInBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten matches the slot count given to mapBindings. The reply include sits under the root
        // in slot 0, and its binding lands in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {R.layout.include_item_chat_reply_in});
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views carry ids but no binding tags, so they are located by id into slots 7,
        // 8 and 9. The constructor casts them in the same order as the superclass parameters.
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.iv_dot_unread, 8);
        sViewsWithIds.put(R.id.progress_view, 9);
    }
    // views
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

    public RowItemMessageVoiceInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public RowItemMessageVoiceInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.im.view.IMVoiceView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.zenrimex.cyvabex.im.view.IMProgressView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((android.view.View) bindings[4]) : null;
        // This slot already holds a binding that mapBindings created from sIncludes, so it is cast
        // rather than bound. Registering it lets this row's rebinds drive it, and later methods
        // dereference it unchecked.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((android.view.View) bindings[5]) : null;
        // Drops the mapping tag from the root before setRootTag attaches this binding to it, so
        // the binding can be found from the view.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Replaces the all-ones mDirtyFlags with 0x1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the contained binding as well makes the scheduled pass redo the reply
        // include, not just this row.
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
        // Pending work is reported when either this row or the reply include still has dirty
        // flags.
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
        // Keeps the reply include observing under the same lifecycle owner as the row.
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
        // Clearing the flag is all this row needs, since it binds no expressions of its own; the
        // rest of the pass belongs to the reply include.
        executeBindingsOn(mboundView04);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
