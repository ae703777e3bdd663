package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Data binding of the layout fragment_support_verify_email: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportVerifyEmailBinding extends ViewDataBinding {
  @NonNull
  public final View backView;

  @NonNull
  public final ProgressLoadingButton loadingButton;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final View titleContainer;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the six views as given. backView and titleContainer are both plain View, and
   * subtitleView and titleView are both AppCompatTextView, so swapped arguments would still
   * compile. The subclass passes slots 1 to 6 in this order.
   */
  public FragmentSupportVerifyEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, View backView, ProgressLoadingButton loadingButton, AppCompatTextView subtitleView, View titleContainer, AppCompatTextView titleView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.loadingButton = loadingButton;
    this.subtitleView = subtitleView;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }
}
