package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_relation_group_details: its views by id, nothing to bind.
 */
public class FragmentRelationGroupDetailsBindingImpl extends FragmentRelationGroupDetailsBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slots run from the header (1 to 5) to the member list (6), the talkie entry (7 to 9)
        // and the settings rows (10 to 16). Each index must match the cast at that position in the
        // super call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.group_view, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.member_count_text, 4);
        sViewsWithIds.put(R.id.dot_view, 5);
        sViewsWithIds.put(R.id.member_list, 6);
        sViewsWithIds.put(R.id.talkie_entry, 7);
        sViewsWithIds.put(R.id.talkie_active, 8);
        sViewsWithIds.put(R.id.talkie_anim, 9);
        sViewsWithIds.put(R.id.move_row, 10);
        sViewsWithIds.put(R.id.clear_row, 11);
        sViewsWithIds.put(R.id.pin_text, 12);
        sViewsWithIds.put(R.id.mute_text, 13);
        sViewsWithIds.put(R.id.rename_text, 14);
        sViewsWithIds.put(R.id.exit_text, 15);
        sViewsWithIds.put(R.id.add_member_text, 16);
    }

    public FragmentRelationGroupDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: sixteen views with ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentRelationGroupDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // dot_view, talkie_entry and talkie_active are cast to plain View, so any view class in
        // the layout fits. The other casts throw if the layout's class differs.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[12]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[13]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[14]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[15]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[16]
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
