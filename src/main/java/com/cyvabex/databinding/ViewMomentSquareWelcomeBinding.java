/*
 * Holds typed, non-null references to the welcome screen's start button, location checkbox,
 * location label, title, pager and pager indicator. A subclass looks these views up and passes
 * them in. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then stores each view once in a final field.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator;

public abstract class ViewMomentSquareWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnStart;

  @NonNull
  public final CheckBox cbLocation;

  @NonNull
  public final CircleLoopViewPage2Indicator pagerIndicator;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpWelcome;

  /**
   * btnStart, tvLocation and tvTitle share the TextView type, so passing them in the wrong order
   * compiles but wires the wrong views.
   */
  public ViewMomentSquareWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnStart, CheckBox cbLocation, CircleLoopViewPage2Indicator pagerIndicator,
      TextView tvLocation, TextView tvTitle, ViewPager2 vpWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.cbLocation = cbLocation;
    this.pagerIndicator = pagerIndicator;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
    this.vpWelcome = vpWelcome;
  }
}
