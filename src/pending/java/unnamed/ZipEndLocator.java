/*
 * Finds a ZIP end-of-central-directory record by reading the file's tail into a little-endian
 * buffer and scanning back from the end; it returns the record slice with its absolute file
 * offset, or null when the file is too short or no record matches. requireComposition returns a
 * non-null state or reports an inconsistency.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ZipEndLocator {
   public static Pair findEndOfCentralDirectory(RandomAccessFile file, int maxCommentSize) throws IOException {
      // A size outside 0 to 65535 is rejected before the file is read.
      if (maxCommentSize >= 0 && maxCommentSize <= 65535) {
         long length = file.length();
         if (length >= 22L) {
            // Reads the 22-byte minimum record plus up to maxCommentSize comment bytes, capped by
            // the file length; for example, a 100-byte file with maxCommentSize 65535 reads
            // min(65535, 78) + 22 = 100 bytes.
            ByteBuffer buffer = ByteBuffer.allocate((int) Math.min(maxCommentSize, length - 22L) + 22);
            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
            buffer.order(order);
            long bufferStart = length - buffer.capacity();
            file.seek(bufferStart);
            file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
            if (buffer.order() != order) {
               CaseDispatcher.throwIllegalArgument("ByteBuffer byte order must be little endian");
               return null;
            }
            int capacity = buffer.capacity();
            int recordOffset;
            search: {
               if (capacity >= 22) {
                  int maxOffset = capacity - 22;
                  int maxComment = Math.min(maxOffset, 65535);
                  // Scan backwards for the end-of-central-directory signature whose comment length matches
                  for (int commentLength = 0; commentLength <= maxComment; commentLength++) {
                     recordOffset = maxOffset - commentLength;
                     if (buffer.getInt(recordOffset) == 101010256 && (buffer.getShort(recordOffset + 20) & 0xffff) == commentLength) {
                        break search;
                     }
                  }
               }
               recordOffset = -1;
            }
            if (recordOffset != -1) {
               ((Buffer) buffer).position(recordOffset);
               // The slice starts at the record and runs to the buffer's end, comment included;
               // its byte order is set again because a slice starts big-endian.
               ByteBuffer record = buffer.slice();
               record.order(ByteOrder.LITTLE_ENDIAN);
               // recordOffset is relative to the buffer, so adding bufferStart gives the offset in
               // the file.
               return Pair.create(record, bufferStart + recordOffset);
            }
         }
         return null;
      }
      CaseDispatcher.throwIllegalArgument(Texts.prefixed(maxCommentSize, "maxCommentSize: "));
      return null;
   }

   public static final CompositionState requireComposition(CompositionState state) {
      if (state == null) {
         state = null;
      }
      if (state != null) {
         return state;
      }
      CompositionErrors.report("Inconsistent composition");
      Logger4.signalInvalidState();
      return null;
   }
}
