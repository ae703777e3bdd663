/*
 * Binds VideoMessageHolder's views after the base binding: it looks up three required views in
 * source by id and assigns them to the holder's fields. Through ButterKnife, it fails at bind time
 * if a view is missing or has the wrong type.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.CallLogProgressTextView;
import com.zenrimex.cyvabex.view.VideoLayout;

public class VideoMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private VideoMessageHolder target;

    public VideoMessageHolder_ViewBinding(VideoMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvProgressPercentage = Utils.findRequiredViewAsType(source, R.id.tvProgressPercentage, "field 'tvProgressPercentage'", CallLogProgressTextView.class);
        // The view with id iv_image is bound to the videoLayout field and must be a VideoLayout.
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'videoLayout'", VideoLayout.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
    }

}
