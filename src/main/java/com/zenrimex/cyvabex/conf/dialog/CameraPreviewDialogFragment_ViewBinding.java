/*
 * Connects CameraPreviewDialogFragment to its layout. The constructor finds each required view by
 * id in source, casts it and stores it in the target's fields, and unbind clears them again.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.R;

public class CameraPreviewDialogFragment_ViewBinding implements Unbinder {
  public CameraPreviewDialogFragment target;

  public View view1;

  @UiThread
  public CameraPreviewDialogFragment_ViewBinding(final CameraPreviewDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mOpenCamera = Utils.findRequiredViewAsType(source, R.id.tv_open_camera, "field 'mOpenCamera'", TextView.class);
    // The close view is looked up once and kept in view1 because it is both a field and a click
    // target. Its debouncing listener forwards taps to onClose.
    view1 = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onClose'");
    target.mClose = Utils.castView(view1, R.id.iv_close, "field 'mClose'", ImageView.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.mCameraSwitch = Utils.findRequiredViewAsType(source, R.id.iv_camera_switch, "field 'mCameraSwitch'", ImageView.class);
    target.mMtcZmfVideoView = Utils.findRequiredViewAsType(source, R.id.mtcZmfVideoView, "field 'mMtcZmfVideoView'", MtcZmfVideoView.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mVideoContainer'", ViewGroup.class);
    target.mTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mTriangle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPreviewDialogFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOpenCamera = null;
    target.mClose = null;
    target.mCameraSwitch = null;
    target.mMtcZmfVideoView = null;
    target.mVideoContainer = null;
    target.mTriangle = null;

    // The listener is detached as well as the fields, because the listener holds a reference back
    // to the fragment through target.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
