/*
 * Wraps a Cronet RequestFinishedInfo.Listener and forwards both its executor and every
 * finished-request callback to it. The wrapper therefore reports on whatever executor the wrapped
 * listener returns at each call.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.chromium.net.RequestFinishedInfo;

public final class RequestHandle extends RequestFinishedInfo.Listener {
    public final RequestFinishedInfo.Listener delegate;

    public RequestHandle(RequestFinishedInfo.Listener listener) {
        // The base class gets the delegate's executor at construction, but getExecutor below asks
        // the delegate again on each call.
        super(listener.getExecutor());
        this.delegate = listener;
    }

    @Override
    public final Executor getExecutor() {
        return this.delegate.getExecutor();
    }

    @Override
    public final void onRequestFinished(RequestFinishedInfo requestFinishedInfo) {
        this.delegate.onRequestFinished(requestFinishedInfo);
    }
}
