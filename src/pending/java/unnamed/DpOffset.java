/*
 * Wraps two 32-bit float bit patterns in one long, with value equality and a formatted toString.
 */
package unnamed;

public final class DpOffset {

  public final long packedValue;

  public DpOffset(long packedValue) {
    this.packedValue = packedValue;
  }

  @Override
  public final boolean equals(Object other) {
    return other instanceof DpOffset && this.packedValue == ((DpOffset)other).packedValue;
  }

  @Override
  public final int hashCode() {
    long packedValue = this.packedValue;
    // XOR of the high and low halves: packed 0x0000000100000002 hashes to 1 ^ 2 = 3.
    return (int)(packedValue ^ packedValue >>> 32);
  }

  @Override
  public final String toString() {
    long packedValue = this.packedValue;
    // both packed halves NaN marks the unspecified offset
    if (packedValue != 9205357640488583168L) {
      // The high half is printed first: bits 0x3F800000 high and 0x40000000 low pass 1.0f and then
      // 2.0f to DpFormatter.format.
      return "(" + DpFormatter.format(Float.intBitsToFloat((int)(packedValue >> 32))) + ", "
          + DpFormatter.format(Float.intBitsToFloat((int)(4294967295L & packedValue))) + ")";
    }
    return "DpOffset.Unspecified";
  }
}
