/*
 * Handles the error of a failed message send for one CallLog. It logs the failure and reports a
 * FileNotFoundException separately. It then starts a background step that maps the error to a send
 * state on the log and applies the recall state through Realm. accept only schedules that step,
 * and a failure inside it is only logged, so the caller's stream never sees it.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.crash.CrashlyticsHelper;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.io.FileNotFoundException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

/**
 * A failed IM send (CallLogSender.subscribeSend's error step): R8's ActionConsumer #16, with the
 * recall-state write it starts (#23), un-merged beside its one caller.
 */
public final class SendFailureHandler implements Consumer<Throwable> {
    /**
     * The log the failure belongs to; its uid and imdn id tag every log line, and writeSendState
     * updates its send state.
     */
    public final CallLog callLog;

    public SendFailureHandler(CallLog callLog) {
        this.callLog = callLog;
    }

    @Override
    public void accept(Throwable throwable) {
        LogUtils.e("MtcUserManager", "sendImplFail:" + callLog.getUid() + ", " + callLog.getImdnId(), throwable);
        // A FileNotFoundException also produces a crash report, in addition to the log line
        // written above.
        if (throwable instanceof FileNotFoundException) {
            // CrashReporter.report is the program's CrashlyticsHelper.recordThrowable (rule 1)
            CrashlyticsHelper.recordThrowable("FileNotFoundException:imSend " + callLog.realmGet$type());
        }
        // The recall state is written in the background. (Combiner#11 and ArgumentHolder#9, its
        // result's mapping and consumer, exist nowhere: the chain is only subscribed.)
        // The chain runs on the IO scheduler because the step opens Realm and writes to it.
        Observable.just(callLog).doOnNext(log -> writeSendState(throwable, log)).subscribeOn(Schedulers.io()).subscribe(ignored -> { }, error -> LogUtils.e("MtcUserManager", "writeSendState fail:" + callLog.getUid() + ", " + callLog.getImdnId(), error));
    }

    /** ActionConsumer #23: the send state the failure names, then the recall state. */
    static void writeSendState(Throwable throwable, CallLog callLog7) {
        // Obtained before the try, so a failure to get the instance propagates without any close
        // attempt.
        Realm realm = RealmHelper.getInstance();
        // The Realm handle is closed on both paths, and a failure in close is attached as a
        // suppressed exception so the first error is the one rethrown.
        try {
            // Only an ApiException changes the send state; any other error, such as a
            // FileNotFoundException, leaves the state as it is, and only the recall state is
            // applied.
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                int code = apiException.code;
                // Codes 4002 and 4003 are checked before the message text; the send state is
                // changed only when a code or message matches.
                if (code == 4002) {
                    callLog7.setSendState(10);
                } else if (code == 4003) {
                    callLog7.setSendState(11);
                } else {
                    // A null message (as from ApiException(-102, null)) matches nothing.
                    String message = apiException.getMessage() != null ? apiException.getMessage() : "";
                    // Matching is by substring, so a message such as "send failed:
                    // account-banned-error" still sets 8; when a message names more than one, the
                    // first check in this order wins.
                    if (message.contains("account-deleted-error")) {
                        callLog7.setSendState(7);
                    } else if (message.contains("account-banned-error")) {
                        callLog7.setSendState(8);
                    } else if (message.contains("not_in_group")) {
                        callLog7.setSendState(12);
                    }
                }
            }
            // Runs for every error, after any send-state change has been made on the same object.
            CallLogRealm.applyRecallState(realm, callLog7);
        } catch (Throwable th) {
            try {
                realm.close();
            } catch (Throwable closeError) {
                th.addSuppressed(closeError);
            }
            throw th;
        }
        // Reached only when the try body completes, so the handle is closed exactly once on each
        // path.
        realm.close();
    }
}
