/*
 * Reads an InputStream to its end and returns one byte array. toByteArray fills a queue of buffers
 * that start at 128 bytes and grow four-fold while under 4096, then two-fold. assembleBuffers then
 * joins them into an array holding exactly the bytes read. The static block only constructs a
 * NullOutputSink.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;

public abstract class ByteStreams {
    static {
        new NullOutputSink(1);
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        Objects.requireNonNull(in);
        ArrayDeque<byte[]> bufs = new ArrayDeque<>(20);

        // Integer.highestOneBit(0) is 0, so bufSize works out to 128: max(128, 0) is 128 and
        // min(8192, 128) is 128. Growth then goes 512, 2048, 8192, 16384.
        int highestOneBit = Integer.highestOneBit(0);
        int bufSize = Math.min(8192, Math.max(128, highestOneBit + highestOneBit));
        int totalLen = 0;
        // 2147483639 bounds the total length that is read into buffers
        while (totalLen < 2147483639) {
            // Caps each buffer at the room left under the limit, so the last buffer can be shorter
            // than bufSize.
            int size = Math.min(bufSize, 2147483639 - totalLen);
            byte[] b = new byte[size];
            bufs.add(b);
            int off = 0;
            // read may return fewer bytes than requested, so this loop repeats until the buffer is
            // full or the stream ends.
            while (off < size) {
                int count = in.read(b, off, size - off);
                if (count == -1) {
                    // The current buffer may be only partly filled here; totalLen, not the buffer
                    // lengths, tells assembleBuffers how many bytes are real.
                    return assembleBuffers(bufs, totalLen);
                }
                off += count;
                totalLen += count;
            }
            // grow the next buffer, saturating at the int range
            long nextSize = (long) bufSize * (bufSize < 4096 ? 4 : 2);
            if (nextSize > 2147483647L) {
                bufSize = Integer.MAX_VALUE;
            } else if (nextSize < -2147483648L) {
                bufSize = Integer.MIN_VALUE;
            } else {
                bufSize = (int) nextSize;
            }
        }
        // At the limit, one extra read separates a stream of exactly that length from a longer
        // one, and the longer one is refused.
        if (in.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return assembleBuffers(bufs, 2147483639);
    }

    /**
     * Consumes the queue. If the first buffer holds exactly totalLen bytes it is returned as is;
     * otherwise each later buffer fills the next slice. Example: buffers of 128 and 512 with
     * totalLen 300 copy all 128 bytes, then 172 bytes of the second into offset 128.
     */
    public static byte[] assembleBuffers(ArrayDeque<byte[]> bufs, int totalLen) {
        if (bufs.isEmpty()) {
            return new byte[0];
        }
        byte[] first = bufs.remove();
        if (first.length == totalLen) {
            return first;
        }
        byte[] result = Arrays.copyOf(first, totalLen);
        int size;
        for (int remaining = totalLen - first.length; remaining > 0; remaining -= size) {
            byte[] next = bufs.remove();
            size = Math.min(remaining, next.length);
            System.arraycopy(next, 0, result, totalLen - remaining, size);
        }
        return result;
    }
}
