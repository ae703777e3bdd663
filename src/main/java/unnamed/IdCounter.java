/*
 * Holds a single public atomic integer, starting at zero, that callers update atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdCounter {

    public final AtomicInteger counter = new AtomicInteger(0);
}
