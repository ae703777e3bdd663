package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_support_conf_new (a new conference: its password, video switch and start button): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportConfNewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etPassword;

  @NonNull
  public final android.widget.CompoundButton switchVideo;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvStart;

  /**
   * Null until setIsLargeMeeting runs. Unboxing getIsLargeMeeting() into boolean before then
   * throws NullPointerException.
   */
  @Nullable
  protected Boolean mIsLargeMeeting;

  /**
   * Parameter order must match the subclass's casts of slots 1 to 4.
   */
  public FragmentSupportConfNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etPassword,
      android.widget.CompoundButton switchVideo,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.switchVideo = switchVideo;
    this.toolbar = toolbar;
    this.tvStart = tvStart;
  }

  /** The layout variable isLargeMeeting: a large meeting. */
  public abstract void setIsLargeMeeting(@Nullable Boolean isLargeMeeting);

  /**
   * Returns the last value given to setIsLargeMeeting, or null. There is no default.
   */
  @Nullable
  public Boolean getIsLargeMeeting() {
    return mIsLargeMeeting;
  }
}
