/*
 * Logs file uploads and sends analytics events for them. A caller reports the start, and later
 * passes a start time to either the success or the failure method. That start time must come from
 * SystemClock.elapsedRealtime(), because each outcome method subtracts it from that clock to get
 * elapsed milliseconds. Both outcome methods send a fileUploadResult event with the duration in
 * seconds, an average per-second rate, the file extension and the size text. The failure variant
 * also sets the result to fail and adds the error.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.os.SystemClock;

import java.math.BigDecimal;

public abstract class FileUploadTracker {

    public static void reportUploadStart(String type, String filePath) {
        String fileSizeText = FileUtils3.getFileSizeText(filePath);
        LogUtils.printLog(3, "", StringUtils3.concatFive("uploadStart, type=", type, ", filePath=", filePath, ", fileSize=")
                .append(fileSizeText).toString());
        EventReporter.sendEvent("fileUpload", new String[]{"type", type, "fileType", FileUtils3.getFileExtension(filePath),
                "size", fileSizeText, "from", "unknown"});
    }

    public static void reportUploadSuccess(long startTime, String type, String filePath) {
        LogUtils.printLog(3, "", "uploadOk, type=" + type + ", filePath=" + filePath);
        long duration = SystemClock.elapsedRealtime() - startTime;
        // Multiplying the file length by 1000 and dividing by the elapsed milliseconds gives a
        // per-second rate, rounded half-up (mode 4) to a whole number; e.g. 2,000,000 over 4000 ms
        // gives 500000.
        int averageVelocity = (int) new BigDecimal((FileUtils3.getFileLength(filePath) * 1000.0f) / ((float) duration)).
                setScale(0, 4).doubleValue();
        // Milliseconds become seconds, rounded half-up to one decimal; e.g. 1234 ms becomes 1.2
        // and 1250 ms becomes 1.3.
        double durationSecondsDouble = BigDecimal.valueOf((double) duration / 1000.0d).setScale(1, 4).doubleValue();
        EventReporter.sendEvent("fileUploadResult", new String[]{"type", type, "result", "", "duration", String.valueOf(durationSecondsDouble),
                "averageVelocity", CameraUtils.concatIntString(averageVelocity, ""), "fileType", FileUtils3.getFileExtension(filePath),
                "size", FileUtils3.getFileSizeText(filePath), "from", "unknown"});
    }

    public static void reportUploadFailure(long startTime, String type, String error, String filePath) {
        LogUtils.e("", StringUtils3.concatFive("uploadFail, type=", type, ", filePath=", filePath, ", error=").append(error
        ).toString());
        long duration = SystemClock.elapsedRealtime() - startTime;
        // Here the divisor is clamped to at least 1 ms, so an elapsed time of zero still gives a
        // finite rate.
        int averageVelocity = (int) new BigDecimal((FileUtils3.getFileLength(filePath) * 1000.0f) / ((float) Math.max(duration, 1L))).
                setScale(0, 4).doubleValue();
        double durationSecondsDouble = BigDecimal.valueOf((double) duration / 1000.0d).setScale(1, 4).doubleValue();
        EventReporter.sendEvent("fileUploadResult", new String[]{"type", type, "result", "fail", "error", error, "duration",
                String.valueOf(durationSecondsDouble), "averageVelocity", CameraUtils.concatIntString(averageVelocity, ""), "fileType",
                FileUtils3.getFileExtension(filePath), "size", FileUtils3.getFileSizeText(filePath), "from", "unknown"});
    }
}
