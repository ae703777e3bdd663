/*
 * Base binding for a scan layout made of a MtcZmfVideoView, a ViewfinderView and the tvMyQrCode
 * label. A subclass locates the three views and passes them to the constructor, which stores them
 * in final fields. No variables are declared, so nothing here takes part in rebinding.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.zxing.view.ViewfinderView;

public abstract class ActivityScanQrBinding extends ViewDataBinding {
    @NonNull
    public final MtcZmfVideoView mtcZmfVideoView;
    @NonNull
    public final TextView tvMyQrCode;
    @NonNull
    public final ViewfinderView viewfinderView;

    public ActivityScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MtcZmfVideoView mtcZmfVideoView, TextView tvMyQrCode, ViewfinderView viewfinderView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mtcZmfVideoView = mtcZmfVideoView;
        this.tvMyQrCode = tvMyQrCode;
        this.viewfinderView = viewfinderView;
    }
}
