/*
 * Callback for a failed HTTP download that logs the error and reports a fileDownloadResult fail
 * event with the duration, size, speed and file type.
 */
package unnamed;

import android.os.SystemClock;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DownloadFailListener implements Function1 {
    public final String url;
    public final long startTime;
    public final String filePath;

    public DownloadFailListener(long j, String str, String str2) {
        this.url = str;
        this.startTime = j;
        this.filePath = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        AppLog.log("", "downloadFail, type=http, url=" + url + ", error=" + th.getMessage());
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        // Speed is the size times 1000 over the elapsed milliseconds, rounded half-up to a whole
        // number. The elapsed time has a floor of 1 ms so the division never divides by zero. For
        // example, a size of 5000 over 2000 ms gives 2500.
        int doubleValue = (int) new BigDecimal(FileInfoUtils.getSize(filePath) * 1000.0f / Math.max(elapsedRealtime, 1L)).setScale(0, 4).doubleValue();
        // The duration is in seconds to one decimal place, rounded half-up, so 1250 ms gives 1.3.
        EventStats.report("fileDownloadResult", new String[]{"type", "http", "result", "fail", "error", th.getMessage(), "duration", String.valueOf(BigDecimal.valueOf(elapsedRealtime / 1000.0d).setScale(1, 4).doubleValue()), "size", FileInfoUtils.getSizeText(filePath), "averageVelocity", CameraUtils.concatIntString(doubleValue, ""), "fileType", FileInfoUtils.getFileType(filePath), "from", "unknown"});
        return Unit.INSTANCE;
    }
}
