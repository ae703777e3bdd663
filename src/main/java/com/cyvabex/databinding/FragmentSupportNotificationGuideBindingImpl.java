package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_support_notification_guide: its views by id, nothing to bind.
 */
public class FragmentSupportNotificationGuideBindingImpl extends FragmentSupportNotificationGuideBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 follow the order of the base constructor's parameters, so slot n is
        // argument n. Slot 0 is left for the root, which gives the count of 9 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_button, 1);
        sViewsWithIds.put(R.id.description_text, 2);
        sViewsWithIds.put(R.id.guide_image_bottom, 3);
        sViewsWithIds.put(R.id.guide_image_top, 4);
        sViewsWithIds.put(R.id.settings_hint_view, 5);
        sViewsWithIds.put(R.id.settings_step_view, 6);
        sViewsWithIds.put(R.id.step_icon_image, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }

    public FragmentSupportNotificationGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * This constructor is private, so instances come only through the public constructor, which
     * maps the views first. Each cast must match the view's class in the layout, or construction
     * throws ClassCastException.
     */
    private FragmentSupportNotificationGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[8]
            );
        // Tags the root so this binding can later be looked up from its view.
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound, so there is never pending work. The constructor and invalidateAll only
        // schedule an empty executeBindings.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because this layout declares no variables.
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
