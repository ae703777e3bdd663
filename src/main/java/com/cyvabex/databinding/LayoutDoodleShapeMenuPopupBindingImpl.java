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
        // Each value is the view's slot, 1 through 11, with the root at 0. Each index must match
        // the constructor's cast: a RadioGroup id at a RadioButton slot throws ClassCastException
        // when the binding is built.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shape_type_group, 1);
        sViewsWithIds.put(R.id.rectangle_button, 2);
        sViewsWithIds.put(R.id.oval_button, 3);
        sViewsWithIds.put(R.id.arrow_button, 4);
        sViewsWithIds.put(R.id.stroke_width_group, 5);
        sViewsWithIds.put(R.id.width4_button, 6);
        sViewsWithIds.put(R.id.width12_button, 7);
        sViewsWithIds.put(R.id.width20_button, 8);
        sViewsWithIds.put(R.id.width28_button, 9);
        sViewsWithIds.put(R.id.width32_button, 10);
        sViewsWithIds.put(R.id.popup_container, 11);
    }

    public LayoutDoodleShapeMenuPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 plus the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LayoutDoodleShapeMenuPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so onFieldChange has nothing to act on.
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.view.View) bindings[11]
            );
        setRootTag(root);
        // This schedules a pass of executeBindings, which is empty, so the checked buttons are
        // left as the layout or the caller sets them.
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
        // The layout declares no variables, so every id is refused.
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
