/*
 * A FrameLayout that inflates the video_image_view layout into itself, binds its thumbnail, size,
 * duration, status and compression-progress child views to public fields, and tints the spinner of
 * the compression progress bar.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvabex.R;

/**
 * 视频缩略图，自定义View
 */
public class VideoLayout extends FrameLayout {

    @BindView(R.id.ivThumbnail)
    public ProgressImageView ivThumbnail;
    @BindView(R.id.tvSize)
    public TextView tvSize;
    @BindView(R.id.tvDuration)
    public TextView tvDuration;
    @BindView(R.id.ivStatus)
    public ImageView ivStatus;
    @BindView(R.id.pbCompress)
    public ProgressBar pbCompress;

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views as children, and this must
        // precede binding, which looks views up by id.
        inflate(getContext(), R.layout.video_image_view, this);
        ButterKnife.bind(this, this);
        Drawable indeterminateDrawable = pbCompress.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            // SRC_ATOP recolors only the drawable's painted pixels, so the spinner keeps its shape
            // with the fixed color.
            indeterminateDrawable.setColorFilter(Color.parseColor("#bdbdbd"), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
