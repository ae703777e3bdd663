/*
 * Pairs a public int count with a public ReentrantLock; nothing in the class makes callers hold
 * the lock while they touch count.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
    public int count;

    public final ReentrantLock lock = new ReentrantLock();
}
