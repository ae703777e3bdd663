/*
 * Wraps the Tencent Bugly crash reporting SDK behind static methods. initialize builds a
 * UserStrategy carrying the device id, package name, version code, store channel and a
 * CrashHandleCallback, then starts the SDK with the app ID from resources. The remaining static
 * methods forward the user id, log lines and caught exceptions to Bugly. On a crash,
 * CrashHandleCallback writes the stack trace to a local file and, for OutOfMemoryError, attaches
 * the device's memory class to the report.
 */
package com.zenrimex.cyvabex.crash;

import android.content.Context;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.ui.FileUtils;
import com.cyvabex.ui.MtcDelegate;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BuglyInstance {

    public static void initialize(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setDeviceID(JTUtilsKt.getDeviceId());
        strategy.setAppPackageName(JTUtilsKt.getPackageName(context));
        // The version is sent as the numeric version code, not the version name.
        strategy.setAppVersion(String.valueOf(JTUtilsKt.getVersionCode(context)));
        strategy.setAppChannel(ChannelHelper.getStoreChannel());
        strategy.setCrashHandleCallback(new CrashHandleCallback(context));
        CrashReport.initCrashReport(context, context.getString(R.string.bugly_ID), false, strategy);
    }

    public static void setUserId(String id) {
        CrashReport.setUserId(id);
    }

    public static void d(String tag, String msg) {
        BuglyLog.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        BuglyLog.e(tag, msg, tr);
    }

    /**
     * Wrapping the message in a RuntimeException lets a plain message be reported as a caught
     * exception, with a stack trace pointing here.
     */
    public static void recordThrowable(String message) {
        Exception e = new RuntimeException(message);
        recordThrowable(e);
    }

    public static void recordThrowable(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    /**
     * Keeps the Context it is built with so the crash directory, version code and ActivityManager
     * can be reached while a crash is handled.
     */
    public static class CrashHandleCallback extends CrashReport.CrashHandleCallback {
        public final Context context;

        public CrashHandleCallback(Context context) {
            this.context = context;
        }

        @Override
        public Map<String, String> onCrashHandleStart(
                int crashType, String errorType, String errorMessage, String errorStack) {
            // The stack trace is written before anything else, so the local file exists even if
            // the memory query below fails.
            FileUtils.stringToFile(getCrashFile(), errorStack);
            Map<String, String> result = new HashMap<>();
            try {
                // The memory class is only added for OutOfMemoryError, and any failure reading it
                // is swallowed so the callback still returns its map.
                if ("java.lang.OutOfMemoryError".equals(errorType)) {
                    result.put("MemoryClass",
                            String.valueOf(ServiceUtilKt.getActivityManager(context).getMemoryClass()));
                }
            } catch (Throwable ignored) {
            }
            return result;
        }

        @Override
        public byte[] onCrashHandleStart2GetExtraDatas(
                int crashType, String errorType, String errorMessage, String errorStack) {
            // No binary extra data is attached to crash reports.
            return null;
        }

        /**
         * The name holds the time to the second plus the version code, so two crashes in the same
         * second of the same build get the same path.
         */
        public final String getCrashFile() {
            String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
            return MtcDelegate.getCrashDir(context) + File.separator +
                    time + "_" + JTUtilsKt.getVersionCode(context) + "_crash.txt";
        }
    }
}
