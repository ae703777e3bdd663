package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's utilities (native Mtc_* helpers): its log, written to
 * android.util.Log here, and the text of the last error a stand-in call reported.
 */

import android.util.Log;

public class MtcUtil {

    public static String Mtc_GetLastError() {
        return Lemon.lastError;
    }

    public static void Mtc_AnyLogInfoStr(String tag, String info) {
        Log.i(tag, info);
    }

    public static void Mtc_AnyLogErrStr(String tag, String info) {
        Log.e(tag, info);
    }

    public static void Mtc_AnyLogFlush() {
    }
}
