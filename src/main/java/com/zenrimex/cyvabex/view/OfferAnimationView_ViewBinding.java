/*
 * Binding that fills OfferAnimationView's two Lottie fields from the inflated tree. Construction
 * fails if either id is absent or has the wrong type, and unbind nulls both fields.
 */
package com.zenrimex.cyvabex.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvabex.R;

public class OfferAnimationView_ViewBinding implements Unbinder {
  public OfferAnimationView target;

  @UiThread
  public OfferAnimationView_ViewBinding(OfferAnimationView target, View source) {
    this.target = target;

    target.mLtView = Utils.findRequiredViewAsType(source, R.id.lt_view, "field 'mLtView'", LottieAnimationView.class);
    target.mLtIcon = Utils.findRequiredViewAsType(source, R.id.lt_icon, "field 'mLtIcon'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    OfferAnimationView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLtView = null;
    target.mLtIcon = null;
  }
}
