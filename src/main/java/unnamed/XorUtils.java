/*
 * Joins byte arrays and XORs byte ranges, checking every length and offset before touching any
 * byte and sending out-of-range requests to CaseDispatcher.throwIllegalArgument; subclasses add
 * two hooks that move a View by an offset or a position.
 */
package unnamed;

import android.view.View;

import java.nio.ByteBuffer;

public abstract class XorUtils {
   public static byte[] concat(byte[]... arrays) {
      int total = 0;
      for (byte[] array : arrays) {
         // The check runs before the addition, so the total can never wrap negative; for example,
         // lengths of Integer.MAX_VALUE - 1 and then 2 fail here instead of allocating a bad size.
         if (total > Integer.MAX_VALUE - array.length) {
            // R8's outlined throw (Logger4) at its site: Tink's Bytes.concat fails with a
            // GeneralSecurityException, carried unchecked since concat declares none.
            throw new RuntimeException(new java.security.GeneralSecurityException("exceeded size limit"));
         }
         total += array.length;
      }
      byte[] result = new byte[total];
      int offset = 0;
      for (byte[] array : arrays) {
         System.arraycopy(array, 0, result, offset, array.length);
         offset += array.length;
      }
      return result;
   }

   public static final void xorBuffers(ByteBuffer output, ByteBuffer x, ByteBuffer y, int length) {
      // Each get and put moves its buffer's position forward, so all three buffers end up advanced
      // by length; the remaining() checks stop any of them from underflowing, and a negative
      // length goes to the error call.
      if (length >= 0 && x.remaining() >= length && y.remaining() >= length && output.remaining() >= length) {
         for (int i = 0; i < length; i++) {
            output.put((byte) (x.get() ^ y.get()));
         }
         return;
      }
      CaseDispatcher.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
   }

   public static final byte[] xorBytes(byte[] x, int offset, byte[] y, int length) {
      // x is read from offset and y from index 0; for example, a 10-byte x with offset 4 and
      // length 6 passes because 10 - 6 >= 4.
      if (length >= 0 && x.length - length >= offset && y.length - length >= 0) {
         byte[] result = new byte[length];
         for (int i = 0; i < length; i++) {
            result[i] = (byte) (x[i + offset] ^ y[i]);
         }
         return result;
      }
      CaseDispatcher.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
      return null;
   }

   public abstract void applyOffset(View view, float offset);

   public abstract void applyPosition(View view, int position);
}
