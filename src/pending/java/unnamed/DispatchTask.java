/*
 * Runnable that makes one of two deliveries, chosen by which constructor built it and recorded in
 * taskKind. Kind 0 completes a tracked pending request: if the tracker still holds its item, it
 * cancels the timeout callback, resumes the waiting continuation with a ResponseResult and removes
 * the item. Kind 1 hands a status code, exception and body to the listener of a RequestContext.
 * The generic first, message and payload fields mean different things for each kind.
 */
package unnamed;

import java.util.HashSet;
import java.util.Map;

public final class DispatchTask implements Runnable {
    public final int taskKind;
    public final int code;
    public final Object first;
    public final Object message;
    public final Object payload;

    public DispatchTask(RequestContext requestContext, int code, Exception exception, byte[] body, Map map) {
        this.taskKind = 1;
        this.first = requestContext;
        this.code = code;
        this.message = exception;
        this.payload = body;
    }

    @Override
    public final void run() {
        int taskKind = this.taskKind;
        Object payload = this.payload;
        Object message = this.message;
        int code = this.code;
        Object first = this.first;
        switch (taskKind) {
            case 0:
                PendingRequest pendingRequest = (PendingRequest) payload;
                RequestTracker tracker = pendingRequest.tracker;
                HashSet hashSet = tracker.pending;
                ItemRef itemRef = pendingRequest.item;
                // An item no longer in the pending set has already been removed from the tracker,
                // so this late response is ignored and nothing is resumed.
                if (hashSet.contains(itemRef)) {
                    tracker.handler.removeCallbacks(pendingRequest.timeout);
                    ContinuationCallback continuationCallback = itemRef.parent;
                    String text = (String) first;
                    String detail = (String) message;
                    PendingContinuation continuation = continuationCallback.continuation;
                    // Only a still-active continuation is resumed, and a null text or detail
                    // becomes an empty string, so ResponseResult never receives nulls from here.
                    if (continuation.isActive()) {
                        if (text == null) {
                            text = "";
                        }
                        if (detail == null) {
                            detail = "";
                        }
                        continuation.resumeWith(new ResponseResult(text, code, detail, false));
                    }
                    // The item is removed whether or not the continuation was active, so the same
                    // request cannot be completed twice.
                    RequestTracker.remove(tracker, itemRef);
                    return;
                }
                return;
            case 1:
                RequestContext requestContext = (RequestContext) first;
                Exception exception = (Exception) message;
                byte[] body = (byte[]) payload;
                ((ResponseListener) requestContext.listener).onComplete(code, exception, body);
                return;
            default:
                return;
        }
    }

    public DispatchTask(PendingRequest pendingRequest, int code, String first, String message) {
        this.taskKind = 0;
        this.payload = pendingRequest;
        this.code = code;
        this.first = first;
        this.message = message;
    }
}
