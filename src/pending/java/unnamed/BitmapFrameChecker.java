package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;

/**
 * Warns, rate limited, when frames of the checked kind arrive too often.
 */
public final class BitmapFrameChecker {
    /**
     * Holds the last five qualifying frame times and the time of the last warning, -1 meaning none
     * yet.
     */
    public static final PrefixedLogger LOG = new PrefixedLogger("StreamingFormatChecker", "");
    public final LinkedList<Long> frameTimestamps = new LinkedList<>();
    public long lastWarningTime = -1L;

    /** Checks the given frame. If the format is inefficient warns once with a rate limit. */
    public final void checkFrame(eu4 frame) {
        // Only frames whose f field is -1 are counted; all others return at once.
        if (frame.f != -1) {
            return;
        }
        long timestamp = SystemClock.elapsedRealtime();
        frameTimestamps.add(timestamp);
        // The list holds at most five times, so the first is the fifth most recent frame.
        if (frameTimestamps.size() > 5) {
            frameTimestamps.removeFirst();
        }
        if (frameTimestamps.size() == 5) {
            Long first = frameTimestamps.peekFirst();
            boe.i(first);
            long diff = timestamp - first;
            // Five frames within 5000 ms trigger the check, for example frames at 0, 900, 1800,
            // 2700 and 3600 ms.
            if (diff < 5000) {
                // At most one warning is logged per 5000 ms, however long fast frames continue.
                if (this.lastWarningTime != -1L && (timestamp - this.lastWarningTime) < 5000) {
                    //Callers shouldn't to pass Bitmaps regularly!
                    return;
                }

                // Here create Bitmaps faster than 1 bitmap per second. It's inefficient
                this.lastWarningTime = timestamp;
                PrefixedLogger logger = LOG;
                if (Log.isLoggable(logger.tag, Log.WARN)) {
                    Log.w("StreamingFormatChecker",
                            logger.format(
                                    "ML Kit has detected that you seem to pass camera frames to the"
                                            + " detector as a Bitmap object. This is inefficient. Please use YUV_420_888"
                                            + " format for camera2 API or NV21 format for (legacy) camera API and directly"
                                            + " pass down the byte array to ML Kit."));
                }
            }
        }
    }
}
