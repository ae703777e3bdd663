/*
 * A cache key that pairs a KeyObject with an int version. The digest takes the version first and
 * then the key, and equals uses both parts.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class CacheKey4 implements DigestUpdatable {
  public final KeyObject key;
  public final int version;

  public CacheKey4(KeyObject key, int version) {
    this.key = key;
    this.version = version;
  }

  @Override
  public final void updateDigest(MessageDigest messageDigest) {
    // The buffer holds 12 bytes but putInt fills only the first four, and the other eight stay
    // zero and are digested too. For example, version 1 contributes 00 00 00 01 followed by eight
    // zero bytes.
    byte[] versionBytes = ByteBuffer.allocate(12).putInt(version).array();
    messageDigest.update(versionBytes);
    key.updateDigest(messageDigest);
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof CacheKey4) {
      CacheKey4 other = (CacheKey4) o;
      return key.equals(other.key) && version == other.version;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return key.value.hashCode() * 31 + version;
  }
}
