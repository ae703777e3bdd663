package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.secondphone.OutInfoChildFragment;

/**
 * Data binding of the layout fragment_out_info_child: the more button, the number row and the
 * bound person, as the data-binding compiler writes the base class.
 */
public abstract class FragmentOutInfoChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvCyvaBexToPhone;

  @Bindable
  protected OutInfoChildFragment.PersonObservable mPerson;

  /**
   * ivMore and tvCyvaBexToPhone arrive in that order from the subclass's slots.
   */
  public FragmentOutInfoChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMore,
      TextView tvCyvaBexToPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.tvCyvaBexToPhone = tvCyvaBexToPhone;
  }

  public abstract void setPerson(@Nullable OutInfoChildFragment.PersonObservable person);

  @Nullable
  public OutInfoChildFragment.PersonObservable getPerson() {
    // Null until setPerson is called with a person.
    return mPerson;
  }
}
