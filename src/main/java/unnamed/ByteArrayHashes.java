/*
 * Folds a byte range into an int hash with the multiply-by-31 rule, and holds one shared
 * zero-length byte array.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteArrayHashes {
	public static final byte[] EMPTY_BYTES;

	public static int hashBytes(int hash, byte[] bytes, int offset, int length) {
		for (int index = offset; index < (offset + length); index++) {
			// Bytes are signed here, so 0xFF adds -1 rather than 255.
			hash = hash * 31 + ((int) bytes[index]);
		}

		return hash;
	}

	static {
		EMPTY_BYTES = new byte[0];
		ByteBuffer.wrap(EMPTY_BYTES);
	}
}
