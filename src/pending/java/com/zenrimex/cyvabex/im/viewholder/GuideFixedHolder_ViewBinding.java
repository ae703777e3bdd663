/*
 * Binds the title, summary and click-text views of GuideFixedHolder by id after the base binding.
 * All three lookups are required, so a missing id throws when the holder is built.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class GuideFixedHolder_ViewBinding extends MessageHolder_ViewBinding {
  public GuideFixedHolder target;

  @UiThread
  public GuideFixedHolder_ViewBinding(GuideFixedHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvClickText = Utils.findRequiredViewAsType(source, R.id.tvClickText, "field 'tvClickText'", TextView.class);
  }
}
