/*
 * Keeps at most one proximity wake lock, which turns the screen off while something is near the
 * sensor. A non-null sProximityWakeLock marks the lock as held, so repeated start or stop calls
 * return early. Each effective start and stop is reported to ProximityTracker with the caller's
 * label.
 */
package com.cyvabex.ui;

import android.os.PowerManager;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.events.ProximityTracker;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;

public class MtcProximity {

    public static PowerManager.WakeLock sProximityWakeLock;

    public static void start(String from) {
        if (sProximityWakeLock != null) {
            return;
        }

        ProximityTracker.proximityStart(from);

        PowerManager powerManager = ServiceUtilKt.getPowerManager(JApplication.instance);
        sProximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "CyvaBex:MtcProximity");
        // If acquire throws, the field stays set, so later start calls return early until stop
        // runs.
        try {
            sProximityWakeLock.acquire();
            LogUtils.d("JusProximity", "start");
        } catch (Exception e) {
            LogUtils.e("JusProximity", "start fail", e);
        }
    }

    public static void stop(String from) {
        if (sProximityWakeLock == null) {
            return;
        }

        ProximityTracker.proximityStop(from);

        try {
            sProximityWakeLock.release();
            LogUtils.d("JusProximity", "stop");
        } catch (Exception e) {
            LogUtils.e("JusProximity", "stop fail", e);
        }
        // Cleared even when release throws, so a later start can create a fresh lock.
        sProximityWakeLock = null;
    }
}
