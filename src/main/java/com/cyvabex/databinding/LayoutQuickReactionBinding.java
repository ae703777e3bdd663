package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_quick_reaction (the quick reactions row): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class LayoutQuickReactionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emoji1;

  @NonNull
  public final android.widget.TextView emoji2;

  @NonNull
  public final android.widget.TextView emoji3;

  @NonNull
  public final android.widget.TextView emoji4;

  @NonNull
  public final android.widget.TextView emoji5;

  @NonNull
  public final com.zenrimex.cyvabex.view.VectorCompatTextView moreButton;

  /**
   * Five emoji views and the more button, each final and set only here. The emoji parameters run
   * emoji1 to emoji5, with moreButton last.
   */
  public LayoutQuickReactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView emoji1,
      android.widget.TextView emoji2,
      android.widget.TextView emoji3,
      android.widget.TextView emoji4,
      android.widget.TextView emoji5,
      com.zenrimex.cyvabex.view.VectorCompatTextView moreButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emoji1 = emoji1;
    this.emoji2 = emoji2;
    this.emoji3 = emoji3;
    this.emoji4 = emoji4;
    this.emoji5 = emoji5;
    this.moreButton = moreButton;
  }
}
