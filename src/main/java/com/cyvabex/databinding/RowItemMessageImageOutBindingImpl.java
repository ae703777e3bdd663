/*
 * Binds an outgoing image message row. mapBindings fills a ten-slot array, and the constructor
 * passes the content view, the progress view and the root to the abstract parent. It wraps six
 * plain included layouts from slots 1 to 6 and keeps the reply include in slot 7 as a nested
 * binding. The dirty flag word and the reply binding are kept in step: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on mboundView02.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemMessageImageOutBindingImpl extends RowItemMessageImageOutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 1 to 6 are plain includes, 7 is the reply include, 8 is the
        // content view and 9 is the progress view.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The root in slot 0 holds the outgoing reply include, whose binding goes into slot 7.
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {7},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_out});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no expressions take the last two slots, 8 and 9, from this table; the
        // constructor reads them back by those indexes.
        sViewsWithIds.put(com.cyvabex.R.id.content, 8);
        sViewsWithIds.put(com.cyvabex.R.id.progress_view, 9);
    }
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactOutBinding mboundView03;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatStateBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatBarrierBinding mboundView05;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatFailBinding mboundView06;

    /**
     * All bits are set at start, so a bind is pending until executeBindings first clears the word
     * to 0.
     */
    public long mDirtyFlags = -1L;

    public RowItemMessageImageOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public RowItemMessageImageOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.im.view.IMImageMaskView) bindings[8]
            , (com.zenrimex.cyvabex.im.view.IMPercentView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each plain include slot is wrapped with its own bind call, and a null slot leaves its
        // field null. Field suffixes do not follow slot numbers: mboundView02 comes from slot 7,
        // while mboundView03 comes from slot 3.
        this.mboundView0 = (bindings[1] != null) ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (bindings[2] != null) ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        // Cast rather than bound, because mapBindings already built the reply binding. The methods
        // below use it unchecked, so the layout must contain this include.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[7];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (bindings[3] != null) ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView04 = (bindings[4] != null) ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView05 = (bindings[5] != null) ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView06 = (bindings[6] != null) ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((android.view.View) bindings[6]) : null;
        this.viewItem.setTag(null);
        // Stores this binding on the root view after the root's own tag is cleared.
        setRootTag(root);
        // Must follow the assignment of mboundView02, which it invalidates; it also schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // A full invalidation of the row marks the reply include dirty as well, so the two rebind
        // together.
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
        // Pending also covers changes that are waiting only in the reply include.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The reply include gets the same owner, so both bindings observe under one lifecycle.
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
            mDirtyFlags = 0;
        }
        // The flags are cleared before the reply include runs, so a change flagged while it
        // executes marks the row dirty again rather than being lost.
        com.cyvabex.databinding.IncludeItemChatReplyOutBinding.executeBindingsOn(mboundView02);
    }
}
