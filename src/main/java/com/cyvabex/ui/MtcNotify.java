package com.cyvabex.ui;

import android.util.SparseArray;

/**
 * The engine's notify entry: MtcDelegate.initCallbacks names this class and its notified method to
 * the engine (Mtc_CliSetJavaNotify). A request to the engine is made with a cookie from
 * addCallback; the notifications that answer it come back with that cookie and go to the callback
 * registered under it, which removes itself once it has its answer.
 */
public class MtcNotify {

    public interface Callback {
        void onNotify(String name, int cookie, String info);
    }

    private static final SparseArray<Callback> sCallbacks = new SparseArray<>();

    /** Cookies start at 1: 0 is the cookie of a notification that answers no request. */
    private static int sNextCookie = 1;

    public static synchronized int addCallback(Callback callback) {
        int cookie = sNextCookie++;
        sCallbacks.put(cookie, callback);
        return cookie;
    }

    public static synchronized void removeCallback(long cookie) {
        sCallbacks.remove((int) cookie);
    }

    private static synchronized Callback getCallback(int cookie) {
        return sCallbacks.get(cookie);
    }

    /** Called by the engine for each notification; always returns 0. */
    public static int notified(String name, int cookie, String info) {
        Callback callback = cookie > 0 ? getCallback(cookie) : null;
        if (callback != null) {
            callback.onNotify(name, cookie, info == null ? "" : info);
        }
        return 0;
    }
}
