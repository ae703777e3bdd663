/*
 * Subclass that passes its byte array, offset, length and flag straight to its superclass
 * constructor.
 */
package unnamed;

public final class ByteSegment extends dramerex.pu {
  public ByteSegment(byte[] data, int offset, int length, boolean flag) {
    super(data, offset, length, flag);
  }
}
