/*
 * Fills VideoLayout's five public view fields by looking each id up in the source view with a type
 * check, and clears them all on unbind. Utils.findRequiredViewAsType fails when a view is missing
 * or has the wrong type, naming the field in its message.
 */
package com.zenrimex.cyvabex.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class VideoLayout_ViewBinding implements Unbinder {
  private VideoLayout target;

  public VideoLayout_ViewBinding(VideoLayout target, View source) {
    this.target = target;

    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ProgressImageView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.pbCompress = Utils.findRequiredViewAsType(source, R.id.pbCompress, "field 'pbCompress'", ProgressBar.class);
  }

  /**
   * Works once: target is cleared first, so a second call throws IllegalStateException instead of
   * nulling the fields again.
   */
  @Override
  public void unbind() {
    VideoLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
    target.tvSize = null;
    target.tvDuration = null;
    target.ivStatus = null;
    target.pbCompress = null;
  }
}
