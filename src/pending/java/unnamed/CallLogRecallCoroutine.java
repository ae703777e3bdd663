/*
 * Coroutine body that runs one of three Realm jobs on a call log, chosen by the mode given at
 * construction. Mode 0 saves the log through CallLogSyncHelper and returns the saved copy, and
 * mode 1 deletes the log's files and returns Unit. Mode 2 updates the stored log for a recall and
 * returns an unmanaged copy of it when its file is not shared. create and invoke build a fresh
 * instance with the same log and mode for each run, and each Realm opened here is closed on both
 * the success path and the failure path.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;

import io.realm.RealmQuery;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import io.realm.Realm;
import kotlin.Unit;

public final class CallLogRecallCoroutine extends ArityLambda implements Combiner {
    public final int mode;
    public final CallLog log;

    public CallLogRecallCoroutine(CallLog callLog, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.log = callLog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                return new CallLogRecallCoroutine(log, continuation, 0);
            case 1:
                return new CallLogRecallCoroutine(log, continuation, 1);
            default:
                return new CallLogRecallCoroutine(log, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                return ((CallLogRecallCoroutine) create((ScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                ((CallLogRecallCoroutine) create((ScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ((CallLogRecallCoroutine) create((ScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (mode) {
                case 0:
                    CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
                    ResultChecks.throwOnFailure(obj);
                    Realm db = RealmManager.getRealm();
                    CallLog saved;
                    try {
                        saved = CallLogSyncHelper.saveCallLog(db, this.log);
                    } catch (Throwable th) {
                        // On failure the Realm is closed through closeFinally before the error is
                        // rethrown, so no path leaves it open.
                        AutoCloseHelper.closeFinally(db, th);
                        throw th;
                    }
                    db.close();
                    return saved;
                case 1:
                    suspended = CoroutineState.COROUTINE_SUSPENDED;
                    ResultChecks.throwOnFailure(obj);
                    ChatMessageHelper.deleteItemFiles(CollectionsKt.mutableListOf(new CallLog[]{this.log}));
                    return Unit.INSTANCE;
                default:
                    suspended = CoroutineState.COROUTINE_SUSPENDED;
                    ResultChecks.throwOnFailure(obj);
                    Realm realm = RealmManager.getRealm();
                    CallLog detached;
                    try {
                        RealmQuery query = realm.where(CallLog.class);
                        // The query keeps rows whose logId matches this log (through h) and whose
                        // state is tested against 110 (through z), and o returns one row or null.
                        query.h(new Integer(this.log.getLogId()), "logId");
                        query.z(110, "state");
                        CallLog callLog = (CallLog) query.o();
                        // When no stored log matches, the Realm is closed and null is returned,
                        // with nothing changed.
                        if (callLog == null) {
                            realm.close();
                            return null;
                        }
                        ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                        // A log without a file URL is never treated as the only holder of a file.
                        boolean isOnlyReferencedBy = fileUrl != null ? StickerFileUtils.isOnlyReferencedBy(fileUrl, callLog) : false;
                        // copyFromRealm gives a detached copy that stays readable after the Realm
                        // closes; it is returned only when this log alone references its file.
                        detached = isOnlyReferencedBy ? (CallLog) realm.copyFromRealm(callLog) : null;
                        this.log.realmGet$type();
                        // The passed-in log object is marked as a recall with state 110, and the
                        // stored row is handed to RealmTransactionTask along with the
                        // sole-reference flag.
                        this.log.realmSet$type("Recall");
                        this.log.setState(110);
                        realm.executeTransaction(new RealmTransactionTask(3, callLog, isOnlyReferencedBy));
                    } catch (Throwable th) {
                        AutoCloseHelper.closeFinally(realm, th);
                        throw th;
                    }
                    realm.close();
                    return detached;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
