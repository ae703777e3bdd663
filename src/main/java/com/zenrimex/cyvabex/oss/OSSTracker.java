/*
 * Logs and reports analytics events for file downloads and uploads. Each transfer has a start call
 * followed by an ok or fail call. The result calls take the start time, measure elapsed time, and
 * derive from the file size on disk a duration in seconds and an average velocity. Failures are
 * also logged as errors and sent through LogUtils.feedback. getMtcFailReason extracts a readable
 * reason from a JSON notification payload.
 */
package com.zenrimex.cyvabex.oss;

import android.os.SystemClock;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.FileUtils;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class OSSTracker {
    private static final String TAG = "JusOSSTracker";

    public static void downloadStart(String type, String url, String saveFilePath, String from) {
        LogUtils.d(TAG, "downloadStart, type=" + type + ", url=" + url + ", saveFilePath=" + saveFilePath);
        // The file type is taken from the save path, not from the URL.
        String fileType = FileUtils.getFileType(saveFilePath);
        Tracker.track(
                "fileDownload",
                "type", type,
                "fileType", fileType,
                "from", from);
    }

    public static void downloadOk(String type, String url, long startTime, String filePath, String from) {
        LogUtils.d(TAG, "downloadOk, type=" + type + ", url=" + url);
        // startTime must come from SystemClock.elapsedRealtime(), which is monotonic; a wall-clock
        // start time would give a meaningless interval.
        long interval = SystemClock.elapsedRealtime() - startTime;
        // Size times 1000 over elapsed ms, rounded half-up; e.g. 2048 over 500 ms gives 4096. The
        // unit matches whatever getActualFileSize returns.
        int velocity = (int) new BigDecimal((FileUtils.getActualFileSize(filePath) * 1000f) / Math.max(interval, 1))
                .setScale(0, BigDecimal.ROUND_HALF_UP)
                .doubleValue(); // kb/s

        // Duration is seconds rounded half-up to one decimal: 1250 ms gives 1.25, which becomes
        // "1.3", and 3000 ms gives "3.0".
        String duration = String.valueOf(BigDecimal
                .valueOf((double) interval / 1000)
                .setScale(1, BigDecimal.ROUND_HALF_UP)
                .doubleValue());

        Tracker.track(
                "fileDownloadResult",
                "type", type,
                "result", "ok",
                "duration", duration,
                "size", FileUtils.getFileSize(filePath),
                "averageVelocity", velocity + "kb/s",
                "fileType", FileUtils.getFileType(filePath),
                "from", from);
    }

    public static void downloadFail(String type, String url, String error, long startTime, String filePath, String from) {
        LogUtils.e(TAG, "downloadFail, type=" + type + ", url=" + url + ", error=" + error);

        long interval = SystemClock.elapsedRealtime() - startTime;
        // Math.max(interval, 1) avoids dividing by zero. An interval of 0 ms counts as 1 ms, so
        // velocity becomes the size times 1000.
        int velocity = (int) new BigDecimal((FileUtils.getActualFileSize(filePath) * 1000f) / Math.max(interval, 1))
                .setScale(0, BigDecimal.ROUND_HALF_UP)
                .doubleValue(); // kb/s

        String duration = String.valueOf(BigDecimal
                .valueOf((double) interval / 1000)
                .setScale(1, BigDecimal.ROUND_HALF_UP)
                .doubleValue());

        // Ok and fail results share the event name fileDownloadResult, and the result key tells
        // them apart. The fail event adds an error key.
        Tracker.track(
                "fileDownloadResult",
                "type", type,
                "result", "fail",
                "error", error,
                "duration", duration,
                "size", FileUtils.getFileSize(filePath),
                "averageVelocity", velocity + "kb/s",
                "fileType", FileUtils.getFileType(filePath),
                "from", from);

        // Failures are sent a second time as feedback tagged download_error, with the error text
        // after the prefix.
        LogUtils.feedback("download_error:" + error, "download_error");
    }

    public static void uploadStart(String type, String filePath, String from) {
        // The size is read once so the log line and the event show the same value.
        String fileSize = FileUtils.getFileSize(filePath);
        LogUtils.d(TAG, "uploadStart, type=" + type + ", filePath=" + filePath + ", fileSize=" + fileSize);

        Tracker.track(
                "fileUpload",
                "type", type,
                "fileType", FileUtils.getFileType(filePath),
                "size", fileSize,
                "from", from);
    }

    public static void uploadOk(String type, long startTime, String filePath, String from) {
        LogUtils.d(TAG, "uploadOk, type=" + type + ", filePath=" + filePath);

        long interval = SystemClock.elapsedRealtime() - startTime;
        int velocity = (int) new BigDecimal((FileUtils.getActualFileSize(filePath) * 1000f) / Math.max(interval, 1))
                .setScale(0, BigDecimal.ROUND_HALF_UP)
                .doubleValue(); // kb/s

        String duration = String.valueOf(BigDecimal
                .valueOf((double) interval / 1000)
                .setScale(1, BigDecimal.ROUND_HALF_UP)
                .doubleValue());

        // The size field is the string from getFileSize, while velocity uses the numeric
        // getActualFileSize.
        Tracker.track(
                "fileUploadResult",
                "type", type,
                "result", "ok",
                "duration", duration,
                "averageVelocity", velocity + "kb/s",
                "fileType", FileUtils.getFileType(filePath),
                "size", FileUtils.getFileSize(filePath),
                "from", from);
    }

    public static void uploadFail(String type, String error, long startTime, String filePath, String from) {
        LogUtils.e(TAG, "uploadFail, type=" + type +", filePath=" + filePath + ", error=" + error);

        long interval = SystemClock.elapsedRealtime() - startTime;
        int velocity = (int) new BigDecimal((FileUtils.getActualFileSize(filePath) * 1000f) / Math.max(interval, 1))
                .setScale(0, BigDecimal.ROUND_HALF_UP)
                .doubleValue(); // kb/s

        String duration = String.valueOf(BigDecimal
                .valueOf((double) interval / 1000)
                .setScale(1, BigDecimal.ROUND_HALF_UP)
                .doubleValue());

        Tracker.track(
                "fileUploadResult",
                "type", type,
                "result", "fail",
                "error", error,
                "duration", duration,
                "averageVelocity", velocity + "kb/s",
                "fileType", FileUtils.getFileType(filePath),
                "size", FileUtils.getFileSize(filePath),
                "from", from);

        // As with downloads, the failure is also sent as feedback, here tagged upload_error.
        LogUtils.feedback("upload_error:" + error, "upload_error");
    }

    /**
     * Returns the ReasonDetail string from a JSON payload: {"ReasonDetail":"busy"} gives busy. A
     * missing key or text that is not JSON gives failNotification.
     */
    public static String getMtcFailReason(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            return jsonObject.optString("ReasonDetail", "failNotification");
        } catch (Exception e) {
            return "failNotification";
        }
    }
}
