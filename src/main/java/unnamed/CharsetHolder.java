/*
 * Resolves standard charsets by name once, during class initialization, and publishes UTF-8 and
 * US-ASCII as shared constants that any caller can read without a further lookup.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class CharsetHolder {
    public static final Charset UTF_8;
    public static final Charset US_ASCII;
    /**
     * Volatile, so a value written by one thread is seen by others; the static block never assigns
     * either lazy field, so both start null.
     */
    public static volatile Charset lazyCharsetOne;
    public static volatile Charset lazyCharsetTwo;

    static {
        Charset character = Charset.forName("UTF-8");
        // getClass() serves as a null check; Java requires every one of these standard charsets,
        // so forName does not throw here.
        character.getClass();
        UTF_8 = character;
        character = Charset.forName("UTF-16");
        character.getClass();
        character = Charset.forName("UTF-16BE");
        character.getClass();
        character = Charset.forName("UTF-16LE");
        character.getClass();
        character = Charset.forName("US-ASCII");
        character.getClass();
        US_ASCII = character;
        character = Charset.forName("ISO-8859-1");
        character.getClass();
    }
}
