/*
 * Binds RecollectionVideoPlaybackActivity's two SuperVideoView fields from the layout ids
 * svvPlayback and svvPlaybackSelf, and clears them in unbind. Each lookup throws if its view is
 * missing or has another type. unbind may run only once and throws on a second call.
 */
package com.zenrimex.cyvabex.ui.media;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.SuperVideoView;
import com.cyvabex.R;

public class RecollectionVideoPlaybackActivity_ViewBinding implements Unbinder {
  public RecollectionVideoPlaybackActivity target;

  @UiThread
  public RecollectionVideoPlaybackActivity_ViewBinding(RecollectionVideoPlaybackActivity target,
      View source) {
    this.target = target;

    target.superVideoView = Utils.findRequiredViewAsType(source, R.id.svvPlayback, "field 'superVideoView'", SuperVideoView.class);
    target.superVideoViewSelf = Utils.findRequiredViewAsType(source, R.id.svvPlaybackSelf, "field 'superVideoViewSelf'", SuperVideoView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecollectionVideoPlaybackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superVideoView = null;
    target.superVideoViewSelf = null;
  }
}
