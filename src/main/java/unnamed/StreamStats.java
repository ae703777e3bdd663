/*
 * Mutable holder of a list, a window size fixed at 5, and a start time and last-processed
 * timestamp that both begin at zero.
 */
package unnamed;

import java.util.ArrayList;

public final class StreamStats {
    public StreamStats() {
        mWindowSize = 5;
        mStartTime = 0;
        mLastProcessedTimestamp = 0;
    }

    public final ArrayList mArrayList = new ArrayList();
    public final int mWindowSize;
    public long mStartTime;
    public long mLastProcessedTimestamp;
}
