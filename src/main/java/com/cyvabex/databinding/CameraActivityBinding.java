package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.ui.camera.JTCameraLayout;
import com.zenrimex.cyvabex.ui.camera.JTCaptureControlView;
import com.zenrimex.cyvabex.ui.camera.JTFocusImageView;

/**
 * Data binding of the layout camera_activity (the in-app camera: preview, capture controls, focus
 * ring, send and side buttons): the views JTCameraActivity reads, as the data-binding compiler
 * writes the base class.
 */
public abstract class CameraActivityBinding extends ViewDataBinding {
  @NonNull
  public final JTCameraLayout cameraView;

  @NonNull
  public final JTCaptureControlView captureControlView;

  @NonNull
  public final JTFocusImageView focusView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final View sideButton;

  @NonNull
  public final Toolbar toolbar;

  public CameraActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JTCameraLayout cameraView, JTCaptureControlView captureControlView, JTFocusImageView focusView,
      PreviewView previewView, ImageView sendButton, View sideButton, Toolbar toolbar) {
    // _localFieldCount tells the base how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.captureControlView = captureControlView;
    this.focusView = focusView;
    this.previewView = previewView;
    this.sendButton = sendButton;
    this.sideButton = sideButton;
    this.toolbar = toolbar;
  }
}
