/*
 * Binds an inflated row whose content area is itself an included layout wrapped by a separate view
 * binding. The constructor runs mapBindings into a 9-slot array. It passes the CardView and root
 * to the base class, wraps six plain includes and keeps the reply include as a nested data binding
 * in mboundView04. No variables or observables exist here, so the lifecycle methods forward to
 * that reply binding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowItemMessageConfScheduledInBindingImpl extends RowItemMessageConfScheduledInBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 8 is the reply include, stored by mapBindings as a binding object. The other
        // includes are absent here and arrive as plain Views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {8},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_in});
        // No views are located by id alone. Both the CardView in slot 1 and the root in slot 0 are
        // found through their binding tags.
        sViewsWithIds = null;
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
    @Nullable
    public final com.cyvabex.databinding.RowItemMessageConfScheduledContentBinding mboundView1;

    public RowItemMessageConfScheduledInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public RowItemMessageConfScheduledInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The CardView was found by its tag, so that tag is cleared once the reference is held.
        this.content.setTag(null);
        // Slots 2 to 5 are wrapped with each include class's bind, and a null slot leaves the
        // field null.
        this.mboundView0 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) bindings[2]) : null;
        this.mboundView01 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[3]) : null;
        this.mboundView02 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) bindings[4]) : null;
        this.mboundView03 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) bindings[5]) : null;
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[8];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) bindings[7]) : null;
        // Slot 6 is wrapped by RowItemMessageConfScheduledContentBinding.bind, which throws if the
        // title or content text view is missing inside it. Slot 7 (mboundView05, set above) holds
        // a separate include.
        this.mboundView1 = bindings[6] != null ? com.cyvabex.databinding.RowItemMessageConfScheduledContentBinding.bind((View) bindings[6]) : null;
        // Clears the root's lookup tag. setRootTag then records this binding on the root.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Marks the row dirty and schedules the first bind.
        invalidateAll();
    }

    /**
     * The flag stays non-zero after being set to 1, so a bind remains pending. The reply binding
     * is invalidated too so both rebind together.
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
     * Reports pending work if this row's flag is set, and otherwise defers to the reply binding.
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
     * No observable fields are tracked, so no field change triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock, then runs the reply binding's pass. That pass is the only
     * binding work.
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
