/*
 * Shows one tall image message in a view that zooms and pans and can be dragged away to close the
 * preview. initData fills the inherited fields from the arguments and the message's JSON, and
 * initViews loads the image from those fields, so initData must run first. Zoom and pan stay off
 * until the full image loads, and drag-to-close is enabled only when the image is fully zoomed out
 * with its top in view.
 */
package com.zenrimex.cyvabex.im.mediapreview;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.ImagePreviewActivity;
import com.zenrimex.cyvabex.loader.EncryptedUtilsKt;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.TimeUtils;
import com.zenrimex.cyvabex.view.drag.OnJTDragListener;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cyvabex.R;

import org.json.JSONObject;

public class LongImagePreviewFragment extends BaseMediaPreviewFragment {

    @BindView(R.id.iv_image)
    public SubsamplingScaleImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.row_item_long_image_preview;
    }

    @Override
    public void initData(Bundle data) {
        // These keys match what MediaPreviewAdapter.createFragment writes; the position list needs
        // four values for setTransitionsRegion.
        callLog = data.getParcelable("key_call_log");
        originalPosition = data.getIntegerArrayList("key_origin_position");

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(callLog.getContent());
        } catch (Throwable t) {
            // Content that is not JSON ends the method here, so none of the fields below are set
            // by it.
            return;
        }

        thumbnail = jsonObject.optString("thumbnailLocalPath");
        expireDate = jsonObject.optLong("fileExpiryDate");
        // Sizes are read as dp, converted to pixels, then replaced by the two values of the
        // preview fit size.
        width = ExtendContextKt.dp2px(requireContext(), jsonObject.optInt("thumbnailWidth"));
        height = ExtendContextKt.dp2px(requireContext(), jsonObject.optInt("thumbnailHeight"));
        int[] size = ImageLoader.getPreviewThumbnailFitSize(requireContext(), width, height);
        width = size[0];
        height = size[1];
        // Photo messages use localPath and any other type uses videoLocalPath; an encrypted URL,
        // when present, takes precedence over originalUrl.
        hdLocalUri = jsonObject.optString("Photo".equals(callLog.getType()) ? "localPath" : "videoLocalPath");
        if (jsonObject.has("encryptedUrl")) {
            uri = EncryptedUtilsKt.getEncryptedContentUri(jsonObject.optString("encryptedUrl"));
        } else {
            uri = jsonObject.optString("originalUrl");
        }
    }

    @Override
    public void initViews(View view) {
        handler = new ProgressHandler(this);
        showProgress();

        ImageLoader.loadLongImagePreview(thumbnail, width, height, hdLocalUri, OSSUtilsKt.guessUrl(uri), imageView, new SubsamplingScaleImageView.OnImageEventListener() {

            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                // Gestures are enabled only here, once the full image is shown.
                imageView.setZoomEnabled(true);
                imageView.setPanEnabled(true);
                cancelProgress();
            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {
                mDragRelativeLayout.findViewById(R.id.rl_failed).setVisibility(View.VISIBLE);
                // expireDate is in seconds; zero, which optLong returns when the key is absent,
                // never shows the expired text, while a positive value earlier than the server
                // time replaces the generic failure text.
                if (expireDate > 0 && expireDate < TimeUtils.milli2Secs(ApiTimestamp.INSTANCE.getTimestamp())) {
                    TextView tv = mDragRelativeLayout.findViewById(R.id.tv_error);
                    tv.setText(R.string.file_expired);
                }
                cancelProgress();
            }

            @Override
            public void onPreviewReleased() {
            }

            @Override
            public void onTileLoadError(Exception e) {
            }

        });
        imageView.setOnLongClickListener(this);
        imageView.setOnClickListener(v -> mDragRelativeLayout.endTransitions());
        imageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                // Dragging is allowed only at or below the minimum scale, that is, when fully
                // zoomed out.
                mDragRelativeLayout.setDragEnable(newScale <= imageView.getMinScale());
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                // Also requires center.y times two times scale to be at most the view height,
                // meaning the image top is in view: in a 2000 px view at scale 0.5, a center at y
                // 2000 passes and one at y 2400 blocks dragging.
                mDragRelativeLayout.setDragEnable(imageView.getScale() <= imageView.getMinScale() && newCenter.y * 2 * imageView.getScale() <= imageView.getHeight());
            }
        });
        mDragRelativeLayout.setTransitionsRegion(originalPosition.get(0), originalPosition.get(1),
                originalPosition.get(2), originalPosition.get(3));
        mDragRelativeLayout.setOnJTDragListener(new OnJTDragListener() {
            @Override
            public void onDragStart() {
                super.onDragStart();
                // While dragging, image gestures and pager swiping are off; onDragResume turns
                // both back on.
                imageView.setZoomEnabled(false);
                imageView.setPanEnabled(false);
                ((ImagePreviewActivity) requireActivity()).setUserInputEnabled(false);
            }

            @Override
            public void onDragResume() {
                super.onDragResume();
                imageView.setZoomEnabled(true);
                imageView.setPanEnabled(true);
                ((ImagePreviewActivity) requireActivity()).setUserInputEnabled(true);
            }

            @Override
            public void onExitEnd() {
                super.onExitEnd();
                finish();
            }

            @Override
            public void onScaleChange(float ratio) {
                super.onScaleChange(ratio);
                // The drag scale ratio drives the background transparency.
                onBackgroundAlphaChangedSafely(ratio);
            }
        });
    }

}
