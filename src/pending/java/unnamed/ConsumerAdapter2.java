/*
 * Rx consumer with two modes chosen by kind. Kind 0 sends a FriendInfo to the owner's request
 * emitter and completes it. Any other kind treats the value as a Throwable and reports it to that
 * emitter if it is not disposed. For a ServerException with code -110, it also reports the same
 * error to every queued PendingRequest whose emitter is still live, then empties CallLogSender's
 * pending queue.
 */
package unnamed;

import java.util.LinkedList;
import io.reactivex.functions.Consumer;

public final class ConsumerAdapter2 implements Consumer {
    public final int kind;
    public final SendListener owner;

    public ConsumerAdapter2(final SendListener listener, final int kind) {
        this.kind = kind;
        this.owner = listener;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ResultEmitter emitter = this.owner.request.emitter;
                emitter.onNext((FriendInfo) obj);
                emitter.onComplete();
                return;
            default:
                // Any kind other than 0 arrives here, so the value must be a Throwable.
                Throwable ex = (Throwable) obj;
                ResultEmitter errorEmitter = this.owner.request.emitter;
                if (!errorEmitter.isDisposed()) {
                    errorEmitter.reportError(ex);
                }

                if (ex instanceof ServerException && ((ServerException) ex).code == -110) {
                    for (PendingRequest send : (LinkedList<PendingRequest>) CallLogSender.pendingQueue) {
                        if (!send.emitter.isDisposed()) {
                            send.emitter.reportError(ex);
                        }
                    }
                    // The queue is cleared after the loop, which drops every queued request,
                    // including those whose emitters were already disposed.
                    CallLogSender.pendingQueue.clear();
                }
                return;
        }
    }
}
