/*
 * Byte string with a size of 47. byteAt checks bounds before indexing, while internalByteAt
 * indexes directly.
 */
package unnamed;

public final class FixedByteString extends ByteArrayString {
  @Override
  public final byte byteAt(int index) {
    // A single test covers both bounds, because the OR is negative when either operand is. For
    // example, index 47 gives 47-48 = -1, and index -2 is negative itself.
    if ((47 - (index + 1) | index) < 0) {
      if (index < 0) {
        throw new ArrayIndexOutOfBoundsException(StringFormats.withPrefix(index, "Index < 0: "));
      }
      throw new ArrayIndexOutOfBoundsException(StringFormats.between(index, "Index > length: ", ", 47"));
    } else {
      return this.bytes[index];
    }
  }

  @Override
  public final byte internalByteAt(int index) {
    return this.bytes[index];
  }

  @Override
  public final int size() {
    return 47;
  }

  public FixedByteString(byte[] bytes) {
    super(bytes);
  }
}
