package unnamed;

import android.webkit.URLUtil;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;

/**
 * Turns user-entered text into an absolute URL; null or empty input gives an empty string.
 */
public abstract class UrlNormalizer {
    public static final String normalizeUrl(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        if (StringsKt.startsWith(url, "encrypted://", false)) {
            return url;
        }
        // Lowercasing with Locale.US keeps the android.resource check independent of the device
        // locale.
        String lowerCase = url.toLowerCase(Locale.US);
        lowerCase.getClass();
        if (StringsKt.startsWith(lowerCase, "android.resource", false) || URLUtil.isNetworkUrl(url)) {
            return url;
        }
        List list =
            StringsKt.split(url, new String[]{"/"}, false, 0);
        // A size above one requires at least one slash. For example, "a/" splits into "a" and an
        // empty string.
        if (list.size() > 1) {
            if (Pattern.compile("[^:]+samplechat[^:]+").matcher((CharSequence) list.get(0)).matches()) {
                return "https://".concat(url);
            }
        }
        String strGuessUrl = URLUtil.guessUrl(url);
        strGuessUrl.getClass();
        return strGuessUrl;
    }
}
