package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.secondphone.OutInfoChildFragment;

/**
 * Data binding of the layout fragment_out_info_child (OutInfoChildFragment): the more button, the
 * phone row it picks a contact from, and the observed person the layout shows.
 */
public abstract class FragmentOutInfoChildBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final TextView tvCyvaBexToPhone;

  @Bindable
  protected OutInfoChildFragment.PersonObservable mPerson;

  public FragmentOutInfoChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivMore, TextView tvCyvaBexToPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.tvCyvaBexToPhone = tvCyvaBexToPhone;
  }

  @Nullable
  public OutInfoChildFragment.PersonObservable getPerson() {
    return mPerson;
  }

  public abstract void setPerson(@Nullable OutInfoChildFragment.PersonObservable person);
}
