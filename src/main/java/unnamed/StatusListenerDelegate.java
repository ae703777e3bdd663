/*
 * Adapts an org.chromium.net UrlRequest status listener to the platform android.net.http
 * interface, forwarding each status code unchanged.
 */
package unnamed;

import android.net.http.UrlRequest.StatusListener;

import org.chromium.net.UrlRequest;

public final class StatusListenerDelegate implements StatusListener {
    public final UrlRequest.StatusListener delegate;

    public StatusListenerDelegate(UrlRequest.StatusListener statusListener) {
        this.delegate = statusListener;
    }

    public final void onStatus(int status) {
        this.delegate.onStatus(status);
    }
}
