package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import io.realm.RealmQuery;

import java.util.LinkedHashMap;
import io.realm.Case;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;

public abstract class CallLogUtils {
    public static void applyBadgeCount(Context context, int i) {
        // OPPO devices take the count through a content-provider call; every other device goes
        // through the shared badger.
        boolean contains = DeviceInfo.manufacturer.contains("oppo");
        String str = null;
        if (contains) {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("app_badge_count", i);
                context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", (String) null, bundle);
            } catch (Exception e) {
                CyvaBexLog.logWarning("ShortcutBadger", "OPPO badger - Write unread number FAILED!!! e = " + e);
            }
        } else {
            // Double-checked under the lock so support is probed once per process; later calls
            // reuse the cached result.
            if (BadgeCounter.supported == null) {
                synchronized (BadgeCounter.LOCK) {
                    if (BadgeCounter.supported == null) {
                        boolean z = false;
                        // Probes up to 3 times, setting the badge to 0 on each try; the last error
                        // message goes into the warning log.
                        for (int attempt = 0; attempt < 3 && !z; attempt++) {
                            try {
                                Log.i("ShortcutBadger", "Checking if platform supports badge counters, attempt " + String.format("%d/%d.", Integer.valueOf(attempt + 1), 3));
                                if (BadgeCounter.initBadger(context)) {
                                    BadgeCounter.badger.executeBadge(context, BadgeCounter.componentName, 0);
                                    z = true;
                                } else {
                                    str = "Failed to initialize the badge counter.";
                                }
                            } catch (Exception e2) {
                                str = e2.getMessage();
                            }
                        }
                        if (z) {
                            BadgeCounter.supported = Boolean.TRUE;
                            Log.i("ShortcutBadger", "Badge counter is supported in this platform.");
                        } else if (BadgeCounter.supported == null) {
                            Log.w("ShortcutBadger", "Badge counter seems not supported for this platform: " + str);
                            BadgeCounter.supported = Boolean.FALSE;
                        }
                    }
                }
            }
            // Once support is known to be absent, calls are skipped; badge failures go to a debug
            // log and are never thrown out.
            if (BadgeCounter.supported.booleanValue()) {
                try {
                    if (BadgeCounter.badger != null || BadgeCounter.initBadger(context)) {
                        try {
                            BadgeCounter.badger.executeBadge(context, BadgeCounter.componentName, i);
                        } catch (Exception e3) {
                            throw new BadgeException("Unable to execute badge", e3);
                        }
                    } else {
                        throw new BadgeException("No default launcher available");
                    }
                } catch (BadgeException e4) {
                    if (Log.isLoggable("ShortcutBadger", 3)) {
                        Log.d("ShortcutBadger", "Unable to execute badge", e4);
                    }
                }
            }
        }
    }

    public static CallLog toCallLog(JTCall jTCall) {
        CallLog callLog = new CallLog();
        callLog.setServerCallId(jTCall.serverCallId);
        callLog.setTimestamp(jTCall.startTime);
        ServerFriend serverFriend = jTCall.friend;
        callLog.setUid(serverFriend.getUid());
        callLog.setName(FriendNameKt.getDisplayName(serverFriend));
        callLog.setIncoming(jTCall.incoming);
        callLog.setState(0);
        callLog.realmSet$type(jTCall.video ? "VideoCall" : "AudioCall");
        callLog.setReadState(2);
        // Sender is the friend for incoming calls and the local profile for outgoing ones.
        callLog.setSenderUid(jTCall.incoming ? serverFriend.getUid() : ProfileManager.getInstance().uid);
        callLog.setSenderName(jTCall.incoming ? FriendNameKt.getDisplayName(serverFriend) : ProfileManager.getInstance().getName());
        return callLog;
    }

    public static void refreshCallLog(String str) {
        LinkedHashMap cacheEntries = CallLogCache.entries;
        new DoOnEachSource(RxSource.zip(RxSource.just(str), RxSource.just(str).flatMap(new RxDispatchFunction(13)).concatMap(new GroupSyncTask(8)), new ArgumentHolder(2)), new ArgumentHolder(7), RxFunctions.EMPTY_ERROR_CONSUMER, Functions.EMPTY_ACTION).subscribe();
    }

    public static void saveCallLog(JTCall jTCall) {
        RxSource.zip(new DoOnEachSource(RxSource.just(toCallLog(jTCall)), new ArgumentHolder(5), RxFunctions.EMPTY_ERROR_CONSUMER, Functions.EMPTY_ACTION).subscribeOn(CallLogScheduler.get()), RxSource.just(jTCall), new ArgumentHolder(6)).subscribe();
    }

    public static void updateCallEnd(JTCall jTCall, int i) {
        int endReason = jTCall.endReason;
        // Calls ending with -202 or -203 mark the friend as CallStrangerForbid before the call log
        // is updated.
        if (endReason == -202 || endReason == -203) {
            CallLogSender.updatePersonInfo(Person.fromServerFriend(jTCall.friend), "CallStrangerForbid");
        }
        new DoOnEachSource(RxSource.just(new CallEndTask(jTCall, i, null)).flatMap(new OpDispatcher(24)).subscribeOn(CallLogScheduler.get()), new ArgumentHolder(9), RxFunctions.EMPTY_ERROR_CONSUMER, Functions.EMPTY_ACTION).subscribe();
    }

    /**
     * Must run in a Realm write transaction: it changes the matched CallLog records directly.
     */
    public static void updateNames(Realm realm, RealmObjectUtil entity) {
        if (entity instanceof ServerMember) {
            ServerMember serverMember = (ServerMember) entity;
            String remark = ChatUtils.getRemark(serverMember);
            RealmQuery query = realm.where(CallLog.class);
            query.l("uid", serverMember.getIdPrefix(), Case.SENSITIVE);
            query.l("senderUid", serverMember.getUid(), Case.SENSITIVE);
            // Only rows whose stored name differs are matched, so unchanged rows are not
            // rewritten.
            query.K("senderName", remark, Case.SENSITIVE);
            RealmIterator realmIterator = new RealmIteratorImpl(query.m());
            while (realmIterator.hasNext()) {
                ((CallLog) realmIterator.next()).setSenderName(remark);
            }
        } else if (entity instanceof ServerFriend) {
            ServerFriend serverFriend = (ServerFriend) entity;
            String name = FriendNameKt.getNameOrDefault(serverFriend, null);
            RealmQuery query2 = realm.where(CallLog.class);
            // Matches direct call logs with this friend whose name differs, or logs whose uid
            // starts with "9999-" where this friend is the sender and the sender name differs.
            query2.c();
            query2.l("uid", serverFriend.getUid(), Case.SENSITIVE);
            query2.K("name", name, Case.SENSITIVE);
            query2.g();
            query2.L();
            query2.c();
            query2.C("uid", "9999-*", Case.SENSITIVE);
            query2.l("senderUid", serverFriend.getUid(), Case.SENSITIVE);
            query2.K("senderName", name, Case.SENSITIVE);
            query2.g();
            RealmIterator realmIterator2 = new RealmIteratorImpl(query2.m());
            while (realmIterator2.hasNext()) {
                CallLog callLog = (CallLog) realmIterator2.next();
                // Both kinds match, so the call log name is set only for the friend's own logs;
                // the sender name is set on every match.
                if (callLog.getUid().equals(serverFriend.getUid())) {
                    callLog.setName(name);
                }
                callLog.setSenderName(name);
            }
        } else if (entity instanceof ServerGroup) {
            ServerGroup serverGroup = (ServerGroup) entity;
            RealmQuery query3 = realm.where(CallLog.class);
            query3.l("uid", serverGroup.getId(), Case.SENSITIVE);
            query3.K("name", serverGroup.getName(), Case.SENSITIVE);
            RealmIterator realmIterator3 = new RealmIteratorImpl(query3.m());
            while (realmIterator3.hasNext()) {
                ((CallLog) realmIterator3.next()).setName(serverGroup.getName());
            }
        }
    }
}
