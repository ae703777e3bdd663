/*
 * A two-argument coroutine lambda that runs one database transaction for a server friend and an
 * index, then closes the Realm. The variant, 0 or 1, is carried through create into the
 * ServerCallTask it builds, so both variants share one flow and differ only in the task's mode.
 * invoke makes a fresh copy bound to the continuation and runs it straight through, with no
 * suspension points.
 */
package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import io.realm.Realm;
import kotlin.Unit;

public final class ServerCall extends ArityLambda implements Combiner {
    public final int variant;
    public final ServerFriend friend;
    public final int index;

    public ServerCall(ServerFriend serverFriend, int i, Continuation continuation, int i2) {
        super(2, continuation);
        this.variant = i2;
        this.friend = serverFriend;
        this.index = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new ServerCall(this.friend, this.index, continuation, 0);
            default:
                return new ServerCall(this.friend, this.index, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((ServerCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ServerCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unitObject = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed result is a failure, before any database work begins.
                ResultKt.throwOnFailure(obj);
                Realm realm = RealmManager.getDefault();
                // On failure, the Realm is handed with the error to
                // CloseableUtil.closeWithSuppressed and the throwable is rethrown; on success, it
                // is closed after the transaction.
                try {
                    realm.runTransaction(new ServerCallTask(realm, this.friend, this.index, 0));
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableUtil.closeWithSuppressed(realm, th);
                        throw th2;
                    }
                }
                // This close runs only on the success path, so each path closes the Realm exactly
                // once.
                realm.close();
                return unitObject;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Realm realm2 = RealmManager.getDefault();
                try {
                    realm2.runTransaction(new ServerCallTask(realm2, this.friend, this.index, 1));
                } catch (Throwable th3) {
                    try {
                        throw th3;
                    } catch (Throwable th4) {
                        CloseableUtil.closeWithSuppressed(realm2, th3);
                        throw th4;
                    }
                }
                realm2.close();
                return unitObject;
        }
    }
}
