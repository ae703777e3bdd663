/*
 * Extends the base message binding with the four views of a doodle message: the thumbnail image,
 * the download progress bar, the doodle layout and the error label. The super constructor binds
 * the shared fields first. Each lookup throws an exception naming the field if its id is missing
 * from the layout or the view has an incompatible type.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

public class DoodleMessageHolder_ViewBinding extends MessageHolder_ViewBinding {

    public DoodleMessageHolder target;

    @UiThread
    public DoodleMessageHolder_ViewBinding(DoodleMessageHolder target, View view) {
        super(target, view);
        this.target = target;
        target.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.pbDownloading = Utils.findRequiredViewAsType(view, R.id.pbDownloading, "field 'pbDownloading'", ProgressBar.class);
        target.doodleLayout = Utils.findRequiredViewAsType(view, R.id.doodle_layout, "field 'doodleLayout'", DoodleLayout.class);
        target.tvError = Utils.findRequiredViewAsType(view, R.id.tv_error, "field 'tvError'", VectorCompatTextView.class);
    }
}
