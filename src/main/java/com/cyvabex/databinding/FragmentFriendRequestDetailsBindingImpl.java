package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_friend_request_details: its views by id, nothing to bind.
 */
public class FragmentFriendRequestDetailsBindingImpl extends FragmentFriendRequestDetailsBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 by view id, with slot 0 as the root, so mapBindings below sizes the array as 4.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_button, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public FragmentFriendRequestDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentFriendRequestDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts require action_button to be a VectorCompatTextView and toolbar an appcompat
        // Toolbar in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        setRootTag(root);
        // Queues a pass through the empty executeBindings, so no view changes.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
