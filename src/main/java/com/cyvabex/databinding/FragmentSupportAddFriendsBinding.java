package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * Data binding of the layout fragment_support_add_friends: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportAddFriendsBinding extends ViewDataBinding {
  /**
   * The cv views are typed as plain View, so callers get only what View offers.
   */
  @NonNull
  public final View cvAddFromContact;

  @NonNull
  public final View cvAddFromFacebook;

  @NonNull
  public final View cvInvite;

  @NonNull
  public final View cvScanQRCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMyCyvaBexId;

  @NonNull
  public final VectorCompatTextView vtvSearch;

  /**
   * Parameters are positional. The subclass casts slots 1 to 7 of its bindings array into this
   * list, in this order. Reordering one side alone binds the wrong view or throws
   * ClassCastException.
   */
  public FragmentSupportAddFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cvAddFromContact, View cvAddFromFacebook, View cvInvite, View cvScanQRCode, Toolbar toolbar, TextView tvMyCyvaBexId, VectorCompatTextView vtvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAddFromContact = cvAddFromContact;
    this.cvAddFromFacebook = cvAddFromFacebook;
    this.cvInvite = cvInvite;
    this.cvScanQRCode = cvScanQRCode;
    this.toolbar = toolbar;
    this.tvMyCyvaBexId = tvMyCyvaBexId;
    this.vtvSearch = vtvSearch;
  }
}
