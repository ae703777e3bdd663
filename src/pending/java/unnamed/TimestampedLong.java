/*
 * TimestampedBase subclass that adds a single mutable long value.
 */
package unnamed;

public final class TimestampedLong extends TimestampedBase {
   public long value;
}
