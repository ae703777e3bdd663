/*
 * Adapts a platform android.net.http.UrlRequest to Cronet's ExperimentalUrlRequest API. Its
 * cancel, followRedirect, isDone, read and start methods forward directly to the wrapped request,
 * and status queries go through StatusListenerDelegate. notifyCallback passes the stored callback,
 * url, interceptors and listener, together with the byte count, response info and error, to
 * HttpEngineResponseInfo.dispatchToListeners.
 */
package unnamed;

import android.net.http.UrlRequest;

import java.nio.ByteBuffer;
import java.util.Collection;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.RequestFinishedInfo;

public final class CronetUrlRequest extends ExperimentalUrlRequest {
    public final UrlRequest request;
    public final CronetCallback callback;
    public final String url;
    public final Collection interceptors;
    public final RequestHandle listener;

    public CronetUrlRequest(
            UrlRequest request,
            CronetCallback callback,
            String url,
            Collection interceptors,
            RequestFinishedInfo.Listener listener) {
        this.request = request;
        this.callback = callback;
        this.url = url;
        this.interceptors = interceptors;
        // A null finished-info listener stays null; otherwise it is wrapped in a RequestHandle
        // before being passed to dispatchToListeners.
        this.listener = listener == null ? null : new RequestHandle(listener);
    }

    public final void notifyCallback(
            int receivedByteCountFromStart,
            ResponseInfoHolder info,
            CronetException error) {
        HttpEngineResponseInfo.dispatchToListeners(
                callback, url, interceptors, listener, receivedByteCountFromStart, info, error);
    }

    @Override
    public final void cancel() {
        request.cancel();
    }

    @Override
    public final void followRedirect() {
        request.followRedirect();
    }

    @Override
    public final void getStatus(org.chromium.net.UrlRequest.StatusListener listener) {
        // The Cronet StatusListener is wrapped so that the platform request's status callback can
        // reach it.
        request.getStatus(new StatusListenerDelegate(listener));
    }

    @Override
    public final boolean isDone() {
        return request.isDone();
    }

    @Override
    public final void read(ByteBuffer buffer) {
        request.read(buffer);
    }

    @Override
    public final void start() {
        request.start();
    }
}
