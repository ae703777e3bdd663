package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.BR;
import com.cyvabex.R;
import com.zenrimex.cyvabex.db.ServerGroup;

/**
 * The binding of activity_family_join_preview: its views by id; the two variables are held (the
 * layout's expressions that showed them are not part of the first commit).
 */
public class ActivityFamilyJoinPreviewBindingImpl extends ActivityFamilyJoinPreviewBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.join_button, 4);
    }

    public ActivityFamilyJoinPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivityFamilyJoinPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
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
        if (BR.senderDisplayName == variableId) {
            setSenderDisplayName((String) variable);
            return true;
        }
        if (BR.groupCopy == variableId) {
            setGroupCopy((ServerGroup) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSenderDisplayName(@Nullable String senderDisplayName) {
        this.mSenderDisplayName = senderDisplayName;
        notifyPropertyChanged(BR.senderDisplayName);
        requestRebind();
    }

    @Override
    public void setGroupCopy(@Nullable ServerGroup groupCopy) {
        this.mGroupCopy = groupCopy;
        notifyPropertyChanged(BR.groupCopy);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
