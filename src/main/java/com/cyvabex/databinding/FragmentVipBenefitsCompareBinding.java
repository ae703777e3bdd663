package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_vip_benefits_compare (the plans compared side by side): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentVipBenefitsCompareBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View borderRight;

  @NonNull
  public final android.view.ViewGroup compareContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView compareList;

  @NonNull
  public final android.widget.RadioGroup radioGroup;

  @NonNull
  public final com.zenrimex.cyvabex.vip.view.JTSyncHorizontalScrollView scrollView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  public FragmentVipBenefitsCompareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View borderRight,
      android.view.ViewGroup compareContainer,
      androidx.recyclerview.widget.RecyclerView compareList,
      android.widget.RadioGroup radioGroup,
      com.zenrimex.cyvabex.vip.view.JTSyncHorizontalScrollView scrollView,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.borderRight = borderRight;
    this.compareContainer = compareContainer;
    this.compareList = compareList;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * Binds an already inflated view with the default component. The view must be the root of a
   * fragment_vip_benefits_compare layout, and the cast assumes the binding built for that layout
   * is this class.
   */
  @NonNull
  public static FragmentVipBenefitsCompareBinding bind(@NonNull View view) {
    return (FragmentVipBenefitsCompareBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.cyvabex.R.layout.fragment_vip_benefits_compare);
  }
}
