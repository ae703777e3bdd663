/*
 * Configures XLog to write daily log files, and also to logcat in test mode. Debug and error
 * messages go both to CrashlyticsHelper and to XLog. printLog puts the padded thread name and ID
 * and the padded tag in front of each message. Until init has run, printLog writes to logcat as an
 * error instead. Each file line is flattened with a timestamp and level and then Base64-encoded,
 * and log files older than seven days are cleaned.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.CleanStrategy;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.zenrimex.cyvabex.crash.CrashlyticsHelper;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcDiag;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {
    /**
     * This is set only after XLog.init, and printLog checks it before every XLog call.
     */
    public static boolean sInitialed;

    public static void init(Context context) {
        LogConfiguration configuration = new LogConfiguration.Builder()
                .logLevel(LogLevel.ALL).tag("CyvaBex").build();
        String logDirPath = MtcDelegate.getLogDir(context);
        FilePrinter filePrinter = new FilePrinter.Builder(logDirPath)
                .fileNameGenerator(new CustomFileNameGenerator())
                .backupStrategy(new NeverBackupStrategy())
                .cleanStrategy(new CustomFileLastModifiedCleanStrategy())
                .flattener(new CustomFlattener()).build();
        Printer[] printers;
        // Test mode adds logcat output, and otherwise logs go only to the file printer.
        if (AdvancedSettingsActivity.isTestMode()) {
            printers = new Printer[]{
                    new AndroidPrinter(),
                    filePrinter,
            };
        } else {
            printers = new Printer[]{
                    filePrinter,
            };
        }
        XLog.init(configuration, printers);
        sInitialed = true;
        // This is logged after sInitialed is set, so it reaches the file printer.
        d("JusLog", "init ok");
    }

    public static void d(String tag, String msg) {
        CrashlyticsHelper.d(tag, msg);
        printLog(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        CrashlyticsHelper.e(tag, msg);
        printLog(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        CrashlyticsHelper.e(tag, msg, tr);
        // Only the throwable's message is added to the file log, and the full throwable goes to
        // CrashlyticsHelper. tr must not be null.
        printLog(Log.ERROR, tag, msg + ":" + tr.getMessage());
    }

    public static void post(String msg) {
        CrashlyticsHelper.recordThrowable(msg);
    }

    public static void post(Throwable tr) {
        CrashlyticsHelper.recordThrowable(tr);
    }

    public static void feedback(String diagText, String userContact) {
        MtcDiag.feedback(diagText, userContact)
                .subscribe();
    }

    public static void printLog(int level, String tag, String msg) {
        if (sInitialed) {
            Thread cur = Thread.currentThread();
            // A thread label such as "main(2)" is padded to 20 characters so the columns line up.
            String packageFlag = formatLogMsg(String.format(Locale.US, "%s(%d)", cur.getName(), cur.getId()), 20);
            tag = formatLogMsg(tag, 20);
            msg = packageFlag + " " + tag + " " + msg;
            XLog.log(level, msg);
        } else {
            // The fallback path logs the raw tag and message without the thread prefix or padding.
            Log.e(tag, "printLog when XLog not initialed, " + msg);
        }
    }

    public static void debugLog(String tag, String msg) {
    }

    public static String formatLogMsg(String tag, int maxLength) {
        // Strings at or over maxLength come back unchanged, not cut short. With a maxLength of 5,
        // "abc" becomes "abc  ".
        if (tag.length() >= maxLength) {
            return tag;
        }
        StringBuilder sb = new StringBuilder(tag);
        while (sb.length() < maxLength) {
            sb.append(" ");
        }
        return sb.toString();
    }

    public static class CustomFileNameGenerator implements FileNameGenerator {
        public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.US);

        @Override
        public boolean isFileNameChangeable() {
            return true;
        }

        @Override
        public String generateFileName(int logLevel, long timestamp) {
            // Produces one file per day, for example "CyvaBex2020_01_31.log". isFileNameChangeable
            // lets the printer switch files when the date rolls over.
            return "CyvaBex" + dateFormat.format(new Date(timestamp)) + ".log";
        }
    }

    public static class CustomFileLastModifiedCleanStrategy implements CleanStrategy {
        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. This fits in int arithmetic before it is
         * widened to long.
         */
        private static final long DELAY = 7 * 24 * 60 * 60 * 1000;

        @Override
        public boolean shouldClean(File file) {
            String fileName = file.getName();
            // Only files with the "CyvaBex" prefix are removed, so other files in the log
            // directory are never cleaned.
            return fileName.startsWith("CyvaBex") && (System.currentTimeMillis() - file.lastModified() > DELAY);
        }
    }

    public static class CustomFlattener implements Flattener2 {
        public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss.SSSZ", Locale.US);

        @Override
        public CharSequence flatten(long timeMillis, int level, String tag, String msg) {
            String log = dateFormat.format(new Date(timeMillis)) + " " +
                    formatLogMsg(LogLevel.getLevelName(level), 10) + " " + msg;
            // Each entry becomes one Base64 string with no line wrapping, so the file holds one
            // encoded line per entry.
            byte[] encode = Base64.encode(log.getBytes(), Base64.NO_WRAP);
            return new String(encode);
        }
    }
}
