/*
 * Binds the support chat fragment layout. It maps the inflated view tree into nine slots and
 * passes the typed views to the FragmentSupportChatBinding constructor. On the first rebind it
 * turns off RecyclerView animations through BindingAdapters.setNoAnimations. No variables or
 * observables are bound, so the dirty flag only tracks that initial pass.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class FragmentSupportChatBindingImpl extends FragmentSupportChatBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go into the listed slots of the bindings array. Slots 0 and 1 are
        // filled from the layout's binding tags instead, which is why clRoot and recyclerView have
        // their tags cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conf_notification, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.tv_custom_title, 5);
        sViewsWithIds.put(R.id.rl_chat, 6);
        sViewsWithIds.put(R.id.fl_rcl_root, 7);
        sViewsWithIds.put(R.id.bottom_action_panel, 8);
    }

    public FragmentSupportChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 must cover the highest slot index used below, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentSupportChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields. Slot 2 holds an included notification partial, which is
        // bound to its own PartialGroupChatNotificationBinding only when that view exists,
        // otherwise null is passed.
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[4]
            , (com.zenrimex.cyvabex.im.BottomActionPanel) bindings[8]
            , (com.zenrimex.cyvabex.view.JTConstraintLayout) bindings[0]
            , (bindings[2] != null) ? com.cyvabex.databinding.PartialGroupChatNotificationBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.zenrimex.cyvabex.view.JTNameTextView) bindings[5]
            );
        // Clearing the binding tags frees the views' tag property once mapBindings has used them.
        this.clRoot.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks flag 0 dirty so the first executeBindings applies the recycler setup.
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so this runs on the initial bind and after any
        // full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

                com.zenrimex.cyvabex.databinding.BindingAdapters.setNoAnimations(this.recyclerView, getRoot().getContext());
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, yet every id is answered with true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
