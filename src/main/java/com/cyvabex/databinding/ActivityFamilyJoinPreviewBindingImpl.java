package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvabex.BR;
import com.cyvabex.R;
import com.zenrimex.cyvabex.db.ServerGroup;

/**
 * The binding of activity_family_join_preview: its views by id, and the two text views that show
 * the variables: the invited family's name and who invites.
 */
public class ActivityFamilyJoinPreviewBindingImpl extends ActivityFamilyJoinPreviewBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot in the bindings array. Slot 0 is the root, 1 to 4 are these ids,
        // and 5 and 6 are the two bound text views.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.join_button, 4);
    }

    // views
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    public ActivityFamilyJoinPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, the four views with ids, and the two text views that show the
        // variables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ActivityFamilyJoinPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, since neither variable is observable, which is why onFieldChange is
        // always false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        // The layout tags mapBindings used to find these views are cleared once the views are
        // read.
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Links the root view to this binding, so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets both flag bits, so the next pass writes both texts.
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An id not used by this layout returns false, which tells the caller the variable was not
        // taken.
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
        synchronized(this) {
            // The bit is set before the rebind is requested so the pass sees it. Setting the same
            // value again still rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.senderDisplayName);
        requestRebind();
    }

    @Override
    public void setGroupCopy(@Nullable ServerGroup groupCopy) {
        this.mGroupCopy = groupCopy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.groupCopy);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so a setter that runs during this pass
        // sets its bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Bit 0x2 drives the group name in view 5, and bit 0x1 drives the sender's name in
            // view 6.
            TextViewBindingAdapter.setText(this.mboundView5, mGroupCopy != null ? mGroupCopy.getName() : null);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, mSenderDisplayName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): senderDisplayName
        flag 1 (0x2L): groupCopy
    flag mapping end*/
}
