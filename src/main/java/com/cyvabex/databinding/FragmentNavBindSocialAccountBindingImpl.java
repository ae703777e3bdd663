package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_nav_bind_social_account: its views by id, nothing to bind.
 */
public class FragmentNavBindSocialAccountBindingImpl extends FragmentNavBindSocialAccountBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ids go in alphabetical order into slots 1 to 9. A slot's index must match the
        // position of its cast in the super call below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_account, 1);
        sViewsWithIds.put(R.id.icon_huawei, 2);
        sViewsWithIds.put(R.id.layout_huawei, 3);
        sViewsWithIds.put(R.id.layout_row, 4);
        sViewsWithIds.put(R.id.layout_tiktok, 5);
        sViewsWithIds.put(R.id.layout_twitter, 6);
        sViewsWithIds.put(R.id.progress_account, 7);
        sViewsWithIds.put(R.id.progress_huawei, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }

    public FragmentNavBindSocialAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: nine views with ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentNavBindSocialAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout, or construction throws a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        setRootTag(root);
        // Schedules a pass, which binds nothing.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound, so a pass is never pending.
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
