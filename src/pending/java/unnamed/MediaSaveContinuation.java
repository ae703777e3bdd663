/*
 * Runs one of three Realm media jobs as a two-argument coroutine lambda chosen by mode. Mode 0
 * sets a call log file's MIME type and saves the file to the gallery, mode 1 saves a file URL
 * directly, and mode 2 updates a stored call log from JSON. create makes a fresh instance with the
 * same target, argument and flag for a given continuation, and invoke runs that instance's
 * invokeSuspend at once and returns Unit. The target and argument types must match the mode.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.Context;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;

import io.realm.RealmQuery;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class MediaSaveContinuation extends ArityLambda implements Combiner {
    /**
     * Selects the job: modes 0 and 2 need a CallLog target and mode 1 an ROFileUrl; the argument
     * is a Context for modes 0 and 1 and a JSONObject for mode 2.
     */
    public final int mode;

    public final RealmObjectUtil target;

    public final Object argument;

    public final boolean flag;

    public MediaSaveContinuation(RealmObjectUtil target, Object argument, boolean flag, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean flag = this.flag;
        Object argument = this.argument;
        RealmObjectUtil target = this.target;
        switch (this.mode) {
            case 0:
                return new MediaSaveContinuation((CallLog) target, (Context) argument, flag, continuation, 0);
            case 1:
                return new MediaSaveContinuation((ROFileUrl) target, (Context) argument, flag, continuation, 1);
            default:
                return new MediaSaveContinuation((CallLog) target, (JSONObject) argument, flag, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Unit unitObject = Unit.INSTANCE;
        e02 scope = (e02) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                ((MediaSaveContinuation) create(scope, continuation)).invokeSuspend(unitObject);
                break;
            case 1:
                ((MediaSaveContinuation) create(scope, continuation)).invokeSuspend(unitObject);
                break;
            default:
                ((MediaSaveContinuation) create(scope, continuation)).invokeSuspend(unitObject);
                break;
        }
        return unitObject;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unitObject = Unit.INSTANCE;
        boolean flag = this.flag;
        Object argument = this.argument;
        RealmObjectUtil target = this.target;
        switch (mode) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                CallLog callLog = (CallLog) target;
                ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                // Photos get image/jpeg and movies video/mp4; any other call log keeps whatever
                // MIME type its file URL already has.
                if (CallLogUtils.isPhoto(callLog)) {
                    fileUrl.setMimeType("image/jpeg");
                } else if (CallLogUtils.isMovie(callLog)) {
                    fileUrl.setMimeType("video/mp4");
                }
                // Throws NullPointerException when the call log has no file URL, so nothing is
                // saved in that case.
                fileUrl.getClass();
                FileUrlChecker.saveToGallery(fileUrl, (Context) argument, flag);
                break;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                ROFileUrl fileUrl = (ROFileUrl) target;
                fileUrl.getClass();
                FileUrlChecker.saveToGallery(fileUrl, (Context) argument, flag);
                break;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                r69 realm = RealmHelper.getInstance();
                CallLog callLog = (CallLog) target;
                JSONObject jsonObject = (JSONObject) argument;
                updated: {
                    try {
                        // Looks up the stored copy by logId instead of using the target object, so
                        // the update acts on what the Realm holds now.
                        RealmQuery query = realm.l0(CallLog.class);
                        int logId = callLog.getLogId();
                        query.h(new Integer(logId), "logId");
                        CallLog storedCallLog = (CallLog) query.o();
                        if (storedCallLog != null) {
                            CallerInfo richMeta = storedCallLog.getRichMeta();
                            String allowed;
                            if (richMeta != null) {
                                allowed = richMeta.getAllowed();
                            } else {
                                allowed = null;
                            }
                            // A stored log whose rich metadata has a non-empty allowed value is
                            // dropped and handled like a missing one.
                            if (allowed != null && allowed.length() != 0) {
                                storedCallLog = null;
                            }
                            if (storedCallLog != null) {
                                // Only a found log without an allowed value is passed on, together
                                // with the JSON and the flag, in a MultiCallback2. The labelled
                                // block is then left so the Realm is closed normally below.
                                realm.d0(new MultiCallback2(storedCallLog, jsonObject, flag, 2));
                                break updated;
                            }
                        }
                        // A missing or dropped log ends the job with a wrapped ApiException, which
                        // the catch below rethrows after closing the Realm.
                        throw ExceptionUtils.wrapRuntime(new ApiException("ignored"));
                    } catch (Throwable th) {
                        // close the realm with the failure attached, then rethrow
                        try {
                            throw th;
                        } finally {
                            CloseableUtil.closeFinally(realm, th);
                        }
                    }
                }
                // Reached only on success; the failure path closes the Realm in the finally block
                // instead, so each path closes it once.
                realm.close();
                break;
            }
        }
        return unitObject;
    }
}
