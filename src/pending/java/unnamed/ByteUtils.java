/*
 * Reads a stream fully into one byte array and maps a shape path through a matrix. readAllBytes
 * fills a queue of growing chunks and passes them to takeBytes, which joins them into an array of
 * exactly the bytes read. transformShape maps the offset point and each segment through the same
 * matrix.
 */
package unnamed;

import android.graphics.Matrix;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class ByteUtils {

    public static byte[] readAllBytes(LimitedInputStream stream) throws IOException {
        ArrayDeque<byte[]> bufs = new ArrayDeque<>(20);
        // Integer.highestOneBit(0) is 0, so the first chunk is 128 bytes.
        int actualBufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalLen = 0;

        // 2147483639 caps the total just under Integer.MAX_VALUE, and this method produces no
        // larger array.
        while (totalLen < 2147483639) {
            // The final chunk shrinks so the total never passes the cap.
            int bufCap = Math.min(actualBufSize, 2147483639 - totalLen);
            byte[] buf = new byte[bufCap];
            bufs.add(buf);
            int pos = 0;
            while (pos < bufCap) {
                int read = stream.read(buf, pos, bufCap - pos);
                if (read == -1) {
                    // End of stream at any point joins the chunks read so far; takeBytes trims a
                    // partly filled last chunk.
                    return takeBytes(bufs, totalLen);
                }
                pos += read;
                totalLen += read;
            }

            // Grow the next buffer, saturating at the int range.
            long grown = (long) actualBufSize * (actualBufSize < 4096 ? 4 : 2);
            if (grown > 2147483647L) {
                actualBufSize = Integer.MAX_VALUE;
                continue;
            }
            if (grown < -2147483648L) {
                actualBufSize = Integer.MIN_VALUE;
                continue;
            }
            // Chunk sizes run 128, 512, 2048, 8192, then 16384 and doubling; the 8192 limit
            // applies only to the first chunk.
            actualBufSize = (int) grown;
        }

        // At the cap, one more readable byte means the input cannot fit in one array.
        if (stream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return takeBytes(bufs, 2147483639);
    }

    /**
     * Expects chunks in read order whose lengths cover totalLen; a 100-byte stream leaves one
     * 128-byte chunk, which Arrays.copyOf cuts down to 100 bytes. An empty deque gives an empty
     * array.
     */
    public static byte[] takeBytes(ArrayDeque deque, int totalLen) {
        if (deque.isEmpty()) {
            return new byte[0];
        }
        byte[] output = (byte[]) deque.remove();
        if (output.length == totalLen) {
            return output;
        }
        int remaining = totalLen - output.length;
        byte[] output2 = Arrays.copyOf(output, totalLen);

        int copy;
        // Each later chunk fills the next gap, and the last chunk may be copied only in part.
        for (; remaining > 0; remaining -= copy) {
            byte[] output3 = (byte[]) deque.remove();
            copy = Math.min(remaining, output3.length);
            System.arraycopy(output3, 0, output2, totalLen - remaining, copy);
        }

        return output2;
    }

    /**
     * storage is a two-float scratch array shared by the offset transform and the TaggedDispatcher
     * used for the segments.
     */
    public static final ShapePath transformShape(ShapePath shape, Matrix matrix) {
        shape.getClass();
        float[] storage = new float[2];
        TaggedDispatcher output = new TaggedDispatcher(10, storage, matrix);

        // Transform the offset point
        long transformedOffset = PackedOffsetUtils.transform(Offsets.pack(shape.offsetX, shape.offsetY), storage, matrix);

        // Transform each segment
        List mutableSegments = CollectionsKt.createListBuilder();
        List segments = shape.segments;
        int size = segments.size();
        for (int i = 0; i < size; i++) {
            mutableSegments.add(((PathSegment) segments.get(i)).transform(output));
        }

        List builtSegments = CollectionsKt.build(mutableSegments);
        float x = PackedOffsetUtils.getX(transformedOffset);
        float y = PackedOffsetUtils.getY(transformedOffset);
        // Returns a new shape holding the mapped segments and the unpacked mapped offset.
        return new ShapePath(builtSegments, x, y);
    }
}
