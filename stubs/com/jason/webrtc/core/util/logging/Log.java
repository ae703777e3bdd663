package com.jason.webrtc.core.util.logging;

/**
 * Stand-in for the audio SDK's log: the SDK writes its lines here and, when the app has set an
 * interceptor (WebRTCAudioApi.initLogInterceptor), hands each one to it; otherwise to android.util.Log.
 */
public final class Log {

    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    public interface LogInterceptor {
        void log(LogLevel level, String message, Throwable tr);
    }

    private static volatile LogInterceptor interceptor;

    private Log() {
    }

    public static void setInterceptor(LogInterceptor logInterceptor) {
        interceptor = logInterceptor;
    }

    public static void d(String message) {
        write(LogLevel.DEBUG, message, null);
    }

    public static void i(String message) {
        write(LogLevel.INFO, message, null);
    }

    public static void w(String message) {
        write(LogLevel.WARN, message, null);
    }

    public static void e(String message, Throwable tr) {
        write(LogLevel.ERROR, message, tr);
    }

    private static void write(LogLevel level, String message, Throwable tr) {
        LogInterceptor i = interceptor;
        if (i != null) {
            i.log(level, message, tr);
            return;
        }
        switch (level) {
            case WARN:
                android.util.Log.w("WebRTCAudio", message, tr);
                break;
            case ERROR:
                android.util.Log.e("WebRTCAudio", message, tr);
                break;
            default:
                android.util.Log.d("WebRTCAudio", message);
                break;
        }
    }
}
