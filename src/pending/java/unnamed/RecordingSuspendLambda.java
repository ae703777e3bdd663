/*
 * One suspend lambda class carries four unrelated bodies, chosen by stateIndex: finishing a
 * recording file merge, looking up a contact or sticky group in Realm and handing them to a
 * CallLogMigration, syncing a group or clearing a friend's sticky flag, and setting or removing
 * one preference key. Each constructor fixes stateIndex and stores its captured values in the
 * shared generic fields receiver, key, holder and items. invoke builds a fresh instance through
 * create and runs invokeSuspend on it once; no body ever returns the suspended marker.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import io.realm.Case;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class RecordingSuspendLambda extends ArityLambda implements Combiner {
    /**
     * Ranges from 0 to 3 and picks the body in create and invokeSuspend; it is fixed by whichever
     * constructor ran.
     */
    public final int stateIndex;
    /**
     * Holds the CallRecord in state 0, the ProgressFlag in state 1, the coroutine scope passed to
     * create in state 2, and the value to store in state 3.
     */
    public Object receiver;
    /**
     * A ValueHolder11 in states 0 to 2, whose value is read as a File in state 0 and as a
     * ServerGroup in state 2; the PreferenceKey in state 3.
     */
    public final Object holder;
    /**
     * The list of files removed from pendingFiles in state 0, the list passed to the migration in
     * state 1, the ProgressFlag in state 2, or the PreferencesHolder in state 3.
     */
    public final Object items;
    /**
     * A String id in states 0 to 2; in state 3 it receives the preferences object passed to
     * create.
     */
    public Object key;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // States 0 and 1 ignore value; state 2 keeps it as the new receiver and state 3 as the new
        // key, so the argument from invoke reaches only those two bodies.
        int state = this.stateIndex;
        Object items = this.items;
        Object holder = this.holder;
        switch (state) {
            case 0:
                return new RecordingSuspendLambda((String) this.key, (CallRecord) this.receiver, (ValueHolder11) holder, (List) items, continuation);
            case 1:
                return new RecordingSuspendLambda((String) this.key, (ProgressFlag) this.receiver, (ArrayList) items, (ValueHolder11) holder, continuation);
            case 2:
                RecordingSuspendLambda recordingSuspendLambda = new RecordingSuspendLambda((ProgressFlag) items, (String) this.key, (ValueHolder11) holder, continuation);
                recordingSuspendLambda.receiver = value;
                return recordingSuspendLambda;
            default:
                RecordingSuspendLambda recordingSuspendLambda2 = new RecordingSuspendLambda(this.receiver, (PreferenceKey) holder, (PreferencesHolder) items, continuation);
                recordingSuspendLambda2.key = value;
                return recordingSuspendLambda2;
        }
    }

    @Override
    public final Object invoke(Object arg, Object continuation) {
        // Every branch discards the result of invokeSuspend and returns Unit, including the null
        // that state 3 yields when a removal is refused.
        int state = this.stateIndex;
        Unit unitObject = Unit.INSTANCE;
        switch (state) {
            case 0:
                RecordingSuspendLambda recordingSuspendLambdaCreate = (RecordingSuspendLambda) create((e02) arg, (Continuation) continuation);
                recordingSuspendLambdaCreate.invokeSuspend(unitObject);
                return unitObject;
            case 1:
                RecordingSuspendLambda recordingSuspendLambdaCreate2 = (RecordingSuspendLambda) create((e02) arg, (Continuation) continuation);
                recordingSuspendLambdaCreate2.invokeSuspend(unitObject);
                return unitObject;
            case 2:
                RecordingSuspendLambda recordingSuspendLambdaCreate3 = (RecordingSuspendLambda) create((e02) arg, (Continuation) continuation);
                recordingSuspendLambdaCreate3.invokeSuspend(unitObject);
                return unitObject;
            default:
                RecordingSuspendLambda recordingSuspendLambdaCreate4 = (RecordingSuspendLambda) create((is7) arg, (Continuation) continuation);
                recordingSuspendLambdaCreate4.invokeSuspend(unitObject);
                return unitObject;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int state = this.stateIndex;
        Unit unitObject = null;
        Unit unitObject2 = Unit.INSTANCE;
        Object items = this.items;
        Object holder = this.holder;
        switch (state) {
            case 0:
                ValueHolder11 valueHolder11 = (ValueHolder11) holder;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(result);
                String recordKey = (String) this.key;
                CallRecord callRecord = (CallRecord) this.receiver;
                // When currentKey no longer equals the captured key, the merged file is deleted
                // and the holder cleared instead of being adopted as output.
                if (!Intrinsics.areEqual(recordKey, callRecord.currentKey)) {
                    File file = (File) valueHolder11.value;
                    if (file != null) {
                        file.delete();
                    }
                    valueHolder11.value = null;
                } else {
                    // Files consumed by the merge leave the pending list before the result becomes
                    // outputFile; a null result is logged and reported through notifyState with 4.
                    callRecord.pendingFiles.removeAll((List) items);
                    Object mergedFile = valueHolder11.value;
                    callRecord.outputFile = (File) mergedFile;
                    if (mergedFile == null) {
                        AppLog.log("JTMediaRecorder", "merge file failed");
                        callRecord.notifyState(4, true);
                    }
                }
                return unitObject2;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(result);
                r69 realm = RealmManager.openRealm();
                try {
                    RealmQuery contactQuery = realm.l0(ContactInfo2.class);
                    contactQuery.l("uid", (String) this.key, Case.SENSITIVE);
                    ContactInfo2 contactInfo2 = (ContactInfo2) contactQuery.o();
                    String groupId = (String) this.key;
                    // Only ids passing isNineNineDashId are also looked up as groups; all others
                    // skip the group query.
                    if (!MtcExtUtils.isNineNineDashId(groupId)) {
                        groupId = null;
                    }
                    ServerGroup serverGroup = null;
                    if (groupId != null) {
                        RealmQuery groupQuery = realm.l0(ServerGroup.class);
                        groupQuery.l("id", groupId, Case.SENSITIVE);
                        ServerGroup serverGroup2 = (ServerGroup) CollectionUtils.firstOrNull(groupQuery.m());
                        serverGroup = serverGroup2;
                        if (serverGroup2 != null) {
                            serverGroup = serverGroup2;
                            // A group with sticky 0 is treated as not found.
                            if (serverGroup2.getSticky() == 0) {
                                serverGroup = null;
                            }
                        }
                    }
                    // The migration runs only when a contact or a sticky group exists; with
                    // neither, the realm is just closed.
                    if (contactInfo2 != null || serverGroup != null) {
                        realm.d0(new CallLogMigration(contactInfo2, serverGroup, realm, (ProgressFlag) this.receiver, (ArrayList) items, (ValueHolder11) holder));
                    }
                } catch (Throwable th) {
                    // On an exception the realm is closed through closeFinally and the exception
                    // is rethrown, so the plain close below runs only on success.
                    try {
                        throw th;
                    } finally {
                        AutoCloseHelper.closeFinally(realm, th);
                    }
                }
                realm.close();
                return unitObject2;
            case 2:
                String targetUid = (String) this.key;
                e02 coroutineScope = (e02) this.receiver;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(result);
                ProgressFlag progressFlag = (ProgressFlag) items;
                // The success toast appears only when the flag is true, and it receives targetUid
                // as its argument.
                if (progressFlag.value) {
                    ToastUtil.showSuccess(targetUid);
                }
                ServerGroup serverGroup3 = (ServerGroup) ((ValueHolder11) holder).value;
                if (serverGroup3 != null) {
                    // A group found earlier takes priority: its sync runs and the friend branch is
                    // skipped.
                    GroupSyncer.syncGroup((ServerGroup) RealmManager.getRealm().Q(serverGroup3)).G();
                } else if (MtcExtUtils.isNineNineUnderscoreId(targetUid)) {
                    RealmQuery friendQuery = RealmManager.getRealm().l0(ServerFriend.class);
                    friendQuery.l("uid", targetUid, Case.SENSITIVE);
                    ServerFriend serverFriend = (ServerFriend) friendQuery.o();
                    // Only a friend whose sticky is 1 has it reset to 0 and synced; any other
                    // value leaves the friend untouched.
                    if (serverFriend != null && serverFriend.getSticky() == 1) {
                        ServerFriend serverFriend2 = (ServerFriend) RealmManager.getRealm().Q(serverFriend);
                        serverFriend2.setSticky(0);
                        CallLogSender.syncFriend(serverFriend2).G();
                    }
                }
                return unitObject2;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(result);
                is7 preferences = (is7) this.key;
                Object newValue = this.receiver;
                PreferenceKey preferenceKey = (PreferenceKey) holder;
                // A non-null value is written under the key; null means the key is removed.
                if (newValue != null) {
                    preferences.getClass();
                    preferenceKey.getClass();
                    preferences.b(preferenceKey, newValue);
                } else {
                    preferences.getClass();
                    preferenceKey.getClass();
                    // When preferences.b reports true, removal is refused with an error log and a
                    // null result, and the holder update below is skipped.
                    if (preferences.b.get()) {
                        Logger4.error("Do mutate preferences once returned to DataStore.");
                        return unitObject;
                    }
                    preferences.a.remove(preferenceKey);
                }
                // Both the write and the removal end by handing the changed preferences to
                // PreferencesHolder.update.
                PreferencesHolder.update((PreferencesHolder) items, preferences);
                return unitObject2;
        }
    }

    public RecordingSuspendLambda(Object value, PreferenceKey preferenceKey, PreferencesHolder preferencesHolder, Continuation continuation) {
        // Arity 2 matches the two arguments of invoke; this constructor selects state 3.
        super(2, continuation);
        this.stateIndex = 3;
        this.receiver = value;
        this.holder = preferenceKey;
        this.items = preferencesHolder;
    }

    public RecordingSuspendLambda(ProgressFlag progressFlag, String uid, ValueHolder11 valueHolder11, Continuation continuation) {
        super(2, continuation);
        // State 2 leaves receiver unset until create stores the scope there.
        this.stateIndex = 2;
        this.items = progressFlag;
        this.key = uid;
        this.holder = valueHolder11;
    }

    public RecordingSuspendLambda(String uid, ProgressFlag progressFlag, ArrayList list, ValueHolder11 valueHolder11, Continuation continuation) {
        super(2, continuation);
        // In state 1 the ProgressFlag goes in receiver, not in items as in state 2.
        this.stateIndex = 1;
        this.key = uid;
        this.receiver = progressFlag;
        this.items = list;
        this.holder = valueHolder11;
    }

    public RecordingSuspendLambda(String recordKey, CallRecord callRecord, ValueHolder11 valueHolder11, List list, Continuation continuation) {
        super(2, continuation);
        // State 0, which finishes a recording merge.
        this.stateIndex = 0;
        this.key = recordKey;
        this.receiver = callRecord;
        this.holder = valueHolder11;
        this.items = list;
    }
}
