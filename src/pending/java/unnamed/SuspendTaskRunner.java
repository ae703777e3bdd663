/*
 * Runs one of four coroutine tasks, chosen by caseIndex, with payload and flag as its inputs.
 * invoke calls create to get a fresh runner for the given continuation and then runs invokeSuspend
 * once with Unit. Case 0 checks a stored call log and returns JSON with an "allowed" value. Case 1
 * logs and stops speech for an id. Case 2 passes the flag to ComponentEnabler for
 * RescheduleReceiver. Any other case sets the camera capture session's activeResumeMode unless the
 * session is closed.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.Context;
import android.util.Log;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import com.zenrimex.cyvabex.calllog.CallLog;

import io.realm.RealmQuery;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import io.realm.Realm;
import kotlin.Unit;

public final class SuspendTaskRunner extends ArityLambda implements Combiner {
    /**
     * Case 0 handles a call log, 1 stops speech, 2 toggles the receiver, and any other value
     * handles the camera session; the CameraSession constructor sets 3.
     */
    public final int caseIndex;
    /**
     * flag is not final because create for case 2 overwrites it from the invoke argument.
     */
    public boolean flag;
    /**
     * payload holds a CallLog, String, Context or CameraSession; each cast below depends on
     * caseIndex matching the payload's type.
     */
    public final Object payload;

    public SuspendTaskRunner(Continuation continuation2, CameraSession cameraSession, boolean flag) {
        super(2, continuation2);
        this.caseIndex = 3;
        this.payload = cameraSession;
        this.flag = flag;
    }

    /**
     * Makes a new runner with the same case and payload, bound to the new continuation. Only case
     * 2 reads value, taking the flag from it as a Boolean; the other cases copy this runner's flag
     * and ignore value.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation2) {
        int index = this.caseIndex;
        Object target = this.payload;
        switch (index) {
            case 0:
                return new SuspendTaskRunner((CallLog) target, this.flag, continuation2, 0);
            case 1:
                return new SuspendTaskRunner((String) target, this.flag, continuation2, 1);
            case 2:
                SuspendTaskRunner suspendTaskRunner = new SuspendTaskRunner((Context) target, continuation2);
                suspendTaskRunner.flag = ((Boolean) value).booleanValue();
                return suspendTaskRunner;
            default:
                return new SuspendTaskRunner(continuation2, (CameraSession) target, this.flag);
        }
    }

    /**
     * Case 0 returns the JSONObject its body produces, and the other cases return Unit. The
     * receiver is cast to CoroutineScope except in case 2, where it must be a Boolean, so a
     * receiver of the wrong type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        int index = this.caseIndex;
        Unit unitObject = Unit.INSTANCE;
        switch (index) {
            case 0:
                return ((SuspendTaskRunner) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(unitObject);
            case 1:
                ((SuspendTaskRunner) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(unitObject);
                return unitObject;
            case 2:
                ((Boolean) receiver).booleanValue();
                ((SuspendTaskRunner) create((Boolean) receiver, (Continuation) continuation)).invokeSuspend(unitObject);
                return unitObject;
            default:
                SuspendTaskRunner suspendTaskRunner = (SuspendTaskRunner) create((CoroutineScope) receiver, (Continuation) continuation);
                suspendTaskRunner.invokeSuspend(unitObject);
                return unitObject;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.caseIndex) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(result);
                // The realm must be closed on every path: closeFinally closes it on failure, and
                // close runs after the check passes.
                Realm realm = RealmHelper.getInstance();
                CallLog payload = (CallLog) this.payload;
                try {
                    RealmQuery query = realm.where(CallLog.class);
                    query.h(Integer.valueOf(payload.getLogId()), "logId");
                    CallLog callLog = (CallLog) query.o();
                    // Only a stored log without an "allowed" value may be updated
                    CallLog match = null;
                    if (callLog != null) {
                        String allowed = null;
                        CallLogDetail callLogDetail = callLog.getRichMeta();
                        if (callLogDetail != null) {
                            allowed = callLogDetail.getAllowed();
                        }
                        if (allowed == null || allowed.length() == 0) {
                            match = callLog;
                        }
                    }
                    // A missing log, or one whose allowed value is already set, fails the task
                    // with an ApiException wrapped as a runtime exception; an empty allowed string
                    // counts as unset.
                    if (match == null) {
                        throw ExceptionUtils.wrapRuntime(new ApiException("ignored"));
                    }
                } catch (Throwable e) {
                    // Rethrows the same error once closeFinally has closed the realm, so the
                    // failure still reaches the caller.
                    try {
                        throw e;
                    } finally {
                        CloseUtils.closeFinally(realm, e);
                    }
                }
                realm.close();
                try {
                    // Starts from the user data of the passed-in payload rather than the stored
                    // log, and sets "allowed" to the flag as text; for example, flag true gives
                    // "true". User data that is not JSON object text leads to a JSONException.
                    return new JSONObject(payload.getUserData()).put("allowed", String.valueOf(this.flag));
                } catch (JSONException e) {
                    // Rethrows the checked JSONException as is, without wrapping it.
                    throw rethrow(e);
                }
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(result);
                String jid = (String) this.payload;
                Alerter.log("JTTextToSpeechManager", "onStop:" + jid + ", interrupted:" + this.flag);
                ArrayList arrayList = TtsManager.listeners;
                // Stops speech for this id with the SPEECH_STOPPED state; the flag appears only in
                // the log line above.
                TtsManager.stop(jid, SpeechState.SPEECH_STOPPED);
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(result);
                // Passes the flag for RescheduleReceiver unchanged to ComponentEnabler, using the
                // payload as the Context.
                ComponentEnabler.setComponentEnabled((Context) this.payload, RescheduleReceiver.class, this.flag);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(result);
                CameraSession cameraSession = (CameraSession) this.payload;
                // A closed session skips setup entirely; the debug line is written only when the
                // "CXCP" tag is loggable.
                if (cameraSession.closed.get()) {
                    if (Logger.isLoggable("CXCP")) {
                        Log.d("CXCP", "UseCaseCamera is closed before setActiveResumeMode, skipping setup.");
                    }
                    return Unit.INSTANCE;
                }
                CaptureSession captureSession = cameraSession.graphHolder.get().captureSession;
                boolean flag = this.flag;
                // Writes activeResumeMode while holding the capture session's lock, so other code
                // that takes that lock sees a consistent value.
                synchronized (captureSession.lock) {
                    captureSession.activeResumeMode = flag;
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor that create uses for cases 0 and 1, with the case given explicitly.
     */
    public SuspendTaskRunner(Object payload, boolean flag, Continuation continuation2, int caseIndex) {
        super(2, continuation2);
        this.caseIndex = caseIndex;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * Case 2 constructor leaves flag false; create then sets it from the invoke argument.
     */
    public SuspendTaskRunner(Context context, Continuation continuation2) {
        super(2, continuation2);
        this.caseIndex = 2;
        this.payload = context;
    }

    /**
     * Throws any Throwable, checked or not, through the generic cast, without declaring it; it
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
