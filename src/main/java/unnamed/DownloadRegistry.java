package unnamed;

import java.util.HashMap;

/**
 * DownloadUtils' shared download state (R8 had merged it into MultiTypeHolder as its kind 5, the
 * int constructor's default branch): a lock, the targets waiting per file key, and the files
 * already downloaded per file key. Both maps are read and written under the lock.
 */
public final class DownloadRegistry {
    /**
     * Hold this for every read or write of either map; HashMap itself is not synchronised.
     */
    public final Object lock = new Object();
    public final HashMap pendingTargets = new HashMap<>();
    public final HashMap finishedFiles = new HashMap<>();
}
