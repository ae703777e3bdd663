/*
 * Binds a layout whose only data-driven work is giving the toolbar a fixed title from a string
 * resource. Four views are found by resource id through sViewsWithIds, and the root and toolbar
 * are found by tag. With no variables, the single dirty bit 0x1 drives every binding pass.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.cyvabex.R;

public class ActivityManageGroupBindingImpl extends ActivityManageGroupBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slots 0 and 1 are left for the root and
    // toolbar, which are found by tag instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvInvitationApprovalContent, 2);
    sViewsWithIds.put(R.id.tvInvitationApprovalDescription, 3);
    sViewsWithIds.put(R.id.scInvitationApproval, 4);
    sViewsWithIds.put(R.id.tvTransferOwnership, 5);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public ActivityManageGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 is the root, 1 the toolbar, 2 and 3 the two approval texts, 4 the switch and 5
    // the transfer text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public ActivityManageGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (SwitchCompat) bindings[4]
        , (Toolbar) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the root and toolbar were located by tag, so only their tags are cleared.
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String title = null;
    // The flag is set only by invalidateAll, so the title is reloaded only after the constructor
    // or an explicit invalidate.
    if ((dirtyFlags & 0x1L) != 0) {

        title = toolbar.getResources().getString(R.string.Manage_group);
    }
    if ((dirtyFlags & 0x1L) != 0) {
        BindingAdapters.setupActionBar(this.toolbar, true, title, 0, 0);
    }
  }

  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
