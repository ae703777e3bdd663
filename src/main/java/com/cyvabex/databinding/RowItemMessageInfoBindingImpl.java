/*
 * Binds an info message row from a three-slot array: slot 0 is the root LinearLayout, slot 1 a
 * plain date include wrapped with its bind call, and slot 2 the content text view. With no nested
 * binding and no expressions, the dirty flag word is the only state, and executeBindings just
 * clears it.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemMessageInfoBindingImpl extends RowItemMessageInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include is bound as a nested binding here, so there is no include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The content id takes slot 2, the last of the three slots passed to mapBindings.
        sViewsWithIds.put(com.cyvabex.R.id.tv_content, 2);
    }
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;

    /**
     * All bits are set at start so the row reports a pending bind; invalidateAll sets the word to
     * 1 and executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1L;

    public RowItemMessageInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RowItemMessageInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // A null slot 1 leaves mboundView0 null; no method here reads it.
        this.mboundView0 = (bindings[1] != null) ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.viewItem.setTag(null);
        // Stores this binding on the root view after the root's own tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
    }
}
