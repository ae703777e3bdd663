package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of im_location_picker_support_fragment: its views by id, nothing to bind.
 */
public class ImLocationPickerSupportFragmentBindingImpl extends ImLocationPickerSupportFragmentBinding {
    /**
     * Nothing is included from other layouts, so no slots are reserved for included bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the view's slot in the bindings array. Slot 0 holds the root, so the ids
        // take 1 through 6, and the constructor below reads them back at those indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_sheet, 1);
        sViewsWithIds.put(R.id.compute_fake_location_tip_layout, 2);
        sViewsWithIds.put(R.id.fab_current_arrow, 3);
        sViewsWithIds.put(R.id.fab_current_location, 4);
        sViewsWithIds.put(R.id.sheet_anchor, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public ImLocationPickerSupportFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the array: the root at 0 plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ImLocationPickerSupportFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so onFieldChange is never called with a field to
        // act on.
        super(bindingComponent, root, 0
            , (android.view.ViewGroup) bindings[1]
            , (android.view.ViewGroup) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        setRootTag(root);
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
