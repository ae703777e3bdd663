/*
 * Ties the nine view fields of CountryPriceActivity to views found under a source view, then
 * clears them again. The constructor looks up each id under the given root and writes the result
 * straight into the activity's field, so every one of those views must already be in the inflated
 * layout. unbind nulls the same fields and the binding's own target reference. One binding object
 * serves one bind and one unbind.
 */
package com.zenrimex.cyvabex.discover.out;

import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class CountryPriceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null marks the bindings as already cleared.
   */
  private CountryPriceActivity target;

  /**
   * source is the root under which every id is searched; the activity fields are assigned
   * directly, so they must stay non-private and in this package.
   */
  public CountryPriceActivity_ViewBinding(CountryPriceActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent or of another type; the quoted field name
    // appears in that error.
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mTvWorldCredits = Utils.findRequiredViewAsType(source, R.id.tv_world_credits, "field 'mTvWorldCredits'", TextView.class);
    target.mTvMobilePrice = Utils.findRequiredViewAsType(source, R.id.tv_mobile_price, "field 'mTvMobilePrice'", TextView.class);
    target.mTvLandlinePrice = Utils.findRequiredViewAsType(source, R.id.tv_landline_price, "field 'mTvLandlinePrice'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvMobileMinutes = Utils.findRequiredViewAsType(source, R.id.tv_mobile_minutes, "field 'mTvMobileMinutes'", TextView.class);
    target.mTvLandlineMinutes = Utils.findRequiredViewAsType(source, R.id.tv_landline_minutes, "field 'mTvLandlineMinutes'", TextView.class);
    // The divider is bound as a plain View, so only its presence is checked, not its type.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mParentLanline = Utils.findRequiredViewAsType(source, R.id.ll_landline_price, "field 'mParentLanline'", ViewGroup.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @CallSuper
  public void unbind() {
    CountryPriceActivity target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so later calls reach the check above.
    this.target = null;

    // After these assignments the activity's view fields are null, so its click and price-update
    // code must not run past this point.
    target.mIvFlag = null;
    target.mTvWorldCredits = null;
    target.mTvMobilePrice = null;
    target.mTvLandlinePrice = null;
    target.mTvMobile = null;
    target.mTvMobileMinutes = null;
    target.mTvLandlineMinutes = null;
    target.mViewDivider = null;
    target.mParentLanline = null;
  }
}
