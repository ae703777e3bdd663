/*
 * Holds a shared BitmapPool created with argument 13 at class initialization. The static block
 * also reads CommonPatterns.DEFAULT, which initializes CommonPatterns if that has not already
 * happened.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public abstract class TextPatterns {
    public static final BitmapPool pool = new BitmapPool(13);

    static {
        Charset charset = StandardCharsets.UTF_8;
        Pattern pattern = CommonPatterns.DEFAULT;
    }
}
