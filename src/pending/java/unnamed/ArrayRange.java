/*
 * Cursor over a range of long indices that reports a start value and a limit for the current
 * index. The constructor chooses one of two sources. Mode 0 asks a RangeSource for both numbers.
 * Mode 1 takes the start from a PrefixSumArray's values and adds that array's size at the same
 * index.
 */
package unnamed;

public final class ArrayRange extends LongRangeCursor {
  public final int mode;
  public final Object source;

  public ArrayRange(RangeSource source, long begin, long end) {
    super(begin, end);
    mode = 0;
    this.source = source;
  }

  @Override
  public long limit() {
    switch (mode) {
      case 0:
        {
          super.checkCurrent();
          return ((RangeSource) source).boundAt(current);
        }
      default:
        {
          long currentValue = current();
          // For example, values[3] = 10 and sizeAt(3) = 4 give a limit of 14; current() has
          // already run checkCurrent.
          return currentValue + ((PrefixSumArray) source).sizeAt((int) current);
        }
    }
  }

  @Override
  public long current() {
    switch (mode) {
      case 0:
        {
          super.checkCurrent();
          return ((RangeSource) source).valueAt(current);
        }
      default:
        {
          super.checkCurrent();
          return ((PrefixSumArray) source).values[(int) current];
        }
    }
  }

  public ArrayRange(PrefixSumArray source, int start) {
    // Passes length - 1 as the end bound, so the cursor stops at the array's last slot.
    super(start, source.length - 1);
    mode = 1;
    this.source = source;
  }
}
