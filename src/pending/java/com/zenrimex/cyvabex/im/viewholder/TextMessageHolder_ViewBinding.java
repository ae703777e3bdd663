/*
 * Binds the text-message holder's tvContent on top of the fields bound by the parent binding
 * class, whose constructor runs first. unbind throws if called twice, clears this class's target
 * and field, and then hands over to the parent's unbind.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class TextMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
  private TextMessageHolder target;

  public TextMessageHolder_ViewBinding(TextMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TextMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    super.unbind();
  }
}
