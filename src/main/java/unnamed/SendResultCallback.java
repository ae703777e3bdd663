/*
 * Settles one instant-message send. On the success notification it emits the message id read from
 * the JSON payload and completes the emitter. Otherwise it fails the emitter with the error built
 * by ImSendManager.parseSendFailure. After either outcome it clears the shared
 * ImSendManager.sending flag and calls drainSendQueue, so every callback shares that flag and
 * queue with the manager. MtcNotify.removeCallback is called with the notification id before
 * anything else.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.ui.MtcNotify;

import io.reactivex.ObservableEmitter;

// Handles the result notification of an IM send and moves the send queue on.
public final class SendResultCallback implements MtcNotify.Callback {

    /**
     * 0 treats MtcImSendInfoOkNotification as success. Any other value treats
     * MtcImSendTextOkNotification as success.
     */
    public final int target;
    public final ObservableEmitter<Object> emitter;
    /**
     * Only its uid is read. It is used to find queued sends with the same uid when a failure
     * mentions not_in_group.
     */
    public final CallLog callLog;

    public SendResultCallback(ObservableEmitter<Object> emitter, CallLog callLog, int target) {
        this.target = target;
        this.emitter = emitter;
        this.callLog = callLog;
    }

    @Override
    public final void onNotify(String name, int id, String jsonString) {
        switch (this.target) {
            case 0:
                MtcNotify.removeCallback(id);
                if ("MtcImSendInfoOkNotification".equals(name)) {
                    int messageId = -1;
                    try {
                        // A missing key or unparsable JSON leaves the id at -1. That -1 is still
                        // emitted as a normal result, not turned into an error.
                        messageId = new org.json.JSONObject(jsonString).optInt("MtcImMsgIdKey", -1);
                    } catch (Exception e) {
                    }
                    this.emitter.onNext(messageId);
                    this.emitter.onComplete();
                } else {
                    ApiException error = ImSendManager.parseSendFailure(jsonString);
                    // The disposed check keeps the error from reaching an emitter whose subscriber
                    // is gone. RxJava would otherwise route such an error to its global error
                    // handler.
                    if (!this.emitter.isDisposed()) {
                        this.emitter.onError(error);
                    }
                    // When the failure text contains not_in_group, every pending send whose
                    // callLog uid equals this one is removed and failed with this same error. For
                    // example, three queued sends to that uid all receive this error, and none of
                    // them is left for drainSendQueue.
                    if (error.getMessage().contains("not_in_group")) {
                        java.util.Iterator iter = ImSendManager.pendingSendTasks.iterator();
                        while (iter.hasNext()) {
                            PendingSend task = (PendingSend) iter.next();
                            CallLog taskCallLog = task.callLog;
                            ObservableEmitter<Object> taskEmitter = task.emitter;
                            if (taskCallLog.getUid().equals(this.callLog.getUid())) {
                                // Removal goes through the iterator so the loop can keep walking
                                // past the removed task.
                                iter.remove();
                                if (!taskEmitter.isDisposed()) {
                                    taskEmitter.onError(error);
                                }
                            }
                        }
                    }
                }
                // The flag is cleared before the queue is drained, so drainSendQueue runs with
                // sending already false. A JSONException from the drain is rethrown wrapped in a
                // RuntimeException.
                ImSendManager.sending.set(false);
                try {
                    ImSendManager.drainSendQueue();
                } catch (org.json.JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            // Same steps as case 0, except that MtcImSendTextOkNotification is the success name.
            default:
                MtcNotify.removeCallback(id);
                if ("MtcImSendTextOkNotification".equals(name)) {
                    int messageId = -1;
                    try {
                        messageId = new org.json.JSONObject(jsonString).optInt("MtcImMsgIdKey", -1);
                    } catch (Exception e) {
                    }
                    this.emitter.onNext(messageId);
                    this.emitter.onComplete();
                } else {
                    ApiException error = ImSendManager.parseSendFailure(jsonString);
                    if (!this.emitter.isDisposed()) {
                        this.emitter.onError(error);
                    }
                    if (error.getMessage().contains("not_in_group")) {
                        java.util.Iterator iter = ImSendManager.pendingSendTasks.iterator();
                        while (iter.hasNext()) {
                            PendingSend task = (PendingSend) iter.next();
                            CallLog taskCallLog = task.callLog;
                            ObservableEmitter<Object> taskEmitter = task.emitter;
                            if (taskCallLog.getUid().equals(this.callLog.getUid())) {
                                iter.remove();
                                if (!taskEmitter.isDisposed()) {
                                    taskEmitter.onError(error);
                                }
                            }
                        }
                    }
                }
                ImSendManager.sending.set(false);
                try {
                    ImSendManager.drainSendQueue();
                } catch (org.json.JSONException e) {
                    throw new RuntimeException(e);
                }
                return;
        }
    }
}
