package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of layout_doodle_shape_menu_popup: its views by id, nothing to bind.
 */
public class LayoutDoodleShapeMenuPopupBindingImpl extends LayoutDoodleShapeMenuPopupBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rectangle_button, 1);
        sViewsWithIds.put(R.id.oval_button, 2);
    }

    public LayoutDoodleShapeMenuPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutDoodleShapeMenuPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , null /* no view with this id in any layout */
            , (RadioButton) bindings[1]
            , (RadioButton) bindings[2]
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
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
