/*
 * Adds a pending flag, an owning RecordSource and a long timestamp to TimestampedBase.
 */
package unnamed;

public final class TimedRecord extends TimestampedBase {
    public boolean pending;
    public RecordSource owner;
    public long timestamp;
}
