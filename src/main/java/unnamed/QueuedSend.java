package unnamed;

import io.reactivex.ObservableEmitter;

/**
 * One friend-info request waiting in CallLogSender.pendingQueue (CallLogSender.queryFriendInfo):
 * the uid asked for and the emitter its answer goes to.
 */
public final class QueuedSend {
    /**
     * The answer for uid is emitted here once the queued request is served.
     */
    public final ObservableEmitter<Object> emitter;
    public final String uid;

    public QueuedSend(ObservableEmitter<Object> emitter, String uid) {
        this.emitter = emitter;
        this.uid = uid;
    }
}
