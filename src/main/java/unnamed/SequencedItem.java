/*
 * Mutable holder for a priority, a title and a description, plus a class-wide atomic counter
 * shared by all instances.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequencedItem {
    public static final AtomicInteger nextId = new AtomicInteger();
    public int priority;
    public String title;
    public String description;

    public SequencedItem() {}
}
