/*
 * Static helpers for downloads through Retrofit responses. They look up headers (a missing one
 * comes back as an empty string), read the content length, detect range support, extract a file
 * name from a URL and close resources quietly.
 */
package unnamed;

import java.io.Closeable;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;

public abstract class HttpUtils
{
    public static Boolean cachedBoolean;

    /**
     * Checked exceptions from close are swallowed but unchecked ones are rethrown, so a null
     * closeable still fails with NullPointerException.
     */
    public static final void closeQuietly(final Closeable closeable) {
        try {
            closeable.close();
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (Exception ex2) {}
    }

    /**
     * A missing header arrives as an empty string, so it fails parseLong like any other
     * non-numeric value and yields -1.
     */
    public static final long contentLength(final retrofit2.Response<?> retrofitCall) {
        final String header = getHeader(retrofitCall, "Content-Length");
        try {
            return Long.parseLong(header);
        }
        catch (NumberFormatException ex) {
            return -1L;
        }
    }

    /**
     * Strips the fragment, then the query, then everything through the last slash:
     * "/a/b.mp4?x=1#t" leaves "b.mp4". The result is returned only if it is non-empty and passes
     * the pattern check; otherwise the empty string is returned.
     */
    public static final String extractFileName(String url) {
        if (url.length() > 0) {
            final int hashIndex = StringsKt.indexOf(url, '#', 0, false);
            // The test is greater than zero, so a '#' at index 0 is not stripped.
            if (hashIndex > 0) {
                url = url.substring(0, hashIndex);
            }
            final int queryIndex = StringsKt.indexOf(url, '?', 0, false);
            if (queryIndex > 0) {
                url = url.substring(0, queryIndex);
            }
            final int slashIndex = StringsKt.lastIndexOf(url, '/', url.length() - 1, false);
            if (slashIndex >= 0) {
                url = url.substring(slashIndex + 1);
            }
            if (url.length() > 0 && Pattern.matches("", url)) {
                return url;
            }
        }
        return "";
    }

    public static final String getHeader(final retrofit2.Response<?> retrofitCall, final String name) {
        final String value = retrofitCall.raw().headers().get(name);
        if (value != null) {
            return value;
        }
        return "";
    }

    public static final boolean supportsRange(final retrofit2.Response<?> retrofitCall) {
        // Any one signal is enough: status 206, any Content-Range value, or Accept-Ranges exactly
        // equal to "bytes" (case-sensitive).
        return retrofitCall.raw().code() == 206 || getHeader(retrofitCall, "Content-Range").length() > 0 || getHeader(retrofitCall, "Accept-Ranges").equals("bytes");
    }
}
