/*
 * Binds GifMessageHolder's five views from the item view through ButterKnife's Utils, after the
 * base binding has set the inherited fields. Each lookup is required, so a layout missing any of
 * these ids throws at bind time instead of leaving a null field.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class GifMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
  public GifMessageHolder target;

  @UiThread
  public GifMessageHolder_ViewBinding(GifMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.llFromContainer = Utils.findRequiredViewAsType(source, R.id.ll_from_container, "field 'llFromContainer'", ViewGroup.class);
    target.ivFrom = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'ivFrom'", ImageView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.pbGif = Utils.findRequiredViewAsType(source, R.id.pb_gif, "field 'pbGif'", ProgressBar.class);
  }
}
