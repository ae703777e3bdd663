/*
 * Keeps one JtScreenCapture running for all callers through the reference counting in
 * CounterManager, using the MediaProjection handed over by the permission fragment. Each start
 * also starts MtcOrientationManager under an id shifted by GLOBAL_ID_OFFSET, and each stop stops
 * it. When the base stop returns true, teardown is posted on MtcDelegate.sHandler after a delay,
 * and a start that arrives first cancels it.
 */
package com.zenrimex.cyvabex.jtcamera.screen;

import android.media.projection.MediaProjection;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.manager.CounterManager;
import com.zenrimex.cyvabex.manager.MtcOrientationManager;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcDelegate;

public class MtcScreenCaptureManager extends CounterManager {

    private static final String TAG = "MtcScreenCaptureManager";

    public JtScreenCapture jtScreenCapture;
    public MediaProjection mediaProjection;
    /**
     * Clears both the capture and the projection, so the next capture made by start uses whatever
     * projection is set after this.
     */
    public Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (jtScreenCapture != null) {
                jtScreenCapture.stop();
                jtScreenCapture = null;
                mediaProjection = null;
                LogUtils.d(TAG, "stop");
            }
        }
    };

    public static class SingletonHolder {
        public static final MtcScreenCaptureManager INSTANCE = new MtcScreenCaptureManager();
    }

    public static MtcScreenCaptureManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 增加设备旋转角度的虚拟id范围 ((1 << 30) - 1)
    public final int GLOBAL_ID_OFFSET = ((1 << 30) - 1);

    private MtcScreenCaptureManager() {
    }

    @Override
    public boolean start(Integer id) {
        // The shift keeps these ids apart in the orientation manager, e.g. id 5 becomes 5 +
        // 1073741823 = 1073741828.
        MtcOrientationManager.getInstance().start(id + GLOBAL_ID_OFFSET);
        // Cancelling a pending teardown lets a restart within the delay keep the capture that is
        // already running.
        MtcDelegate.sHandler.removeCallbacks(stopRunnable);
        if (super.start(id)) {
            // Only the first successful start creates a capture; later starts reuse it.
            if (jtScreenCapture == null) {
                jtScreenCapture = new JtScreenCapture(JApplication.instance);
                jtScreenCapture.start(mediaProjection);
                LogUtils.d(TAG, "start");
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean stop(Integer id) {
        MtcOrientationManager.getInstance().stop(id + GLOBAL_ID_OFFSET);
        // Even with zero delay the teardown is posted to the handler, so it runs after this call
        // returns.
        return stopDelay(id, 0);
    }

    public void updateCaptureRotation() {
        if (jtScreenCapture != null) {
            jtScreenCapture.updateCaptureRotation();
        }
    }

    public boolean stopDelay(Integer id, long delayMillis) {
        MtcDelegate.sHandler.removeCallbacks(stopRunnable);
        if (super.stop(id)) {
            MtcDelegate.sHandler.postDelayed(stopRunnable, delayMillis);
        }
        // Returns true whatever the base stop reported.
        return true;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }
}
