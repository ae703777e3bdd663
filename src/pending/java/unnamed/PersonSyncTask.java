/*
 * Runs one of five Person-related background jobs as a Kotlin suspend lambda, with the job chosen
 * by state. create copies the person into a new task with the same state, and invoke runs that
 * copy's invokeSuspend. States 0 and 1 return the id found by invokeSuspend, and states 2 and
 * above return Unit. States 0 and 1 look up the person's ServerFriend in Realm, run a
 * ServerFriendTransaction and return one of its ids. State 2 refreshes Realm and may launch state
 * 3, state 3 runs a PersonTransaction, and any other state uploads VIP due dates. None of the
 * branches suspends.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;
import io.realm.Realm;
import kotlin.io.CloseableKt;
import kotlin.Unit;

public final class PersonSyncTask extends SuspendLambda implements Combiner, kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Selects the job. Any value other than 0 to 3 runs the upload branch in invokeSuspend.
     */
    public final int state;
    public final Person person;

    public PersonSyncTask(Person person, Continuation continuation, int state) {
        // The 2 is the lambda's arity, matching the scope and continuation that invoke receives.
        super(2, continuation);
        this.state = state;
        this.person = person;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Person person = this.person;
        switch (state) {
            case 0:
                return new PersonSyncTask(person, continuation, 0);
            case 1:
                return new PersonSyncTask(person, continuation, 1);
            case 2:
                return new PersonSyncTask(person, continuation, 2);
            case 3:
                return new PersonSyncTask(person, continuation, 3);
            default:
                return new PersonSyncTask(person, continuation, 4);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (state) {
            case 0:
                // Returns the result of invokeSuspend, which is the ServerFriend id or null for
                // states 0 and 1.
                return ((PersonSyncTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((PersonSyncTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 2:
                ((PersonSyncTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 3:
                ((PersonSyncTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((PersonSyncTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (state) {
            case 0: {
                // Rethrows if the incoming result carries a failure before any database work
                // starts.
                ResultKt.throwOnFailure(result);
                // Any failure while opening, reading or closing yields null.
                Realm database;
                try {
                    // Failing to open Realm yields null instead of an exception.
                    database = RealmHelper.getInstance();
                } catch (Throwable ignored) {
                    return null;
                }
                String id;
                try {
                    // Looks the ServerFriend up with the flag set to false. A null result skips
                    // the transaction and returns null.
                    ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(database, person, false);
                    if (serverFriend == null) {
                        id = null;
                    } else {
                        id = serverFriend.getId();
                        // The id is read before the transaction runs, so the returned value is the
                        // one from before the update.
                        database.executeTransaction(new ServerFriendTransaction(serverFriend, 0));
                    }
                } catch (Throwable th) {
                    try {
                        // Closes the database while the error is pending. Any exception from
                        // closing is swallowed and the task returns null.
                        CloseableKt.closeFinally(database, th);
                    } catch (Throwable ignored) {
                    }
                    return null;
                }
                try {
                    // A failure on close discards an id that was already found and returns null.
                    database.close();
                } catch (Throwable ignored) {
                    return null;
                }
                return id;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                // Any failure while opening, reading or closing yields null.
                Realm database;
                try {
                    database = RealmHelper.getInstance();
                } catch (Throwable ignored) {
                    return null;
                }
                String id2;
                try {
                    ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(database, person, false);
                    if (serverFriend == null) {
                        id2 = null;
                    } else {
                        // Same flow as state 0, but it returns the secondary id and uses
                        // transaction kind 1.
                        id2 = serverFriend.getSecondaryId();
                        database.executeTransaction(new ServerFriendTransaction(serverFriend, 1));
                    }
                } catch (Throwable th) {
                    try {
                        CloseableKt.closeFinally(database, th);
                    } catch (Throwable ignored) {
                    }
                    return null;
                }
                try {
                    database.close();
                } catch (Throwable ignored) {
                    return null;
                }
                return id2;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                Unit unit = Unit.INSTANCE;
                // Unlike states 0 and 1, a failure to open Realm here propagates to the caller.
                Realm database = RealmHelper.getInstance();
                try {
                    // The finally block closes the database even when refresh throws.
                    database.refresh();
                } finally {
                    database.close();
                }
                // The extra work runs only for people that VipStatusHelper treats as VIP by
                // default.
                if (VipStatusHelper.isPersonVipDefault(person)) {
                    // Started in GlobalScope with a null continuation, so state 3 runs on its own
                    // and this task does not wait for it.
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PersonSyncTask(person, null, 3));
                    String loginUid = AppPrefs.getLoginUid();
                    // getClass throws NullPointerException if the stored login uid is null.
                    loginUid.getClass();
                    // An empty uid shows no notice.
                    if (loginUid.length() > 0) {
                        ToastUtil.showNotice(loginUid);
                    }
                }
                // Runs after the refresh for every person, whether or not they are VIP.
                ParentalControlNudgeHelper.sendSystemNudgeIfNeeded();
                return unit;
            }
            case 3: {
                ResultKt.throwOnFailure(result);
                Unit unit = Unit.INSTANCE;
                Realm database = RealmHelper.getInstance();
                try {
                    database.executeTransaction(new PersonTransaction(person, 1));
                } catch (Throwable th) {
                    // closeFinally closes the database and attaches any close error to th as
                    // suppressed, then the original error is rethrown.
                    CloseableKt.closeFinally(database, th);
                    throw th;
                }
                database.close();
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(result);
                Unit unit = Unit.INSTANCE;
                ProfileManager profileManager = ProfileManager.getInstance();
                JSONObject jSONObject = new JSONObject();
                try {
                    // vipDue is the larger of the two due values as a string. For example, a
                    // family due of 100 and a platinum family due of 250 give "250".
                    jSONObject.put("vipDue", String.valueOf(Math.max(profileManager.getFamilyDue(), profileManager.getPlatinumFamilyDue())));
                    jSONObject.put("familyDue", String.valueOf(profileManager.getFamilyDue()));
                    jSONObject.put("platinumFamilyDue", String.valueOf(profileManager.getPlatinumFamilyDue()));
                } catch (JSONException e) {
                    // Rethrows the JSONException itself; the throw keyword only satisfies the
                    // compiler.
                    throw PersonSyncTask.<RuntimeException>sneakyThrow(e);
                }
                String uid = person.uid;
                // Throws NullPointerException before the upload if the person has no uid.
                uid.getClass();
                ApiProvider.uploadVipDue(uid, jSONObject, person);
                return unit;
            }
        }
    }

    // Passes a checked exception on unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the checked exception leaves this method unwrapped.
        throw (T) thrown;
    }
}
