package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

import io.reactivex.ObservableEmitter;

/**
 * A message waiting in ImSendManager's send queue: its log, whether it goes out as an info message
 * (else as a text message), and the emitter that gets the message id or the send's error.
 */
public final class PendingSend {

    public final ObservableEmitter<Object> emitter;
    public final CallLog callLog;
    /**
     * Set once: a queued entry can't switch between info and text sending.
     */
    public final boolean info;

    public PendingSend(ObservableEmitter<Object> emitter, CallLog callLog, boolean info) {
        this.emitter = emitter;
        this.callLog = callLog;
        this.info = info;
    }
}
