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
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentRelationGroupDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (AvatarView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[5]
            , (RecyclerView) bindings[6]
            , (View) bindings[7]
            , (View) bindings[8]
            , (LottieAnimationView) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[11]
            , (VectorCompatTextView) bindings[12]
            , (VectorCompatTextView) bindings[13]
            , (VectorCompatTextView) bindings[14]
            , (VectorCompatTextView) bindings[15]
            , (VectorCompatTextView) bindings[16]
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
