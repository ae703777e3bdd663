/*
 * Pairs a volatile Future handle with an atomic count that starts at zero.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class InferenceTask {
    public volatile Future task;
    public final AtomicInteger refCount = new AtomicInteger(0);
}
