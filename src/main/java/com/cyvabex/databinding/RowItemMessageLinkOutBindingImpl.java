/*
 * Binds an outgoing link message row. mapBindings fills a thirteen-slot array, and the constructor
 * passes the card, cover, summary, title and root views to the abstract parent. It wraps seven
 * plain included layouts from slots 1 to 7 and keeps the reply include in slot 8 as a nested
 * binding. The dirty flag word is the row's own state. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on mboundView02, so the reply stays in step
 * with the row.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemMessageLinkOutBindingImpl extends RowItemMessageLinkOutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 is the root, 1 to 7 are plain includes, 8 is the reply include, and 9
        // to 12 are the views that have only ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The root in slot 0 holds the outgoing reply include, whose binding goes into slot 8.
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_out});
        // The id-only views take slots 9 to 12 in the order content, cover, title, summary. The
        // constructor passes slot 12 before slot 11 because the parent takes summary before title.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 9);
        sViewsWithIds.put(com.cyvabex.R.id.ivCover, 10);
        sViewsWithIds.put(com.cyvabex.R.id.tvTitle, 11);
        sViewsWithIds.put(com.cyvabex.R.id.tvSummary, 12);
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
    public final com.cyvabex.databinding.IncludeItemChatProgressBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatStateBinding mboundView05;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatBarrierBinding mboundView06;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatFailBinding mboundView07;

    /**
     * All bits are set at start; invalidateAll narrows the word to 1 and executeBindings clears it
     * to 0.
     */
    public long mDirtyFlags = -1L;

    public RowItemMessageLinkOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public RowItemMessageLinkOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (com.zenrimex.cyvabex.view.PercentageImageView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each plain include slot is wrapped with its own bind call, and a null slot leaves its
        // field null. Field suffixes do not track slots: mboundView02 comes from slot 8, while
        // mboundView03 to mboundView07 come from slots 3 to 7.
        this.mboundView0 = (bindings[1] != null) ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (bindings[2] != null) ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        // Cast rather than bound, because mapBindings already built the reply binding. The methods
        // below use it unchecked, so the layout must contain this include.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (bindings[3] != null) ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView04 = (bindings[4] != null) ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView05 = (bindings[5] != null) ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView06 = (bindings[6] != null) ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView07 = (bindings[7] != null) ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((android.view.View) bindings[7]) : null;
        // Clears the root's own tag, then stores this binding on the root so it can be looked up
        // from the view.
        this.viewItem.setTag(null);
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
        // A full invalidation of the row marks the reply include dirty too, so both rebind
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
        // Changes waiting only in the reply include keep the row pending.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The reply include gets the same lifecycle owner as the row.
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
        // The flags are cleared first, so a change flagged while the reply include executes marks
        // the row dirty again instead of being lost.
        com.cyvabex.databinding.IncludeItemChatReplyOutBinding.executeBindingsOn(mboundView02);
    }
}
