/*
 * An abstract UTF-8 helper. Subclasses supply encoding into a byte array and decoding, while the
 * base class computes encoded lengths and offers a JDK-based copy into a buffer.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Encoder {
    public abstract int encodeInto(String in, byte[] out, int outIndex, int availableOutChars);

    public abstract String decode(byte[] in, int index, int len);

    /**
     * Starts from one byte per char and adds the extra bytes. On MalformedUtf16Exception, it falls
     * back to the byte count from the JDK encoder.
     */
    public int encodedLength(String seq) {
        int utf16Length = seq.length();
        int utf8Length = utf16Length;
        int i = 0;
        while (i < utf16Length && seq.charAt(i) < 0x80) {
            i++;
        }
        for (; i < utf16Length; i++) {
            char c = seq.charAt(i);
            if (c < 0x800) {
                // Adds 1 for chars from 0x80 through 0x7FF and 0 below: for 0xE9, 0x7F - 0xE9 is
                // negative, so the shift yields 1.
                utf8Length += ((0x7F - c) >>> 31);
            } else {
                // The remaining characters, surrogates included, are counted in one call.
                try {
                    utf8Length += dramerex.pi3.a(seq, i);
                } catch (MalformedUtf16Exception x) {
                    return seq.getBytes(StandardCharsets.UTF_8).length;
                }
                break;
            }
        }

        // A sum below the char count means int overflow, and the message adds 2^32 back to report
        // the true length.
        if (utf8Length >= utf16Length) {
            return utf8Length;
        }
        CaseDispatcher.throwIllegalArgument(StringUtils3.concat((utf8Length + 4_294_967_296L), "UTF-8 length does not fit in int: "));
        return 0;
    }

    /**
     * Returns the index just past the last byte written.
     */
    public static int encodeUtf8Into(String input, byte[] bytesOutput, int start, int capacity) {
        byte[] encodedBytes = input.getBytes(StandardCharsets.UTF_8);
        if (encodedBytes.length > capacity) {
            throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
        }
        System.arraycopy(encodedBytes, 0, bytesOutput, start, encodedBytes.length);
        return start + encodedBytes.length;
    }
}
