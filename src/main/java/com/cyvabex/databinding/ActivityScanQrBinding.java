package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Data binding of the layout activity_scan_qr as the program's scan screen (ui.camera.JTScanQRActivity)
 * reads it: the toolbar and its title, the divider under them, the sweeping scan line and the menu
 * button, and the camera preview the QR codes are read from. The first-commit base of the other
 * version's ScanQRActivity is ActivityScanQrBinding.2.
 */
public abstract class ActivityScanQrBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView scanLine;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView menuButton, PreviewView previewView, ImageView scanLine, TextView titleText, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.menuButton = menuButton;
    this.previewView = previewView;
    this.scanLine = scanLine;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }
}
