/*
 * Manages one shared JtCamera for the app: starting, releasing and switching it, zoom and flash,
 * snapshots and video recording through the MtcMedia/ZMF engine, and the geometry used to crop
 * preview frames into a ZXing luminance source. start subscribes once to JtCameraEvent from RxBus,
 * and handleJtNotification reacts on the main thread. Under strategy 3 it rebuilds the camera with
 * another API when frames or opens fail, and it releases the camera on event 32. Picture and
 * recording results go back out on RxBus as JtCameraEvent. Cached screen and preview geometry is
 * shared by the framing methods and cleared by onCameraStopped whenever a camera is torn down.
 */
package com.zenrimex.cyvabex.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Display;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.audio.MtcZmfVideoManager;
import com.zenrimex.cyvabex.events.CameraTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.jtcamera.JtCamera;
import com.zenrimex.cyvabex.jtcamera.JtCameraEvent;
import com.zenrimex.cyvabex.jtcamera.JtCameraUtils;
import com.zenrimex.cyvabex.jtcamera.Size;
import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcMedia;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MtcVideoManager extends CounterManager {

    private static final String TAG = "JusCamera";

    /**
     * Null while no camera runs. The control methods check it and do nothing, but getOutputSize,
     * getCameraResolution and buildLuminanceSource use it directly and need a started camera.
     */
    public JtCamera jtCamera;

    /**
     * Set by record and cleared only when stopRecording deletes the file; stopRecording returns
     * early while it is empty.
     */
    public String recordFilePath;
    /**
     * -1 means no recording in progress; stop and event 32 check it to tear down a live recording
     * with its file deleted.
     */
    public int recordAudioStreamId = -1;
    /**
     * Shared by takePicture and record; stopRecording reports whatever the last of them computed.
     */
    public int[] outputSize;//生成多媒体文件的长宽
    /**
     * Bits are OR-ed in by event 31 under strategy 3 and reset only in release, so each API gets
     * one failure before the error is reported. A non-zero value at event 22 marks a recovered
     * start.
     */
    public int cameraApiUsed;//不同相机api对应的bit：Camera=1，Camera2=2

    /**
     * Filled once per process by getMediaStoreSize and never reset here.
     */
    public static Size mediaStoreSize;

    private MtcVideoManager() {

    }

    /**
     * The orientation manager is started on every call, but the event subscription is made only
     * when the base start returns true. A camera is created only if none exists, so repeated calls
     * return true without changing facing or size. Returns false when no facing is available or
     * JtCamera.start fails; CameraTracker.start is logged in both outcomes, plus an error on
     * failure.
     */
    public boolean start(Context context, Integer flag, Size size, int facing) {
        MtcOrientationManager.getInstance().start(flag);
        if (super.start(flag)) {//只start一次
            // 监听jt相机事件
            LogUtils.d(TAG, "start");
            RxBus.getInstance().toObservable(JtCameraEvent.class)
                    .filter(jtCameraEvent -> {
                        switch (jtCameraEvent.getEventName()) {
                            case 32:
                            case 22:
                            case 31:
                            case 23:
                            case 24:
                                return true;
                            default:
                                return false;
                        }

                    })
                    .observeOn(RxSchedulers.Companion.mainThread())
                    .doOnNext(jtCameraEvent -> handleJtNotification(jtCameraEvent.getEventName(), jtCameraEvent.getJson()))
                    .compose(bindToLifecycle())
                    .doFinally(this::onCameraStopped)
                    .subscribe();
        }
        // 选择可用的相机
        int validFacing = getAvailableFacing(facing);
        // A requested facing that is missing falls back to another present one, so -1 here means
        // neither checked facing exists.
        if (validFacing == -1) {
            LogUtils.e(TAG, "start fail, invalid facing");
            return false;
        } else {
            if (jtCamera != null) {
                //已经启动
                return true;
            }
            // Facing is set before start so the first open already uses it.
            jtCamera = new JtCamera(context, size);
            jtCamera.setFacing(validFacing);
            if (!jtCamera.start()) {
                CameraTracker.start(jtCamera.isUsingCamera2());
                CameraTracker.error(jtCamera.isUsingCamera2(), "startFail");
                return false;
            } else {
                CameraTracker.start(jtCamera.isUsingCamera2());
                return true;
            }
        }
    }

    /**
     * Stops and drops the camera and clears the tried-API bits, so the next strategy 3 run starts
     * fresh. It does not end a recording; stop and event 32 call stopRecording first.
     */
    public final void release() {
        if (jtCamera != null) {
            jtCamera.stop();
            jtCamera = null;
        }
        cameraApiUsed = 0;
    }

    @Override
    public boolean stop(Integer flag) {
        MtcOrientationManager.getInstance().stop(flag);
        if (super.stop(flag)) {
            LogUtils.d(TAG, "stop");
            if (recordAudioStreamId != -1) {//还在录制
                LogUtils.e(TAG, "video is recording when stop camera");
                stopRecording(true);
            }
            release();
            return true;
        }
        return false;
    }

    /**
     * Checks facings in the order 1 then 0 and returns expectFacing as soon as it is present,
     * otherwise the first present one in that order. E.g. expectFacing 0 with only facing 1
     * present: 1 is kept as fallback, 0 fails the check, and the result is 1. With neither present
     * the result is -1.
     */
    public final int getAvailableFacing(int expectFacing) {
        int validFacing = -1;
        Integer[] allCameraFacing = {1, 0};
        for (Integer facing : allCameraFacing) {
            if (JtCameraUtils.checkCameraFacing(JApplication.instance, facing)) {
                if (facing == expectFacing) {
                    return facing;
                } else if (validFacing == -1) {
                    validFacing = facing;
                }
            }
        }
        return validFacing;
    }

    public int getFacing() {
        if (jtCamera != null) {
            return jtCamera.getFacing();
        }
        return -1;
    }

    public boolean isCameraOpened() {
        return jtCamera != null;
    }

    /**
     * Toggles between facings 1 and 0. With no camera, getFacing is -1, which maps to 1, and the
     * later null check then fails. The new facing is set on the existing JtCamera instance rather
     * than by creating another.
     */
    public boolean switchCamera() {
        int newFacing = getFacing() == 1 ? 0 : 1;
        if (!JtCameraUtils.checkCameraFacing(JApplication.instance, newFacing)) {
            LogUtils.e(TAG, "switch camera failed");
            return false;
        }
        if (jtCamera == null) {
            LogUtils.e(TAG, "switch camera fail, jtCamera is not init");
            return false;
        }
        jtCamera.setFacing(newFacing);
        return true;
    }

    public void setDisplayOrientation(int orientation) {
        if (jtCamera != null) {
            jtCamera.setDisplayOrientation(orientation);
        }
    }

    public void setZoom(float zoom) {
        if (jtCamera != null) {
            jtCamera.setZoom(zoom);
        }
    }

    /**
     * 0 when no camera is running.
     */
    public float getMaxZoom() {
        if (jtCamera != null) {
            return jtCamera.getMaxZoom();
        }
        return 0;
    }

    /**
     * 拍照
     */
    @SuppressLint("CheckResult")
    public void takePicture(Context context, int width, int height) {
        if (jtCamera == null) {
            LogUtils.e(TAG, "take picture fail: camera is not started");
            return;
        }
        final String file = MediaUtils.createCameraImgPath(context);
        outputSize = getOutputSize(width, height);

        if (MtcZmfVideoManager.getInstance(context).snapshot("JusCamera@", outputSize[0], outputSize[1], file) == MtcConstants.ZOK) {
            // map runs at subscription, so outputSize and facing are read right away, before the
            // delay.
            Observable.just(file)
                    .map(s -> {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("file", s);
                        jsonObject.put("width", outputSize[0]);
                        jsonObject.put("height", outputSize[1]);
                        jsonObject.put("facing", jtCamera.getFacing());
                        return jsonObject;
                    })
                    .flatMap(json -> {
                        //图片可能还没有保存完成，延时后检查
                        return Observable.just(json)
                                .delay(200, TimeUnit.MILLISECONDS)
                                .map(json1 -> {
                                    // retry(11) resubscribes the delayed check, giving up to 12
                                    // attempts 200 ms apart: 12 × 200 = 2400 ms, the 2.4 s in the
                                    // timeout log.
                                    String fs = json1.optString("file");
                                    // File.length is 0 for a missing file too, so absent and
                                    // not-yet-written both count as not ready.
                                    if (TextUtils.isEmpty(fs) || new File(fs).length() == 0) {
                                        throw Exceptions.propagate(new MtcException("file not exist"));
                                    }
                                    return json1;
                                })
                                .retry(11)
                                .observeOn(RxSchedulers.Companion.mainThread());
                    })
                    .doOnNext(json -> RxBus.getInstance().post(new JtCameraEvent(43, json)))
                    .doOnError(throwable -> LogUtils.e(TAG, "takePicture_timeout:2.4s"))
                    .onErrorResumeNext(Observable.empty())
                    .subscribe();
        }
    }

    /**
     * 录制视频
     */
    public boolean record(int width, int height) {
        if (jtCamera == null) {
            LogUtils.e(TAG, "record fail: camera is not started");
            return false;
        }
        // success ends true only if the file record returns ZOK and a loop audio stream is
        // obtained. The finally block turns any other outcome, including a JSONException, into
        // stopRecording(true), which stops the audio stream if one was opened and, when
        // recordFilePath is set, stops the file record and deletes the file.
        boolean success = false;
        try {
            JSONObject recordOption = new JSONObject();
            recordOption.put("MtcMediaFileTypeKey", 12);
            recordOption.put("MtcMediaVideoRecordOptionKey", 2);
            recordOption.put("MtcMediaVideoQualityKey", 2);
            recordOption.put("MtcMediaVideoFillModeKey", 1);
            recordOption.put("MtcMediaVideoFrameRateKey", 30);
            outputSize = getOutputSize(width, height);

            recordFilePath = MediaUtilsKt.createCameraVideoFilePath();
            // Uses the "JusCamera@" source, the same name takePicture snapshots and stopRecording
            // stops.
            success = MtcMedia.Mtc_MediaFileRecordVideo(recordFilePath, "JusCamera@", outputSize[0], outputSize[1], recordOption.toString()) == MtcConstants.ZOK;
            if (success) {
                recordAudioStreamId = MtcMedia.Mtc_MediaLoopAudioStart();
                success = recordAudioStreamId != MtcConstants.INVALIDID;
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "record fail", e);
        } finally {
            if (success) {
                // Event 41 announces the started recording with no payload.
                RxBus.getInstance().post(new JtCameraEvent(41, null));
            } else {
                stopRecording(true);
            }
        }
        return success;
    }

    /**
     * 停止录制，deleteFile表示是否删除录制的文件
     */
    public void stopRecording(boolean deleteFile) {
        // Each step is guarded, so a second call after a deleting stop does nothing: the stream id
        // is already -1 and the path is null.
        if (recordAudioStreamId != -1) {
            MtcMedia.Mtc_MediaLoopAudioStop(recordAudioStreamId);
            recordAudioStreamId = -1;
        }
        if (TextUtils.isEmpty(recordFilePath)) {
            return;
        }
        // Without a camera the engine record is not stopped; only the file is handled.
        if (jtCamera != null) {
            MtcMedia.Mtc_MediaFileStopRecord("JusCamera@");
        }
        if (deleteFile) {
            new File(recordFilePath).delete();
            recordFilePath = null;
        } else {
            // When the file is kept, the path stays set and event 42 carries file plus the last
            // computed outputSize. A JSON failure still posts, with whatever keys were already
            // added.
            JSONObject json = new JSONObject();
            try {
                json.put("file", recordFilePath);
                json.put("width", outputSize[0]);
                json.put("height", outputSize[1]);
            } catch (JSONException e) {
                LogUtils.e(TAG, "json record file fail", e);
            }
            RxBus.getInstance().post(new JtCameraEvent(42, json));
        }
    }

    public void setFlash(int flashMode) {
        if (jtCamera != null) {
            jtCamera.setFlash(flashMode);
        }
    }

    public boolean isFlashSupported(int flashMode) {
        if (jtCamera != null) {
            return jtCamera.isFlashSupported(flashMode);
        }
        return false;
    }

    /**
     * Traffic mode 0 selects 720P and any other mode 480P; it is read on each call, unlike
     * getMediaStoreSize.
     */
    public static Size getSessionSize() {
        return TrafficModeNavFragment.currentTrafficMode == 0 ? JtCamera._720P : JtCamera._480P;
    }

    /**
     * Chosen once and cached statically: 720P only when memory is not low and the longer screen
     * side is at least 1280 px, else 480P. E.g. 1080×2340 gives 720P and 480×854 gives 480P. Later
     * memory changes do not alter the cached choice.
     */
    public static Size getMediaStoreSize(Context context) {
        if (mediaStoreSize == null) {
            if (!JTUtilsKt.isLowMemory(context) && Math.max(MtcUtils.getScreenWidth(context), MtcUtils.getScreenHeight(context)) >= 1280) {
                mediaStoreSize = JtCamera._720P;
            }
            if (mediaStoreSize == null) {
                mediaStoreSize = JtCamera._480P;
            }
        }
        return mediaStoreSize;
    }

    /**
     * 根据预览大小获取输出图片/视频的大小
     */
    public final int[] getOutputSize(int w, int h) {
        // The request is turned to the preview's orientation, scaled down uniformly to fit the
        // preview, swapped for display orientations 0 and 180, then rounded down to even. E.g.
        // preview 1280×720, request 1920×1440: no swap, factors 0.667 and 0.5, factor 0.5 gives
        // 960×720. At display orientation 90 the result stays 960×720; at 0 it becomes 720×960.
        Size previewSize = jtCamera.getPreviewSize();
        int previewWidth = previewSize.getWidth();
        int previewHeight = previewSize.getHeight();

        if (previewWidth > previewHeight && w < h) {
            //方向与预览不一致，交换宽高
            int tmp = w;
            w = h;
            h = tmp;
        } else if (previewWidth < previewHeight && w > h) {
            //方向与预览不一致，交换宽高
            int tmp = w;
            w = h;
            h = tmp;
        }
        int width;
        int height;
        float widthFactor = 1.0f * previewWidth / w;
        float heightFactor = 1.0f * previewHeight / h;
        // Capping at 1 means the output is never enlarged: 640×480 on a 1280×720 preview stays
        // 640×480.
        float factor = Math.min(1, Math.min(widthFactor, heightFactor));
        width = (int) (factor * w);
        height = (int) (factor * h);
        if (jtCamera.getDisplayOrientation() == 0 || jtCamera.getDisplayOrientation() == 180) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        //宽，高取2的倍数
        width = width % 2 == 0 ? width : width - 1;
        height = height % 2 == 0 ? height : height - 1;

        return new int[]{width, height};
    }

    /**
     * Frame size limits are loaded lazily from dimension resources by getFramingRect; 0 means not
     * loaded yet.
     */
    public int mMaxFrameWidth;
    public int mMaxFrameHeight;
    public int mMinFrameWidth;
    public int mMinFrameHeight;

    /**
     * Geometry caches are filled on first use and cleared together by onCameraStopped, so they
     * follow the current camera's preview.
     */
    public Rect framingRect;
    public Rect framingRectInPreview;
    public Point screenResolution;
    public Point cameraResolution;

    /**
     * Returns at once when no camera exists, so events arriving after release are ignored. Several
     * branches replace jtCamera with a new one of a fixed strategy, keeping facing and surface
     * preview size and clearing cached geometry through onCameraStopped.
     */
    public final void handleJtNotification(int eventName, JSONObject json) {
        LogUtils.d(TAG, "handleJtNotification:" + eventName);
        if (jtCamera == null) {
            return;
        }
        if (eventName == 22) {
            // Stores 2 when running on Camera2 and 1 otherwise.
            MMKVUtils.setCameraLastUsed(jtCamera.isUsingCamera2() ? 2 : 1);
            if (cameraApiUsed > 0) {
                //非第一次，说明自动切换然后恢复了
                CameraTracker.recoverOk(jtCamera.isUsingCamera2());
            }
        } else if (eventName == 23) {
            // A missing count reads as 0, which is below 10, so under strategy 3 on Camera2 it
            // also triggers the rebuild.
            int frameCount = json.optInt("count");
            CameraTracker.frame(jtCamera.isUsingCamera2(), frameCount);
            if (jtCamera.isUsingCamera2() && jtCamera.getStrategy() == 3 && frameCount < 10) {
                //帧数过少，切换为Camera1
                LogUtils.d(TAG, "Frame count is too small, downgrade to Camera1");
                int facing = jtCamera.getFacing();
                Size previewSize = jtCamera.getSurfaceViewPreviewSize();
                jtCamera.stop();
                onCameraStopped();
                // Rebuilt with strategy 1, the same value event 31 passes when Camera1 has not
                // been tried.
                jtCamera = new JtCamera(JApplication.instance, previewSize, 1);
                jtCamera.setFacing(facing);
                jtCamera.start();
            }
        } else if (eventName == 24) {
            if (jtCamera.isUsingCamera2() && jtCamera.getStrategy() == 3) {
                //切换为Camera1
                int facing = jtCamera.getFacing();
                Size previewSize = jtCamera.getSurfaceViewPreviewSize();
                jtCamera.stop();
                onCameraStopped();
                jtCamera = new JtCamera(JApplication.instance, previewSize, 1);
                jtCamera.setFacing(facing);
                jtCamera.start();
            } else {
                // Outside strategy 3 on Camera2, posting 32 routes back through start's filter to
                // the release branch below.
                RxBus.getInstance().post(new JtCameraEvent(32, null));
            }
        } else if (eventName == 31) {
            if (jtCamera.getStrategy() == 3) {
                //自动选择模式
                cameraApiUsed |= jtCamera.isUsingCamera2() ? 2 : 1;
                int strategy = 0;
                if ((cameraApiUsed & 1) == 0) {
                    //Camera1没尝试过
                    strategy = 1;
                } else if ((cameraApiUsed & 2) == 0) {
                    //Camera2没尝试过
                    strategy = 2;
                }
                if (strategy > 0) {
                    LogUtils.d(TAG, "Camera strategy auto hit, " + (strategy == 1 ? "downgrade to Camera1" : "upgrade to Camera2"));
                    CameraTracker.recover(jtCamera.isUsingCamera2());
                    int facing = jtCamera.getFacing();
                    Size previewSize = jtCamera.getSurfaceViewPreviewSize();
                    jtCamera.stop();
                    onCameraStopped();
                    jtCamera = new JtCamera(JApplication.instance, previewSize, strategy);
                    jtCamera.setFacing(facing);
                    // A failed restart is only tracked; this path posts no event 32.
                    if (!jtCamera.start()) {
                        CameraTracker.recoverFail(jtCamera.isUsingCamera2());
                    }
                    return;
                }
            }
            int jtError = json.optInt("jtError");
            int error = json.optInt("error");
            // jtError is reported as its number unless it is 6 or 13; then the label is "others"
            // followed by the error field, e.g. jtError 6 with error 5 gives "others5".
            CameraTracker.error(jtCamera.isUsingCamera2(), jtError != 6 && jtError != 13 ? String.valueOf(jtError) : "others" + error);
            // Posting 32 makes this handler release the camera on a later pass.
            RxBus.getInstance().post(new JtCameraEvent(32, null));
        } else if (eventName == 32) {
            if (recordAudioStreamId != -1) {//还在录制
                LogUtils.e(TAG, "video is recording when release camera");
                stopRecording(true);
            }
            // After release jtCamera is null, so further events are ignored until start creates a
            // new camera.
            release();
        }
    }

    /**
     * The holder is initialized on the first getInstance call, and the JVM runs that
     * initialization at most once even under concurrent calls.
     */
    public static class SingletonHolder {
        public static final MtcVideoManager INSTANCE = new MtcVideoManager();
    }

    public static MtcVideoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Clears the geometry caches so the next framing call recomputes them for the new camera; the
     * frame size limits are kept.
     */
    public final void onCameraStopped() {
        framingRect = null;
        framingRectInPreview = null;
        screenResolution = null;
        cameraResolution = null;
    }

    /**
     * Read once and cached until onCameraStopped; a screen rotation does not refresh it before
     * then.
     */
    public Point getScreenResolution(Context context) {

        if (screenResolution == null) {
            Display display = ServiceUtilKt.getWindowManager(context).getDefaultDisplay();

            screenResolution = new Point(display.getWidth(), display.getHeight());
        }
        return screenResolution;
    }

    /**
     * Needs a started camera when the cache is empty; preview width and height become x and y.
     */
    public Point getCameraResolution() {
        if (cameraResolution == null) {
            Size previewSize = jtCamera.getPreviewSize();
            cameraResolution = new Point(previewSize.getWidth(), previewSize.getHeight());
        }
        return cameraResolution;
    }

    /**
     * The box is 3/4 of the screen in each direction, clamped to the min and max sizes. It is
     * centered horizontally, with top offset (y - height)/2.5, which places it above center. E.g.
     * on a 1080×1920 screen it is 810×1440 before clamping; if both clamp to 600, left is 240 and
     * top is 528, where centering would give 660.
     */
    public Rect getFramingRect(Context context) {
        if (mMaxFrameWidth == 0) {
            mMaxFrameWidth = context.getResources().getDimensionPixelSize(R.dimen.scan_qr_max_size);
        }
        if (mMaxFrameHeight == 0) {
            mMaxFrameHeight = context.getResources().getDimensionPixelSize(R.dimen.scan_qr_max_size);
        }
        if (mMinFrameWidth == 0) {
            mMinFrameWidth = context.getResources().getDimensionPixelOffset(R.dimen.scan_qr_min_size);
        }
        if (mMinFrameHeight == 0) {
            mMinFrameHeight = context.getResources().getDimensionPixelOffset(R.dimen.scan_qr_min_size);
        }
        Point screenResolution = getScreenResolution(context);
        if (framingRect == null) {

            if (screenResolution == null) {
                return null;
            }
            int width = screenResolution.x * 3 / 4;
            if (width < mMinFrameWidth) {
                width = mMinFrameWidth;
            } else if (width > mMaxFrameWidth) {
                width = mMaxFrameWidth;
            }
            int height = screenResolution.y * 3 / 4;
            if (height < mMinFrameHeight) {
                height = mMinFrameHeight;
            } else if (height > mMaxFrameHeight) {
                height = mMaxFrameHeight;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (int) ((screenResolution.y - height) / 2.5);
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }
        return framingRect;
    }

    public final Rect getFramingRectInPreview(Context context, int rotation) {
        // Maps the on-screen box into preview pixel coordinates and caches it, so the rotation of
        // the first call decides the result until onCameraStopped. Each edge is multiplied before
        // dividing and truncated.
        if (framingRectInPreview == null) {
            Rect framing = new Rect(getFramingRect(context));
            Point cameraResolution = getCameraResolution();
            Point screenResolution = getScreenResolution(context);

            Rect rect = new Rect();
            // For 90 and 270, camera y scales the horizontal edges and camera x the vertical ones.
            // E.g. camera 1280×720, screen 1080×1920, box left 240 and top 528 at 90 give left
            // 240×720/1080 = 160 and top 528×1280/1920 = 352. Any other rotation leaves the rect
            // all zeros.
            switch (rotation) {
                case 0: {
                    rect.left = framing.left * cameraResolution.x / screenResolution.x;
                    rect.right = framing.right * cameraResolution.x / screenResolution.x;
                    rect.top = framing.top * cameraResolution.y / screenResolution.y;
                    rect.bottom = framing.bottom * cameraResolution.y / screenResolution.y;
                    break;
                }
                case 90: {
                    rect.left = framing.left * cameraResolution.y / screenResolution.x;
                    rect.right = framing.right * cameraResolution.y / screenResolution.x;
                    rect.top = framing.top * cameraResolution.x / screenResolution.y;
                    rect.bottom = framing.bottom * cameraResolution.x / screenResolution.y;
                    break;
                }
                case 180: {
                    // 180 and 270 measure each edge from the far screen side, mirroring the box.
                    // top takes framing.bottom so it stays the smaller value, while left and right
                    // come out reversed and are swapped below.
                    rect.left = Math.abs(screenResolution.x - framing.left) * cameraResolution.x / screenResolution.x;
                    rect.right = Math.abs(screenResolution.x - framing.right) * cameraResolution.x / screenResolution.x;
                    rect.top = Math.abs(screenResolution.y - framing.bottom) * cameraResolution.y / screenResolution.y;
                    rect.bottom = Math.abs(screenResolution.y - framing.top) * cameraResolution.y / screenResolution.y;
                    break;
                }

                case 270: {
                    rect.left = Math.abs(screenResolution.x - framing.left) * cameraResolution.y / screenResolution.x;
                    rect.right = Math.abs(screenResolution.x - framing.right) * cameraResolution.y / screenResolution.x;
                    rect.top = Math.abs(screenResolution.y - framing.bottom) * cameraResolution.x / screenResolution.y;
                    rect.bottom = Math.abs(screenResolution.y - framing.top) * cameraResolution.x / screenResolution.y;
                    break;
                }
            }
            // Ensures left ≤ right and top ≤ bottom, so width() and height() are non-negative for
            // the crop.
            if (rect.left > rect.right) {
                int tmp = rect.left;
                rect.left = rect.right;
                rect.right = tmp;
            }
            if (rect.top > rect.bottom) {
                int tmp = rect.top;
                rect.top = rect.bottom;
                rect.bottom = tmp;
            }
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * data must hold a width×height frame with the luminance plane first, and the crop is the
     * cached preview framing rect. ZXing's constructor rejects a crop that does not fit inside
     * width×height, and false turns off horizontal reversal.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(int rotation, Context context, byte[] data, int width, int height) {

        Rect rect = getFramingRectInPreview(context, rotation);
        int previewFormat = jtCamera.getPreviewFormat();
        String previewFormatString = jtCamera.getPreviewFormatString();
        switch (previewFormat) {
            // 这些格式的Y数据都在最前面，只读取Y通道
            case ImageFormat.NV21:
            case ImageFormat.NV16:
                return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                        rect.width(), rect.height(), false);
            default:
                if ("yuv420p".equals(previewFormatString)) {
                    return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                            rect.width(), rect.height(), false);
                }
        }
        // Formats other than NV21, NV16 or a "yuv420p" format string reach this throw.
        throw new IllegalArgumentException("Unsupported picture format: " +
                previewFormat + '/' + previewFormatString);
    }

}
