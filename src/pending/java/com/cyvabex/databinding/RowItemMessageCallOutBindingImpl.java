/*
 * Binds an inflated row with an image, a text view and a container, and keeps the included reply
 * layout as a nested data binding. The constructor runs mapBindings into an 8-slot array. It
 * passes four views to the superclass, wraps three plain includes and registers the reply binding
 * in mboundView02. No variables or observables exist here, so invalidation, pending checks,
 * lifecycle owner and execution forward to that reply binding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowItemMessageCallOutBindingImpl extends RowItemMessageCallOutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 4 is the reply include, stored by mapBindings as a binding object. The other
        // includes arrive as plain Views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {4},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_out});
        // Views found by id: content in slot 5, aiv_type in slot 6 and tv_content in slot 7. With
        // root at slot 0, that needs an array size of 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 5);
        sViewsWithIds.put(com.cyvabex.R.id.aiv_type, 6);
        sViewsWithIds.put(com.cyvabex.R.id.tv_content, 7);
    }
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactOutBinding mboundView03;

    public RowItemMessageCallOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public RowItemMessageCallOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the image (slot 6), container (slot 5), text (slot 7) and root (slot 0) in the
        // order the superclass constructor's parameters expect.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Slots 1 to 3 are wrapped with their include class's bind, and a null slot leaves the
        // field null.
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[4];
        // Registers the reply binding as this binding's child so the base class treats it as part
        // of this tree.
        setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((View) bindings[3]) : null;
        // Clears the root's lookup tag. setRootTag then records this binding on the root, and
        // invalidateAll schedules the first bind.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag to 1 keeps it non-zero, so a bind stays pending. The reply binding is
     * invalidated alongside.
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
     * Reports pending work if this row's flag is set, and otherwise defers to the reply binding.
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
        mboundView02.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
