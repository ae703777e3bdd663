package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_support_membership: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportMembershipBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSummaryEducation;

  @NonNull
  public final TextView tvSummaryFamily;

  @NonNull
  public final TextView tvSummaryPremium;

  @NonNull
  public final View vPremium;

  @NonNull
  public final View vPremiumEducation;

  @NonNull
  public final View vPremiumFamily;

  /**
   * Each view argument is stored as given, and the fields are final, so they hold these references
   * for the binding's whole life. _localFieldCount goes to ViewDataBinding unchanged. A view added
   * to the layout needs a new parameter and field here.
   */
  public FragmentSupportMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView tvSummaryEducation, TextView tvSummaryFamily, TextView tvSummaryPremium, View vPremium, View vPremiumEducation, View vPremiumFamily) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvSummaryEducation = tvSummaryEducation;
    this.tvSummaryFamily = tvSummaryFamily;
    this.tvSummaryPremium = tvSummaryPremium;
    this.vPremium = vPremium;
    this.vPremiumEducation = vPremiumEducation;
    this.vPremiumFamily = vPremiumFamily;
  }
}
