/*
 * Keeps a limit taken from a LibraryVersion together with start and last-update times in
 * milliseconds.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class RateWindow {
    public long elapsed;
    public final int limit;
    public final long startTime;
    public long lastUpdateTime;
    public final AtomicInteger refCount;

    public RateWindow(LibraryVersion version) {
        this.limit = version.version;
        this.startTime = System.currentTimeMillis();
        // Both times begin at the same instant, and refCount starts at 1 rather than 0.
        this.lastUpdateTime = this.startTime;
        this.refCount = new AtomicInteger(1);
    }
}
