package unnamed;

import java.nio.charset.Charset;

/**
 * Top-level constants for well-known [java.nio.charset.Charset] instances.
 */
public abstract class CharsetConstants {

    /** UTF-8 charset singleton. */
    public static final Charset utf8 = Charset.forName("UTF-8");
}
