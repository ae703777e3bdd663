/*
 * Binding for SuperVideoView that fills six required fields and sets up the small play/pause image
 * as both a field and a click target that calls doPlayPause. That image is kept in view1aab so
 * unbind can detach its listener along with nulling every field. Any missing id or wrong type
 * throws during construction.
 */
package com.zenrimex.cyvabex.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class SuperVideoView_ViewBinding implements Unbinder {
  public SuperVideoView target;

  public View view1aab;

  @UiThread
  public SuperVideoView_ViewBinding(final SuperVideoView target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", TextureVideoView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.rlMediaController = Utils.findRequiredViewAsType(source, R.id.rlMediaController, "field 'rlMediaController'", ConstraintLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    // The view is found once and then cast, so the same instance serves as both the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.ivPlayPauseSmall, "field 'ivPlayPauseSmall' and method 'doPlayPause'");
    target.ivPlayPauseSmall = Utils.castView(view, R.id.ivPlayPauseSmall, "field 'ivPlayPauseSmall'", ImageView.class);
    view1aab = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach doPlayPause.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPlayPause();
      }
    });
  }

  @Override
  public void unbind() {
    SuperVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ivThumbnail = null;
    target.rlMediaController = null;
    target.seekBar = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.ivPlayPauseSmall = null;

    // Removing the listener stops the image from holding a reference to target after unbinding.
    view1aab.setOnClickListener(null);
    view1aab = null;
  }
}
