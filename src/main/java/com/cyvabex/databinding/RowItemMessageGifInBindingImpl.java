/*
 * Binds a GIF message row: mapBindings fills a 13-slot array from tags, an id table and one
 * include, and the array constructor forwards the seven base views, binds five optional included
 * views, and adopts the reply include as its only child binding. That child is the sole target of
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings besides this row's one
 * dirty bit. No variables or observed fields are declared.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class RowItemMessageGifInBindingImpl extends RowItemMessageGifInBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 is the root, 1 to 5 the optional includes, 6 the reply binding from
        // the root's include, and 7 to 12 the six id lookups below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {R.layout.include_item_chat_reply_in});
        // Six views come from ids; for example the view with id pb_gif lands in slot 12 and
        // becomes pbGif.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.iv_gif, 8);
        sViewsWithIds.put(R.id.ll_from_container, 9);
        sViewsWithIds.put(R.id.iv_from, 10);
        sViewsWithIds.put(R.id.tv_from, 11);
        sViewsWithIds.put(R.id.pb_gif, 12);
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

    public RowItemMessageGifInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public RowItemMessageGifInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor sets the order, not the slots: ivFrom from slot 10 comes before
        // ivGif from 8 and llFromContainer from 9, and pbGif from 12 before tvFrom from 11.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Bound only if mapBindings found the view; a missing one leaves the field null.
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((android.view.View) bindings[4]) : null;
        // Slot 6 holds a ready binding and is cast; it is used below with no null check, so the
        // layout must keep this include.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((android.view.View) bindings[5]) : null;
        // The root is the one base view found by binding tag, so only its tag is cleared.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // Cleared before the child runs, so an invalidateAll during that pass sets the bit again
        // and requests another rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        com.cyvabex.databinding.IncludeItemChatReplyInBinding.executeBindingsOn(mboundView04);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
