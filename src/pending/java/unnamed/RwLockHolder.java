/*
 * Shares two lock handles across all subclasses, each of which defines acquire.
 */
package unnamed;

public abstract class RwLockHolder {
    public static final LockHandle readLock = new LockHandle();
    public static final LockHandle writeLock = new LockHandle();

    public abstract void acquire();
}
