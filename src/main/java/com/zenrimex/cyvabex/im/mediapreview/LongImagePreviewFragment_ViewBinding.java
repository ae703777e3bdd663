/*
 * Binds the iv_image view from the inflated layout into the fragment's imageView field after the
 * base class binds its own views; the lookup throws if the view is missing or of another type.
 */
package com.zenrimex.cyvabex.im.mediapreview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cyvabex.R;

public class LongImagePreviewFragment_ViewBinding extends BaseMediaPreviewFragment_ViewBinding {
  public LongImagePreviewFragment target;

  @UiThread
  public LongImagePreviewFragment_ViewBinding(LongImagePreviewFragment target, View source) {
    super(target, source);
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", SubsamplingScaleImageView.class);
  }
}
