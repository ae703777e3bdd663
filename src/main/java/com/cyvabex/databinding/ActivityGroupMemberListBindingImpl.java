/*
 * Binds the group member list layout. The constructor collects the four views, and each change is
 * recorded as a bit in mDirtyFlags and applied on the next executeBindings pass. Bit 0x1 marks a
 * new member count and 0x2 a full refresh. The count only affects the toolbar title, while the
 * layout manager, change animations and refresh color are applied only on a full refresh.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.BR;
import com.cyvabex.R;

public class ActivityGroupMemberListBindingImpl extends ActivityGroupMemberListBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final LinearLayout mboundView0;

  public ActivityGroupMemberListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Finds four views by their binding tags: index 0 is the root layout, 1 the toolbar, 2 the
    // refresh layout and 3 the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ActivityGroupMemberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[3]
        , (SwipeRefreshLayout) bindings[2]
        , (Toolbar) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.refreshLayout.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass applies the one-time list and color setup as well
    // as the title.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    if (BR.memberCount == variableId) {
      // Unboxing the Object throws if it is null or not an Integer.
      setMemberCount((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMemberCount(int MemberCount) {
    this.mMemberCount = MemberCount;
    synchronized(this) {
      // Only the count bit is set, so the next pass rebuilds the title without redoing the list
      // and color setup.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.memberCount);
    super.requestRebind();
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
      // The flags are copied and cleared under the lock. Changes made while bindings run land in a
      // fresh set and trigger their own pass.
      mDirtyFlags = 0;
    }
    int MemberCount = mMemberCount;
    String title = null;
    // Example: after setMemberCount(5) the flags are 0x1, so 0x1 & 0x3 is nonzero and the title is
    // formatted with 5. Meanwhile 0x1 & 0x2 is zero, so the blocks below are skipped.
    if ((dirtyFlags & 0x3L) != 0) {

        title = toolbar.getResources().getString(R.string.title_group_member_list_with_count, MemberCount);
    }
    int themeColor = 0;
    if ((dirtyFlags & 0x2L) != 0) {
            themeColor = ExtendContextKt.getAttrColor(getRoot().getContext(), R.attr.themeColor);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        BindingAdapters.setSupportsChangeAnimations(this.recyclerView, false);
        BindingAdapters.setRecyclerViewLayoutManager(this.recyclerView, 0, 1);
        BindingAdapters.setSchemeColor(this.refreshLayout, themeColor);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.setupActionBar(this.toolbar, true, title, 0, 0);
    }
  }

  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
