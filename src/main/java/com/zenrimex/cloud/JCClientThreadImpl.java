package com.zenrimex.cloud;

import android.os.Handler;
import android.os.Looper;

/**
 * The thread the conference SDK hands its follow-up work to: the main looper, where the engine's
 * notifications arrive.
 */
public class JCClientThreadImpl {

    private static final JCClientThreadImpl INSTANCE = new JCClientThreadImpl();

    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static JCClientThreadImpl getInstance() {
        return INSTANCE;
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // False when the runnable could not be queued.
        return handler.postDelayed(runnable, delayMillis);
    }
}
