/*
 * Binds an inflated row layout and keeps one nested data binding in step with it. The constructor
 * runs mapBindings over the root, which fills a 9-slot array using sIncludes and sViewsWithIds. It
 * then passes three views to the base class and wraps the other included layouts. The row binds no
 * variables or observables of its own, so invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings mostly forward to the included reply binding held in mboundView04.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowItemMessageChatHistoryInBindingImpl extends RowItemMessageChatHistoryInBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 6 of the 9-slot array is the reply include. mapBindings stores a binding object
        // there rather than a plain View, so the constructor casts it instead of calling bind.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_in});
        // Views found by id rather than by binding tag: content lands in slot 7 and the summary
        // text in slot 8. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 7);
        sViewsWithIds.put(com.cyvabex.R.id.tv_chat_history_summary, 8);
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

    public RowItemMessageChatHistoryInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 must cover every index used above and below (0 to 8). A smaller size
        // would make the constructor's reads of slots 7 or 8 fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public RowItemMessageChatHistoryInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.emoji.widget.EmojiTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Slots 1 to 5 hold included views that arrive as plain Views, and each is wrapped with
        // its class's static bind. A null slot leaves that field null instead of throwing.
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) bindings[4]) : null;
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        // Registers the reply binding as a child of this one so the base class treats it as part
        // of this binding's tree.
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) bindings[5]) : null;
        // Clears the tag that mapBindings used to find the root view. setRootTag then records this
        // binding on the root.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Marks the row dirty and schedules the first bind right after construction.
        invalidateAll();
    }

    /**
     * Setting the flag to 1 still leaves it non-zero, which is the condition that
     * hasPendingBindings checks. The reply binding is invalidated too, so both rebind on the same
     * request.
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
     * Reports pending work if this row's flag is set, or otherwise if the nested reply binding
     * still has pending work of its own.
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

    /**
     * No variables are stored here, and every variable id is reported as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind from this class.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flag is cleared under the lock before any work runs. The only binding work is the reply
     * binding's own pass.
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
