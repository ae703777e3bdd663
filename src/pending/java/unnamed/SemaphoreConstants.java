/*
 * Shared settings and markers for a semaphore: a spin-cycle count and a segment size, each taken
 * through SystemProps.systemProp under a kotlinx.coroutines.semaphore property name, and four
 * distinct named ContextKey markers.
 */
package unnamed;

public abstract class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES = SystemProps.systemProp(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final ContextKey PERMIT = new ContextKey("PERMIT", 11);
    public static final ContextKey TAKEN = new ContextKey("TAKEN", 11);
    public static final ContextKey BROKEN = new ContextKey("BROKEN", 11);
    public static final ContextKey CANCELLED = new ContextKey("CANCELLED", 11);
    public static final int SEGMENT_SIZE = SystemProps.systemProp(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
