/*
 * Runs one of nineteen short background tasks on a single string argument, with caseIndex choosing
 * which: push-token registration, network requests, Realm reads and updates, a toast, speech-state
 * changes or purchase-lost logging. invoke casts its two inputs, asks create for a fresh instance
 * bound to the given continuation, and calls invokeSuspend on that instance with Unit, so each run
 * works on its own copy while argument and caseIndex stay fixed. Several Realm cases open an
 * instance, query it, and close it on both the normal and the throwing path before returning.
 * Speech cases read and change shared static state on TtsManager.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.util.Log;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import io.realm.Realm;
import kotlin.Unit;

// Suspend lambda whose body is picked by caseIndex; every case runs one task on the given argument.
public final class BackgroundTaskCoroutine extends ArityLambda implements Combiner {

    /**
     * Selects which body create, invoke and invokeSuspend run; any value above 17 behaves as 18.
     */
    public final int caseIndex;
    /**
     * The single input every case works on: a push token, address, id, key, message or utterance
     * id, depending on caseIndex.
     */
    public final String argument;

    /**
     * The arity passed to the superclass is 2, matching invoke taking a scope and a continuation.
     */
    public BackgroundTaskCoroutine(String argument, Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    /**
     * Builds a fresh instance bound to the new completion, keeping argument and caseIndex; the
     * scope value is not stored.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        String argument = this.argument;
        // Each case passes on the index it was given, so indexes 0 to 17 are kept. A negative
        // index also falls to default and becomes 18, so -1 ends up in the final purchase-lost
        // case.
        switch (caseIndex) {
            case 0: return new BackgroundTaskCoroutine(argument, completion, 0);
            case 1: return new BackgroundTaskCoroutine(argument, completion, 1);
            case 2: return new BackgroundTaskCoroutine(argument, completion, 2);
            case 3: return new BackgroundTaskCoroutine(argument, completion, 3);
            case 4: return new BackgroundTaskCoroutine(argument, completion, 4);
            case 5: return new BackgroundTaskCoroutine(argument, completion, 5);
            case 6: return new BackgroundTaskCoroutine(argument, completion, 6);
            case 7: return new BackgroundTaskCoroutine(argument, completion, 7);
            case 8: return new BackgroundTaskCoroutine(argument, completion, 8);
            case 9: return new BackgroundTaskCoroutine(argument, completion, 9);
            case 10: return new BackgroundTaskCoroutine(argument, completion, 10);
            case 11: return new BackgroundTaskCoroutine(argument, completion, 11);
            case 12: return new BackgroundTaskCoroutine(argument, completion, 12);
            case 13: return new BackgroundTaskCoroutine(argument, completion, 13);
            case 14: return new BackgroundTaskCoroutine(argument, completion, 14);
            case 15: return new BackgroundTaskCoroutine(argument, completion, 15);
            case 16: return new BackgroundTaskCoroutine(argument, completion, 16);
            case 17: return new BackgroundTaskCoroutine(argument, completion, 17);
            // Any index above 17 maps to 18, so the default case is always instance 18.
            default: return new BackgroundTaskCoroutine(argument, completion, 18);
        }
    }

    /**
     * Cases that return unit discard the task's result; the others pass the invokeSuspend value to
     * the caller.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        // Every case casts p1 to CoroutineScope and p2 to Continuation before calling create, so
        // arguments of other types fail with ClassCastException. Cases 2, 3, 5, 6, 11, 12, 13 and
        // 14 return what invokeSuspend produced, for example a Long from case 3 or a list from
        // case 11.
        switch (caseIndex) {
            case 0: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            case 1: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            case 2: return ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit);
            case 3: return ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit);
            case 4: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            case 5: return ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit);
            case 6: return ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit);
            case 7: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            case 8: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            case 9: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            case 10: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            case 11: return ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit);
            case 12: return ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit);
            case 13: return ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit);
            case 14: return ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit);
            case 15: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            case 16: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            case 17: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
            default: ((BackgroundTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(unit); return unit;
        }
    }

    /**
     * No case suspends: each rethrows a failed prior result, then runs its task synchronously and
     * returns.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Unit returnValue = Unit.INSTANCE;
        String argument = this.argument;
        switch (caseIndex) {
            case 0: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                // invoke always passes Unit, so this check passes on that path. It throws only
                // when the lambda is resumed with a failed Result, and then the task body does not
                // run.
                ResultKt.throwOnFailure(result);
                // Push registration through the newer call, with 0 as its first parameter; only
                // ZOK counts as success.
                if (MtcCli.Mtc_CliSetPushParmNew(0L, argument) == MtcConstants.ZOK) {
                    AppLog.printLog(Log.DEBUG, "JTPush.GCM", "sendTokenToBackend ok");
                } else {
                    AppLog.logError("JTPush.GCM", "sendTokenToBackend fail");
                }
                return returnValue;
            }

            case 1: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Same logging as case 0, but through the older single-argument registration call.
                if (MtcCli.Mtc_CliSetPushParm(argument) == MtcConstants.ZOK) {
                    AppLog.printLog(Log.DEBUG, "JTPush.GCM", "sendTokenToBackend ok");
                } else {
                    AppLog.logError("JTPush.GCM", "sendTokenToBackend fail");
                }
                return returnValue;
            }

            case 2: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // The token is read from the current profile on every call, not cached on the
                // instance. Case 14 runs this same request.
                String token = ProfileManager.getProfile().token;
                // Sends the argument together with the current profile token and returns the
                // executed response.
                return ApiRequests.requestWithPair(argument, token).execute();
            }

            case 3: {
                Object unitResult = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // The realm is closed on both paths: closeFinally on a throw, close after a normal
                // finish.
                final Realm d = RealmHelper.getInstance();
                Long boxedDuration;
                try {
                    String address = argument;
                    // The address must match exactly and case-sensitively. If several rows share
                    // the address, only the first one found is used.
                    ROTalkiePods talkiePods = (ROTalkiePods) d.where(ROTalkiePods.class).equalTo("address", address, CaseSensitivity.SENSITIVE).findFirst();
                    long duration = 0;
                    if (talkiePods != null) {
                        long currentTimeMillis = ServerTimeSync.getServerTimeMillis();
                        // Daily usage entries are matched by a date string formatted from server
                        // time, not the device clock.
                        String date = KidsTalkiePodsSyncManager.dateFormat.format(new Date(currentTimeMillis));
                        DailyUsage usage = null;
                        CallLogList controls = talkiePods.getControls();
                        if (controls != null) {
                            for (Object next : controls) {
                                // Intrinsics.areEqual is null-safe, so an entry with a null date
                                // is skipped rather than throwing. The first entry whose date
                                // matches wins, and any later duplicates for the same day are
                                // ignored.
                                if (Intrinsics.areEqual(((DailyUsage) next).getDate(), date)) {
                                    usage = (DailyUsage) next;
                                    break;
                                }
                            }
                        }
                        // No device, no controls or no entry for today all give a duration of 0.
                        if (usage != null) {
                            duration = usage.getDuration();
                        }
                    }
                    // The duration is boxed because invokeSuspend returns Object, and invoke hands
                    // this Long back to the caller unchanged.
                    boxedDuration = Long.valueOf(duration);
                } catch (Throwable th) {
                    // closeFinally closes the realm. If closing also fails, that failure is
                    // attached to th as suppressed, so the query error is the one rethrown.
                    CloseableKt.closeFinally(d, th);
                    throw th;
                }
                d.close();
                return boxedDuration;
            }

            case 4: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                ToastUtil.showSuccess(argument);
                return returnValue;
            }

            case 5: {
                Object unitResult = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Realm d;
                try {
                    // Any failure here, including opening or closing the realm, yields null
                    // instead of throwing.
                    d = RealmHelper.getInstance();
                } catch (Throwable th) {
                    return null;
                }
                String str = null;
                try {
                    String param = argument;
                    // firstOrNull gives null when no group has this id, and then no transaction
                    // runs and null is returned.
                    ServerGroup serverGroup = (ServerGroup) ListUtils.firstOrNull(d.where(ServerGroup.class).equalTo("id", param, CaseSensitivity.SENSITIVE).findAll());
                    if (serverGroup != null) {
                        // The note is read before the transaction runs, so the returned value is
                        // the one held before the update.
                        str = serverGroup.getNote();
                        d.executeTransaction(new ServerGroupTransaction(serverGroup, 2));
                    }
                } catch (Throwable th) {
                    try {
                        CloseableKt.closeFinally(d, th);
                    } catch (Throwable ignored) {
                        // any failure ends in a null result
                    }
                    return null;
                }
                try {
                    // A failure while closing discards the note that was already read. Callers
                    // cannot tell a missing group from a failure, since both give null.
                    d.close();
                    return str;
                } catch (Throwable th) {
                    return null;
                }
            }

            case 6: {
                Object unitResult = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Realm d;
                try {
                    d = RealmHelper.getInstance();
                } catch (Throwable th) {
                    return null;
                }
                String str2 = null;
                try {
                    String param = argument;
                    // Same lookup as case 5: an exact, case-sensitive id, using the first group
                    // found.
                    ServerGroup serverGroup = (ServerGroup) ListUtils.firstOrNull(d.where(ServerGroup.class).equalTo("id", param, CaseSensitivity.SENSITIVE).findAll());
                    if (serverGroup != null) {
                        // As in case 5, but the remark is read before a transaction of kind 3.
                        str2 = serverGroup.getRemark();
                        d.executeTransaction(new ServerGroupTransaction(serverGroup, 3));
                    }
                } catch (Throwable th) {
                    try {
                        CloseableKt.closeFinally(d, th);
                    } catch (Throwable ignored) {
                        // any failure ends in a null result
                    }
                    return null;
                }
                try {
                    // As in case 5, a close failure turns the remark already read into null.
                    d.close();
                    return str2;
                } catch (Throwable th) {
                    return null;
                }
            }

            case 7: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                final Realm d = RealmHelper.getInstance();
                try {
                    String url = argument;
                    // The argument is matched against fileKey exactly and case-sensitively, and
                    // only the first match is touched.
                    ROFileUrl roFileUrl = (ROFileUrl) d.where(ROFileUrl.class).equalTo("fileKey", url, CaseSensitivity.SENSITIVE).findFirst();
                    if (roFileUrl != null) {
                        // Only a record whose fileKey matches exactly is updated; a missing record
                        // is silently ignored.
                        d.executeTransaction(new FileUrlTransaction(roFileUrl, 16));
                    }
                } catch (Throwable th) {
                    // Unlike cases 5 and 6, failures here are rethrown after the realm is closed
                    // rather than turned into null.
                    CloseableKt.closeFinally(d, th);
                    throw th;
                }
                d.close();
                return returnValue;
            }

            case 8: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                final Realm d = RealmHelper.getInstance();
                try {
                    String address = argument;
                    // The open realm is lent to the scheduler and closed here once it returns.
                    ParentalControlNudgeHelper.scheduleNudgeWork(d, address);
                } catch (Throwable th) {
                    // An exception from the scheduler is rethrown only after the borrowed realm
                    // has been closed.
                    CloseableKt.closeFinally(d, th);
                    throw th;
                }
                d.close();
                return returnValue;
            }

            case 9: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                final Realm d = RealmHelper.getInstance();
                try {
                    String md5 = argument;
                    // The sticker is found by exact md5. With no match, nothing is written and the
                    // case still returns unit.
                    final ROSticker roSticker = (ROSticker) d.where(ROSticker.class).equalTo("md5", md5, CaseSensitivity.SENSITIVE).findFirst();
                    if (roSticker != null) {
                        d.executeTransaction(new StickerTransaction(roSticker, 3));
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(d, th);
                    throw th;
                }
                d.close();
                return returnValue;
            }

            case 10: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                final Realm d = RealmHelper.getInstance();
                try {
                    String id = argument;
                    // Store entries are keyed by the "games" prefix combined with the id, so a
                    // bare id would not match.
                    final JTROStoreContent roStoreContent = (JTROStoreContent) d.where(JTROStoreContent.class).equalTo("key", JTStoreContentManager.buildKey("games", id), CaseSensitivity.SENSITIVE).findFirst();
                    if (roStoreContent != null) {
                        // A transaction runs only when a matching entry exists, and the realm is
                        // closed afterward on both paths as in the other cases.
                        d.executeTransaction(new StoreContentTransaction(roStoreContent, 16));
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(d, th);
                    throw th;
                }
                d.close();
                return returnValue;
            }

            case 11: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Exception error;
                try {
                    // Opening the realm sits inside the outer try, so a failure to open is logged
                    // and yields null. In cases 3 and 7 to 10, the same failure propagates.
                    final Realm d = RealmHelper.getInstance();
                    ArrayList list;
                    try {
                        String contentType = argument;
                        final RealmQuery statements = d.where(JTROStoreContent.class);
                        // Only entries whose type equals the argument exactly are listed. An
                        // unknown type gives an empty list, not null.
                        statements.equalTo("type", contentType, CaseSensitivity.SENSITIVE);
                        // Ids come back in descending sortOrder.
                        statements.sort("sortOrder", SortOrder.DESCENDING);
                        final QueryResults storeContents = statements.findAll();
                        // Capacity falls back to 10 when the results size is unknown.
                        list = new ArrayList<>(CollectionUtils.sizeOrDefault(storeContents, 10));
                        // The iterator follows query order, so ids keep the descending sortOrder.
                        // For example, entries with sortOrder 5, 9 and 2 come back as the ids for
                        // 9, 5, 2.
                        ResultsIterator it2 = new QueryResultsIterator(storeContents);
                        while (it2.hasNext()) {
                            list.add(((JTROStoreContent) it2.next()).getContentId());
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(d, th);
                        throw th;
                    }
                    d.close();
                    return list;
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e) {
                    error = e;
                }
                // Reached only after a non-cancellation Exception. The type is logged with it, and
                // null marks failure as distinct from an empty list.
                AppLog.logException("JTStoreContentManager", "getAddedContentIds fail, type=" + argument, error);
                return null;
            }

            case 12: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                final Realm d = RealmHelper.getInstance();
                ROFileUrl copy = null;
                try {
                    String key = argument;
                    // The argument is matched against fileKey, as in case 7, but nothing is
                    // written here. This case only reads.
                    ROFileUrl roFileUrl = (ROFileUrl) d.where(ROFileUrl.class).equalTo("fileKey", key, CaseSensitivity.SENSITIVE).findFirst();
                    if (roFileUrl != null) {
                        // A detached copy is returned because the managed object becomes unusable
                        // once the realm is closed.
                        copy = (ROFileUrl) d.copyFromRealm(roFileUrl);
                    }
                } catch (Throwable th) {
                    // Any failure while querying or copying is rethrown after the realm is closed,
                    // so the caller sees the exception and not a null.
                    CloseableKt.closeFinally(d, th);
                    throw th;
                }
                d.close();
                // Null when no entry has this fileKey.
                return copy;
            }

            case 13: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                String str = argument;
                // The request is built from the argument alone, without the profile token that
                // cases 2 and 14 add, and its executed result is returned.
                return ApiRequests.requestBySession(str).execute();
            }

            case 14: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                String token = ProfileManager.getProfile().token;
                // Same request as case 2: the argument paired with the current profile token.
                return ApiRequests.requestWithPair(argument, token).execute();
            }

            case 15: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                ArrayList listeners = TtsManager.listeners;
                // No check against the current utterance is made here, unlike case 16. The
                // argument is passed straight to stop with SPEECH_DONE.
                TtsManager.stop(argument, SpeechState.SPEECH_DONE);
                return returnValue;
            }

            case 16: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // The state changes only if this utterance is still the current one; a stale
                // callback is just logged.
                if (argument.equals(TtsManager.currentUtteranceId)) {
                    ArrayList listeners = TtsManager.listeners;
                    // Moves the shared speech state to SPEAKING with NONE, using the same id that
                    // was just matched against currentUtteranceId.
                    TtsManager.updateState(argument, TtsState.SPEAKING, SpeechState.NONE);
                } else {
                    // Both ids are logged so that a callback for an older utterance can be told
                    // apart from the current one.
                    AppLog.logError("JTTextToSpeechManager", "onStart utteranceId not match:" + argument + " - " + TtsManager.currentUtteranceId);
                }
                return returnValue;
            }

            case 17: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                VipPurchaseManager vipPurchaseManager = VipPurchaseManager.INSTANCE;
                // The flag is true here and false in the default case; otherwise the two cases are
                // identical.
                VipPurchaseManager.logPurchaseLost(argument, true);
                return returnValue;
            }

            default: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                VipPurchaseManager vipPurchaseManager = VipPurchaseManager.INSTANCE;
                // Runs for index 18 and for any index outside 0 to 17, because create maps all of
                // those to 18.
                VipPurchaseManager.logPurchaseLost(argument, false);
                return returnValue;
            }
        }
    }
}
