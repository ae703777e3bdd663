/*
 * Keeps a process-wide count of acquire and release calls and logs the new count with each reason;
 * nothing stops the count from going below zero.
 */
package unnamed;

import android.util.Log;

import com.zenrimex.cyvabex.JApplication;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class KeepWakeUpManager {
    public static final AtomicInteger hitCount = new AtomicInteger();

    public static void acquireWakeUp(String reason) {
        int hit = hitCount.incrementAndGet();
        CyvaBexLog.printLog(Log.DEBUG, "KeepWakeUpManager", "hit start:" + hit + ", " + reason);
    }

    public static void releaseWakeUp(String reason) {
        int hit = hitCount.decrementAndGet();
        CyvaBexLog.printLog(Log.DEBUG, "KeepWakeUpManager", "hit stop:" + hit + ", " + reason);

        // Every release, not only the last one, asks JApplication to schedule background work.
        JApplication.scheduleBackgroundTask(true);
    }
}
