/*
 * Immutable holder that the constructor fills once with a URL, a tag and a body; the constructor
 * takes the URL first and the tag second.
 */
package unnamed;

import java.net.URL;

public final class UrlRequest2 {
    public final String tag;
    public final URL url;
    public final String body;

    public UrlRequest2(URL url, String tag, String body) {
        this.tag = tag;
        this.url = url;
        this.body = body;
    }
}
