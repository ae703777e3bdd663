package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_vip_benefit_tab_item (a plan tab of the benefits page): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class LayoutVipBenefitTabItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvPlanSubtitle;

  @NonNull
  public final android.widget.TextView tvPlanTitle;

  /**
   * Both texts are final and set only here. Subtitle comes before title, matching the subclass's
   * slot order.
   */
  public LayoutVipBenefitTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvPlanSubtitle,
      android.widget.TextView tvPlanTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPlanSubtitle = tvPlanSubtitle;
    this.tvPlanTitle = tvPlanTitle;
  }
}
