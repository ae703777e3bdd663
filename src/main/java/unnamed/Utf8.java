/*
 * Encodes a Java string as UTF-8 into a caller-supplied byte array, and checks whether a byte
 * range is well-formed UTF-8. encode copies plain ASCII in a tight first loop, then switches to a
 * general loop for 2-, 3- and 4-byte sequences. When it meets an unpaired surrogate, it hands the
 * whole string to the platform UTF-8 encoder. isValid works on its own: it skips an ASCII run,
 * then walks multi-byte sequences using signed-byte comparisons.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8
{
    public static final int MODE;
    
    static {
        MODE = 0;
    }
    
    /**
     * Returns the index just past the last byte written, so with offset 5 and "ab" it writes bytes
     * 5 and 6 and returns 7. length is the room available from offset, and running out of room
     * throws ArrayIndexOutOfBoundsException instead of truncating.
     */
    public static int encode(final String s, final byte[] array, final int offset, final int length) {
        final int charCount = s.length();
        int i = 0;
        int limit;
        while (true) {
            limit = offset + length;
            if (i >= charCount) {
                break;
            }
            final int index = i + offset;
            if (index >= limit) {
                break;
            }
            final char c = s.charAt(i);
            // The first non-ASCII char or a full buffer ends the fast path; the general loop below
            // resumes at the same i.
            if (c >= '\u0080') {
                break;
            }
            array[index] = (byte)c;
            ++i;
        }
        // Every char was ASCII and fit, so the byte count equals the char count.
        if (i == charCount) {
            return offset + charCount;
        }
        int pos = offset + i;
        for (; i < charCount; ++i) {
            final char c = s.charAt(i);
            // An ASCII char with no room left fails both tests and lands in the surrogate-or-short
            // branch, which throws.
            if (c < '\u0080' && pos < limit) {
                array[pos] = (byte)c;
                pos++;
            }
            else if (c < '\u0800' && pos <= limit - 2) {
                // The byte cast keeps only the low 8 bits, so 0x3C0 acts as the 0xC0 lead marker;
                // for U+00E9 this gives 0xC3 then 0xA9.
                array[pos] = (byte)(c >>> 6 | 0x3C0);
                array[pos + 1] = (byte)((c & 0x3F) | 0x80);
                pos += 2;
            }
            else {
                // Reached for any surrogate, or for a 3-byte char when fewer than 3 bytes remain.
                if ((c >= '\ud800' && c <= '\udfff') || pos > limit - 3) {
                    int byteCount;
                    // With fewer than 4 bytes left, a valid pair or a BMP char cannot fit and
                    // throws; only an unpaired surrogate escapes to the full-string fallback.
                    if (pos > limit - 4) {
                        if (c >= '\ud800' && c <= '\udfff') {
                            ++i;
                            // A low surrogate, or a high surrogate that ends the string or lacks a
                            // following low one, counts as unpaired.
                            if (i == s.length() || !Character.isSurrogatePair(c, s.charAt(i))) {
                                // Unpaired surrogate: let the platform encoder handle the whole string.
                                final byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
                                byteCount = bytes.length;
                                if (byteCount > length) {
                                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                                }
                                System.arraycopy(bytes, 0, array, offset, byteCount);
                                return offset + byteCount;
                            }
                        }
                        throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                    }
                    ++i;
                    if (i != s.length()) {
                        final char low = s.charAt(i);
                        if (Character.isSurrogatePair(c, low)) {
                            // i already sits on the low surrogate, so the loop's ++i moves past
                            // both chars of the pair.
                            final int last = pos + 3;
                            final int codePoint = Character.toCodePoint(c, low);
                            array[pos] = (byte)((codePoint >>> 18) | 0xF0);
                            array[pos + 1] = (byte)((codePoint >>> 12 & 0x3F) | 0x80);
                            array[pos + 2] = (byte)((codePoint >>> 6 & 0x3F) | 0x80);
                            pos += 4;
                            array[last] = (byte)((codePoint & 0x3F) | 0x80);
                            continue;
                        }
                    }
                    // Unpaired surrogate: let the platform encoder handle the whole string.
                    final byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
                    // The fallback ignores bytes already written, re-encodes the whole string from
                    // offset and checks the result against length.
                    byteCount = bytes.length;
                    if (byteCount > length) {
                        throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                    }
                    System.arraycopy(bytes, 0, array, offset, byteCount);
                    return offset + byteCount;
                }
                // Three-byte form for the rest of the BMP: U+20AC becomes 0xE2, 0x82, 0xAC.
                array[pos] = (byte)(c >>> 12 | 0x1E0);
                array[pos + 1] = (byte)((c >>> 6 & 0x3F) | 0x80);
                array[pos + 2] = (byte)((c & 0x3F) | 0x80);
                pos += 3;
            }
        }
        return pos;
    }
    
    /**
     * Checks array[i..end) only; an empty or all-ASCII range is valid. Bytes are signed, so
     * non-negative means 0x00–0x7F, and values up to -65 are 0x80–0xBF continuation bytes.
     */
    public static boolean isValid(int i, final int end, final byte[] array) {
        while (i < end && array[i] >= 0) {
            ++i;
        }
        if (i >= end) {
            return true;
        }
        while (i < end) {
            final int next = i + 1;
            final byte first = array[i];
            if (first < 0) {
                // Leads below -32 are 0x80–0xDF; requiring at least -62 (0xC2) rejects stray
                // continuation bytes and the overlong leads 0xC0 and 0xC1.
                if (first < -32) {
                    if (next >= end) {
                        return false;
                    }
                    if (first >= -62) {
                        i += 2;
                        if (array[next] <= -65) {
                            continue;
                        }
                    }
                    return false;
                }
                if (first < -16) {
                    if (next >= end - 1) {
                        return false;
                    }
                    final int third = i + 2;
                    final byte second = array[next];
                    if (second <= -65) {
                        // 0xE0 followed by a byte below 0xA0 is overlong, and 0xED followed by
                        // 0xA0 or more would encode a surrogate.
                        if (first == -32 && second < -96) {
                            return false;
                        }
                        if (first == -19 && second >= -96) {
                            return false;
                        }
                        i += 3;
                        if (array[third] <= -65) {
                            continue;
                        }
                    }
                    return false;
                }
                if (next >= end - 2) {
                    return false;
                }
                final int third = i + 2;
                int second = array[next];
                if (second <= -65) {
                    // Adding 112 maps 0x90 to 0, and the shift keeps only the lead's low nibble.
                    // The sum therefore stays in [0, 2^30) only for F0 with a second byte of at
                    // least 0x90, F1–F3 with any continuation byte, and F4 with a second byte
                    // below 0x90; F5 and above fail.
                    second += 112;
                    if (second + (first << 28) >> 30 == 0) {
                        final int fourth = i + 3;
                        if (array[third] <= -65) {
                            i += 4;
                            if (array[fourth] <= -65) {
                                continue;
                            }
                        }
                    }
                }
                return false;
            }
            // Only an ASCII byte reaches here, advancing one position.
            i = next;
        }
        return true;
    }
}
