package com.google.android.cameraview;

import com.cyvabex.R;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.support.v4.view.r;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the capture button and forwards its gestures to a CameraView. bindCameraView must be
 * called before any button event, or those handlers throw. It also switches the shown controls
 * between preview mode and result mode.
 */
public class WechatCaptureControlView extends FrameLayout implements WechatCaptureListener {

    private WechatCaptureButton captureButton;
    private ImageView startImageView;
    private ImageView endImageView;
    private OrientationListener orientationHelper;
    private int lastOrientation;

    private List<View> shownViews = new ArrayList<>();
    private List<View> hiddenViews = new ArrayList<>();
    private CameraView cameraView;
    private PreviewChangeListener previewListener;

    public WechatCaptureControlView(Context context) {
        this(context, null);
    }

    public WechatCaptureControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WechatCaptureControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.wechat_camera_control_view, this);

        captureButton = (WechatCaptureButton) findViewById(R.id.captureBtn);
        captureButton.setOnWechatCaptureButtonClickListener(this);

        startImageView = (ImageView) findViewById(R.id.ivStart);
        endImageView = (ImageView) findViewById(R.id.ivEnd);

        orientationHelper = new OrientationListener(context) {

            @Override
            public void onDisplayOrientationChanged(int orientation) {

            }

            @Override
            public void onDeviceOrientationChanged(int orientation) {
                // Repeated reports of the same orientation are ignored.
                if (lastOrientation == orientation)
                    return;
                // Rotation range (degrees) for the controls, chosen from the previous and new orientation
                int start = 0, end = 0;
                // Transitions with no entry here, such as 0 to 180, leave start and end both 0, so
                // no animation runs.
                switch (lastOrientation) {
                    case 0:
                        switch (orientation) {
                            case 90:
                                start = 0;
                                end = 90;
                                break;
                            case 270:
                                start = 0;
                                end = -90;
                                break;
                        }
                        break;
                    case 90:
                        switch (orientation) {
                            case 180:
                                start = 90;
                                end = 180;
                                break;
                            default:
                                start = 90;
                                end = 0;
                                break;
                        }
                        break;
                    case 180:
                        switch (orientation) {
                            case 90:
                                start = -180;
                                end = -270;
                                break;
                            case 270:
                                start = -180;
                                end = -90;
                                break;
                            default:
                                start = -180;
                                end = 0;
                                break;
                        }
                        break;
                    case 270:
                        switch (orientation) {
                            case 180:
                                start = -90;
                                end = -180;
                                break;
                            default:
                                start = -90;
                                end = 0;
                                break;
                        }
                        break;
                }
                // Updated before the early return so that skipped transitions still become the new
                // baseline.
                lastOrientation = orientation;
                if (start == end)
                    return;

                List<View> views = new ArrayList<>();
                views.add(captureButton);
                views.add(startImageView);
                views.add(endImageView);

                ObjectAnimator[] animators = new ObjectAnimator[views.size()];
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    // All three controls rotate together over the same angle range.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{start, end});
                    animators[i] = animator;
                }
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                animatorSet.setDuration(500);
                animatorSet.start();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        orientationHelper.enable(r.D(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops orientation callbacks before the view leaves the window.
        orientationHelper.disable();
        super.onDetachedFromWindow();
    }

    private CameraView.CameraCallback cameraListener = new CameraView.CameraCallback() {

        @Override
        public void onVideoTaken(String path) {
            setPreviewState(false);
        }

        @Override
        public void onPictureTaken(Bitmap bitmap) {
            setPreviewState(false);
        }

        @Override
        public void onCaptureReset() {
            setPreviewState(false);
        }

        @Override
        public void onRecordStarted() {
            setPreviewState(true);
        }
    };

    @Override
    public final void onTakePicture() {
        checkCameraBound();
        cameraView.takePicture();
    }

    @Override
    public final void onRecordStart() {
        checkCameraBound();
        VideoConfig config = VideoConfig.getInstance();
        // Every recording gets a new file named from the current time in milliseconds under the
        // configured output directory.
        cameraView.cameraImpl.startRecording(config.outputDir + File.separator + "VID_" + System.currentTimeMillis() + ".mp4",
                config.maxDuration, config.maxFileSize, config.recordAudio, CamcorderProfile.get(config.quality));
    }

    @Override
    public final void onRecordEnd(long recordTime) {
        checkCameraBound();
        // Recordings shorter than the minimum duration are dropped and a picture is taken instead
        if (recordTime < VideoConfig.getInstance().minDuration) {
            // True is passed for recordings that are too short, and a picture is then taken in
            // their place.
            cameraView.stopRecording(true);
            cameraView.takePicture();
        } else {
            cameraView.stopRecording(false);
        }
        // Zoom is reset after every recording, whether it was kept or not.
        cameraView.setZoom(0);
    }

    @Override
    public final void onZoom(float y) {
        checkCameraBound();
        float current = cameraView.getZoom();
        float max = cameraView.getMaxZoom();
        // Each 75 px of upward swipe adds 0.1 zoom, capped at a third of the maximum. For example,
        // 150 px gives 0.2.
        float v = Math.min(y / 75 * 0.1f, max / 3);
        // Equal values are skipped to avoid redundant zoom calls.
        if (v == current)
            return;
        cameraView.setZoom(v);
    }

    public ImageView getStartImageView() {
        return startImageView;
    }

    public ImageView getEndImageView() {
        return endImageView;
    }

    /**
     * Registers views that are visible only while previewing. Duplicates are ignored, and
     * visibility is applied at once to match the current state.
     */
    public final void addPreviewViews(View... views) {
        for (View view : views) {
            if (shownViews.contains(view))
                continue;
            shownViews.add(view);
            view.setVisibility(isPreviewing() ? VISIBLE : GONE);
        }
    }

    /**
     * Registers views with the opposite rule: visible only while a result is shown. Duplicates are
     * ignored.
     */
    public final void addCaptureViews(View... views) {
        for (View view : views) {
            if (hiddenViews.contains(view))
                continue;
            hiddenViews.add(view);
            view.setVisibility(isPreviewing() ? GONE : VISIBLE);
        }
    }

    public final void bindCameraView(CameraView cameraView) {
        // Rebinding the same camera is skipped so the callback is not added twice.
        if (this.cameraView == cameraView)
            return;
        this.cameraView = cameraView;
        this.cameraView.addCallback(cameraListener);
    }

    public void setBottomLayoutMargin(int margin) {
        ViewGroup parent = (ViewGroup) captureButton.getParent();
        // The button's parent must be laid out inside a FrameLayout, otherwise this cast throws.
        FrameLayout.LayoutParams params = (LayoutParams) parent.getLayoutParams();
        params.bottomMargin = margin;
        parent.setLayoutParams(params);
    }

    private void checkCameraBound() {
        if (this.cameraView == null)
            throw new RuntimeException("bindCameraView first");
    }

    /**
     * keepButtonVisible is true only when recording starts. In that case the capture button and
     * the capture views are left as they are, so the button stays usable to stop the recording.
     */
    private void setPreviewState(boolean keepButtonVisible) {
        boolean previewing = isPreviewing();
        startImageView.setVisibility(previewing ? VISIBLE : GONE);
        endImageView.setVisibility(previewing ? VISIBLE : GONE);
        for (View view : shownViews) {
            view.setVisibility(previewing ? VISIBLE : GONE);
        }
        if (previewListener != null)
            previewListener.onPreviewChanged(previewing);
        if (keepButtonVisible)
            return;
        captureButton.setVisibility(previewing ? VISIBLE : GONE);
        for (View view : hiddenViews) {
            view.setVisibility(previewing ? GONE : VISIBLE);
        }
    }

    /**
     * Counts as previewing when no camera is bound, or when there is no captured picture, no video
     * path and no recording in progress.
     */
    private boolean isPreviewing() {
        return cameraView == null
                || cameraView.capturedPicture == null && TextUtils.isEmpty(cameraView.videoPath)
                && !cameraView.cameraImpl.isRecording();
    }

    public void setOnPreviewChangeListener(PreviewChangeListener listener) {
        this.previewListener = listener;
    }

    public interface PreviewChangeListener {
        void onPreviewChanged(boolean previewing);
    }
}
