/*
 * Maps a raw ad format string to an o8 constant.
 */
package unnamed;

import dramerex.o8;

import java.util.Locale;

public final class AdFormats {
    public static o8 parseAdFormat(String rawFormat) {
        switch (rawFormat.toLowerCase(Locale.ROOT)) {
            case "app_open_ad":
                return o8.APP_OPEN;
            default:
                // Case-sensitive lookup, so an unknown name throws IllegalArgumentException.
                return Enum.valueOf(o8.class, rawFormat);
        }
    }
}
