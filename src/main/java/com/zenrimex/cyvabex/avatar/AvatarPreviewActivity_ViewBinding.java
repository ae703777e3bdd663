/*
 * Butter Knife binding for AvatarPreviewActivity. The constructor finds each bound id in the given
 * root view and assigns it to the matching activity field. A missing view, or one of the wrong
 * type, fails with the quoted field name. unbind nulls the same fields and clears target, so a
 * second call throws.
 */
package com.zenrimex.cyvabex.avatar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.ActionMenuView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import com.cyvabex.R;

public class AvatarPreviewActivity_ViewBinding implements Unbinder {
    public AvatarPreviewActivity target;

    @UiThread
    public AvatarPreviewActivity_ViewBinding(AvatarPreviewActivity target, View source) {
        this.target = target;

        // Each id here matches the @BindView annotation on the field it fills.
        target.dragRelativeLayout = Utils.findRequiredViewAsType(source, R.id.image_drag, "field 'dragRelativeLayout'", DragRelativeLayout.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'photoView'", PhotoView.class);
        target.viewFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'viewFailed'", ViewGroup.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.menuMore = Utils.findRequiredViewAsType(source, R.id.menuMore, "field 'menuMore'", ActionMenuView.class);
    }

    @Override
    public void unbind() {
        AvatarPreviewActivity target = this.target;
        // target acts as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dragRelativeLayout = null;
        target.photoView = null;
        target.viewFailed = null;
        target.tvError = null;
        target.pbLoading = null;
        target.menuMore = null;
    }
}
