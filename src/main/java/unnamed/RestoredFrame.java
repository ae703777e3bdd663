/*
 * Pairs an RGBA ByteBuffer with a byte array in final fields and gives them value-style equals,
 * hashCode and toString.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class RestoredFrame {
  public final ByteBuffer rgba;
  public final byte[] storage;

  public RestoredFrame(ByteBuffer rgba, byte[] storage) {
    this.rgba = rgba;
    this.storage = storage;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RestoredFrame)) return false;
    RestoredFrame other = (RestoredFrame) o;
    // ByteBuffer.equals compares the remaining bytes, so each buffer's position and limit affect
    // the result.
    if (!rgba.equals(other.rgba)) return false;
    if (!storage.equals(other.storage)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int rgbaHash = rgba.hashCode();
    int storageHash = Arrays.hashCode(storage);
    // Combines the two member hashes with the usual multiplier of 31.
    return 31 * rgbaHash + storageHash;
  }

  @Override
  public final String toString() {
    String rgbaStr = String.valueOf(rgba);
    // Arrays.toString prints the bytes themselves rather than the array's identity.
    String storageStr = Arrays.toString(storage);
    return "RestoredFrame(rgba=" + rgbaStr + ", storage=" + storageStr + ")";
  }
}
