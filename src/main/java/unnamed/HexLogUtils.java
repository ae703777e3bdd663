/*
 * Turns byte arrays into hex strings, two characters per byte with the high nibble first, so an
 * empty array gives an empty string. It also writes Android log messages only when the level is
 * enabled for the tag. makeTag builds the tag for both logging methods, so the level check and the
 * write always use the same "TRuntime."-prefixed tag.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

public abstract class HexLogUtils {
    public static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();
    public static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();

    public static String toLowerHex(byte[] bytes) {
        char[] chars = new char[bytes.length + bytes.length];
        int i = 0;
        for (int index = 0; index < bytes.length; index++) {
            // Masking with 0xFF turns a negative byte into 0–255: -1 becomes 255, both nibbles
            // index 15, and the output is "ff" instead of an out-of-range index.
            int value = bytes[index] & 0xFF;
            chars[i] = HEX_LOWER[value >>> 4];
            chars[i + 1] = HEX_LOWER[value & 15];
            i += 2;
        }
        return new String(chars);
    }

    public static void logError(Exception e, String name, String message) {
        String tag = makeTag(name);
        // Level 6 is Log.ERROR, so nothing is written unless error logging is enabled for this
        // tag.
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, e);
        }
    }

    public static String makeTag(String name) {
        // before API 26 log tags are limited to 23 characters
        if (Build.VERSION.SDK_INT < 26) {
            name = "TRuntime.".concat(name);
            if (name.length() > 23) {
                // "TRuntime." is 9 characters, so a 17-character name gives 26 characters and is
                // cut to the first 23; names of 14 characters or fewer pass whole.
                return name.substring(0, 23);
            }
        } else {
            name = "TRuntime.".concat(name);
        }
        return name;
    }

    public static void logDebug(String name, String format, Object arg) {
        name = makeTag(name);
        // Level 3 is Log.DEBUG; String.format only runs after the check, so a suppressed message
        // is never formatted.
        if (Log.isLoggable(name, 3)) {
            Log.d(name, String.format(format, new Object[]{arg}));
        }
    }

    public static String toUpperHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.length + bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 240 keeps only the high nibble before the shift, so the index stays
            // 0–15 even for negative bytes; the low nibble's & 15 likewise yields 0–15.
            int high = bytes[i] & 240;
            char[] digits = HEX_UPPER;
            stringBuilder.append(digits[high >>> 4]);
            stringBuilder.append(digits[bytes[i] & 15]);
        }
        return stringBuilder.toString();
    }
}
