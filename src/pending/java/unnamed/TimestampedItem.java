/*
 * Pairs an item with a long timestamp; both are fixed at construction.
 */
package unnamed;

public final class TimestampedItem {
    public final Item item;
    public final long timestamp;

    public TimestampedItem(Item item, long j) {
        this.item = item;
        this.timestamp = j;
    }
}
