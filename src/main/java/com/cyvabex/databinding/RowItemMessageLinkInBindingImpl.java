/*
 * Binds an incoming link message row. mapBindings fills an eleven-slot array, and the constructor
 * passes the card, cover, summary, title and root views to the abstract parent. It wraps five
 * plain included layouts from slots 1 to 5 and keeps the reply include in slot 6 as a nested
 * binding. A single dirty flag word tracks pending work. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also forward to mboundView04, so the reply is rebound
 * with the row.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemMessageLinkInBindingImpl extends RowItemMessageLinkInBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root, 1 to 5 are plain includes, 6 is the reply include, and 7 to
        // 10 are the views that have only ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The root in slot 0 holds the incoming reply include, whose binding goes into slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_in});
        // The id-only views fill slots 7 to 10 in the order content, cover, title, summary. The
        // constructor therefore passes slot 10 before slot 9, because the parent takes summary
        // before title.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 7);
        sViewsWithIds.put(com.cyvabex.R.id.ivCover, 8);
        sViewsWithIds.put(com.cyvabex.R.id.tvTitle, 9);
        sViewsWithIds.put(com.cyvabex.R.id.tvSummary, 10);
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
     * All bits are set at start so a bind is pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public RowItemMessageLinkInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RowItemMessageLinkInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.zenrimex.cyvabex.view.PercentageImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Plain include slots are wrapped with their own bind calls; a null slot leaves its field
        // null.
        this.mboundView0 = (bindings[1] != null) ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (bindings[2] != null) ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = (bindings[3] != null) ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView03 = (bindings[4] != null) ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((android.view.View) bindings[4]) : null;
        // Cast rather than bound, because mapBindings already built this binding. Later methods
        // use it without a null check, so the layout must contain the reply include.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (bindings[5] != null) ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((android.view.View) bindings[5]) : null;
        // Clears the root's own tag, then stores this binding on the root view.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Must come after mboundView04 is assigned, because it invalidates that binding, and it
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // A full invalidation also marks the reply include dirty.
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
        // The row is still pending when only the reply include has unbound changes.
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The reply include observes under the same owner as the row.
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
        // The row itself sets no view values, so after clearing the flags it only runs the reply
        // include's pending bindings.
        com.cyvabex.databinding.IncludeItemChatReplyInBinding.executeBindingsOn(mboundView04);
    }
}
