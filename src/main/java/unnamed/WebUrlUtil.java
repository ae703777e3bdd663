/*
 * Static helpers that test whether a host name equals a domain or sits under it, and that build a
 * site's favicon address from a URL.
 */
package unnamed;

import android.net.Uri;

import java.util.regex.Pattern;

public abstract class WebUrlUtil {

    public static final Pattern EMPTY_PATTERN;
    static {
        Pattern compile = Pattern.compile("");
        compile.getClass();
        EMPTY_PATTERN = compile;
    }

    
    /**
     * Returns false for a null or empty host or domain, and for a domain made only of dots.
     * Otherwise the host must end with the dot-stripped domain, ignoring case, and either equal it
     * or have a dot just before it. Example: host "mail.Example.com" with domain ".example.com"
     * gives suffix "example.com" (11 chars), start 16 - 11 = 5, host char 4 is '.', so true;
     * "badexample.com" puts 'd' before the suffix, so false.
     */
    public static final boolean domainMatches(String host, String domain) {
        boolean matches;
        if (host == null || host.length() == 0 || domain == null || domain.length() == 0) {
            return false;
        }
        String source = domain;
        // Strip leading dots from the domain
        char[] separators = {'.'};
        int length = source.length();
        int i = 0;
        CharSequence stripped;
        // Scans for the first character that is not a dot; running off the end leaves an empty
        // suffix, which is rejected below.
        while (true) {
            if (i >= length) {
                stripped = "";
                break;
            }
            char ch = source.charAt(i);
            int i2 = 0;
            while (true) {
                if (i2 >= 1) {
                    i2 = -1;
                    break;
                }
                if (ch == separators[i2]) {
                    break;
                }
                i2++;
            }
            if (!(i2 >= 0)) {
                stripped = source.subSequence(i, source.length());
                break;
            }
            i++;
        }
        String suffix = stripped.toString();
        if (suffix.length() == 0 || host.length() < suffix.length()) {
            return false;
        }
        int length2 = host.length() - suffix.length();
        String suffixToMatch = suffix;
        if (host.regionMatches(true, length2, suffixToMatch, 0, suffixToMatch.length()) && (length2 == 0 || host.charAt(length2 - 1) == '.')) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }

    
    public static final String faviconUrl(String url) {
        url.getClass();
        Uri uriParse = Uri.parse(url);
        String scheme = uriParse.getScheme();
        String host = uriParse.getHost();
        if (scheme == null || scheme.length() == 0 || host == null || host.length() == 0) {
            return null;
        }
        return scheme + "://" + host + "/favicon.ico";
    }
}
