/*
 * Butter Knife view binding for CameraActivity. The constructor finds each required view in
 * source, casts it to its field type and assigns it to the activity. It also wires tvSave to save
 * and ivSend to send through debouncing click listeners, which drop rapid repeat clicks. unbind
 * clears those fields and listeners, and it may run only once per binding.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ActionMenuView;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.CameraLayout;
import com.cyvabex.R;

public class CameraActivity_ViewBinding implements Unbinder {
  public CameraActivity target;

  /**
   * tvSaveView and ivSendView are kept so unbind can detach the click listeners after the activity
   * fields are nulled.
   */
  public View tvSaveView;

  public View ivSendView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.captureControlView = Utils.findRequiredViewAsType(source, R.id.wechatCameraControlView, "field 'captureControlView'", WechatCaptureControlView.class);
    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain every
    // bound id.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'send'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.menuFlash = Utils.findRequiredViewAsType(source, R.id.menuFlash, "field 'menuFlash'", ActionMenuView.class);
    target.menuEditor = Utils.findRequiredViewAsType(source, R.id.menuEditor, "field 'menuEditor'", ActionMenuView.class);
    target.menuBack = Utils.findRequiredViewAsType(source, R.id.menuBack, "field 'menuBack'", ActionMenuView.class);
    target.cameraGuideLine = Utils.findRequiredViewAsType(source, R.id.cameraGuideLine, "field 'cameraGuideLine'", Guideline.class);
    target.operationGuideLine = Utils.findRequiredViewAsType(source, R.id.operationGuideLine, "field 'operationGuideLine'", Guideline.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.cameraLayout, "field 'cameraLayout'", CameraLayout.class);
    target.menuExit = Utils.findRequiredViewAsType(source, R.id.menuExit, "field 'menuExit'", ActionMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captureControlView = null;
    target.tvSave = null;
    target.ivSend = null;
    target.menuFlash = null;
    target.menuEditor = null;
    target.menuBack = null;
    target.cameraGuideLine = null;
    target.operationGuideLine = null;
    target.cameraLayout = null;
    target.menuExit = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
  }
}
