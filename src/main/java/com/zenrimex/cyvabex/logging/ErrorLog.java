package com.zenrimex.cyvabex.logging;

import android.util.Log;

/** Logs an error the app noticed but carries on from. */
public final class ErrorLog {

    private static final String TAG = "ErrorLog";

    private ErrorLog() {
    }

    public static void log(String message) {
        // The message is written only to the Android log, at error level, under the fixed tag.
        Log.e(TAG, message);
    }
}
