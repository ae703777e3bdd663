/*
 * Tells whether the calling thread is the one the main Looper runs on, by comparing the two Thread
 * objects by identity.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadCheck {

    public static final boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        return mainThread == Thread.currentThread();
    }

    // Body lost; written from its sites (ChatMessageHelper, before its Realm async executes): the
    // main-thread check the other such sites make with isMainThread (CallLogAction #1).
    public static final boolean prepare() {
        // prepare does no setup of its own and returns exactly what isMainThread returns.
        return isMainThread();
    }
}
