/*
 * Schedules and delivers parental-control nudges. When non-VIP friends' incoming control or
 * sensitivity messages from the last 24 hours still have an empty allowed value, one WorkManager
 * job per account is queued to run 10 minutes after the 3rd or the 10th oldest such message.
 * scheduleNudgeWork works out that level from findPendingNudgeMessages, countRecentSensitiveNudges
 * and nextNudgeLevel. handleNudgeReceived works out the same state again, reschedules if the level
 * no longer matches, and otherwise dispatches a SystemTrigger control message for the sender of
 * the oldest pending message. Profile changes and sendNudgeForPerson run the scheduling again on
 * the IO dispatcher through sendSystemNudgeIfNeeded. Work names and notification tags share the
 * form parental-control-nudge.<uid>.<level>.
 */
package unnamed;

import kotlin.Unit;

import kotlin.io.CloseableKt;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.worker.JTParentalControlNudgeWorker;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.Iterator;
import io.realm.RealmResults;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import org.json.JSONObject;
import io.realm.Case;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;

public final class ParentalControlNudgeHelper {

    /**
     * onProfileChanged is the only instance method, so the event subscription has to go through an
     * instance such as this one.
     */
    public static final ParentalControlNudgeHelper INSTANCE = new ParentalControlNudgeHelper();

    /**
     * Ascending pending-message counts that start a nudge. nextNudgeLevel reads index 1 as the
     * higher level and index 0 as the lower. Each value is also the 1-based position, in the
     * oldest-first pending list, of the message whose time plus 10 minutes sets when the job runs.
     */
    public static final int[] NUDGE_LEVELS = {3, 10};

    /**
     * Calls for any account other than the logged-in one are ignored, and the caller's realm is
     * never closed here. Example: with 12 pending messages and level 3 already sent, the level is
     * 10, so the 10th oldest message (index 9) plus 600000 ms sets the run time. If that time has
     * already passed, the job still waits the 60000 ms floor.
     */
    public static void scheduleNudgeWork(Realm realm, String parentUid) {
        String currentUid = AppPrefs.getLoginUid();
        if (!parentUid.equals(currentUid)) {
            return;
        }

        long currentTime = ServerTimeSync.getServerTimeMillis();

        List pendingMessages = findPendingNudgeMessages(realm, currentTime);
        if (pendingMessages.isEmpty()) {
            cancelNudgeWork(parentUid);
            return;
        }

        Set nudgedLevels = countRecentSensitiveNudges(realm, currentTime);

        Integer nextLevel = nextNudgeLevel(pendingMessages.size(), nudgedLevels);
        if (nextLevel == null) {
            cancelNudgeWork(parentUid);
            return;
        }

        // Levels are positions in the oldest-first list, so level 3 picks index 2. nextNudgeLevel
        // only returns a level no larger than the list size, so the index is always in range.
        CallLog targetMessage = (CallLog) pendingMessages.get(nextLevel - 1);
        // 600000 ms is ten minutes after the chosen message.
        long executionTime = targetMessage.getTimestamp() + 600000L;
        int keepLevel = nextLevel;

        Application application = ActivityThreadHelper.getApplication();
        // WorkManager's calls, which R8 had inlined (WorkManagerImpl's cancel-by-name operation,
        // OneTimeWorkRequest.Builder and its input Data).
        WorkManager workManager = WorkManager.getInstance(application);

        // cancels the work of the first other level, then enqueues the work for this level
        for (int i = 0; i < NUDGE_LEVELS.length; i++) {
            int level = NUDGE_LEVELS[i];

            // Only the level that is not being kept matches here. Its job is cancelled, which
            // leaves work queued under keepLevel's name only.
            if (level != keepLevel) {
                String workName = nudgeWorkName(level, parentUid);
                workManager.cancelUniqueWork(workName);
                // This clears the notifications for both levels, not just the cancelled one,
                // because clearNudgeNotifications loops over every level.
                clearNudgeNotifications(parentUid);

                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(JTParentalControlNudgeWorker.class);
                LinkedHashMap map = new LinkedHashMap<>();
                map.put("accountUid", parentUid);
                map.put("level", nextLevel);
                // A new random id is made on each scheduling. If a job is already queued, KEEP
                // leaves that job with its earlier id.
                map.put("imdnId", UUID.randomUUID().toString());
                Data inputData = new Data.Builder().putAll(map).build();
                builder.setInputData(inputData);
                long delay = executionTime - ServerTimeSync.getServerTimeMillis();
                // The delay is measured from a fresh server time and never drops below one minute.
                // For example, a run time 4 minutes in the past gives a negative delay, which
                // becomes 60000 ms.
                builder.setInitialDelay(delay < 60000L ? 60000L : delay, TimeUnit.MILLISECONDS);
                builder.addTag("parental-control-nudge");
                OneTimeWorkRequest workRequest = builder.build();
                // The work is named after keepLevel even though the loop variable is the other
                // level. Under KEEP, an unfinished job with that name stays as it is and this
                // request is dropped, so scheduling again never moves an existing job later.
                workManager.enqueueUniqueWork(nudgeWorkName(keepLevel, parentUid), ExistingWorkPolicy.KEEP, workRequest);
                return;
            }
        }
        // NUDGE_LEVELS holds two different values, so the loop always finds the other level and
        // returns before reaching this throw.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    /**
     * Requires the logged-in account, a level from NUDGE_LEVELS and a non-empty imdnId; otherwise
     * it only logs. The level is then checked against freshly derived data, so a stale level leads
     * to rescheduling instead of a nudge.
     */
    public static void handleNudgeReceived(int level, String accountUid, String imdnId) {
        if (accountUid.length() == 0 || !accountUid.equals(AppPrefs.getLoginUid()) ||
                !ArraysKt.contains(NUDGE_LEVELS, level) || imdnId.length() == 0) {
            LogUtils.d("ParentalControlNudge", "Parental control nudge failed, invalid params, accountUid:" +
                    accountUid + " -> " + AppPrefs.getLoginUid() + ", level:" + level + ", imdnId:" + imdnId);
            return;
        }

        // The finally block closes this realm on every path, including the early returns below.
        Realm realm = RealmHelper.getInstance();
        try {
            long currentTime = ServerTimeSync.getServerTimeMillis();
            List pendingMessages = findPendingNudgeMessages(realm, currentTime);

            if (pendingMessages.isEmpty()) {
                LogUtils.d("ParentalControlNudge", "Parental control nudge failed, no pending messages");
                cancelNudgeWork(accountUid);
                return;
            }

            Set nudgedLevels = countRecentSensitiveNudges(realm, currentTime);

            Integer expectedLevel = nextNudgeLevel(pendingMessages.size(), nudgedLevels);
            // The null check must come first: comparing with the int level unboxes expectedLevel,
            // which would throw on null.
            if (expectedLevel == null || expectedLevel != level) {
                LogUtils.d("ParentalControlNudge", "Parental control nudge failed, level not match:" + level + " -> " + expectedLevel);
                scheduleNudgeWork(realm, accountUid);
                return;
            }

            // The list is sorted oldest first, so this is the oldest pending message.
            CallLog targetMessage = (CallLog) CollectionsKt.first(pendingMessages);
            // This is a linear scan of all friends for the message's uid. If no friend matches,
            // the nudge is dropped without logging or rescheduling.
            Iterator friends = ServerFriendUtils.queryFriends(realm).findAll().iterator();
            ServerFriend sender = null;
            while (friends.hasNext()) {
                ServerFriend candidate = (ServerFriend) friends.next();
                if (Intrinsics.areEqual(candidate.getUid(), targetMessage.getUid())) {
                    sender = candidate;
                    break;
                }
            }
            if (sender == null) {
                return;
            }

            // 1040350 marks the constructor parameters that keep their default values (given
            // here: imdnId "" and logId -1, the rest null or 0)
            JTIMParentalControlUserDataBean userData = new JTIMParentalControlUserDataBean(
                    "SensitivityControl", null, null, null, null,
                    "kidsParentControl", null, null, null, 0L, "", -1, null,
                    "SystemTrigger", null, null, null, null, null, null,
                    Integer.valueOf(level));

            // The sender's uid fills both uid slots and its display name both name slots. The time
            // is the current server time, and the imdnId comes from the caller. The bean's from
            // value, SystemTrigger, is the one isPending skips and countRecentSensitiveNudges
            // matches.
            MessageDispatcher.handleParentalControl(
                    realm,
                    sender.getUid(),
                    sender.getUserId(),
                    FriendNameKt.getDisplayName(sender, null),
                    sender.getUid(),
                    FriendNameKt.getDisplayName(sender, null),
                    "",
                    currentTime,
                    -1,
                    imdnId,
                    JsonHelper.toJson(userData),
                    false
            );
        } finally {
            realm.close();
        }
    }


    /**
     * Examples: 5 pending with nothing sent gives 3; 5 with {3} gives null; 10 with {3} gives 10;
     * 10 with {10} gives null, because level 3 is only offered while no level has been sent; 2
     * pending gives null.
     */
    public static Integer nextNudgeLevel(int pendingMessageCount, Set<Integer> nudgedLevels) {
        if (pendingMessageCount >= NUDGE_LEVELS[1] && !nudgedLevels.contains(NUDGE_LEVELS[1])) {
            return NUDGE_LEVELS[1];
        } else if (pendingMessageCount >= NUDGE_LEVELS[0] && nudgedLevels.isEmpty()) {
            return NUDGE_LEVELS[0];
        }
        return null;
    }

    /**
     * @param startTime milliseconds
     */
    public static List findPendingNudgeMessages(Realm realm, long startTime) {
        // Messages from VIP friends never count, because only non-VIP friends' uids reach the
        // query.
        RealmResults friendsAll = ServerFriendUtils.queryFriends(realm).findAll();
        List<Object> filtered = new ArrayList<>();
        Iterator friends = friendsAll.iterator();
        while (friends.hasNext()) {
            Object candidate = friends.next();
            if (!VipStatusHelper.isPersonVip(Person.fromServerFriend((ServerFriend) candidate), realm)) {
                filtered.add(candidate);
            }
        }
        ArrayList<String> uids = new ArrayList<>(filtered.size());
        for (Object candidate : filtered) {
            uids.add(((ServerFriend) candidate).getUid());
        }
        String[] uidArray = uids.toArray(new String[0]);
        // With no non-VIP friends, the method returns an empty list without running the log query.
        if (uidArray.length == 0) {
            return CollectionsKt.emptyList();
        }

        RealmQuery<CallLog> query = realm.where(CallLog.class);
        query.in("uid", uidArray);
        query.equalTo("incoming", true);
        // The window is the 24 hours (86400000 ms) before startTime: the lower end is excluded and
        // the upper end included.
        query.greaterThan("timestamp", startTime - 86400000L);
        query.lessThanOrEqualTo("timestamp", startTime);
        // In Realm, not() negates only the next condition, so this excludes logs whose state is
        // 110, 112 or 113.
        query.not();
        query.in("state", new Integer[]{110, 112, 113});

        Iterator iter = query.findAll().iterator();
        ArrayList<Object> results = new ArrayList<>();
        while (iter.hasNext()) {
            Object next = iter.next();
            // isPending is checked in memory after the query, because it depends on each log's
            // type and its nested payload.
            if (isPending((CallLog) next)) {
                results.add(next);
            }
        }
        // PendingMessageComparator #0 (lost), written at the site: oldest first, as the nudge
        // levels count the pending messages in time order.
        return CollectionsKt.sortedWith(results, (a, b) -> Long.compare(((CallLog) a).getTimestamp(), ((CallLog) b).getTimestamp()));
    }

    /**
     * Decides by the log's type whether its allowed value is still empty. kidsParentControl counts
     * unless it came from SystemTrigger. Sensitivity reads allowed from the extraInfo JSON.
     * kidsFriendControl and SensitivityControl read allowed from their rich objects. A null or
     * unknown type is never pending.
     */
    private static boolean isPending(CallLog callLog) {
        String str = callLog.realmGet$type();
        if (str == null) {
            return false;
        }
        switch (str) {
            case "kidsParentControl" -> {
                ParentControlRecord record = callLog.getRichPayload();
                // Records from SystemTrigger are this helper's own nudges and never count. A log
                // with no record at all has a null allowed value, so it counts as pending.
                if (!Intrinsics.areEqual(record != null ? record.getFrom() : null, "SystemTrigger")) {
                    ParentControlRecord record2 = callLog.getRichPayload();
                    String result = record2 == null ? null : record2.getAllowed();
                    if (result == null || result.length() == 0) {
                        return true;
                    }
                }
                return false;
            }
            case "Sensitivity" -> {
                Object converted;
                try {
                    // optString returns an empty string when the key is missing, so a log without
                    // allowed is pending. Any exception while parsing is turned into false through
                    // FailureResult.
                    String allowed = new JSONObject(callLog.getExtraInfo()).optString("allowed");
                    converted = allowed.length() == 0;
                } catch (Throwable e) {
                    converted = new FailureResult();
                }
                if (converted instanceof FailureResult) {
                    converted = Boolean.FALSE;
                }
                return (Boolean) converted;
            }
            case "kidsFriendControl" -> {
                KidsFriendControl control = callLog.getRichContent();
                String result = control == null ? null : control.getAllowed();
                // A missing object or an empty allowed value both count as pending.
                if (result != null && result.length() != 0) {
                    return false;
                }
                return true;
            }
            case "SensitivityControl" -> {
                CallerInfo detail = callLog.getRichMeta();
                String result = detail == null ? null : detail.getAllowed();
                if (result != null && result.length() != 0) {
                    return false;
                }
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    /**
     * @param currentTime in milliseconds
     * @return levels from {@link #NUDGE_LEVELS} that were already sent in the last 24 hours
     */
    public static Set<Integer> countRecentSensitiveNudges(Realm realm, long currentTime) {
        RealmQuery<CallLog> query = realm.where(CallLog.class);
        query.equalTo("type", "kidsParentControl", Case.SENSITIVE);
        query.equalTo("incoming", true);
        query.greaterThan("timestamp", (currentTime - 86400000L));
        query.lessThanOrEqualTo("timestamp", currentTime);
        query.not();
        query.in("state", new Integer[]{110, 112, 113});
        // The from and triggerLevel conditions below reach through the kidsParentControl link,
        // which this condition requires to be set.
        query.isNotNull("kidsParentControl");
        query.equalTo("kidsParentControl.from", "SystemTrigger", Case.SENSITIVE);
        // toTypedArray boxes 3 and 10 into an Integer array for in().
        query.in("kidsParentControl.triggerLevel", ArraysKt.toTypedArray(NUDGE_LEVELS));

        RealmResults recentNudges = query.findAll();
        List<Integer> collect = new ArrayList<>();
        Iterator iterator = recentNudges.iterator();
        while (iterator.hasNext()) {
            collect.add(((CallLog) iterator.next()).getRichPayload().getTriggerLevel());
        }
        // Duplicates collapse; for example, two level-3 nudges in the window give {3}.
        return CollectionsKt.toSet(collect);
    }

    /**
     * For example, level 3 and uid u1 give parental-control-nudge.u1.3, the same string
     * clearNudgeNotifications uses as the notification tag.
     */
    public static String nudgeWorkName(int level, String accountUid) {
        return "parental-control-nudge." + accountUid + "." + level;
    }

    /**
     * The account's nudge notifications cancelled, one per level, under the tag and id
     * ParentalNudgeNotifier posts them with ("parental-control-nudge.<uid>.<level>", 190732).
     * (NudgeNotifier.clear's body is lost; written from its sites.)
     */
    public static void clearNudgeNotifications(String accountUid) {
        androidx.core.app.NotificationManagerCompat manager =
                androidx.core.app.NotificationManagerCompat.from(ActivityThreadHelper.getApplication());
        for (int level : NUDGE_LEVELS) {
            manager.cancel("parental-control-nudge." + accountUid + "." + level, 190732);
        }
    }

    /**
     * Cancels the jobs for both levels by name. Notifications are left alone, unlike in
     * scheduleNudgeWork's replacement path.
     */
    public static void cancelNudgeWork(String parentUid) {
        Application application = ActivityThreadHelper.getApplication();
        WorkManager workManager = WorkManager.getInstance(application);

        for (int i = 0; i < NUDGE_LEVELS.length; i++) {
            int level = NUDGE_LEVELS[i];

            String workName = nudgeWorkName(level, parentUid);
            workManager.cancelUniqueWork(workName);
        }
    }

    /**
     * The event is delivered on the main thread, and only events that hasVipDueInfo accepts lead
     * to any work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChanged(JTProfileManager.ProfileChangedEvent event) {
        // A change of the VIP dues (VipStatusHelper.hasVipDueInfo, as the other profile-change
        // handlers check) changes which messages are obscured, so the nudge is re-evaluated.
        if (VipStatusHelper.hasVipDueInfo(event)) {
            sendNudgeForPerson(null);
        }
    }

    public static final void sendNudgeForPerson(Person person) {
        // Off the main thread the call is re-dispatched to the main scope. (CoroutineScope2's
        // background and main scopes, an R8 holder, are the app-wide scope on the IO and main
        // dispatchers.)
        boolean mainThread = MainThreadCheck.isMainThread();
        String nonEmptyAccountUid = null;
        if (mainThread) {
            // When isPersonVipDefault accepts the person, that person's logs are un-obscured in
            // the background and the logged-in account's nudge notifications are cleared. In every
            // case the scheduling then runs again.
            if (VipStatusHelper.isPersonVipDefault(person)) {
                updatePersonRecord(person);
                String accountUid = AppPrefs.getLoginUid();
                if (accountUid.length() > 0) {
                    nonEmptyAccountUid = accountUid;
                }
                if (nonEmptyAccountUid != null) {
                    clearNudgeNotifications(nonEmptyAccountUid);
                }
            }
            // This starts its own IO coroutine, separate from updatePersonRecord's, and nothing
            // orders the two.
            sendSystemNudgeIfNeeded();
            return;
        }
        // (PersonSyncTask #2's lines, un-merged here: on the main thread, Realm refreshed, then this
        // same nudge.)
        BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (scope, continuation) -> {
                    Realm database = RealmHelper.getInstance();
                    try {
                        // The Realm is opened only so it can be refreshed, and it is closed at
                        // once. The recursive call then runs on the main dispatcher.
                        database.refresh();
                    } finally {
                        database.close();
                    }
                    sendNudgeForPerson(person);
                    return Unit.INSTANCE;
                });
    }

    // PersonSyncTask #3's lines, un-merged here: the person's record updated in one transaction on
    // the IO dispatcher, outliving the caller.
    private static void updatePersonRecord(Person person) {
        BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (scope, continuation) -> {
                    Realm database = RealmHelper.getInstance();
                    try {
                        // PersonTransaction #1 (body lost), written from its site: the person is a
                        // member now (isPersonVipDefault), so the control notices of the person's
                        // chat are no longer obscured (MessageDispatcher obscures them for
                        // non-members).
                        database.executeTransaction(r -> {
                            for (Object item : r.where(CallLog.class).equalTo("uid", person.uid, io.realm.Case.SENSITIVE).findAll()) {
                                CallLog log = (CallLog) item;
                                if (log.richPayload != null) {
                                    log.richPayload.obfuscated = false;
                                }
                                if (log.richContent != null) {
                                    log.richContent.isObfuscated = false;
                                }
                                if (log.richMeta != null) {
                                    log.richMeta.isObfuscated = false;
                                }
                            }
                        });
                    } finally {
                        database.close();
                    }
                    return Unit.INSTANCE;
                });
    }

    public static final void sendSystemNudgeIfNeeded() {
        // Nothing is scheduled when Config.isMediasoup is set or when no account is logged in.
        if (!Config.isMediasoup) {
            String accountUid = AppPrefs.getLoginUid();
            if (accountUid.length() <= 0) {
                accountUid = null;
            }
            if (accountUid != null) {
                final String address = accountUid;
                // The Realm is opened inside the coroutine because Realm instances are tied to the
                // thread that opens them.
                BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
                    final Realm d = RealmHelper.getInstance();
                    try {
                        scheduleNudgeWork(d, address);
                    } catch (Throwable th) {
                        // closeFinally closes the Realm and keeps th as the main exception,
                        // attaching any close failure as suppressed; then th is thrown again.
                        CloseableKt.closeFinally(d, th);
                        throw th;
                    }
                    d.close();
                    return Unit.INSTANCE;
                });
                return;
            }
        }
    }
}
