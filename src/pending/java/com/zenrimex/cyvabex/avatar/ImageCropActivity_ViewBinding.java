/*
 * Butter Knife binding that assigns the cv_crop_image view to ImageCropActivity.cropImageView and
 * fails if that view is missing. unbind clears the field and refuses a second call.
 */
package com.zenrimex.cyvabex.avatar;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.CropImageView;
import com.cyvabex.R;

public class ImageCropActivity_ViewBinding implements Unbinder {
    public ImageCropActivity target;

    @UiThread
    public ImageCropActivity_ViewBinding(ImageCropActivity target, View source) {
        this.target = target;

        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cv_crop_image, "field 'cropImageView'", CropImageView.class);
    }

    @Override
    public void unbind() {
        ImageCropActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropImageView = null;
    }
}
