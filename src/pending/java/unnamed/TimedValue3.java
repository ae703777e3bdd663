/*
 * Holds a payload together with its start and end times in nanoseconds.
 */
package unnamed;

public final class TimedValue3 {
  public final Payload payload;
  public final long startNanos;
  public final long endNanos;

  public TimedValue3(Payload payload, long startNanos, long endNanos) {
    this.payload = payload;
    this.startNanos = startNanos;
    this.endNanos = endNanos;
  }
}
