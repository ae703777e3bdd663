/*
 * Lets native code report an abort and carries it across a restart. registerAbort binds native
 * code to the private abort method by name; abort writes every Java thread's stack to a uniquely
 * named file in the log directory, then stores the description and server time in preferences.
 * checkLastAbort reads those values, logs one upload event and removes both keys.
 */
package com.cyvabex.ui;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent;
import com.cyvabex.cloud.lemon.MtcCli;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import unnamed.ActivityThreadHelper;
import unnamed.AppPrefs;
import unnamed.LogUploader;
import unnamed.ServerTimeSync;

public class MtcAbort {
    private static final String TAG = "MtcAbort";

    private static final String MTC_DELEGATE_ABORT_DESC_KEY = "MtcDelegateAbortDescKey";
    private static final String MTC_DELEGATE_ABORT_DATE_KEY = "MtcDelegateAbortDateKey";

    /**
     * Reached from native by the class and method name passed in registerAbort, so renaming it
     * breaks the callback.
     */
    private static int abort(int typ, String desc) {
        // An empty description makes checkLastAbort treat this as nothing to report, though the
        // date is still stored.
        if (desc == null) {
            desc = "";
        }
        LogUtils.printLog(Log.DEBUG, TAG, "receive abort:" + desc);
        
        // One timestamp both names the dump file and becomes the event suffix, so an uploaded
        // event can be matched to its file.
        long date = ServerTimeSync.getServerTimeMillis();
        // The dump swallows its own exceptions, so the description is saved even when writing the
        // file fails.
        dumpAllThreadStacks(desc, date);
        AppPrefs.putString(MTC_DELEGATE_ABORT_DESC_KEY, desc);
        AppPrefs.putLong(date, MTC_DELEGATE_ABORT_DATE_KEY);
        return 0;
    }

    private static void dumpAllThreadStacks(String desc, long date) {
        try {
            // Snapshot taken once, so threadCount and the stacks listed below come from the same
            // map.
            Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
            File logsDir = new File(MtcDelegate.getLogDir(ActivityThreadHelper.getApplication()));
            if (!logsDir.isDirectory() && !logsDir.mkdirs()) {
                throw new IOException("Cannot create log directory: " + logsDir);
            }
            // createTempFile inserts a unique part between prefix and suffix, so aborts sharing a
            // timestamp get separate files.
            File f = File.createTempFile("CyvaBexMtcAbort_" + date + "_", ".log", logsDir);
            // try-with-resources flushes and closes the writer even when a write throws.
            try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f),
                    StandardCharsets.UTF_8))) {
                w.write("MtcAbort: " + desc + "\n"
                        + "timeMillis=" + date + "\n"
                        + "pid=" + android.os.Process.myPid() + "\n"
                        + "threadCount=" + threads.size() + "\n");
                for (Map.Entry<Thread, StackTraceElement[]> e : threads.entrySet()) {
                    Thread t = e.getKey();
                    w.write("\n\"" + t.getName() + "\" javaId=" + t.getId() + " state=" + t.getState() + "\n");
                    StackTraceElement[] stack = e.getValue();
                    if (stack.length == 0) {
                        w.write("    <no Java stack available>\n");
                    }
                    for (StackTraceElement frame : stack) {
                        w.write("    at " + frame + "\n");
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "dump all thread stacks failed", e);
        }
    }

    public static void registerAbort() {
        // JNI expects the class name with slashes, e.g. com/cyvabex/ui/MtcAbort; "abort" must
        // match the private static method name above.
        MtcCli.Mtc_CliSetJavaAbort(MtcAbort.class.getName().replace('.', '/'), "abort", 0L);
    }

    public static void checkLastAbort() {
        String desc = AppPrefs.getString(MTC_DELEGATE_ABORT_DESC_KEY);
        // Missing or empty means no pending abort; the date key is then left as it is.
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        // For description "x" and date 12345 the event text is "MtcAbort:x_12345"; a date of zero
        // or less adds no suffix.
        desc = "MtcAbort:" + desc;
        long date = AppPrefs.getLong(MTC_DELEGATE_ABORT_DATE_KEY);
        if (date > 0) {
            desc += "_" + date;
        }
        LogUtils.printLog(Log.DEBUG, TAG, "checkLastAbort:" + desc);

        LogUploader.logEvent(JTAliyunSLSAgent.JTFeedbackCategory.Other.getValue(), TAG, desc);
        
        // Removed after logEvent so the next call does not report this abort again.
        AppPrefs.remove(MTC_DELEGATE_ABORT_DESC_KEY);
        AppPrefs.remove(MTC_DELEGATE_ABORT_DATE_KEY);
    }

}
