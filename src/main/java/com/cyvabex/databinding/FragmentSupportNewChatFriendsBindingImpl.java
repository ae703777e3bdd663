package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;

/** Both views are found by id: toolbar in slot 1 and the list in slot 2. Only the root is tagged. */
public class FragmentSupportNewChatFriendsBindingImpl extends FragmentSupportNewChatFriendsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the array that mapBindings returns. The root takes slot 0,
        // so three slots are requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.toolbar, 1);
        sViewsWithIds.put(com.cyvabex.R.id.recyclerView, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set so a fresh binding reports pending work. invalidateAll then
     * narrows the value to the single bit 0x1.
     */
    public long mDirtyFlags = -1L;
    public FragmentSupportNewChatFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentSupportNewChatFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (MaterialToolbar) bindings[1]
            );
        // The root LinearLayout is slot 0. Its tag is cleared before setRootTag attaches this
        // binding to the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written only under this object's lock, so callers on different
        // threads see one consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so executing only clears the flags. After that, hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
