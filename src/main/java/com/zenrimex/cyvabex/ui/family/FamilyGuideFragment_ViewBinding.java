/*
 * Connects FamilyGuideFragment's annotated fields and click handler to views in its layout, and
 * undoes this in unbind. The constructor fills the fields from the source view. unbind clears them
 * and can run only once.
 */
package com.zenrimex.cyvabex.ui.family;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.cyvabex.R;

public class FamilyGuideFragment_ViewBinding implements Unbinder {
  public FamilyGuideFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  public View btnCreateView;

  @UiThread
  public FamilyGuideFragment_ViewBinding(final FamilyGuideFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pageIndicator'", FixedCirclePageIndicator.class);
    View view;
    // One lookup serves both the btnCreate field and the createNew click; each required lookup
    // throws if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'createNew'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    btnCreateView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another, so a
    // double tap runs createNew once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNew();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyGuideFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicator = null;
    target.btnCreate = null;

    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
