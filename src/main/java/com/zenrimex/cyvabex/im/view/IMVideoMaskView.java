package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video bubble's thumbnail: a rounded mask view (layout_im_video's im_maskView, IMVideoLayout's
 * maskView; written from those callers). The video's load state is followed by IMVideoLayout.
 */
public class IMVideoMaskView extends IMMaskView {

    /**
     * Only the two-argument constructor used by layout inflation is provided.
     */
    public IMVideoMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
