/*
 * Butter Knife binding for ImagePreviewFragment. The parent binding is completed first, then
 * iv_image is bound as a required PhotoView. unbind clears that field and then delegates to the
 * parent, which clears the rest.
 */
package com.zenrimex.cyvabex.im.mediapreview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.cyvabex.R;

public class ImagePreviewFragment_ViewBinding extends BaseMediaPreviewFragment_ViewBinding {
  public ImagePreviewFragment target;

  @UiThread
  public ImagePreviewFragment_ViewBinding(ImagePreviewFragment target, View source) {
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    super.unbind();
  }
}
