/*
 * Photo preview built on BaseMediaPreviewFragment. initViews loads the image through JTImageLoader
 * using the thumbnail, HD local path and remote URI at the fitted size, with the delayed progress
 * wheel shown meanwhile. It then wires long press, tap-to-exit and drag-to-dismiss. Drag events
 * toggle PhotoView zoom and the host activity's input, and the drag scale drives the background
 * alpha.
 */
package com.zenrimex.cyvabex.im.mediapreview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenrimex.cyvabex.event.IMRemoteResourceReadyEvent;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.ImagePreviewActivity;
import com.zenrimex.cyvabex.loader.ImageRequestListener;
import com.zenrimex.cyvabex.loader.JTImageLoader;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.TimeUtils;
import com.zenrimex.cyvabex.view.drag.OnJTDragListener;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

public class ImagePreviewFragment extends BaseMediaPreviewFragment {

    @BindView(R.id.iv_image)
    public PhotoView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.row_item_image_preview;
    }

    @Override
    public void initViews(View v) {
        super.initViews(v);
        // Must be set before showProgress, which dereferences handler.
        handler = new ProgressHandler(this);
        showProgress();
        JTImageLoader.Companion.loadIMPreview(thumbnail, hdLocalUri, uri, width, height, imageView, new ImageRequestListener() {
            @Override
            public void onLoadOk(@NonNull DataSource dataSource) {
                cancelProgress();
                // Only a network load announces the log id on RxBus; cache or local loads do not.
                if (dataSource == DataSource.REMOTE) {
                    RxBus.getInstance().post(new IMRemoteResourceReadyEvent(callLog.getLogId()));
                }
                updateLongImageDisplay(imageView, width, height);
            }

            @Override
            public void onLoadFail(@Nullable GlideException e) {
                v.findViewById(R.id.rl_failed).setVisibility(View.VISIBLE);
                // expireDate 0 skips the check. A past expiry, compared in seconds against the
                // server timestamp, swaps in the file_expired text; otherwise the layout's default
                // error text stays.
                if (expireDate > 0 && expireDate < TimeUtils.milli2Secs(ApiTimestamp.INSTANCE.getTimestamp())) {
                    ((TextView) v.findViewById(R.id.tv_error)).setText(R.string.file_expired);
                }
                cancelProgress();
            }
        });

        // Applied once now with the fitted size, and again after the load completes.
        updateLongImageDisplay(imageView, width, height);
        imageView.setOnLongClickListener(this);
        imageView.setOnClickListener(v1 -> mDragRelativeLayout.endTransitions());
        // Drag is allowed only while (int)(scale * 10) ≤ 10. For example, 1.09 gives 10, so drag
        // stays on; 1.2 gives 12, so drag turns off.
        imageView.setOnScaleChangeListener((scaleFactor, focusX, focusY) ->
                mDragRelativeLayout.setDragEnable((int) (imageView.getScale() * 10) <= 10)
        );


        // Uses the first four originalPosition values as given.
        mDragRelativeLayout.setTransitionsRegion(originalPosition.get(0), originalPosition.get(1), originalPosition.get(2), originalPosition.get(3));
        mDragRelativeLayout.setOnJTDragListener(new OnJTDragListener() {
            @Override
            public void onDragStart() {
                // During a drag, zoom and the activity's input are off. The host activity must be
                // an ImagePreviewActivity or the cast throws.
                imageView.setZoomable(false);
                ((ImagePreviewActivity) requireActivity()).setUserInputEnabled(false);
            }

            @Override
            public void onDragResume() {
                imageView.setZoomable(true);
                ((ImagePreviewActivity) requireActivity()).setUserInputEnabled(true);
            }

            @Override
            public void onExitStart() {
                // Animates back to scale 1 before the exit transition.
                imageView.setScale(1, true);
            }

            @Override
            public void onExitEnd() {
                finish();
            }

            @Override
            public void onScaleChange(float scale) {
                // The drag scale is used directly as the background alpha.
                onBackgroundAlphaChangedSafely(scale);
            }
        });

    }

    /**
     * Compares aspect ratios by cross-multiplying: the image is taller than the screen when
     * screenHeight * width < screenWidth * height. For example, a 1080×2340 screen and a 500×2000
     * image give 1,170,000 < 2,160,000, so the scale is about 1.85, capped at the maximum scale.
     * The zoom is anchored at horizontal centre and top.
     */
    public final void updateLongImageDisplay(PhotoView image, int width, int height) {
        int screenWidth = MtcUtils.getScreenWidth(requireContext());
        int screenHeight = MtcUtils.getScreenHeight(requireContext());

        int imageViewSize = screenHeight * width;
        int imageSize = screenWidth * height;
        if (imageViewSize < imageSize) {
            float scale = ((float) imageSize / imageViewSize);
            if (scale > image.getMaximumScale()) {
                scale = image.getMaximumScale();
            }
            image.setScale(scale, image.getRight() / 2f, 0, true);
        }
    }
}
