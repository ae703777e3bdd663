/*
 * Keeps one shared orientation observer: start and stop use the superclass result to decide when
 * to create or release it, and getRotation reads from it.
 */
package com.zenrimex.cyvabex.manager;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.observer.AndroidOrientationObserver;
import com.zenrimex.cyvabex.utils.LogUtils;

public class MtcOrientationManager extends CounterManager {

    public AndroidOrientationObserver orientationObserver;

    private MtcOrientationManager() {
    }

    /**
     * The JVM creates INSTANCE lazily and only once, on the first getInstance call that touches
     * this holder.
     */
    public static class SingletonHolder {
        public static final MtcOrientationManager INSTANCE = new MtcOrientationManager();
    }

    public static MtcOrientationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean start(Integer type) {
        // The observer is built and enabled only when the superclass start returns true, yet this
        // method always returns true.
        if (super.start(type)) {
            orientationObserver = new AndroidOrientationObserver(JApplication.instance);
            orientationObserver.enable();
            LogUtils.d("MtcOrientation", "start");
        }
        return true;
    }

    @Override
    public boolean stop(Integer type) {
        if (super.stop(type)) {
            orientationObserver.disable();
            orientationObserver = null;
            LogUtils.d("MtcOrientation", "stop");
        }
        return true;
    }

    public int getRotation() {
        // Copying the field keeps the null check and the call on one reference; with no observer
        // the rotation is 0.
        AndroidOrientationObserver observer = orientationObserver;
        if (observer != null) {
            return observer.getRotation();
        }
        return 0;
    }
}
