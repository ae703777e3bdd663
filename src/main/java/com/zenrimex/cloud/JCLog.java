package com.zenrimex.cloud;

import android.util.Log;

/**
 * The conference SDK's log: a message, formatted with its arguments when it has any, to
 * android.util.Log.
 */
public class JCLog {

    private static String format(String format, Object... args) {
        // Without arguments the message is logged as is, so a literal '%' in it can't make
        // String.format throw.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }
}
