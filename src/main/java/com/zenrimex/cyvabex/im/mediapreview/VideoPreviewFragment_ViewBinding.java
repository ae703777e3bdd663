/*
 * Binds the player view and the exit button from the inflated layout into the fragment's fields
 * after the base class binds its own views; each lookup throws if the view is missing or of the
 * wrong type.
 */
package com.zenrimex.cyvabex.im.mediapreview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.video.ExoVideoView;
import com.cyvabex.R;

public class VideoPreviewFragment_ViewBinding extends BaseMediaPreviewFragment_ViewBinding {
  public VideoPreviewFragment target;

  @UiThread
  public VideoPreviewFragment_ViewBinding(VideoPreviewFragment target, View source) {
    super(target, source);
    this.target = target;

    target.exoVideoView = Utils.findRequiredViewAsType(source, R.id.exoVideoView, "field 'exoVideoView'", ExoVideoView.class);
    target.exitView = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exitView'", ImageView.class);
  }
}
