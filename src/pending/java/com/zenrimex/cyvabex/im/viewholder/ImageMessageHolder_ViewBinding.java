package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.im.view.IMPercentView;
import com.cyvabex.R;

public class ImageMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
  public ImageMessageHolder target;

  @UiThread
  public ImageMessageHolder_ViewBinding(ImageMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    // This lookup is optional, so a layout without progress_view leaves the field null, which is
    // why setMessage checks it before use.
    target.progressView = Utils.findOptionalViewAsType(source, R.id.progress_view, "field 'progressView'", IMPercentView.class);
  }
}
