/*
 * Steps through min..max inclusive. current starts at min-1, so the first next() lands on min;
 * checkCurrent reports an out-of-bounds index whenever current lies outside the range.
 */
package unnamed;

public abstract class LongRangeCursor implements LongCursor {
  public final long min;
  public final long max;
  public long current;

  public LongRangeCursor(long min, long max) {
    this.min = min;
    this.max = max;
    current = min - 1;
  }

  public final void checkCurrent() {
    if (current >= min && current <= max) {
      return;
    }
    CursorErrors.indexOutOfBounds();
  }

  @Override
  public final boolean next() {
    return (++current <= max);
  }
}
