/*
 * Contract for a per-message-type schema that reads, writes, merges, compares, hashes and freezes
 * message objects, and reports their serialized size and whether they are initialized.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema5 {

  dramerex.zs0 getSchemaInfo();

  void readFrom(Object message, dramerex.tu reader, dramerex.cl0 extensionRegistry)
      throws IOException;

  void writeTo(Object message, dramerex.yu writer) throws IOException;

  void mergeFrom(Object dest, Object other);

  /**
   * Merges the bytes of data from position up to limit into message, using ctx.
   */
  void mergeFromBytes(Object message, byte[] data, int position, int limit, dramerex.ck ctx);

  boolean isInitialized(Object message);

  int getSerializedSize(Object message);

  boolean isEqual(Object first, Object second);

  void makeImmutable(Object message);

  int computeHashCode(Object message);
}
