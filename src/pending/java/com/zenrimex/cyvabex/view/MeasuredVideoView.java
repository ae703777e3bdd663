/*
 * A video view that reads the video's pixel size when a URI is set. It then measures itself to
 * cover the available space at the video's aspect ratio. The axis that overflows gets a negative
 * offset of half the overflow, which layout adds to the position to centre the video. Both offsets
 * are cleared on a configuration change.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * 测量后视频居中的VideoView
 */
public class MeasuredVideoView extends MutedVideoView {

    private int videoWidth;
    private int videoHeight;

    private int offsetX;
    private int offsetY;

    public MeasuredVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVideoURI(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            // A source the retriever can't open, or a metadata value that is null or non-numeric,
            // makes both sizes fall back to 0, and measuring uses plain default sizes.
            videoWidth = Integer.parseInt(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
            videoWidth = 0;
            videoHeight = 0;
        }
        // The player gets the URI whether or not the size could be read.
        super.setVideoURI(uri);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec size under EXACTLY or AT_MOST, and the video size under
        // UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares the two aspect ratios. A narrower video keeps the width
            // and grows the height past the space; a wider one keeps the height and grows the
            // width.
            if (videoWidth * height  < width * videoHeight ) {
                int recordHeight = (width * videoHeight / videoWidth);
                offsetY = -(recordHeight - height) / 2;
                setMeasuredDimension(width, recordHeight);
            } else if (videoWidth * height  > width * videoHeight ) {
                // Example: a 1080×1080 space and a 1920×1080 video give a width of 1080·1920/1080
                // = 1920 and an offsetX of -(1920-1080)/2 = -420.
                int recordWidth = (height * videoWidth / videoHeight);
                offsetX = -(recordWidth - width) / 2;
                setMeasuredDimension(recordWidth, height);
            } else {
                setMeasuredDimension(width, height);
            }
        } else {
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int offsetRight = 0;
        int offsetBottom = 0;
        if (land) {
            offsetRight = offsetX;
            offsetBottom = offsetY;
        }
        // In landscape the bounds shift by the offsets and keep their size; otherwise only left
        // and top move, so the laid-out size grows by the offset's magnitude.
        super.layout(l + offsetX, t + offsetY, r + offsetRight, b + offsetBottom);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // onMeasure sets only the overflowing axis's offset, so both are cleared first to keep an
        // old value out of the new orientation.
        offsetY = 0;
        offsetX = 0;
        super.onConfigurationChanged(newConfig);
    }
}
