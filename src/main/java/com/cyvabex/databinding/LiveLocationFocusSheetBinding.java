package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.view.JTNameTextView;

/**
 * Data binding of the layout live_location_focus_sheet: the live-location focus sheet's start and stop buttons, its action button, the name and the address and distance texts, as the data-binding compiler writes the base class.
 */
public abstract class LiveLocationFocusSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final View sharingStartButton;

  @NonNull
  public final View sharingStopButton;

  @NonNull
  public final JTNameTextView nameText;

  /**
   * All six views are final and set only here. The start and stop buttons are typed as plain View,
   * so any view type fits them.
   */
  public LiveLocationFocusSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionButton,
      TextView addressText,
      TextView distanceText,
      View sharingStartButton,
      View sharingStopButton,
      JTNameTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.sharingStartButton = sharingStartButton;
    this.sharingStopButton = sharingStopButton;
    this.nameText = nameText;
  }
}
