/*
 * Entry carrying an EntryOwner and a time in milliseconds.
 */
package unnamed;

public final class TimestampedEntry extends TimestampedBase {
    public EntryOwner owner;
    public long timeMillis;
}
