/*
 * UTF-8 helpers: one counts the encoded byte length of a String, the others pack the trailing
 * bytes of an incomplete sequence into an int state. IMPL uses Utf8Processor(1) only when both
 * unsafe array and buffer access are supported and the platform is not Android.
 */
package unnamed;

public abstract class Utf8Utils {
    public static final Utf8Processor IMPL = UnsafeSupport.ARRAY_OPERATIONS_SUPPORTED && UnsafeSupport.BUFFER_OPERATIONS_SUPPORTED && !Platform.isAndroid() ? new Utf8Processor(1) : new Utf8Processor(0);

    /**
     * The byte before index is the lead, and the zero to two bytes up to limit are checked with
     * it. They are packed lowest byte first; -1 marks them invalid.
     */
    public static int partialIsValidUtf8(int index, int limit, byte[] bytes) {
        byte b = bytes[index - 1];
        int remaining = limit - index;
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining == 2) {
                    return partialThreeBytes(b, bytes[index], bytes[index + 1]);
                }
                Assertions.fail();
                return 0;
            }
            return partialTwoBytes(b, bytes[index]);
        }
        if (b > -12) {
            return -1;
        }
        return b;
    }

    public static int encodedLength(String s) {
        int length = s.length();
        int i;
        // skip the leading ASCII run
        for (i = 0; i < length && s.charAt(i) < '\u0080'; i++) {}
        // total starts at one byte per UTF-16 unit and gains extras. For "aé€" the length is 3, é
        // adds 1 and € adds 2, giving 6.
        int total = length;
        while (i < length) {
            char c = s.charAt(i);
            if (c < '\u0800') {
                // (127 − c) >>> 31 is 1 exactly when c exceeds 127, so each two-byte character
                // adds one extra byte.
                total += 127 - c >>> 31;
                i++;
                continue;
            }
            int fullLength = s.length();
            int extra = 0;
            for (; i < fullLength; i++) {
                char ch = s.charAt(i);
                if (ch < '\u0800') {
                    extra += 127 - ch >>> 31;
                } else {
                    extra += 2;
                    // a surrogate has to start a valid pair
                    if ('\ud800' <= ch && ch <= '\udfff') {
                        if (Character.codePointAt(s, i) < 65536) {
                            throw new UnpairedSurrogateException(i, fullLength);
                        }
                        // A valid pair adds 2 for its high half and skips the low half, so the
                        // code point counts as four bytes.
                        i++;
                    }
                }
            }
            total += extra;
            break;
        }
        if (total >= length) {
            return total;
        }
        // the total overflowed int
        ErrorReporter.reportLengthOverflow(total + 4294967296L);
        return 0;
    }

    public static int partialTwoBytes(int first, int second) {
        if (first <= -12 && second <= -65) {
            return first ^ (second << 8);
        }
        return -1;
    }

    public static int partialThreeBytes(int first, int second, int third) {
        if (first <= -12 && second <= -65 && third <= -65) {
            return (second << 8) ^ (third << 16) ^ first;
        }
        return -1;
    }
}
