package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of header_friend_more_operation, the info card's "more" sheet header: the name shown,
 * the real name (or the group alias) and the CyvaBex id, as InfoFragment sets them. Written from its
 * site and its base class (the data-binding compiler's Impl is in no source).
 */
public class HeaderFriendMoreOperationBindingImpl extends HeaderFriendMoreOperationBinding {

  /**
   * Only ivShare is mapped by id, at slot 4. Slots 1 to 3, the three text views, are not in this
   * table, so mapBindings has to fill them from the views' own tags.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ivShare, 4);
  }

  /** Set by each variable's setter, cleared when the views take them. */
  private boolean dirty;

  @NonNull
  public final TextView displayNameView;

  @NonNull
  public final TextView realNameView;

  @NonNull
  public final TextView cyvaBexIdView;

  public HeaderFriendMoreOperationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root plus the four views in slots 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private HeaderFriendMoreOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[4]);
    displayNameView = (TextView) bindings[1];
    realNameView = (TextView) bindings[2];
    cyvaBexIdView = (TextView) bindings[3];
    // Clears the tags mapBindings read, so these views' tag slots are free once mapping is done.
    root.setTag(null);
    displayNameView.setTag(null);
    realNameView.setTag(null);
    cyvaBexIdView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first pass writes all three text views even if no setter is
    // ever called.
    invalidateAll();
  }

  @Override
  public void setCyvaBexId(@Nullable String cyvaBexId) {
    mCyvaBexId = cyvaBexId;
    // Every setter marks dirty before asking for a rebind, so hasPendingBindings reports the
    // change until executeBindings runs.
    dirty = true;
    requestRebind();
  }

  @Override
  public void setDisplayName(@Nullable String displayName) {
    mDisplayName = displayName;
    dirty = true;
    requestRebind();
  }

  @Override
  public void setHeaderPerson(@Nullable com.zenrimex.cyvabex.model.Person headerPerson) {
    mHeaderPerson = headerPerson;
    dirty = true;
    requestRebind();
  }

  @Override
  public void setIsFromGroup(@Nullable Boolean isFromGroup) {
    mIsFromGroup = isFromGroup;
    dirty = true;
    requestRebind();
  }

  @Override
  public void setRealName(@Nullable String realName) {
    mRealName = realName;
    dirty = true;
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id, so these variables can be set only through their typed setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared before the views are written, so a setter called during the pass marks the binding
    // dirty again.
    dirty = false;
    displayNameView.setText(mDisplayName);
    // The real name (or, from a group, the member's alias) shows only when there is one.
    realNameView.setText(mRealName);
    // Null and "" both hide the view. GONE, unlike INVISIBLE, gives the space back, so an empty
    // real name leaves no blank line.
    realNameView.setVisibility(mRealName == null || mRealName.isEmpty() ? View.GONE : View.VISIBLE);
    cyvaBexIdView.setText(mCyvaBexId);
    // Same rule for the id: a null or empty id collapses its line.
    cyvaBexIdView.setVisibility(mCyvaBexId == null || mCyvaBexId.isEmpty() ? View.GONE : View.VISIBLE);
  }
}
