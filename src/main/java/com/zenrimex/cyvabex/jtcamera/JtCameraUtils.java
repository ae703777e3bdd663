/*
 * Static camera and screen helpers. They check and cache whether a front or back capture device is
 * named, and run a timed torch and a timed full screen brightness as Rx observables that undo
 * themselves on completion or disposal. They also delegate flash calls to MtcVideoManager and
 * convert Android ImageFormat constants to the codes passed to onFramePreview.
 */
package com.zenrimex.cyvabex.jtcamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.zenrimex.cyvabex.audio.MtcZmfVideoManager;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;

public class JtCameraUtils {
    /**
     * Cached availability per facing: null until the first check, then reused by later calls.
     */
    public static Boolean sFacingFront;
    public static Boolean sFacingBack;

    public static boolean checkCameraFacing(Context ctx, int facing) {
        // Facing 1 checks the front device and any other value checks the back. A device counts as
        // available when its capture name is non-empty.
        if (facing == 1) {
            if (sFacingFront == null) {
                sFacingFront = !TextUtils.isEmpty(MtcZmfVideoManager.getInstance(ctx).CaptureFront());
                if (!sFacingFront) {
                    LogUtils.e("JusCamera", "facing front is not available");
                }
            }
            return sFacingFront;
        } else {
            if (sFacingBack == null) {
                sFacingBack = !TextUtils.isEmpty(MtcZmfVideoManager.getInstance(ctx).CaptureBack());
                if (!sFacingBack) {
                    LogUtils.e("JusCamera", "facing back is not available");
                }
            }
            return sFacingBack;
        }
    }

    /**
     * Turns on the flash as a torch for the given duration.
     *
     * @param duration flash duration
     */
    public static Observable<Long> openFlashBlink(long duration) {
        // Flash value 2, the torch entry in JtCamera1's FLASH_MODES, is set on subscribe. Value 0,
        // off, is set on termination and on disposal, so the torch goes off whether the countdown
        // finishes or is cancelled. The first countdown value is skipped.
        return RxUtilsKt.countDown(duration, duration).skip(1)
                .doOnDispose(() -> setCameraFlash(0))
                .doOnSubscribe(disposable -> setCameraFlash(2))
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnTerminate(() -> setCameraFlash(0));
    }

    public static void setCameraFlash(int flashMode) {
        MtcVideoManager.getInstance().setFlash(flashMode);
    }

    public static boolean isFlashSupported(int flashMode) {
        return MtcVideoManager.getInstance().isFlashSupported(flashMode);
    }

    /**
     * Sets the activity screen to full brightness for the given duration.
     *
     * @param duration brightness duration
     */
    public static Observable<Long> setCustomActivityBrightness(Activity activity, long duration) {
        // Follows the same pattern as openFlashBlink: brightness 255 on subscribe, and the system
        // brightness restored on termination or disposal.
        return RxUtilsKt.countDown(duration, duration).skip(1)
                .doOnDispose(() -> setScreenBrightnessAuto(activity))
                .doOnSubscribe(disposable -> setScreenBrightnessValue(activity, 255f))
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnTerminate(() -> setScreenBrightnessAuto(activity));
    }

    /**
     * 设置亮度
     *
     * @param brightness brightness value, from 0 to 255
     */
    public static void setScreenBrightnessValue(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window brightness is a fraction from 0 to 1, so the 0 to 255 input is divided by 255:
        // 128 gives about 0.502.
        lp.screenBrightness = brightness / 255f;
        window.setAttributes(lp);
    }

    public static void setScreenBrightnessAuto(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE removes the window override, so the user's brightness setting
        // applies again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    public static int imageFormat2ZmfFormat(int imageFormat) {
        // UNKNOWN, NV16 and any unlisted format all return -1; only the logged text differs.
        switch (imageFormat) {
            case ImageFormat.RGB_565:
                return 7;
            case ImageFormat.YUY2:
                return 9;
            case ImageFormat.YUV_420_888:
                return 1;
            case ImageFormat.JPEG:
                return 12;
            case ImageFormat.YV12:
                return 10;
            case ImageFormat.NV21:
                return 13;
            case ImageFormat.UNKNOWN:
            case ImageFormat.NV16:
                LogUtils.d("JusCamera", "invalid format:" + imageFormat);
                return -1;
            default:
                LogUtils.d("JusCamera", "unknown format:" + imageFormat);
                return -1;
        }
    }
}
