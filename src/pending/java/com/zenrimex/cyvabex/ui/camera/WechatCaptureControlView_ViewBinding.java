/*
 * Fills the three view fields of a WechatCaptureControlView from a source view by id and clears
 * them again on unbind. findRequiredViewAsType fails when a view is missing or has another type.
 * unbind may run only once, because it nulls target and a second call throws
 * IllegalStateException.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class WechatCaptureControlView_ViewBinding implements Unbinder {
    public WechatCaptureControlView target;

    @UiThread
    public WechatCaptureControlView_ViewBinding(WechatCaptureControlView target, View source) {
        this.target = target;

        target.mWechatCaptureButton = Utils.findRequiredViewAsType(source, R.id.captureBtn, "field 'mWechatCaptureButton'", WechatCaptureButton.class);
        target.mIvStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'mIvStart'", ImageView.class);
        target.mIvEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'mIvEnd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatCaptureControlView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWechatCaptureButton = null;
        target.mIvStart = null;
        target.mIvEnd = null;
    }
}
