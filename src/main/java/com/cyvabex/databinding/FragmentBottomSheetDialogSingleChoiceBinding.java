package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding of the layout fragment_bottom_sheet_dialog_single_choice (dialog.SingleChoiceBottomSheetDialogFragment):
 * the list of choices, as the data-binding compiler writes the base class.
 */
public abstract class FragmentBottomSheetDialogSingleChoiceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * recyclerView comes from slot 1 of the subclass's bindings. The binding sets no adapter or
   * layout manager on it.
   */
  public FragmentBottomSheetDialogSingleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
