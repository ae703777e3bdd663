/*
 * Hosts the capture button and two image views and acts as the button's listener. A tap becomes a
 * photo through MtcVideoManager, optionally after a flash blink or a brightness change. A
 * press-and-hold becomes a recording whose zoom follows the finger's upward drag. While attached,
 * the view listens for JtCameraEvent notifications on RxBus and switches between the preview views
 * and the captured image or video views registered through the add methods, with the isPreview
 * field deciding which set is visible. A DisplayOrientationDetector, enabled only while attached,
 * rotates the button and image views to follow the device.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.jtcamera.DisplayOrientationDetector;
import com.zenrimex.cyvabex.jtcamera.JtCameraEvent;
import com.zenrimex.cyvabex.jtcamera.JtCameraUtils;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;
import com.cyvabex.R;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONObject;

public class WechatCaptureControlView extends FrameLayout implements WechatCaptureButtonClickListener {

    @BindView(R.id.captureBtn)
    public WechatCaptureButton mWechatCaptureButton;

    @BindView(R.id.ivStart)
    public ImageView mIvStart;

    @BindView(R.id.ivEnd)
    public ImageView mIvEnd;
    public DisplayOrientationDetector mDisplayOrientationDetector;
    /**
     * Each list holds the views shown in one state; the add methods keep duplicates out.
     */
    public final List<View> mPreviewingViews = Lists.newArrayList();
    public final List<View> mCapturedImageViews = Lists.newArrayList();
    public final List<View> mCapturedVideoViews = Lists.newArrayList();
    /**
     * Drives every visibility decision in setPreviewState; handleJtNotification clears it and
     * resetPreviewState sets it again.
     */
    public boolean isPreview = true;
    public boolean enableOrientationDetector = true;

    public boolean menuFlashOpen;
    /**
     * Last device rotation in degrees taken from the detector, reset to 0 when detection is turned
     * off; the rotation code uses it to find the controls' current angle.
     */
    public int rotation;

    public WechatCaptureControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WechatCaptureControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        inflate(context, R.layout.wechat_camera_control_view, this);
        // Must run before the button is used below, because the binding is what fills the view
        // fields.
        ButterKnife.bind(this, this);

        mWechatCaptureButton.setOnWechatCaptureButtonClickListener(this);
        // 监听旋转
        mDisplayOrientationDetector = new DisplayOrientationDetector(context) {
            @Override
            public void onSensorChanged(int displayOrientation) {
                // Subtracts the display's own rotation from the sensed orientation and wraps one
                // negative step; for example, 90 sensed on a display whose DISPLAY_ORIENTATIONS
                // entry is 180 gives -90, then 270.
                int rotation = displayOrientation - DISPLAY_ORIENTATIONS.get(WechatCaptureControlView.this.getDisplay().getRotation());
                if (rotation < 0) {
                    rotation += 360;
                }
                // 旋转按钮
                if (enableOrientationDetector && WechatCaptureControlView.this.rotation != rotation) {
                    // angBegin is the controls' angle for the stored rotation and ang is the
                    // target. Moving from 0 to 90 animates 0 to 90, and from 180 to 90 animates
                    // -180 to -270. A pair with no listed case keeps ang at 0, so the controls
                    // animate back to 0, or nothing happens when angBegin is also 0, as for 0 to
                    // 180.
                    int angBegin = 0;
                    int ang = 0;
                    switch (WechatCaptureControlView.this.rotation) {
                    case 0:
                        switch (rotation) {
                        case 90:
                            ang = 90;
                            break;
                        case 270:
                            ang = -90;
                            break;
                        }
                        break;
                    case 90:
                        angBegin = 90;
                        switch (rotation) {
                        case 0:
                            break;
                        case 180:
                            angBegin = 90;
                            ang = 180;
                            break;
                        }
                        break;
                    case 180:
                        angBegin = -180;
                        switch (rotation) {
                        case 90:
                            ang = -270;
                            break;
                        case 270:
                            ang = -90;
                            break;
                        }
                        break;
                    case 270:
                        angBegin = -90;
                        switch (rotation) {
                        case 180:
                            ang = -180;
                            break;
                        case 0:
                        default:
                            break;
                        }

                        break;
                    }
                    // Stored before the equality check, so the new rotation is remembered even
                    // when no animation runs.
                    WechatCaptureControlView.this.rotation = rotation;
                    if (angBegin == ang) {
                        return;
                    }
                    rotateBtn(angBegin, ang);
                }
            }

        };
    }

    public void setMaxDuration(int maxDuration) {
        mWechatCaptureButton.setMaxDuration(maxDuration);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDisplayOrientationDetector.enable(ViewCompat.getDisplay(this));
        // Subscribes again on each attach; events are handled on the main thread, and the
        // subscription is bound to this view through RxLifecycleAndroid.bindView.
        RxBus.getInstance().toObservable(JtCameraEvent.class)
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(event -> handleJtNotification(event.getEventName(), event.getJson()))
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDisplayOrientationDetector.disable();
    }

    @Override
    public void onClicked() {
        // With the flash menu off, a single value goes straight to takePicture; with it on, a
        // picture is taken for each value emitted by the flash blink or brightness observable.
        Observable.just(isMenuFlashOpen())
                .flatMap(aBoolean -> {
                    if (aBoolean) {
                        if (JtCameraUtils.isFlashSupported(2)) {
                            return JtCameraUtils.openFlashBlink(400L);
                        } else {
                            // The view's context must be an Activity here; any other context makes
                            // the cast throw ClassCastException.
                            return JtCameraUtils.setCustomActivityBrightness((Activity) getContext(), 400L);
                        }
                    } else {
                        return Observable.just(1L);
                    }
                })
                .doOnNext(aLong -> {
                    int[] size = getMtcZmfVideoViewSize();
                    MtcVideoManager.getInstance().takePicture(getContext(), size[0], size[1]);
                })
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
    }

    @Override
    public boolean onLongClickStart() {
        int[] size = getMtcZmfVideoViewSize();
        // The returned boolean decides whether the button enters its long-click state; the
        // recording is sized like the video view.
        return MtcVideoManager.getInstance().record(size[0], size[1]);
    }

    // 获取mtcZmfVideoView的尺寸，若找不到mtcZmfVideoView则使用自身尺寸
    private int[] getMtcZmfVideoViewSize() {
        // The parent must be a View for this cast, and only the parent's subtree is searched. The
        // chosen width and height are 0 if that view has not been laid out yet.
        View mtcZmfVideoView = ((View) getParent()).findViewById(R.id.mtcZmfVideoView);
        int width;
        int height;
        if (mtcZmfVideoView != null) {
            width = mtcZmfVideoView.getWidth();
            height = mtcZmfVideoView.getHeight();
        } else {
            width = getWidth();
            height = getHeight();
        }
        return new int[]{width, height};
    }

    @Override
    public void onLongClickEnd(long recordedTime, boolean handlerLongClickEnded) {
        // A hold shorter than 1000 ms stops the recording with true and takes a photo instead, so
        // a release at 800 ms yields a picture; longer holds pass the button's handle flag
        // through.
        if (recordedTime < 1000) {
            MtcVideoManager.getInstance().stopRecording(true);
            int[] size = getMtcZmfVideoViewSize();
            MtcVideoManager.getInstance().takePicture(getContext(), size[0], size[1]);
        } else {
            MtcVideoManager.getInstance().stopRecording(handlerLongClickEnded);
        }
        // Zoom returns to 0 after every long press, undoing any drag zoom.
        MtcVideoManager.getInstance().setZoom(0);
    }

    @Override
    public void onMoveWhenLongClick(float offsetY) {
        // Drags are ignored while no camera is open.
        if (!MtcVideoManager.getInstance().isCameraOpened()) {
            return;
        }

        // Each 75 px of upward drag adds 0.1 zoom, capped at a third of getMaxZoom; for example,
        // offsetY 150 gives 0.2, or 0.1 if getMaxZoom returns 0.3.
        float zoom = Math.min(0.1f * offsetY / 75, MtcVideoManager.getInstance().getMaxZoom() / 3f);
        MtcVideoManager.getInstance().setZoom(zoom);
    }

    public ImageView getStartImageView() {
        return mIvStart;
    }

    public ImageView getEndImageView() {
        return mIvEnd;
    }

    public void addPreviewingViews(View... views) {
        for (View view : views) {
            // Duplicates are skipped, and each new view immediately takes the current state's
            // visibility: shown in preview, hidden otherwise.
            if (!mPreviewingViews.contains(view)) {
                mPreviewingViews.add(view);
                view.setVisibility(isPreview ? VISIBLE : GONE);
            }
        }
    }

    /**
     * 拍摄照片结束后显示的view
     */
    public void addCapturedImageViews(View... views) {
        for (View view : views) {
            if (!mCapturedImageViews.contains(view)) {
                mCapturedImageViews.add(view);
                // Visible only outside preview, the opposite of the preview views.
                view.setVisibility(isPreview ? GONE : VISIBLE);
            }
        }
    }

    /**
     * 拍摄视频结束后显示的view
     */
    public void addCapturedVideoViews(View... views) {
        for (View view : views) {
            if (!mCapturedVideoViews.contains(view)) {
                mCapturedVideoViews.add(view);
                view.setVisibility(isPreview ? GONE : VISIBLE);
            }
        }
    }

    public final void setPreviewState(boolean previewOnly, boolean isVideo) {
        // Visibility follows the isPreview field, not the arguments; mIvStart is left as it is
        // while it has no drawable.
        if (mIvStart.getDrawable() != null) {
            mIvStart.setVisibility(isPreview ? VISIBLE : GONE);
        }
        mIvEnd.setVisibility(isPreview ? VISIBLE : GONE);
        for (View view : mPreviewingViews) {
            view.setVisibility(isPreview ? VISIBLE : GONE);
        }

        // previewOnly stops after the preview-side views and leaves the capture button and both
        // captured groups unchanged.
        if (previewOnly) {
            return;
        }

        mWechatCaptureButton.setVisibility(isPreview ? VISIBLE : GONE);
        // Each call updates only one captured group, chosen by isVideo.
        if (isVideo) {
            for (View view : mCapturedVideoViews) {
                view.setVisibility(isPreview ? GONE : VISIBLE);
            }
        } else {
            for (View view : mCapturedImageViews) {
                view.setVisibility(isPreview ? GONE : VISIBLE);
            }
        }
    }

    public void resetPreviewState() {
        isPreview = true;
        // Called twice because each call updates only one captured group; together the two calls
        // hide both groups and restore the preview views and the button.
        setPreviewState(false, false);
        setPreviewState(false, true);
    }

    public final void handleJtNotification(int eventName, JSONObject json) {
        // Codes 41, 42 and 43 each leave preview. 41 only hides the preview-side views. 42 also
        // hides the button and shows the captured video views, and 43 does the same with the
        // captured image views. Other codes are ignored.
        switch (eventName) {
            case 41:
                isPreview = false;
                setPreviewState(true, true);
                break;
            case 42:
                isPreview = false;
                setPreviewState(false, true);
                break;
            case 43:
                isPreview = false;
                setPreviewState(false, false);
                break;
            default:
                break;
        }
    }

    public boolean isMenuFlashOpen() {
        return menuFlashOpen;
    }

    public void setMenuFlashOpen(boolean menuFlashOpen) {
        this.menuFlashOpen = menuFlashOpen;
    }

    public void setClickEnabled(boolean enabled) {
        mWechatCaptureButton.setClickEnabled(enabled);
    }

    public void setLongClickEnabled(boolean enabled) {
        mWechatCaptureButton.setLongClickEnabled(enabled);
    }

    public void setOrientationDetectorEnable(boolean enable) {
        if (enableOrientationDetector == enable) {
            return;
        }
        enableOrientationDetector = enable;

        // Re-enabling changes nothing at once; the next sensor change takes over. Disabling
        // animates the controls from the angle for the stored rotation back to 0 and resets
        // rotation; for example, 270 animates -90 to 0.
        if (!enable) {
            int angBegin = 0;
            switch (rotation) {
                case 90:
                    angBegin = 90;
                    break;
                case 180:
                    angBegin = -180;
                    break;
                case 270:
                    angBegin = -90;
                    break;
            }
            rotation = 0;
            // The controls are already at 0, so no animation is needed.
            if (angBegin == 0) {
                return;
            }
            rotateBtn(angBegin, 0);
        }
    }

    public final void rotateBtn(int angBegin, int ang) {
        // The two image views and the button turn together over 500 ms from angBegin to ang, using
        // the View rotation property.
        final List<View> list = Lists.newArrayList(mIvStart, mIvEnd, mWechatCaptureButton);

        ObjectAnimator[] animators = new ObjectAnimator[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(list.get(i), "rotation", angBegin, ang);
            animators[i] = animator;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(500);
        animatorSet.start();
    }
}
