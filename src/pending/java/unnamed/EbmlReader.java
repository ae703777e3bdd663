/*
 * Reads EBML element payloads from a ReaderInput: fixed-length strings, and big-endian unsigned
 * integers of up to eight bytes through a reused scratch buffer.
 */
package unnamed;

import java.util.ArrayDeque;

public final class EbmlReader {
    public final byte[] scratch = new byte[8];
    public final ArrayDeque masterStack = new ArrayDeque();
    public final VarIntDecoder bitReader = new VarIntDecoder();

    public DoodleStateHolder outputTrack;
    public int elementDepth;
    public int elementType;
    public long elementEnd;

    // Reads a fixed-length string, dropping trailing zero bytes
    public static String readString(ReaderInput input, int length) {
        if (length == 0) {
            return "";
        } else {
            String str;
            byte[] bArr = new byte[length];
            input.readFully(bArr, 0, length);
            int i = length;
            while (i > 0 && bArr[i - 1] == 0) {
                i = i - 1;
            }
            // The bytes are decoded with the platform default charset.
            str = new String(bArr, 0, i);
            return str;
        }
    }

    public final long readBigEndianLong(ReaderInput input, int size) {
        // size must not exceed 8, the scratch length. For example, the bytes 0x01 0x02 give 258,
        // and the & 255 keeps bytes above 0x7F from sign-extending into the result.
        byte[] scratch = this.scratch;
        input.readFully(scratch, 0, size);
        long i = 0L;
        for (int idx = 0; idx < size; idx++) {
            i = (i << 8) | (scratch[idx] & 255);
        }
        return i;
    }
}
