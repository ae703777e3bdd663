/*
 * A single class stands in for 14 coroutine bodies, each working through the same item list.
 * create copies the lambda with the same list and variant. invoke calls create and then runs
 * invokeSuspend on that copy. invokeSuspend switches on variant and picks one of several jobs. It
 * can send or recall call logs, sync or clean up batches, run one of four Realm cleanup
 * transactions, or post due dates for each person. Every body checks the resumed result before it
 * touches the list.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import io.realm.Realm;
import kotlin.Unit;

/**
 * One class serves as 14 suspend lambdas over a shared item list. variant selects the body, and
 * any value of 13 or more behaves as 13.
 */
public final class SyncSuspendLambda
        extends ArityLambda
        implements Combiner {
    /**
     * Fixed at construction and read on every call to create, invoke and invokeSuspend, so one
     * instance always runs the same body.
     */
    public final int variant;
    /**
     * A raw list whose element type depends on the variant: call logs for 0 and 6, persons for 12
     * and the default, and whatever the helpers accept for the others.
     */
    public final ArrayList items;

    /**
     * The 2 passed to the superclass matches invoke taking two arguments, the scope and the
     * continuation.
     */
    public SyncSuspendLambda(ArrayList arrayList, Continuation continuation2, int n) {
        super(2, continuation2);
        this.variant = n;
        this.items = arrayList;
    }

    /**
     * Copies this lambda with a new continuation. The variant must be passed on, or the copy would
     * run a different body.
     */
    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        // Negative variants also land in the default branch and become 13. The first argument is
        // ignored, and the copy shares this list by reference rather than a copy of it.
        int variant = this.variant;
        ArrayList items = this.items;
        switch (variant) {
            case 0:
                return new SyncSuspendLambda(items, continuation2, 0);
            case 1:
                return new SyncSuspendLambda(items, continuation2, 1);
            case 2:
                return new SyncSuspendLambda(items, continuation2, 2);
            case 3:
                return new SyncSuspendLambda(items, continuation2, 3);
            case 4:
                return new SyncSuspendLambda(items, continuation2, 4);
            case 5:
                return new SyncSuspendLambda(items, continuation2, 5);
            case 6:
                return new SyncSuspendLambda(items, continuation2, 6);
            case 7:
                return new SyncSuspendLambda(items, continuation2, 7);
            case 8:
                return new SyncSuspendLambda(items, continuation2, 8);
            case 9:
                return new SyncSuspendLambda(items, continuation2, 9);
            case 10:
                return new SyncSuspendLambda(items, continuation2, 10);
            case 11:
                return new SyncSuspendLambda(items, continuation2, 11);
            case 12:
                return new SyncSuspendLambda(items, continuation2, 12);
            default:
                return new SyncSuspendLambda(items, continuation2, 13);
        }
    }

    /**
     * Every branch does the same thing: it runs the body on a fresh copy and then returns Unit,
     * whatever invokeSuspend returned.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        // These casts fail at once if invoke is called with anything other than a scope and a
        // continuation.
        CoroutineScope scope = (CoroutineScope) object;
        Continuation continuation = (Continuation) object2;
        switch (variant) {
            case 0: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 4: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 6: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 9: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 10: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 12: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((SyncSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Returns Unit on every path that completes. Any throwable from a helper ends the body and is
     * passed to sneakyThrow.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int variant = this.variant;
            // One shared loop index serves the branches that walk the list. It starts at 0 and is
            // bumped right after each read, so each entry is visited once in list order.
            int i = 0;
            Unit unit = Unit.INSTANCE;
            ArrayList items = this.items;
            // The branches fall into groups: 0 and 6 handle call logs one by one, 1 and 2 sync the
            // batch, and 3, 4, 5 and 10 hand the whole list to the chat cleaner.
            switch (variant) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    // The size is read once before the loop, so entries added while the sends run
                    // are not visited. An empty list returns Unit right away.
                    int size = items.size();
                    while (i < size) {
                        Object item = items.get(i);
                        i++;
                        CallLogSender.send((CallLog) item);
                    }
                    return unit;
                }
                case 1: {
                    // Runs first in every branch, so a failed resume value stops the body before
                    // any item is processed.
                    ResultKt.throwOnFailure(result);
                    // Variants 1 and 2 run the same code, so either value gives the same result.
                    MediaFileManagerKt.syncBatch(items);
                    return unit;
                }
                case 2: {
                    ResultKt.throwOnFailure(result);
                    MediaFileManagerKt.syncBatch(items);
                    return unit;
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    // Variants 3, 4, 5 and 10 all pass the full list to the same cleaner in a
                    // single call.
                    ChatFileCleaner.cleanUp(items);
                    return unit;
                }
                case 4: {
                    ResultKt.throwOnFailure(result);
                    ChatFileCleaner.cleanUp(items);
                    return unit;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    ChatFileCleaner.cleanUp(items);
                    return unit;
                }
                // A call log with state 109 is sent again. Every other state is recalled.
                case 6: {
                    ResultKt.throwOnFailure(result);
                    int size = items.size();
                    while (i < size) {
                        Object item = items.get(i);
                        i++;
                        CallLog callLog = (CallLog) item;
                        // Each entry is cast to CallLog, so a list holding other types fails on
                        // the first such entry.
                        if (callLog.getState() == 109) {
                            CallLogSender.send(callLog);
                            continue;
                        }
                        CallLogSender.recall(callLog);
                    }
                    return unit;
                }
                // Variants 7, 8, 9 and 11 share this shape and differ only in the cleanup task
                // kind (0 to 3). On failure, the realm is closed along with the original error
                // before it is rethrown. On success, it is closed here.
                case 7: {
                    ResultKt.throwOnFailure(result);
                    // The realm is fetched outside the try, so if getRealm throws there is nothing
                    // to close and the error goes straight to sneakyThrow.
                    Realm realm = RealmManager.getRealm();
                    try {
                        // The task gets both the list and the same realm instance that runs the
                        // transaction. The trailing number picks the cleanup kind.
                        realm.executeTransaction(new RealmCleanupTask(items, realm, 0));
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            // Runs after the rethrow is set up, so the realm is handed to the
                            // close helper along with the error that ended the transaction.
                            AutoCloseHelper.closeFinally(realm, throwable);
                        }
                    }
                    // Reached only when the transaction returned normally, since the catch above
                    // always rethrows.
                    realm.close();
                    return unit;
                }
                case 8: {
                    ResultKt.throwOnFailure(result);
                    Realm realm = RealmManager.getRealm();
                    try {
                        realm.executeTransaction(new RealmCleanupTask(items, realm, 1));
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            AutoCloseHelper.closeFinally(realm, throwable);
                        }
                    }
                    realm.close();
                    return unit;
                }
                case 9: {
                    ResultKt.throwOnFailure(result);
                    Realm realm = RealmManager.getRealm();
                    try {
                        realm.executeTransaction(new RealmCleanupTask(items, realm, 2));
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            AutoCloseHelper.closeFinally(realm, throwable);
                        }
                    }
                    realm.close();
                    return unit;
                }
                case 10: {
                    ResultKt.throwOnFailure(result);
                    ChatFileCleaner.cleanUp(items);
                    return unit;
                }
                case 11: {
                    ResultKt.throwOnFailure(result);
                    Realm realm = RealmManager.getRealm();
                    try {
                        realm.executeTransaction(new RealmCleanupTask(items, realm, 3));
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            AutoCloseHelper.closeFinally(realm, throwable);
                        }
                    }
                    realm.close();
                    return unit;
                }
                // Variant 12 sends three due dates. The default variant also adds kidsVipDue. The
                // same JSON object is sent for every person in the list.
                case 12: {
                    ResultKt.throwOnFailure(result);
                    // The profile instance is fetched once and serves both the JSON values and the
                    // user id used for each person.
                    ProfileManager profileManager = ProfileManager.getInstance();
                    // Every value goes in as its String.valueOf text rather than as a JSON number.
                    // JSONObject.put can throw a checked JSONException, which sneakyThrow passes
                    // on.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("familyDue", String.valueOf(profileManager.getFamilyDue()));
                    jsonObject.put("platinumFamilyOwnerDue", String.valueOf(profileManager.getPlatinumFamilyOwnerDue()));
                    jsonObject.put("platinumFamilyMemberDue", String.valueOf(profileManager.getPlatinumFamilyMemberDue()));
                    // One JSON object is built before the loop and reused for every person, so all
                    // persons get identical due values.
                    int size = items.size();
                    while (i < size) {
                        Object item = items.get(i);
                        i++;
                        Person person = (Person) item;
                        // The user id is read from the profile on each pass, not once before the
                        // loop.
                        String userId = profileManager.userId;
                        ApiProvider.syncDue(userId, jsonObject, person);
                    }
                    return unit;
                }
                // This branch also covers every variant outside 0 to 12, including negatives. It
                // matches variant 12 except for the extra kidsVipDue key.
                default: {
                    ResultKt.throwOnFailure(result);
                    ProfileManager profileManager = ProfileManager.getInstance();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("familyDue", String.valueOf(profileManager.getFamilyDue()));
                    jsonObject.put("platinumFamilyOwnerDue", String.valueOf(profileManager.getPlatinumFamilyOwnerDue()));
                    jsonObject.put("platinumFamilyMemberDue", String.valueOf(profileManager.getPlatinumFamilyMemberDue()));
                    // This key is the only difference from variant 12's payload.
                    jsonObject.put("kidsVipDue", String.valueOf(profileManager.getKidsVipDue()));
                    int size = items.size();
                    while (i < size) {
                        Object item = items.get(i);
                        i++;
                        Person person = (Person) item;
                        String userId = profileManager.userId;
                        ApiProvider.syncDue(userId, jsonObject, person);
                    }
                    return unit;
                }
            }
        } catch (Throwable throwable) {
            // The throwable is passed on unchanged, checked exceptions included, even though
            // invokeSuspend declares none. The throw keyword only satisfies the compiler, because
            // sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * At this call site T is inferred as an unchecked type. Generic erasure makes the cast a no-op
     * at runtime, so the original throwable is what is actually thrown.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
