/*
 * Static helpers around the CallLog Realm model. They build a CallLog from a CallItem, store it
 * when a call starts and close it when the call ends, with both writes running on the realm thread
 * through RxJava. They mark a uid's logs read, push friend, group and member name changes into
 * existing logs and conversations, and decide from type, state and parental-control flags whether
 * a log is shown. They also link replies and reactions to the logs they target, and build the
 * display text for parental-control and reward notices. The methods that take a Realm write to
 * managed objects inside the caller's open transaction, while markCallLogsRead, storeNewCallLog
 * and logCallEnd open, write and close their own Realm.
 */
package unnamed;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallConversationManager;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import io.realm.RealmQuery;

import io.realm.Case;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Triple;
import android.os.SystemClock;
import java.util.Objects;
import io.realm.RealmResults;
import io.realm.RealmModel;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.cyvabex.R;

/**
 * Every member is static, including the nested WhenMappings table, so the class is used only
 * through its static methods.
 */
public abstract class CallLogUtils {
    /**
     * A friend's name changed (its callers run it inside their write): the chat's logs and its
     * conversation show the friend's new display name. Written from its callers (exists in no
     * form).
     */
    public static void updateCallLogNames(Realm realm, ServerFriend friend) {
        renameChat(realm, friend.getUid(), friend.getDisplayName());
    }

    /** The same for a group: its chat's logs and conversation show the group's new name. */
    public static void updateCallLogNames(Realm realm, ServerGroup group) {
        renameChat(realm, group.getId(), group.getName());
    }

    /**
     * Sets name on every CallLog and every Conversation whose uid equals the given one
     * (case-sensitive). An empty or null uid, or a null name, returns without touching anything.
     * The setters write to managed objects, so the caller must already hold a write transaction on
     * realm.
     */
    private static void renameChat(Realm realm, String uid, String name) {
        if (android.text.TextUtils.isEmpty(uid) || name == null) {
            return;
        }
        for (Object log : realm.where(CallLog.class).equalTo("uid", uid, Case.SENSITIVE).findAll()) {
            ((CallLog) log).setName(name);
        }
        for (Object entry : realm.where(com.zenrimex.cyvabex.calllog.Conversation.class).equalTo("uid", uid, Case.SENSITIVE).findAll()) {
            ((com.zenrimex.cyvabex.calllog.Conversation) entry).setName(name);
        }
    }

    /**
     * Sets the launcher badge to i. One manufacturer's devices get the count through a
     * content-provider call. On all other devices the shared BadgeCounter is probed for support
     * once, lazily, and the cached answer is reused on later calls. Failures of the badge calls
     * are logged rather than rethrown.
     */
    public static void applyBadgeCount(Context context, int i) {
        // Lower-casing with Locale.ROOT keeps the match independent of the device language, where
        // locale rules could change letters such as i.
        boolean contains = android.os.Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT).contains("oppo");
        String str = null;
        if (contains) {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("app_badge_count", i);
                // The count travels in the bundle under app_badge_count, and any exception from
                // the provider is only logged.
                context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", (String) null, bundle);
            } catch (Exception e) {
                LogUtils.e("ShortcutBadger", "OPPO badger - Write unread number FAILED!!! e = " + e);
            }
        } else {
            // Double-checked lazy initialisation. The first caller probes support while holding
            // BadgeCounter.LOCK, and later callers read the cached Boolean without taking the
            // lock.
            if (BadgeCounter.supported == null) {
                synchronized (BadgeCounter.LOCK) {
                    if (BadgeCounter.supported == null) {
                        boolean z = false;
                        // Up to three attempts. Each one initialises the badger and sends a test
                        // count of 0, and the loop stops at the first success. str keeps the last
                        // failure reason so the warning can report it.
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
            // When badges are supported, a missing badger is initialised again before use. A
            // failed execute or a missing launcher becomes a BadgeException, which is logged only
            // when DEBUG (level 3) is loggable for the tag.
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

    /**
     * Builds an unmanaged CallLog for a call with state 0, readState 2 and type VideoCall or
     * AudioCall taken from isVideoCall. uid and name come from the call's friend. The sender is
     * the friend for an incoming call and the current profile for an outgoing one. serverFriend
     * must be non-null, and the result is not stored here.
     */
    public static CallLog toCallLog(CallItem jTCall) {
        CallLog callLog = new CallLog();
        callLog.setServerCallId(jTCall.serverCallId);
        callLog.setTimestamp(jTCall.timestamp);
        ServerFriend serverFriend = jTCall.serverFriend;
        callLog.setUid(serverFriend.getUid());
        callLog.setName(FriendNameKt.getDisplayName(serverFriend));
        callLog.setIncoming(jTCall.incomingCall);
        callLog.setState(0);
        callLog.realmSet$type(jTCall.isVideoCall ? "VideoCall" : "AudioCall");
        callLog.setReadState(2);
        callLog.setSenderUid(jTCall.incomingCall ? serverFriend.getUid() : ProfileManager.getInstance().uid);
        callLog.setSenderName(jTCall.incomingCall ? FriendNameKt.getDisplayName(serverFriend) : ProfileManager.getInstance().getName());
        return callLog;
    }

    public static void refreshCallLog(String str) {
        // The same chain as CallLogManager.markUserAsRead (the uid zipped with the read count of
        // RxCallLog.markCallAsRead, markCallLogsRead's twin, on the realm thread; then the call
        // conversation's unread count and missed-call notification cleared); its merged steps
        // (GroupSyncTask#8, ArgumentHolder#2/#7) are lost.
        com.zenrimex.cyvabex.calllog.CallLogManager.markUserAsRead(str);
    }

    /**
     * RxDispatchFunction#13's lines, un-merged here: every call log of the uid not yet
     * read gets readState 2; the count of those logs goes on.
     */
    public static io.reactivex.Observable markCallLogsRead(Object input) {
        // The Rx chain passes the uid as an Object. Anything other than a String throws
        // ClassCastException before the realm is opened.
        String uid = (String) input;
        String[] queryTypes = com.zenrimex.cyvabex.rx.RxCallLog.CALL_TYPES;
        Realm realm = RealmHelper.getInstance();
        int count;
        try {
            RealmQuery query = realm.where(CallLog.class);
            query.equalTo("uid", uid, Case.SENSITIVE);
            // Only logs not yet at readState 2, and whose type is in RxCallLog.CALL_TYPES, are
            // matched. A second call for the same uid therefore finds nothing and emits 0.
            query.notEqualTo("readState", 2);
            query.in("type", queryTypes);
            RealmResults results = query.findAll();
            count = results.size();
            // With no matches no transaction is opened. A failure during the write is logged and
            // rolled back, and the count found by the query is emitted either way.
            if (count > 0) {
                realm.beginTransaction();
                try {
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        ((CallLog) iterator.next()).setReadState(2);
                    }
                    realm.commitTransaction();
                } catch (Throwable e) {
                    LogUtils.e("RxCallLog", "mark call as read fail", e);
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
            }
        } catch (Throwable e) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }
            throw e;
        }
        // The realm is closed before returning, and only the plain int count escapes, never the
        // managed results.
        realm.close();
        return io.reactivex.Observable.just(count);
    }

    /**
     * Fire-and-forget: the subscription is neither returned nor kept, so a caller cannot wait for
     * the log to be stored.
     */
    public static void saveCallLog(CallItem jTCall) {
        // ArgumentHolder #5/#6 (bodies lost), written from their sites and their twin
        // CallLogManager.onCallInit: the new log stored with its conversations, then its id
        // written onto the call so updateCallEnd's logId lookup finds it.
        io.reactivex.Observable.zip(io.reactivex.Observable.just(toCallLog(jTCall)).doOnNext(CallLogUtils::storeNewCallLog).subscribeOn(com.zenrimex.cyvabex.rx.RxSchedulers.Companion.realmThread()), io.reactivex.Observable.just(jTCall), (io.reactivex.functions.BiFunction<CallLog, CallItem, CallLog>) (log, call) -> {
            // Runs once the stored log and the call have both been emitted. It writes the log's id
            // onto the call, which is the field logCallEnd later queries by.
            call.setCallLogId(log.getLogId());
            return log;
        }).subscribe();
    }

    /**
     * Stores the log and updates both conversation lists in one transaction, on a Realm this
     * method opens and closes itself. The first conversation update receives the unmanaged log and
     * the second receives the managed copy from addMessage. When addMessage returns null, neither
     * conversation is updated. Errors are rolled back and logged, not rethrown.
     */
    private static void storeNewCallLog(CallLog callLog) {
        try (Realm realm = RealmHelper.getInstance()) {
            realm.beginTransaction();
            try {
                CallLog managed = CallLogRealm.addMessage(realm, callLog);
                if (managed != null) {
                    CallConversationManager.updateToConversationInTransaction(realm, callLog);
                    com.zenrimex.cyvabex.calllog.ConversationManagerKt.updateToConversationInTransaction(realm, managed);
                }
                realm.commitTransaction();
            } catch (Throwable e) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                LogUtils.e("CallLogManager", "onCallInit.commit fail", e);
            }
        }
    }

    // ArgumentHolder #9 (body lost), written from its twin CallLogManager.onCallTermed: the
    // unread (missed) call's detached log posted as its notification.
    public static void updateCallEnd(CallItem jTCall, int i) {
        int endReason = jTCall.reason;
        // Reasons -202 and -203 also send the friend's person info with CallStrangerForbid. This
        // happens right away, on the caller's thread, independent of the log update below.
        if (endReason == -202 || endReason == -203) {
            CallLogSender.updatePersonInfo(Person.fromServerFriend(jTCall.serverFriend), "CallStrangerForbid");
        }
        // The call and i travel as a Triple to logCallEnd on the realm thread; the third element
        // is null and is never read. Only an unread closed log reaches doOnNext, where it is
        // posted as a notification.
        io.reactivex.Observable.just(new Triple(jTCall, i, null)).flatMap(CallLogUtils::logCallEnd).subscribeOn(com.zenrimex.cyvabex.rx.RxSchedulers.Companion.realmThread()).doOnNext(log -> com.zenrimex.cyvabex.notification.NotificationManager.post((CallLog) log)).subscribe();
    }

    /**
     * The call-end step of updateCallEnd: the call's log is found or created, closed with its
     * duration or end reason, and an unread one is emitted as a detached copy.
     */
    private static io.reactivex.Observable logCallEnd(Object obj) {
        // The Triple's first item is the CallItem and its second is the Integer i passed to
        // updateCallEnd.
        Triple triple = (Triple) obj;
        CallItem call = (CallItem) triple.getFirst();
        io.reactivex.Observable result;
        try (Realm realm = RealmHelper.getInstance()) {
            // Matches by logId, or by a serverCallId equal to the call's that is also non-null and
            // non-empty. The isNotEmpty guard stops an empty id on the call from matching every
            // log whose id is also empty.
            RealmQuery query = realm.where(CallLog.class);
            query.equalTo("logId", call.callLogId);
            query.or();
            query.beginGroup();
            query.isNotNull("serverCallId");
            query.isNotEmpty("serverCallId");
            query.equalTo("serverCallId", call.serverCallId, Case.SENSITIVE);
            query.endGroup();
            CallLog log = (CallLog) query.findFirst();
            realm.beginTransaction();
            try {
                // No existing log: one is built from the call. A second Triple item of 8 sets its
                // state to 4, which sends it down the duration branch below instead of the reason
                // mapping. A null from addMessage throws in requireNonNull, and the catch rolls
                // back and logs it.
                if (log == null) {
                    CallLog created = CallLogUtils.toCallLog(call);
                    if (((Integer) triple.getSecond()).intValue() == 8) {
                        created.state = 4;
                    }
                    CallLog added = CallLogRealm.addMessage(realm, created);
                    Objects.requireNonNull(added);
                    log = added;
                }
                // serverCallId and type are rewritten every time, so a log found by logId also
                // takes the call's current values.
                log.setServerCallId(call.serverCallId);
                log.realmSet$type(call.isVideoCall ? "VideoCall" : "AudioCall");
                // State 4 means the call connected: its duration is measured from
                // call.timestamp on the elapsedRealtime clock, and the state
                // becomes 1.
                if (log.getState() == 4) {
                    // Example: call.timestamp 10000 and elapsedRealtime() 70000 store a duration
                    // of 60000.
                    log.realmSet$duration(SystemClock.elapsedRealtime() - call.timestamp);
                    log.setState(1);
                } else {
                    // Map the call's termination reason to a call-log reason code.
                    int reason;
                    // Traces: -200 gives 1 for an incoming call and 2 for an outgoing one, -206
                    // gives 3 when MtcDelegate.checkNet() is true and 16 otherwise, -207 gives 17
                    // or 16 by the same test, and any unlisted reason gives 0.
                    switch (call.reason) {
                        case -211:
                            reason = 13;
                            break;
                        case -210:
                            reason = 15;
                            break;
                        case -209:
                            reason = 14;
                            break;
                        case -206:
                            reason = MtcDelegate.checkNet() ? 3 : 16;
                            break;
                        case -205:
                            reason = 5;
                            break;
                        case -204:
                            reason = 4;
                            break;
                        case -203:
                            reason = 11;
                            break;
                        case -202:
                            reason = 10;
                            break;
                        case -201:
                            reason = 1;
                            break;
                        case -200:
                            reason = !call.incomingCall ? 2 : 1;
                            break;
                        case -9:
                            reason = 16;
                            break;
                        case -208:
                        case -207:
                        case -199:
                        case -2:
                        case -1:
                            reason = MtcDelegate.checkNet() ? 17 : 16;
                            break;
                        default:
                            reason = 0;
                            break;
                    }
                    // Incoming logs get state 3 and are left unread (readState 0) unless the
                    // reason was -200. Outgoing logs get state 2 and keep their read state. Both
                    // store the mapped code through setSendState.
                    if (log.isIncoming()) {
                        log.setState(3);
                        log.setReadState(call.reason == -200 ? 2 : 0);
                        log.setSendState(reason);
                    } else {
                        log.setState(2);
                        log.setSendState(reason);
                    }
                }
                // These run after the state is final and in the same transaction, so the
                // conversation, the friend entry and the unread count all see the closed log.
                CallConversationManager.updateToConversationInTransaction(realm, log);
                CallFriendSync.applyLogToEntry(realm, log);
                if (!log.isRead()) {
                    CallConversationManager.increaseUnreadInTransaction(realm, log);
                }
                realm.commitTransaction();
            } catch (Throwable error) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                LogUtils.e("CallLogManager", "onCallTermed.commit fail", error);
            }
            // isValid drops a log invalidated by the rollback. copyFromRealm makes an unmanaged
            // copy, which stays usable after the try block closes the realm and is then posted on
            // another step of the chain.
            result = log != null && io.realm.RealmObject.isValid(log) && !log.isRead() ? io.reactivex.Observable.just(realm.copyFromRealm(log)) : io.reactivex.Observable.empty();
        }
        return result;
    }

    /**
     * Pushes one entity's current name into the CallLog rows that show it, inside the caller's
     * transaction. Each query skips rows that already hold the new value, so a repeat call writes
     * nothing. Entities other than a member, friend or group are ignored.
     */
    public static void updateNames(Realm realm, RealmModel entity) {
        // A group member: its remark becomes the senderName of the logs it sent in that group's
        // chat (uid equal to the group id).
        if (entity instanceof ServerMember) {
            ServerMember serverMember = (ServerMember) entity;
            String remark = ChatUtils.getRemark(serverMember);
            RealmQuery query = realm.where(CallLog.class);
            query.equalTo("uid", serverMember.getGroupId(), Case.SENSITIVE);
            query.equalTo("senderUid", serverMember.getUid(), Case.SENSITIVE);
            query.notEqualTo("senderName", remark, Case.SENSITIVE);
            Iterator realmIterator = query.findAll().iterator();
            while (realmIterator.hasNext()) {
                ((CallLog) realmIterator.next()).setSenderName(remark);
            }
        } else if (entity instanceof ServerFriend) {
            ServerFriend serverFriend = (ServerFriend) entity;
            String name = FriendNameKt.getDisplayName(serverFriend, null);
            RealmQuery query2 = realm.where(CallLog.class);
            // A friend: matches logs in its own chat whose name differs, or logs in chats with a
            // uid starting 9999- that the friend sent under a different senderName. Realm's like
            // treats * as a wildcard.
            query2.beginGroup();
            query2.equalTo("uid", serverFriend.getUid(), Case.SENSITIVE);
            query2.notEqualTo("name", name, Case.SENSITIVE);
            query2.endGroup();
            query2.or();
            query2.beginGroup();
            query2.like("uid", "9999-*", Case.SENSITIVE);
            query2.equalTo("senderUid", serverFriend.getUid(), Case.SENSITIVE);
            query2.notEqualTo("senderName", name, Case.SENSITIVE);
            query2.endGroup();
            Iterator realmIterator2 = query2.findAll().iterator();
            while (realmIterator2.hasNext()) {
                CallLog callLog = (CallLog) realmIterator2.next();
                // name changes only on rows of the friend's own chat, while senderName is set on
                // every matched row.
                if (callLog.getUid().equals(serverFriend.getUid())) {
                    callLog.setName(name);
                }
                callLog.setSenderName(name);
            }
        } else if (entity instanceof ServerGroup) {
            // A group: every log of its chat whose name differs from the group's name takes the
            // group's name.
            ServerGroup serverGroup = (ServerGroup) entity;
            RealmQuery query3 = realm.where(CallLog.class);
            query3.equalTo("uid", serverGroup.getId(), Case.SENSITIVE);
            query3.notEqualTo("name", serverGroup.getName(), Case.SENSITIVE);
            Iterator realmIterator3 = query3.findAll().iterator();
            while (realmIterator3.hasNext()) {
                ((CallLog) realmIterator3.next()).setName(serverGroup.getName());
            }
        }
    }


    /**
     * True only for an outgoing log whose state is not 109 and whose type is not OrgInvite,
     * FamilyApply or a call record (AudioCall, VideoCall or MinCall).
     */
    public static final boolean isUserVisible(CallLog callLog) {
        return !callLog.isIncoming() && callLog.getState() != 109 &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "OrgInvite") &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "FamilyApply") &&
                !isCallRecord(callLog);
    }

    /**
     * True for an outgoing Text log whose updateTime lies within 300000 ms (five minutes) of the
     * server clock. Because the difference is taken as an absolute value, a time up to five
     * minutes ahead also passes.
     */
    public static final boolean isRecentText(CallLog callLog) {
        return !callLog.isIncoming() && Intrinsics.areEqual(callLog.realmGet$type(), "Text") && Math.abs(ServerTimeSync.getServerTimeMillis() - callLog.getUpdateTime()) <= 300000L;
    }

    /**
     * Requires a state in 101..107 or 115..117, a msgId of 0 or more, a non-empty imdnId, a type
     * outside the five control types, no kids-group-stranger flag and no special parental status.
     * Example: state 108 fails, and so does msgId -1.
     */
    public static final boolean isDisplayableText(CallLog callLog) {
        if (!((101 <= callLog.getState() && callLog.getState() < 108) || (115 <= callLog.getState() && callLog.getState() < 118)) ||
                callLog.getMsgId() <= -1 || callLog.getImdnId() == null || callLog.getImdnId().length() == 0 ||
                Intrinsics.areEqual(callLog.realmGet$type(), "ParentalControl") ||
                Intrinsics.areEqual(callLog.realmGet$type(), "SensitivityControl") ||
                Intrinsics.areEqual(callLog.realmGet$type(), "kidsFriendControl") ||
                Intrinsics.areEqual(callLog.realmGet$type(), "kidsParentControl") ||
                Intrinsics.areEqual(callLog.realmGet$type(), "TalkiePodsControl") ||
                callLog.isKidsGroupStranger() ||
                isSpecialStatus(callLog)) {
            return false;
        }
        return true;
    }

    /**
     * True when the file has a non-empty transcript. With no transcript, or a null fileUrl, it is
     * true only when voiceText is one of the three language markers.
     */
    public static final boolean hasTranscript(CallLog callLog) {
        ROFileUrl fileUrl = callLog.realmGet$fileUrl();
        CharSequence transcript = fileUrl != null ? fileUrl.getTranscript() : null;
        if (transcript == null || transcript.length() == 0) {
            if (!Intrinsics.areEqual(callLog.getVoiceText(), "missingLanguage") && !Intrinsics.areEqual(callLog.getVoiceText(), "undeterminedLanguage") && !Intrinsics.areEqual(callLog.getVoiceText(), "unsupportedLanguage")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hides states 100 and 109, the control, location and poll types, kids-group strangers and
     * logs with a special parental status. All other logs are visible in the chat.
     */
    public static final boolean isChatVisible(CallLog callLog) {
        return callLog.getState() != 100 &&
                callLog.getState() != 109 &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "ParentalControl") &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "SensitivityControl") &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "LiveLocation") &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "kidsFriendControl") &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "kidsParentControl") &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "TalkiePodsControl") &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "Poll") &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "PollVote") &&
                !Intrinsics.areEqual(callLog.realmGet$type(), "PollEnd") &&
                !callLog.isKidsGroupStranger() &&
                !isSpecialStatus(callLog);
    }

    /**
     * Counts the messages in the content's chatList JSON, descending into each ChatHistory item
     * and counting its messages instead of the item. Example: [Text, ChatHistory{Text, Photo}]
     * gives 1 + 2 = 3. Any error at a level, including content that is not JSON, makes that level
     * count 0, so a broken nested history just adds 0.
     */
    public static final int countChatItems(CallLog callLog) {
        try {
            JSONArray chatList = new JSONObject(callLog.getContent()).getJSONArray("chatList");
            // Integer.MAX_VALUE removes parseChatMessages' cap, so every entry is read.
            int chatSize = Integer.MAX_VALUE;
            ArrayList<CallLog> chatMessages = parseChatMessages(chatList, chatSize);
            int count = 0;
            for (CallLog chatItem : chatMessages) {
                if (Intrinsics.areEqual(chatItem.realmGet$type(), "ChatHistory")) {
                    count += countChatItems(chatItem);
                } else {
                    count++;
                }
            }
            return count;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Counts ChatHistory nesting rather than messages. A level holding at least one history adds
     * 1, plus whatever its histories add, and a level with none adds 0. Example: [H1, H2] where
     * only H1 holds a further history gives 1 + (1 + 0) + 0 = 2. Unlike countChatItems, JSON
     * errors propagate as JSONException.
     */
    public static final int countNestedChatItems(CallLog callLog) throws JSONException {
        JSONArray chatList = new JSONObject(callLog.getContent()).getJSONArray("chatList");
        int chatSize = Integer.MAX_VALUE;
        ArrayList<CallLog> chatMessages = parseChatMessages(chatList, chatSize);
        int count = 0;
        boolean foundHistory = false;
        for (CallLog chatItem : chatMessages) {
            if (Intrinsics.areEqual(chatItem.realmGet$type(), "ChatHistory")) {
                // The current level counts once, on its first nested history
                if (!foundHistory) {
                    count++;
                    foundHistory = true;
                }
                count += countNestedChatItems(chatItem);
            }
        }
        return count;
    }

    /**
     * Among the names ending in .onnx (any case), picks the first, in the set's iteration order,
     * whose part after the last '/' contains encoder, and likewise the first containing decoder.
     * It logs and returns null when either is missing, or when one file matches both: a file named
     * encoder_decoder.onnx alone yields null.
     */
    public static ModelFilePair findWhisperModelFiles(Set files) {
        ArrayList arrayList = new ArrayList<>();
        for (Object obj1 : (Iterable) files) {
            String it = (String) obj1;
            if (StringsKt.endsWith(it, ".onnx", true)) {
                arrayList.add(obj1);
            }
        }
        String encoder = null;
        for (Object element : arrayList) {
            String name = (String) element;
            if (StringsKt.contains(StringsKt.substringAfterLast(name, '/', name), "encoder", true)) {
                encoder = name;
                break;
            }
        }
        if (encoder == null) {
            LogUtils.e("Lid", "LID manifest must declare a Whisper encoder ONNX file");
            return null;
        }
        String decoder = null;
        for (Object element : arrayList) {
            String name = (String) element;
            if (StringsKt.contains(StringsKt.substringAfterLast(name, '/', name), "decoder", true)) {
                decoder = name;
                break;
            }
        }
        if (decoder == null) {
            LogUtils.e("Lid", "LID manifest must declare a Whisper decoder ONNX file");
            return null;
        }
        if (!encoder.equals(decoder)) {
            return new ModelFilePair(encoder, decoder);
        } else {
            LogUtils.e("Lid", "LID encoder and decoder must be different files");
            return null;
        }
    }

    /** The file's width and height are both known (non-zero), as the thumbnail sizing divides by them. */
    private static boolean hasSize(ROFileUrl fileUrl) {
        return fileUrl != null && fileUrl.getWidth() > 0 && fileUrl.getHeight() > 0;
    }

    /**
     * Returns {width, height} in pixels. With a known file size, the longer side becomes 140 dp
     * and the other scales by the same ratio. Square mode or equal sides give 140 dp both ways,
     * and an unknown size gives the default_thumbnail_size dimension both ways.
     */
    public static final int[] getThumbnailSize(Context context, CallLog callLog, boolean square) {
        if (hasSize(callLog.realmGet$fileUrl())) {
            // 140 dp converted to pixels and rounded, using the system display density rather than
            // context's. At density 3.0 that is 140 * 3 + 0.5 = 420.5, which truncates to 420.
            int maxSize = (int) (140.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            if (square) {
                return new int[]{maxSize, maxSize};
            }
            if (callLog.realmGet$fileUrl().getWidth() > callLog.realmGet$fileUrl().getHeight()) {
                // Example: a 1920x1080 file at a 420 px maximum gives {420, 1080 * 420 / 1920} =
                // {420, 236}, since integer division drops the .25.
                return new int[]{maxSize, (callLog.realmGet$fileUrl().getHeight() * maxSize) / callLog.realmGet$fileUrl().getWidth()};
            } else if (callLog.realmGet$fileUrl().getWidth() < callLog.realmGet$fileUrl().getHeight()) {
                return new int[]{(callLog.realmGet$fileUrl().getWidth() * maxSize) / callLog.realmGet$fileUrl().getHeight(), maxSize};
            } else {
                return new int[]{maxSize, maxSize};
            }
        } else {
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.default_thumbnail_size);
            return new int[]{dimensionPixelSize, dimensionPixelSize};
        }
    }

    /**
     * Formats the resource with highlightText and colors the inserted text, widened by offset
     * characters on each side. The span starts at the index of %s in the unformatted string, which
     * matches the formatted one only while nothing before %s changes length. Example: resource Tap
     * "%s", highlight Photo and offset 1 give %s at 5 and a span of 4 to 11, which covers "Photo"
     * with its quotes. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
     */
    public static final SpannableString createHighlightedText(Context context, int stringRes, String highlightText, int offset) {
        SpannableString spannableString = new SpannableString(context.getString(stringRes, highlightText));
        String string = context.getString(stringRes);
        int iF = StringsKt.indexOf(string, "%s", 0, false);
        spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state)), (iF - offset), (iF + highlightText.length()) + offset, 17);
        return spannableString;
    }

    public static final boolean isCallRecord(CallLog callLog) {
        return "AudioCall".equals(callLog.realmGet$type()) ||
                "VideoCall".equals(callLog.realmGet$type()) ||
                "MinCall".equals(callLog.realmGet$type());
    }

    public static final boolean isMovie(CallLog callLog) {
        return "Movie".equals(callLog.realmGet$type());
    }

    public static final boolean isPhoto(CallLog callLog) {
        return "Photo".equals(callLog.realmGet$type());
    }

    /**
     * Receipt logs are exactly those in states 110, 111 and 112.
     */
    public static final boolean isReceiptType(CallLog callLog) {
        return (callLog.getState() == 110
                || callLog.getState() == 111
                || callLog.getState() == 112);
    }

    /**
     * Kotlin's when-mapping of getParentControlText (its class is lost). Rebuilt from the sites:
     * each case's strings are the ones its twin CallLogTextFormatter2 gives the source by name, or
     * the resource's name says it (14 location, 16 parent account, 18 kidsbooks, 25 talkiePods).
     * Sources no site shows (cases 4, 7-13, 15, 17) stay 0 and take the default text.
     */
    private static final class WhenMappings {
        static final int[] $SwitchMap$com$zenrimex$cyvabex$parental$parentalcontrols$manager$JTKidsParentControlManager$JTKidsParentControlFrom =
                new int[JTKidsParentControlManager.JTKidsParentControlFrom.values().length];

        static {
            int[] map = $SwitchMap$com$zenrimex$cyvabex$parental$parentalcontrols$manager$JTKidsParentControlManager$JTKidsParentControlFrom;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.SystemTrigger.ordinal()] = 1;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.AskParentsOpen.ordinal()] = 2;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink.ordinal()] = 3;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.Purchase.ordinal()] = 5;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.DoodleShare.ordinal()] = 6;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.LiveLocation.ordinal()] = 14;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.ParentAccount.ordinal()] = 16;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.KidsBooks.ordinal()] = 18;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.Logout.ordinal()] = 19;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.Location.ordinal()] = 20;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.RemoveParent.ordinal()] = 21;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.BlockParent.ordinal()] = 22;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.ShareGroup.ordinal()] = 23;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.ClickPhone.ordinal()] = 24;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.TalkiePods.ordinal()] = 25;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.RemoveTalkiePods.ordinal()] = 26;
            map[JTKidsParentControlManager.JTKidsParentControlFrom.JoinPremiumFamily.ordinal()] = 27;
        }
    }

    /**
     * Chooses the notice text from the payload's from name. The name is converted to the enum, and
     * WhenMappings gives the branch number. Most branches pick the outgoing or incoming string by
     * isIncoming, and many highlight an inserted phrase through createHighlightedText.
     */
    public static final CharSequence getParentControlText(Context context, CallLog callLog) {
        String fromName = callLog.getRichPayload().getFrom();
        JTKidsParentControlManager.JTKidsParentControlFrom from;
        try {
            // valueOf throws for a null or unrecognised name, and both fall back to Unknown.
            // Unknown has no entry in WhenMappings, so it reads 0, misses every group in the
            // default branch and ends on the plain _9 or _8 text.
            from = JTKidsParentControlManager.JTKidsParentControlFrom.valueOf(fromName);
        } catch (Throwable e) {
            from = JTKidsParentControlManager.JTKidsParentControlFrom.Unknown;
        }
        // ParentControlRecord.isSelf (body lost) read here as the log's direction: a notice this
        // account sent (!isIncoming) is about its own action; written from its sites.
        int[] switchMap = WhenMappings.$SwitchMap$com$zenrimex$cyvabex$parental$parentalcontrols$manager$JTKidsParentControlManager$JTKidsParentControlFrom;
        int defaultStringRes = R.string.default_string_res;
        switch (switchMap[from.ordinal()]) {
            case 1: {
                // triggerLevel 10 selects the _8 string and any other level selects _9. Direction
                // plays no part in this case.
                String text = context.getString(callLog.getRichPayload().getTriggerLevel() == 10 ? R.string.bind_video_preview_jt_chats_list_adapter_8 : R.string.bind_video_preview_jt_chats_list_adapter_9);
                return text;
            }
            case 2: {
                String text;
                if (VipStatusHelper.isPremiumOrFamily()) {
                    text = context.getString(R.string.bind_video_preview_jt_chats_list_adapter_7);
                } else {
                    text = context.getString(R.string.bind_video_preview_jt_chats_list_adapter_12, context.getString(R.string.label_text_jt_chats_list_adapter));
                }
                return text;
            }
            case 3: {
                int stringRes = !callLog.isIncoming() ? R.string.parent_control_text_call_log_utils_2 : R.string.parent_control_text_call_log_utils;
                StringBuilder builder = new StringBuilder();
                builder.append(context.getString(stringRes));
                String link = callLog.getRichPayload().realmGet$link();
                // A null or empty link leaves just the string. Otherwise the link follows on a new
                // line.
                if (link != null) {
                    if (link.length() <= 0) {
                        link = null;
                    }
                    if (link != null) {
                        builder.append("\n");
                        builder.append(link);
                    }
                }
                return builder.toString();
            }
            case 4: {
                int stringRes = !callLog.isIncoming() ? R.string.parent_control_text_call_log_utils_11 : R.string.parent_control_text_call_log_utils_10;
                String highlight = context.getString(R.string.menu_item);
                return createHighlightedText(context, stringRes, highlight, 0);
            }
            case 5: {
                // Incoming notices in cases 5 and 6, and in the feature group below, use
                // default_string_res.
                int stringRes = !callLog.isIncoming() ? R.string.parent_control_text_call_log_utils_12 : defaultStringRes;
                String highlight = context.getString(R.string.click_purchase);
                return createHighlightedText(context, stringRes, highlight, 0);
            }
            case 6: {
                int stringRes = !callLog.isIncoming() ? R.string.parent_control_text_call_log_utils_13 : defaultStringRes;
                String highlight = context.getString(R.string.highlight_call_log_utils_8);
                return createHighlightedText(context, stringRes, highlight, 0);
            }
            // Tests three groups in turn: highlight cases 7-13, quoted cases 14-18 and feature
            // cases 19-27. A number in none of them, including 0, falls through to the plain text
            // at the end.
            default: {
                String feature = "";
                String highlight;
                switch (switchMap[from.ordinal()]) {
                    case 7:
                        highlight = context.getString(R.string.highlight_call_log_utils_4);
                        break;
                    case 8:
                        highlight = context.getString(R.string.highlight_call_log_utils_5);
                        break;
                    case 9:
                        highlight = context.getString(R.string.highlight_call_log_utils_7);
                        break;
                    case 10:
                        // Lower-cased with Locale.ROOT so the result does not depend on the device
                        // language.
                        highlight = context.getString(R.string.highlight_call_log_utils).toLowerCase(Locale.ROOT);
                        break;
                    case 11:
                        highlight = context.getString(R.string.highlight_call_log_utils_6);
                        break;
                    case 12:
                        highlight = context.getString(R.string.highlight_call_log_utils_2);
                        break;
                    case 13:
                        highlight = context.getString(R.string.highlight_call_log_utils_3);
                        break;
                    default:
                        highlight = "";
                        break;
                }
                if (highlight.length() > 0) {
                    return createHighlightedText(context, !callLog.isIncoming() ? R.string.parent_control_text_call_log_utils_7 : R.string.parent_control_text_call_log_utils_6, highlight, 0);
                }
                String quoted;
                switch (switchMap[from.ordinal()]) {
                    case 14:
                        quoted = context.getString(R.string.location_tab_discover_support_fragment);
                        break;
                    case 15:
                        quoted = context.getString(R.string.quoted_tab_discover_support_fragment);
                        break;
                    case 16:
                        quoted = context.getString(R.string.parent_account_tab_discover_support_fragment);
                        break;
                    case 17:
                        quoted = context.getString(R.string.quoted_call_log_utils);
                        break;
                    case 18:
                        quoted = context.getString(R.string.click_kidsbooks_detail, context.getString(R.string.quoted_tab_discover_support_fragment_2));
                        break;
                    default:
                        quoted = "";
                        break;
                }
                if (quoted.length() > 0) {
                    // Offset 1 widens the colored span by one character on each side, so the
                    // characters around the quoted phrase are colored too.
                    return createHighlightedText(context, !callLog.isIncoming() ? R.string.parent_control_text_call_log_utils_4 : R.string.parent_control_text_call_log_utils_3, quoted, 1);
                }
                switch (switchMap[from.ordinal()]) {
                    case 19:
                        feature = context.getString(R.string.feature_call_log_utils).toLowerCase(Locale.ROOT);
                        break;
                    case 20:
                        feature = context.getString(R.string.click_location);
                        break;
                    case 21:
                        feature = context.getString(R.string.click_remove_parent);
                        break;
                    case 22:
                        feature = context.getString(R.string.click_block_parent);
                        break;
                    case 23:
                        feature = context.getString(R.string.click_share_group);
                        break;
                    case 24:
                        feature = context.getString(R.string.click_phone);
                        break;
                    case 25:
                        feature = context.getString(R.string.click_talkiePods);
                        break;
                    case 26:
                        feature = context.getString(R.string.click_remove_talkiePods);
                        break;
                    case 27:
                        feature = context.getString(R.string.feature_call_log_utils_2);
                        break;
                    default:
                        break;
                }
                if (feature.length() > 0) {
                    return createHighlightedText(context, !callLog.isIncoming() ? R.string.parent_control_text_call_log_utils_5 : defaultStringRes, feature, 0);
                }
                String text = context.getString(!callLog.isIncoming() ? R.string.parent_control_text_call_log_utils_9 : R.string.parent_control_text_call_log_utils_8);
                return text;
            }
        }
    }

    /**
     * Links a log into reply chains inside the caller's transaction. A React log is filed with its
     * target and nothing else happens. For an incoming log with a msgId, two kinds of later log in
     * the same chat are linked now: replies to its imdnId that have no target yet, and React logs
     * in state 114. The log's own reply info is then read from userData. Finally, any log with a
     * coverUrl, incoming or not, is linked to the log it replies to.
     */
    public static final void resolveReplies(Realm realm, CallLog log) {
        if (Intrinsics.areEqual(log.realmGet$type(), "React")) {
            applyReactReply(realm, log);
            return;
        }
        if (log.isIncoming() && log.getMsgId() > -1) {
            RealmQuery query = realm.where(CallLog.class);
            String uid = log.getUid();
            Case sensitive = Case.SENSITIVE;
            query.equalTo("uid", uid, sensitive);
            // Only logs after this one in the chat (a greater msgId) are examined.
            query.greaterThan("msgId", log.getMsgId());
            query.beginGroup();
            query.beginGroup();
            query.equalTo("replyImdnId", log.getImdnId(),
                    sensitive);
            query.isNull("replyCallLog");
            query.endGroup();
            query.or();
            query.beginGroup();
            query.equalTo("type", "React",
                    sensitive);
            query.equalTo("state", 114);
            query.endGroup();
            query.endGroup();
            RealmResults snapshot = query.findAll();
            Iterator it = snapshot.iterator();
            while (it.hasNext()) {
                Object object = it.next();
                CallLog item = (CallLog) object;
                if (Intrinsics.areEqual(item.realmGet$type(), "React")) {
                    applyReactReply(realm, item);
                } else {

                    linkReplyTarget(
                            item,
                            realm,
                            log
                    );
                }
            }
            try {
                // userData's reply field is itself a JSON string, hence the second parse. It is
                // applied only when its uid equals the log's sender, and missing or malformed data
                // is ignored. coverUrl then holds the replied-to imdnId and coverTitle the
                // original imdnId, the same pair fillReplyExtra writes.
                JSONObject json = new JSONObject(new JSONObject(log.getUserData()).getString("reply"));
                if (Intrinsics.areEqual(json.getString("uid"), log.getSenderUid())) {
                    log.setCoverUrl(json.getString("imdnId"));
                    log.setCoverTitle(json.getString("originalImdnId"));
                }
            } catch (Throwable throwable) {
            }
        }
        String coverUrl = log.getCoverUrl();
        // Without a coverUrl there is no target to link.
        if (coverUrl == null || coverUrl.length() == 0) {
            return;
        }
        linkReplyTarget(
                log,
                realm,
                null
        );
    }

    /**
     * A special status is a parentalControl value of 1, 3, 4 or 6.
     */
    public static final boolean isSpecialStatus(CallLog callLog) {
        return callLog.getParentalControl() == 1 ||
                callLog.getParentalControl() == 3 ||
                callLog.getParentalControl() == 4 ||
                callLog.getParentalControl() == 6;
    }

    /**
     * Builds a NameCard log from person, whose JSON content holds person2's uri, uid, display name
     * and avatar URL. If a put throws JSONException, the rest are skipped and the log is built
     * from what was put.
     */
    public static final CallLog createNameCardLog(
            Person person,
            Person person2
    ) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("Uri",
                    person2.uri);
            jSONObject.put("Uid",
                    person2.uid);
            jSONObject.put("DisplayName",
                    person2.displayName);
            jSONObject.put("ThumbnailUrl",
                    person2.avatarUrl);
        } catch (JSONException jSONException) {
        }
        return CallLog.createFromPerson(
                person,
                "NameCard",
                jSONObject.toString());
    }

    /**
     * Files a React log in the scheduleInfo list of the log it reacts to (same uid, imdnId read
     * from the React's userData), inside the caller's transaction. Among reactions with the same
     * content and sender, the first earlier one not yet in state 112 is marked read and set to
     * 112. If a later one already exists, this log is itself marked read and set to 112; otherwise
     * a state of 114 becomes 101. Example: the same sender's reaction at t=5 and then at t=9
     * leaves t=5 at 112 and adds t=9 as 101. Without a target nothing changes.
     */
    public static final void applyReactReply(
            Realm realm,
            CallLog callLog) {
        try {
            String string = new JSONObject(callLog.getUserData()).getString("imdnId");
            RealmQuery query = realm.where(CallLog.class);
            String uid = callLog.getUid();
            Case sensitive = Case.SENSITIVE;
            query.equalTo("uid", uid, sensitive);
            query.equalTo("imdnId", string, sensitive);

            CallLog target = (CallLog) query.findFirst();
            if (target != null) {
                io.realm.RealmList scheduleInfo = target.getScheduleInfo();

                CallLog earlierInfo = null;
                Iterator iterator = scheduleInfo.iterator();
                while (iterator.hasNext()) {
                    CallLog info = (CallLog) iterator.next();
                    if (Intrinsics.areEqual(info.getContent(), callLog.getContent()) &&
                            Intrinsics.areEqual(info.getSenderUid(), callLog.getSenderUid()) &&
                            info.getTimestamp() < callLog.getTimestamp()
                            && info.getState() != 112) {
                        earlierInfo = info;
                        break;
                    }
                }
                if (earlierInfo != null) {
                    earlierInfo.setReadState(2);
                    earlierInfo.setState(112);
                }
                io.realm.RealmList scheduleInfo2 = target.getScheduleInfo();

                boolean z = false;
                if (!scheduleInfo2.isEmpty()) {
                    Iterator it = scheduleInfo2.iterator();
                    while (it.hasNext()) {
                        CallLog laterMessage = (CallLog) it.next();
                        if (Intrinsics.areEqual(laterMessage.getContent(), callLog.getContent()) &&
                                Intrinsics.areEqual(laterMessage.getSenderUid(), callLog.getSenderUid()) &&
                                laterMessage.getTimestamp() > callLog.getTimestamp()) {
                            z = true;
                            break;
                        }
                    }
                    if (z) {
                        callLog.setReadState(2);
                        callLog.setState(112);
                    }
                }

                if (!z) {
                    if (callLog.getState() == 114) {
                        callLog.setState(101);
                    }
                }
                io.realm.RealmList scheduleInfo3 = target.getScheduleInfo();
                scheduleInfo3.add(callLog);
                return;
            }
        } catch (Throwable throwable) {
            // Any error, such as a JSONException when imdnId is missing, leaves through rethrow
            // unchanged and unchecked.
            throw rethrow(throwable);
        }
    }

    /**
     * Marks callLog as a reply to repliedLog. coverUrl gets repliedLog's imdnId, and coverTitle
     * gets the original imdnId, which follows repliedLog's own reply field when that field names
     * its sender. Example: if B replies to A and C replies to B, C's coverTitle is A's imdnId. The
     * same pair, with the current user's uid, is stored as a JSON string under reply in userData,
     * keeping any other keys. Fields are assigned directly, so callLog is expected to be an
     * unmanaged object.
     */
    public static final void fillReplyExtra(
            CallLog callLog, CallLog repliedLog) {
        try {
            String originalImdnId = repliedLog.getImdnId();
            try {
                JSONObject userData = new JSONObject(repliedLog.getUserData());
                if (userData.has("reply")) {
                    JSONObject reply = new JSONObject(userData.getString("reply"));
                    if (Intrinsics.areEqual(reply.getString("uid"), repliedLog.getSenderUid())) {
                        originalImdnId = reply.getString("originalImdnId");
                    }
                }
            } catch (Throwable throwable) {
            }
            JSONObject newReplyJson = new JSONObject();
            newReplyJson.put("uid", ProfileManager.getInstance().uid);
            newReplyJson.put("imdnId", repliedLog.getImdnId());
            newReplyJson.put("originalImdnId", originalImdnId);
            callLog.coverUrl = newReplyJson.getString("imdnId");
            callLog.coverTitle = newReplyJson.getString("originalImdnId");
            JSONObject replyJson = null;
            try {
                // Null or unparsable userData starts a fresh object.
                replyJson = new JSONObject(callLog.userData);
            } catch (Throwable throwable) {
                replyJson = new JSONObject();
            }
            callLog.userData = replyJson.put("reply", newReplyJson.toString()).toString();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Points callLog's callExtra at a CallLogWrapper for the replied-to log, which is either
     * callLog2 or the log in the same chat whose imdnId equals coverUrl. It then adds 1 to the
     * expireTime of the original message found through coverTitle. Needs an open transaction, and
     * a target that is not found just skips its step.
     */
    public static final void linkReplyTarget(
            CallLog callLog,
            Realm realm,
            CallLog callLog2) {
        if (callLog2 == null) {
            RealmQuery query = realm.where(CallLog.class);
            String uid = callLog.getUid();
            Case sensitive = Case.SENSITIVE;
            query.equalTo("uid", uid, sensitive);
            query.equalTo("imdnId", callLog.getCoverUrl(), sensitive);

            callLog2 = (CallLog) query.findFirst();
        }

        if (callLog2 != null) {
            com.zenrimex.cyvabex.calllog.CallLogWrapper referenceUpdate = new com.zenrimex.cyvabex.calllog.CallLogWrapper();
            referenceUpdate.logId = callLog2.getLogId();
            referenceUpdate.callLog = callLog2;

            // CHECK_SAME_VALUES_BEFORE_SET makes Realm skip writing fields whose values have not
            // changed.
            com.zenrimex.cyvabex.calllog.CallLogWrapper findOrCreateLinkedObject = realm.copyToRealmOrUpdate(
                    referenceUpdate,
                    io.realm.ImportFlag.CHECK_SAME_VALUES_BEFORE_SET);
            callLog.setCallExtra(findOrCreateLinkedObject);
        }
        RealmQuery query = realm.where(CallLog.class);
        String uid = callLog.getUid();
        Case sensitive = Case.SENSITIVE;
        query.equalTo("uid", uid, sensitive);
        query.equalTo("imdnId", callLog.getCoverTitle(), sensitive);

        CallLog targetOriginal = (CallLog) query.findFirst();
        CallLog callLog3 = targetOriginal;
        if (callLog3 != null) {
            callLog3.setExpireTime(callLog3.getExpireTime() + 1L);
        }
    }

    /**
     * Text for a reward notice, chosen by the talkiePodsControl type. A null or unrecognised type
     * gives an empty string.
     */
    public static final CharSequence getRewardText(
            Context context,
            CallLog callLog
    ) {
        String type = callLog.getTalkiePodsControl().getType();
        if (type != null) {
            switch (type) {
                case "RewardAvailable":
                    String string = context.getString(R.string.reward_text_call_log_utils_2, callLog.getSenderName(), context.getString(R.string.reward_text_call_log_utils));
                    SpannableString spannableString = new SpannableString(string);
                    int color = ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state);
                    ForegroundColorSpan what = new ForegroundColorSpan(color);
                    // Formatting with ## in place of the reward phrase shows where that phrase
                    // lands after the sender name is inserted, so the span start holds wherever
                    // the placeholder sits. The span then covers exactly the phrase's length.
                    String string2 = context.getString(R.string.reward_text_call_log_utils_2, callLog.getSenderName(), "##");
                    int indexOf = StringsKt.indexOf(string2, "##", 0, false);
                    spannableString.setSpan(what, indexOf, context.getString(R.string.reward_text_call_log_utils).length() + indexOf, 17);
                    return spannableString;

                case "RewardUnavailable":
                    int restMask = R.string.rest_mask;
                    String string3 = context.getString(restMask, callLog.getSenderName());
                    return  string3;

                case "RewardClaimed":
                    int restMask2 = R.string.rest_mask2;
                    String claimed = context.getString(restMask2);
                    return claimed;

                case "RewardClaimRequest":
                    String base = context.getString(R.string.reward_text_call_log_utils);
                    return createHighlightedText(
                            context,
                            R.string.reward_claim_request_call_log_utils,
                            base,
                            0
                    );
            }
        }
        return "";
    }

    /**
     * Turns up to maxSize chatList entries into unmanaged outgoing CallLogs with msgId -1, taking
     * ids, time, sender and text from the Mtc keys. Info messages take their type and content from
     * the info keys. Other messages read infoType from their userData JSON and default to Text.
     */
    public static final ArrayList parseChatMessages(JSONArray edges, int maxSize) {

        ArrayList sections = new ArrayList();
        // Math.min caps the count at the array length, and a maxSize of 0 or less reads nothing.
        int size = Math.min(maxSize, edges.length());
        for (int sizeRange = 0; sizeRange < size; sizeRange++) {
            // optJSONObject returns null for an entry that is not an object. The next line then
            // throws NullPointerException, which countChatItems catches.
            JSONObject chatData = edges.optJSONObject(sizeRange);

            String imdnId = chatData.optString("MtcImLabelKey");
            String userData = chatData.optString("MtcImUserDataKey");
            long updateTime = chatData.optLong("MtcImTimeKey");
            String senderUid = chatData.optString("MtcImSenderUidKey");
            String displayName = chatData.optString("MtcImDisplayNameKey");

            boolean isInfoMessage = Intrinsics.areEqual(chatData.optString("MtcImMsgTypeKey"), "IM_MSG_INFO");
            String messageType;
            String content;
            if (isInfoMessage) {
                messageType = chatData.optString("MtcImInfoTypeKey");
                content = chatData.optString("MtcImInfoContentKey");
            } else {
                messageType = "Text";
                // userData that is not JSON, or has no infoType, leaves the type as Text.
                if (userData.length() > 0) {
                    try {
                        messageType = new JSONObject(userData).optString("infoType", "Text");
                    } catch (Throwable e) {
                    }
                }
                content = chatData.optString("MtcImTextKey");
            }

            // A missing parentalControl reads as 0.
            int parentalControl = chatData.optInt("parentalControl");

            CallLog callLog = CallLog.createOutgoing(
                    -1,
                    updateTime,
                    null,
                    imdnId,
                    null,
                    null,
                    messageType,
                    content,
                    userData,
                    senderUid,
                    displayName,
                    null,
                    false);
            callLog.parentalControl = parentalControl;
            // optString always returns a non-null string, so the String switch cannot fail on
            // null. File and Doodle parse fileUrl from userData, Movie and Photo parse it from
            // content, and other types keep no fileUrl.
            switch (messageType) {
                case "File":
                    callLog.fileUrl = JsonHelper.fromJsonClass(callLog.userData, ROFileUrl.class);
                    break;
                case "Movie":
                    callLog.fileUrl = JsonHelper.fromJsonClass(callLog.content, ROFileUrl.class);
                    break;
                case "Photo":
                    callLog.fileUrl = JsonHelper.fromJsonClass(callLog.content, ROFileUrl.class);
                    break;
                case "Doodle":
                    callLog.fileUrl = JsonHelper.fromJsonClass(callLog.userData, ROFileUrl.class);
                    break;

            }
            sections.add(callLog);
        }
        return sections;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so the compiler accepts the unchecked
        // cast, and erasure lets the original checked throwable propagate as is. The return type
        // lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
