/*
 * Draws a round capture button and turns touches on it into photo or video capture on a
 * JTCameraActivity, which must be the registered click listener. A press posts longPressRunnable
 * after the system long-press timeout. Lifting first cancels it, and handleTouchEnd takes a photo;
 * letting it fire starts a recording, a countdown that fills the red arc, and the ring animation.
 * While recording, dragging above the button feeds a zoom fraction to CameraUtils. endLongClick,
 * reached from a lift, lost window focus or the countdown running out, closes the recording and
 * returns to IDLE, and resets the activity's zoomRatio to -1, its "not yet read" marker.
 */
package com.zenrimex.cyvabex.ui.camera;

import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.PackageManager;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.io.File;

import unnamed.CameraUtils;
import unnamed.CaptureButtonAnimListener;
import unnamed.CaptureButtonClickListener;
import unnamed.DisposableRegistry;

/**
 * 微信小视频UI
 */

public class JTCaptureButton extends View {
    /**
     * Both colors are the same red; onDraw uses circleColor for the filled centre and
     * progressColor for the arc drawn over the white ring.
     */
    public static final int progressColor = Color.parseColor("#ff2222");
    public static final int circleColor = Color.parseColor("#ff2222");
    /**
     * A press moves IDLE to PREPARE_RECORD only when clickEnabled is set; the long press sets
     * RECORDING from either state, and endLongClick or a tap in handleTouchEnd returns to IDLE.
     */
    private static final int STATE_IDLE = 1;//空闲状态
    private static final int STATE_PREPARE_RECORD = 2;//准备录制视频状态
    private static final int STATE_RECORDING = 3;//正在录制视频状态
    /**
     * touchDownY is the raw Y of the press, used by ACTION_MOVE to tell drags down from drags up;
     * progress is the last zoom fraction computed, positive only above the button.
     */
    public float touchDownY, progress;
    /**
     * Bounds of this view in window coordinates, refreshed on each ACTION_DOWN because the view
     * may have moved since the last press; ACTION_MOVE compares raw touch positions against them.
     */
    public int locationX, locationY, rightBound, bottomBound;
    /**
     * 内外圈配置参数
     */
    public float centerX, centerY, radius, strokeWidth, sweepAngle, radiusOffset, innerRadius;
    /**
     * Reused by onDraw for both the ring and the progress arc, so no RectF is created per frame.
     */
    public final RectF arcRect = new RectF();
    public final Paint paint;
    public int state = STATE_IDLE;

    /**
     * clickEnabled decides whether a press arms a photo; longClickEnabled decides whether the
     * long-press runnable is posted. With only long clicks enabled, state stays IDLE and a short
     * tap does nothing.
     */
    public boolean clickEnabled = true;
    public boolean longClickEnabled = true;
    /**
     * Recording limit in milliseconds; the countdown runs this long and then calls endLongClick
     * itself.
     */
    public int maxDuration = 10000; //录制最大时长

    public CaptureButtonClickListener clickListener;
    /**
     * Posted only when clickListener is non-null, so it needs no null check, but the listener must
     * be a JTCameraActivity or the cast throws ClassCastException.
     */
    public final Runnable longPressRunnable = () -> {
        // Body lost (written from its site, after WechatCaptureButton's LongPressRunnable): the
        // camera screen starts a video into a new file, the ring counts maxDuration down, and the
        // long press ends by itself when it runs out.
        JTCameraActivity activity = (JTCameraActivity) clickListener;
        // Without a video use case nothing starts and state stays PREPARE_RECORD, so the later
        // lift takes a photo instead.
        if (activity.videoCapture == null) {
            return;
        }
        // A new file per recording in the camera temp directory, named from the current time in
        // milliseconds.
        File file = new File(MediaUtils.getCameraTempDir(activity), "VID_" + System.currentTimeMillis() + ".mp4");
        PendingRecording pending = activity.videoCapture.getOutput().prepareRecording(activity, new FileOutputOptions.Builder(file).build());
        // Audio is added only when RECORD_AUDIO is granted; otherwise the video is recorded
        // without sound.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pending = pending.withAudioEnabled();
        }
        // Events arrive on the main executor; only a Finalize without error produces output, so a
        // failed recording leaves outputFile and the controls unchanged.
        activity.recording = pending.start(ContextCompat.getMainExecutor(activity), event -> {
            if (event instanceof VideoRecordEvent.Finalize && !((VideoRecordEvent.Finalize) event).hasError()) {
                MediaFile mediaFile = new MediaFile();
                mediaFile.data = file.getPath();
                mediaFile.mediaType = 3;
                // Nanoseconds to milliseconds: 3,500,000,000 ns becomes 3500.
                mediaFile.duration = event.getRecordingStats().getRecordedDurationNanos() / 1000000;
                activity.outputFile = mediaFile;
                activity.getBinding().cameraView.showVideo(file.getPath());
                // With hidden false, applyVisibility(false, false) hides flash, flip and this
                // button and shows the normal views, switching the controls to reviewing the clip.
                activity.getBinding().captureControlView.hidden = false;
                activity.getBinding().captureControlView.applyVisibility(false, false);
            }
        });
        state = STATE_RECORDING;
        // The countdown is registered against this view so handleTouchEnd can dispose it through
        // DisposableRegistry when the finger lifts early.
        RxUtilsKt.addSubscribe(this, RxUtilsKt.countDown(40L, maxDuration)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(left -> {
                    // The arc grows as time runs out: with maxDuration 10000 and 2500 left, 360 -
                    // 360 * 0.25 = 270 degrees; the float cast keeps the ratio from truncating to
                    // 0.
                    sweepAngle = 360 - 360 * (left / (float) maxDuration);
                    invalidate();
                })
                .doOnComplete(this::endLongClick)
                .subscribe());
        // Shrinks the inner circle from its full radius to 0 while the outer ring grows by the
        // padding.
        startAnimRing(0, innerRadius, 0, this.padding);
    };

    /**
     * Declared after the runnable but still set before the constructor body reads them, since
     * field initializers run in order right after super().
     */
    public final int buttonSize = DensityUtils.dpToPx(72);
    public final int padding = DensityUtils.dpToPx(12);

    public JTCaptureButton(Context context) {
        this(context, null);
    }

    public JTCaptureButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTCaptureButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //外环圆半径
        radius = buttonSize / 2f;
        //内环圆初始半径
        innerRadius = DensityUtils.dpToPx(32);
        //圆环进度条宽度
        strokeWidth = 6f * Resources.getSystem().getDisplayMetrics().density;
        sweepAngle = 0;
        // 绘制内外圈的画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        // Integer centre of the measured square: at density 3, (216 + 2 * 36) / 2 = 144 px.
        centerX = centerY = (buttonSize + padding * 2) / 2;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed square of the button plus padding on both sides, 96dp, whatever the parent's
        // measure specs say; the padding leaves room for the ring to grow.
        final int size = buttonSize + padding * 2;
        setMeasuredDimension(size, size);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw outer white circle
        float r = radius + radiusOffset - strokeWidth / 2;
        // Inset by half the stroke so the stroke's outer edge lies at radius + radiusOffset: at
        // density 3 with radiusOffset 0, r = 108 - 9 = 99 and the edge sits at 108; with
        // radiusOffset equal to padding (36), the edge reaches 144, the view's border.
        arcRect.set(centerX - r, centerY - r, centerX + r, centerY + r);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The white ring is drawn in every state; the red fill and arc only while recording.
        canvas.drawArc(arcRect, 0, 360, false, paint);

        // draw inner red circle
        if (state == STATE_RECORDING) {
            paint.setColor(circleColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, innerRadius, paint);

            // draw red progress
            paint.setColor(progressColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Starts at -90 degrees, the top, and runs clockwise by sweepAngle over the same
            // rectangle as the white ring.
            canvas.drawArc(arcRect, -90f, sweepAngle, false, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final int[] location = new int[2];
                getLocationInWindow(location);
                locationX = location[0];
                locationY = location[1];
                rightBound = location[0] + getWidth();
                bottomBound = location[1] + getHeight();
                touchDownY = event.getRawY();
                // A multi-touch press records the bounds but arms neither a photo nor a long
                // press.
                if (event.getPointerCount() > 1) {
                    break;
                }
                if (state == STATE_IDLE) {
                    if (clickEnabled) {
                        state = STATE_PREPARE_RECORD;
                    }

                    if (longClickEnabled && clickListener != null) {
                        int totalTime = ViewConfiguration.getLongPressTimeout();
                        // If the finger lifts before this timeout, handleTouchEnd removes the
                        // runnable and the press stays a tap.
                        postDelayed(longPressRunnable, totalTime);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The sign of the drag since the press chooses which formula below applies.
                float incrementY = event.getRawY() - touchDownY;
                float newProgress;

                // inside the button there is no zoom; outside, the distance to the screen edge sets the progress
                if (event.getRawX() >= locationX && event.getRawX() <= rightBound &&
                        event.getRawY() >= locationY && event.getRawY() <= bottomBound) {
                    newProgress = 0f;
                } else {
                    if (incrementY > 0) {
                        final View root = (View) getParent().getParent();
                        // Below the button the value is negative, from 0 at bottomBound toward -1
                        // at the bottom of the parent's parent, so it never zooms.
                        newProgress = -1F * (event.getRawY() - bottomBound) / (root.getHeight() - bottomBound);
                    } else {
                        // Above the button the value runs from 0 at locationY to 1 at the top:
                        // locationY 1600 and rawY 800 give -(800 - 1600) / 1600 = 0.5.
                        newProgress = -1F * (event.getRawY() - locationY) / locationY;
                    }
                }
                // A repeated value is ignored, so the camera is not asked for the same zoom twice.
                if (progress == newProgress) {
                    return true;
                }

                progress = newProgress;
                if (state == STATE_RECORDING && clickListener != null) {
                    // Only upward drags zoom; a zero or negative progress leaves the zoom where it
                    // is.
                    if (progress > 0) {
                        JTCameraActivity activity = (JTCameraActivity) clickListener;
                        // -1 means the starting zoom has not been read in this recording; it is
                        // read once here and reset by endLongClick. Any missing link in the camera
                        // chain skips this move event.
                        if (activity.zoomRatio == -1) {
                            Camera cameraInfo = activity.camera;
                            if (cameraInfo == null) {
                                return true;
                            }
                            CameraInfo cameraInfo2 = cameraInfo.getCameraInfo();
                            if (cameraInfo2 == null) {
                                return true;
                            }
                            LiveData<ZoomState> zoomState = cameraInfo2.getZoomState();
                            if (zoomState == null) {
                                return true;
                            }
                            ZoomState state = zoomState.getValue();
                            if (state == null) {
                                return true;
                            }
                            activity.zoomRatio = state.getZoomRatio();
                        }

                        Camera cameraControl = activity.camera;
                        if (cameraControl != null) {
                            CameraControl control = cameraControl.getCameraControl();
                            if (control != null) {
                                float currentZoomRatio = activity.zoomRatio;
                                // Stays null if any link to the zoom state is missing, and is then
                                // passed on as null.
                                Float maxZoomRatio = null;
                                Camera cameraInfo = activity.camera;
                                if (cameraInfo != null) {
                                    CameraInfo cameraInfo2 = cameraInfo.getCameraInfo();
                                    if (cameraInfo2 != null) {
                                        LiveData<ZoomState> info = cameraInfo2.getZoomState();
                                        if (info != null) {
                                            ZoomState state = info.getValue();
                                            if (state != null) {
                                                maxZoomRatio = state.getMaxZoomRatio();
                                            }
                                        }
                                    }
                                }
                                // Receives the maximum, the starting ratio captured above, the
                                // progress and currentZoomRatio, which here equals the starting
                                // ratio.
                                float value = CameraUtils.mapValue(maxZoomRatio, activity.zoomRatio, progress, currentZoomRatio);
                                                                control.setZoomRatio(value);
                            }
                        }

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchEnd();
                break;
        }
        return true;
    }

    public final void handleTouchEnd() {
        // Resetting progress makes the next drag's first move compare against 0.
        progress = 0;
        // Cancelling first means a lift before the long-press timeout never starts a recording.
        removeCallbacks(longPressRunnable);
        switch (state) {
            case STATE_RECORDING:
                // Disposing the countdown stops the arc updates and keeps it from calling
                // endLongClick a second time when it would have completed.
                DisposableRegistry.disposeAll(this);
                endLongClick();
                break;
            case STATE_PREPARE_RECORD:
                // A tap: the activity takes a photo and the button returns to IDLE. In IDLE
                // nothing happens, which is also the case when the countdown already ended the
                // recording.
                if (clickListener != null) {
                    ((JTCameraActivity) clickListener).takePhoto();
                }
                state = STATE_IDLE;
                break;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus mid-press is handled like a lift, so neither a recording nor a pending long
        // press outlives the window's focus.
        if (!hasWindowFocus) {
            handleTouchEnd();
        }
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public final void endLongClick() {
        // Setting IDLE first means a lift that follows a countdown-driven end finds nothing left
        // to do.
        state = STATE_IDLE;
        sweepAngle = 0;
        invalidate();
        // Animates the inner value from innerRadius to 0 and the ring offset from padding back to
        // 0.
        startAnimRing(innerRadius, 0, padding, 0);
        if (clickListener != null) {
            JTCameraActivity activity = (JTCameraActivity) clickListener;
            LogUtils.printLog(3, "JTCameraActivity", "onLongClickEnd");
            Recording recording = activity.recording;
            if (recording != null) {
                // Closing the recording is what brings the Finalize event handled by the listener
                // in longPressRunnable.
                recording.close();
            }
            activity.recording = null;
            // Resets the marker so the next recording reads its starting zoom afresh.
            activity.zoomRatio = -1;
        }
    }

    public final void startAnimRing(float from, float to, float padding, float offset) {
        // Both animators run together for 300 ms on a decelerating curve;
        // CaptureButtonAnimListener gets selector 0 for the inner value and 1 for the offset.
        ValueAnimator inAnim = ValueAnimator.ofFloat(from, to);
        ValueAnimator offsetAnim = ValueAnimator.ofFloat(padding, offset);
        inAnim.addUpdateListener(new CaptureButtonAnimListener(this, 0));
        offsetAnim.addUpdateListener(new CaptureButtonAnimListener(this, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation leaves the inner radius at 0, so it is put back to 32dp for the
                // next long press (as WechatCaptureButton does).
                innerRadius = DensityUtils.dpToPx(32);
            }
        });
        animatorSet.playTogether(inAnim, offsetAnim);
        animatorSet.setInterpolator(new DecelerateInterpolator(3));
        animatorSet.setDuration(300);
        animatorSet.start();
    }


    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    public void setOnWechatCaptureButtonClickListener(CaptureButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
