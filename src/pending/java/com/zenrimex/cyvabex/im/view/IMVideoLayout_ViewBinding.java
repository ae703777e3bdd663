/*
 * Binds the four child views of an IMVideoLayout to its fields on construction and clears them on
 * unbind. The binding keeps the target so that unbind can null its fields exactly once.
 */
package com.zenrimex.cyvabex.im.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class IMVideoLayout_ViewBinding implements Unbinder {

    public IMVideoLayout target;

    @UiThread
    public IMVideoLayout_ViewBinding(IMVideoLayout target, View view) {
        this.target = target;
        // Each lookup throws an exception naming the field when the view id is absent or the view
        // has another type, so the layout must contain all four ids.
        target.ivThumbnail = Utils.findRequiredViewAsType(view, R.id.ivThumbnail, "field 'ivThumbnail'",
                IMVideoMaskView.class);
        target.tvDuration = Utils.findRequiredViewAsType(view, R.id.tvDuration, "field 'tvDuration'",
                TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(view, R.id.ivStatus, "field 'ivStatus'",
                ImageView.class);
        target.progressWheel = Utils.findRequiredViewAsType(view, R.id.progress_wheel, "field 'progressWheel'",
                ProgressWheel.class);
    }

    @Override
    public void unbind() {
        IMVideoLayout target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so the binding no longer
        // holds the view.
        this.target = null;

        target.ivThumbnail = null;
        target.tvDuration = null;
        target.ivStatus = null;
        target.progressWheel = null;
    }
}
