/*
 * Base for a per-thread slot: it holds a ThreadLocal and an atomic counter starting at zero, and
 * leaves reads, writes and clearing to subclasses.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadSlot {
    public final ThreadLocal threadLocal = new ThreadLocal<>();
    public final AtomicInteger refCount = new AtomicInteger(0);

    public abstract void clear();

    public abstract SlotValue getCurrent();

    public abstract int getDepth();

    public abstract boolean isActive();

    public abstract void setCurrent(SlotValue value);
}
