/*
 * Declares the typed view handles for the user-center navigation layout and the observable
 * user-center variable that the layout binds. A concrete subclass maps the inflated views and
 * passes them to the constructor, which stores each one once in a public final field. The subclass
 * also implements setUserCenter, which receives the variable that the layout's expressions read.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * The class is abstract so the binding logic lives in a subclass. Other code reads the views only
 * through these public final fields, which are set once in the constructor and never reassigned.
 */
public abstract class FragmentNavUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CardView cvMembership;

  @NonNull
  public final CardView cvMemory;

  @NonNull
  public final CardView cvMenu;

  @NonNull
  public final CardView cvNewVersion;

  @NonNull
  public final CardView cvRateUs;

  @NonNull
  public final ImageView ivNewVersionDot;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final Space spUserCenter;

  @NonNull
  public final TabLayout tabRingtone;

  @NonNull
  public final TabLayout tabSticker;

  @NonNull
  public final TabLayout tabTheme;

  @NonNull
  public final TabLayout tabWallet;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCyvaBexIdOrPhone;

  @NonNull
  public final VectorCompatTextView tvMemories;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final VectorCompatTextView tvNewVersion;

  @NonNull
  public final VectorCompatTextView tvPremium;

  @NonNull
  public final VectorCompatTextView tvRateUs;

  @Bindable
  public UserCenterNavFragment.ObservableUserCenter mUserCenter;

  public FragmentNavUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar, CardView cvMembership, CardView cvMemory, CardView cvMenu,
      CardView cvNewVersion, CardView cvRateUs, ImageView ivNewVersionDot, AppCompatImageView ivVip,
      Space spUserCenter, TabLayout tabRingtone, TabLayout tabSticker, TabLayout tabTheme,
      TabLayout tabWallet, Toolbar toolbar, TextView tvCyvaBexIdOrPhone,
      VectorCompatTextView tvMemories, TextView tvName, VectorCompatTextView tvNewVersion,
      VectorCompatTextView tvPremium, VectorCompatTextView tvRateUs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.cvMembership = cvMembership;
    this.cvMemory = cvMemory;
    this.cvMenu = cvMenu;
    this.cvNewVersion = cvNewVersion;
    this.cvRateUs = cvRateUs;
    this.ivNewVersionDot = ivNewVersionDot;
    this.ivVip = ivVip;
    this.spUserCenter = spUserCenter;
    this.tabRingtone = tabRingtone;
    this.tabSticker = tabSticker;
    this.tabTheme = tabTheme;
    this.tabWallet = tabWallet;
    this.toolbar = toolbar;
    this.tvCyvaBexIdOrPhone = tvCyvaBexIdOrPhone;
    this.tvMemories = tvMemories;
    this.tvName = tvName;
    this.tvNewVersion = tvNewVersion;
    this.tvPremium = tvPremium;
    this.tvRateUs = tvRateUs;
  }

  /**
   * Accepts null. What a null value does to the bound views is decided by the implementing
   * subclass.
   */
  public abstract void setUserCenter(@Nullable UserCenterNavFragment.ObservableUserCenter userCenter);
}
