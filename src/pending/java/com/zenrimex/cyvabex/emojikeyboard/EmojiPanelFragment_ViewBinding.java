/*
 * Connects EmojiPanelFragment's viewPager field to the view with that id on construction, failing
 * if the view is missing or of another type. unbind clears the field, and a second unbind throws
 * because the target is already cleared.
 */
package com.zenrimex.cyvabex.emojikeyboard;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class EmojiPanelFragment_ViewBinding implements Unbinder {
  private EmojiPanelFragment target;

  public EmojiPanelFragment_ViewBinding(EmojiPanelFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EmojiPanelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
