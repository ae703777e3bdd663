/*
 * Coordinates the app's conference calls. It keeps a queue of known conferences whose head is
 * treated as the current one, drives a shared ConfEngine for joining, leaving, moderation and
 * local media switches, and turns conference SDK notifications into events that it hands to the
 * registered engines. Join and rejoin run as Rx chains that step through handlers and end in retry
 * consumers. Decline, leave and terminate set endType and state before they tear down services and
 * upload the record. When strangerFilter is on, participants who are neither friends nor in a
 * family group are restricted: their audio is unsubscribed and their video and screen are
 * requested at size 0. The realm, the two live query results and currentUserId are per-conference
 * state that reset clears.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.ConfExtraInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;
import kotlin.collections.CollectionsKt;

/**
 * Most methods act on one of two things: the head of confList, or engine.activeConf. Engine state
 * 2 is the state that the subscription and moderation methods check before they send any request.
 */
public final class ConfManager {
    public ConfMember selfParticipant;
    /**
     * notifyParticipantsChanged and queryFriendsOfParticipants do nothing while this is null or
     * closed. reset only drops the reference and does not close the realm.
     */
    public Realm realm;
    /**
     * A live ServerFriend result for the uids in the active conference plus the local screen user.
     * Each call to queryFriendsOfParticipants removes the listeners from the old result before it
     * replaces it.
     */
    public RealmResultSet friendQuery;
    /**
     * Only reset touches it here: it removes the change listeners while the realm is still open,
     * then nulls the field.
     */
    public RealmResultSet memberQuery;
    /**
     * The conference tracked for restriction updates. It is a separate thing from currentConf(),
     * which returns the head of confList. notifyParticipantsChanged acts only when the two are the
     * same object, and terminateConf clears the tracking only when the terminated conference
     * matches this field.
     */
    public ConfInfo currentConf;
    /**
     * Compared with the profile uid, so that restriction updates stop once a different account is
     * signed in.
     */
    public String currentUserId;
    /**
     * The screen source uid whose request last succeeded. It is paired with appliedScreenSize so
     * that updateScreenShare can skip repeated requests and switch the old source off when the
     * source changes.
     */
    public String screenSourceUid;
    /**
     * Used as a queue. joinConf appends new conferences with offer, peek returns the head that
     * every "current conference" method acts on, and declineInvite removes a conference by
     * identity.
     */
    public final LinkedList<ConfInfo> confList = new LinkedList<>();
    /**
     * Holders that releaseScreenTasks releases and removes when their owner's target conference
     * has the given confId.
     */
    public final ArrayList<ConfItemHolder> activeTasks = new ArrayList<>();
    public final ArrayList pendingList = new ArrayList<>();
    /**
     * Backing list for markSeen. Nothing shown ever removes entries from it.
     */
    public final ArrayList<String> seenIds = new ArrayList<>();
    /**
     * The size wanted for the shared screen. updateScreenShare uses it unless the local user is a
     * stranger. terminateConf sets it back to 0.
     */
    public int screenSize = 0;
    /**
     * The size of the last screen request that succeeded. It is 0 after a source is switched off
     * or after terminateConf.
     */
    public int appliedScreenSize = 0;
    /**
     * The process-wide engine taken from ConfEngine.instance. All managers use the same engine.
     */
    public final ConfEngine engine;

    public ConfManager() {
        // The first manager constructed creates the engine and publishes it as
        // ConfEngine.instance. Later managers reuse that instance, which was built with the first
        // manager. notifyVolume is set to true every time a manager is constructed.
        ConfEngine eng = ConfEngine.instance;
        if (eng == null) {
            eng = new ConfEngine(this);
            ConfEngine.instance = eng;
        }
        engine = eng;
        engine.notifyVolume = true;
    }

    // --- Static helpers ---

    public static void uploadConfInfo(ConfInfo conf) {
        // An empty or null uid means there is no record to upload, so nothing is scheduled.
        if (TextUtils.isEmpty(conf.uid)) {
            return;
        }
        // The conference goes through a one-item stream that runs ConfInfoAction(17) on the IO
        // scheduler. The Disposable is not kept, so the caller cannot cancel the work or see its
        // result.
        new PeekStream(RxStreams.just(conf), new ConfInfoAction(17), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .subscribeOn(IoScheduler.get()).subscribe();
    }

    public static void refreshConfInfo(ConfInfo conf) {
        // This is the same one-shot IO pattern as uploadConfInfo, but with action 26 and without
        // the empty-uid check.
        new PeekStream(RxStreams.just(conf), new ConfInfoAction(26), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .subscribeOn(IoScheduler.get()).subscribe();
    }

    public static void stampElapsed(ConfManager mgr, ConfInfo conf) {
        // The mgr argument is not read. lastActiveTime uses elapsedRealtime, which counts from
        // boot and is not affected by wall-clock changes, so it must only be compared with other
        // elapsedRealtime values.
        SessionTracker.removeIncomingSession(conf);
        conf.lastActiveTime = SystemClock.elapsedRealtime();
    }

    public static CallLog buildCallLog(ConfInfo conf, Realm realm) {
        int callStatus;
        // States 6 and above count as finished. State 6 maps to status 4, reason 6 to status 1,
        // reasons 4 or 5 to status 3, and any other finished reason to status 2. States below 6
        // give status 0.
        if (conf.state >= 6) {
            if (conf.state == 6) {
                callStatus = 4;
            } else if (conf.reason == 6) {
                callStatus = 1;
            } else if (conf.reason == 4 || conf.reason == 5) {
                callStatus = 3;
            } else {
                callStatus = 2;
            }
        } else {
            callStatus = 0;
        }
        // Worked example: state 8 with reason 5 gives status 3, and so direction 0. State 6 gives
        // status 4 and direction 2. State 3 gives status 0 and direction 2.
        CallLog log = new CallLog();
        log.peerUid = conf.uid;
        log.peerName = conf.name;
        log.callType = conf.video ? "VideoCall" : "AudioCall";
        // The timestamp uses server-synchronised time instead of the device clock, so logs from
        // different devices can be compared.
        log.timestamp = ServerTimeSync.getServerTimeMillis();
        // A new random id is made on every call, so building a log twice for one conference gives
        // two distinct entries.
        log.callId = UUID.randomUUID().toString();
        log.status = callStatus;
        // Only status 3 gives direction 0. Every other status is recorded with direction 2.
        log.direction = callStatus != 3 ? 2 : 0;
        // Both self fields start from the profile. For group conferences the name can be replaced
        // by the member row below.
        log.selfUid = ProfileManager.getInstance().uid;
        log.selfName = ProfileManager.getInstance().getDisplayName();
        // startTime is an elapsedRealtime stamp and stays 0 until the call starts. A conference
        // that never started therefore keeps the default duration.
        if (conf.startTime > 0) {
            // Both operands are elapsedRealtime milliseconds, so the duration is in milliseconds.
            // Example: startTime 10000 and now 70000 give a duration of 60000.
            log.duration = SystemClock.elapsedRealtime() - conf.startTime;
        }
        // Conferences whose uid is not a ninety-nine-dash id are logged with a JTDiscoverConfLog
        // in extra and return early. Only ninety-nine-dash ids reach the ServerMember lookup
        // below.
        if (!MtcExtUtils.isNineNineDashId(conf.uid)) {
            JTDiscoverConfLog discoverLog = new JTDiscoverConfLog();
            discoverLog.uid = conf.uid;
            discoverLog.number = conf.number;
            discoverLog.topic = conf.topic;
            discoverLog.sourceId = conf.sourceId;
            discoverLog.sourceType = conf.sourceType;
            discoverLog.extra = conf.extra;
            discoverLog.label = conf.label;
            // An endType of 8 is recorded as result 10. Any other endType is recorded as 0.
            discoverLog.result = conf.endType == 8 ? 10 : 0;
            // The discover details travel only as a JSON string in extra. The log built here gets
            // no selfName override.
            log.extra = JsonHelper.toJson(discoverLog);
            return log;
        }
        // The realm is supplied by the caller and is read synchronously on the calling thread.
        // This method does not close it.
        RealmQuery<ServerMember> query = realm.where(ServerMember.class);
        // The member row id joins the conference uid and the local user's uid with a dot. The
        // lookup is case-sensitive, so both parts must match exactly.
        query.equalTo("id", ServerMember.joinWithDot(conf.uid, ProfileManager.getInstance().uid),
                RealmCaseSensitivity.SENSITIVE);
        ServerMember member = query.findFirst();
        if (member != null) {
            // When this user has a member row in the group, that row's display name replaces the
            // profile display name.
            log.selfName = member.getDisplayName();
        }
        // The returned log is not saved here. The caller decides where it goes.
        return log;
    }

    /**
     * Builds the parameter map for starting a conference. Example: a non-group id with hd false
     * and isVideo true gives ConfCloseWhenAlone "0", capacity and maxSender "16", partUploadVideo
     * "1", and no ConfMoreInfo. For a non-group id, inviteList is not read at all.
     */
    public static HashMap buildConfParams(boolean isVideo, String confId, String title,
                                          String userName, ArrayList inviteList,
                                          boolean hd, String password, String roomId) {
        // A ninety-nine-dash conference id marks a group conference. Only group conferences close
        // when one participant is left and get the ConfMoreInfo block.
        boolean isGroup = MtcExtUtils.isNineNineDashId(confId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("ConfCloseWhenAlone", isGroup ? "1" : "0");
        // maxResolution is sent as the string "0". Every value in this map is a string, apart from
        // the nested JSON strings added below.
        params.put("maxResolution", String.valueOf(0));
        params.put("VideoSquare", "1");
        params.put("title", title);
        // Capacity and maximum sender count are always equal: 50 when hd is true, otherwise 16.
        String capacity = hd ? "50" : "16";
        params.put("capacity", capacity);
        params.put("maxSender", capacity);
        // confExpand carries the video flag serialised through ConfExtraInfo. Peers and the server
        // see it as a JSON string.
        params.put("confExpand", JsonHelper.toJson(new ConfExtraInfo(isVideo)));
        params.put("partDisplayName", userName);
        params.put("partUploadAudio", "1");
        params.put("partUploadVideo", isVideo ? "1" : "0");
        params.put("SmoothMode", "1");
        // A null or empty password leaves the key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (isGroup) {
            // The invite candidates are collected as JSON objects, one per invite entry, in the
            // order of inviteList.
            JSONArray candList = new JSONArray();
            // Each invite entry must be a Map with String keys, or the casts throw
            // ClassCastException. A key whose value JSONObject rejects is dropped silently, and
            // the rest of the entry is kept.
            for (Object entry : inviteList) {
                Map item = (Map) entry;
                JSONObject obj = new JSONObject();
                for (Object key : item.keySet()) {
                    try {
                        obj.put((String) key, item.get(key));
                    } catch (JSONException ignored) {
                    }
                }
                candList.put(obj);
            }
            // The start payload tells receivers that a conference began. It carries the candidate
            // list, the title as display name, and whether video is on.
            HashMap<String, Object> startMap = new HashMap<>();
            startMap.put("MtcConfInfoContentKey", "confStart");
            startMap.put("MtcConfCandListKey", candList);
            startMap.put("MtcConfDisplayNameKey", title);
            startMap.put("confVideo", isVideo ? "1" : "0");
            // The start payload reuses the caller's roomId as its imdn id. The end payload gets a
            // freshly generated UUID.
            startMap.put("confImdnId", roomId);
            JSONObject startObj = new JSONObject(startMap);
            // The end payload carries only its content key and a new imdn id, so every built map
            // gets a different end id.
            HashMap<String, Object> endMap = new HashMap<>();
            endMap.put("MtcConfInfoContentKey", "confEnd");
            endMap.put("confImdnId", UUID.randomUUID().toString());
            JSONObject endObj = new JSONObject(endMap);
            HashMap<String, Object> infoMap = new HashMap<>();
            infoMap.put("MtcConfInfoTypeKey", "Conf");
            infoMap.put("MtcConfGroupIdKey", confId);
            // The start and end payloads are stored as JSON strings nested inside infoObj. They
            // are not nested objects.
            infoMap.put("MtcConfStartInfoKey", startObj.toString());
            infoMap.put("MtcConfEndInfoKey", endObj.toString());
            infoMap.put("MtcImDisplayNameKey", userName);
            JSONObject infoObj = new JSONObject(infoMap);
            // Because infoObj already holds JSON strings, ConfMoreInfo ends up as a string that
            // contains escaped JSON strings. A reader must decode it in two levels.
            params.put("ConfMoreInfo", infoObj.toString());
        }
        return params;
    }

    /**
     * Joining always asks for audio upload without video upload, refuses a terminated conference,
     * allows joining before the chairman, and fixes capacity at 16.
     */
    public static HashMap buildJoinParams(String userName, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("partDisplayName", userName);
        params.put("partUploadAudio", "1");
        params.put("partUploadVideo", "0");
        params.put("CanJoinTerminatedConf", "0");
        params.put("CanJoinConfBeforeChairman", "1");
        params.put("capacity", "16");
        params.put("maxSender", "16");
        // The same rule as buildConfParams applies: a null or empty password leaves the key out.
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        return params;
    }

    // A user other than oneself is restricted unless they are a friend or the conference is a family group.
    public static boolean isStranger(ConfInfo conf, String userId) {
        // With the filter off nobody is treated as a stranger, so the restriction logic elsewhere
        // becomes a no-op.
        if (!BuildConfig3.strangerFilter) return false;
        // The local user is exempt. For the profile uid the method falls through to return false.
        if (!TextUtils.equals(userId, ProfileManager.getInstance().uid)) {
            boolean onMainThread = MainThreadCheck.isMainThread();
            // On the main thread the shared main-thread realm is borrowed and left open. On any
            // other thread a new realm is opened and must be closed in the finally block.
            Realm realm = onMainThread ? RealmManager.mainThreadRealm() : RealmHelper.getInstance();
            try {
                boolean isFamily = false;
                if (MtcExtUtils.isNineNineDashId(conf.uid)) {
                    // A group counts as family only when its category is exactly "family". A
                    // missing group row counts as not family.
                    ServerGroup group = ServerGroupQueries.findGroup(realm, conf.uid);
                    if (group != null && "family".equals(group.getCategory())) {
                        isFamily = true;
                    }
                }
                if (!isFamily) {
                    // Only the uid is given to Person.create. The two null arguments are passed on
                    // unchanged.
                    Person person = Person.create(null, userId, null);
                    // The false flag is passed on to findOrCreateServerFriend. A null result or a
                    // non-friend row marks the user as a stranger.
                    ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, person, false);
                    if (friend == null || !friend.isFriend()) {
                        return true;
                    }
                }
            } finally {
                if (!onMainThread) {
                    realm.close();
                }
            }
        }
        // Reached for the local user, for a member of a family group, or for a confirmed friend.
        return false;
    }

    public static void logDebug(String msg) {
        // The message is logged at level 3 under the fixed tag ConfManager, whatever the caller.
        LogUtils.printLog(3, "ConfManager", msg);
    }

    // Parses a conference SDK notification and hands the resulting event to every registered engine.
    public final void onNotify(int cookie, String name, String content) {
        // A local copy of the engine field, used only by the logout branch at the bottom.
        ConfEngine engine = this.engine;
        // Only notifications whose names start with these three prefixes are parsed. Every other
        // name is ignored unless it is one of the two logout notifications handled below.
        if (name.startsWith("MtcConf") || name.startsWith("MtcSgw") || name.startsWith("MtcPush")) {
            // With no listener set, nothing is parsed and no event is built.
            if (Globals.client.listeners != null) {
                ConfEvent event = new ConfEvent();
                event.cookie = cookie;
                // The category starts at -1. It becomes 9 for MtcConf and MtcSgw names and 7 for
                // MtcPush names.
                event.category = -1;
                if (!name.startsWith("MtcConf") && !name.startsWith("MtcSgw")) {
                    if (name.startsWith("MtcPush")) {
                        // Push notifications go out with category 7 and no payload attached. The
                        // checks below only read fields of the parsed object.
                        event.category = 7;
                        JSONObject object;
                        try {
                            object = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            object = null;
                        }
                        if (!"MtcPushCheckInOkNotification".equals(name) && !"MtcPushCheckInFailNotification".equals(name)) {
                            if ("MtcPushUpdateOkNotification".equals(name)) {
                                object.optString("MtcPushStubKey");
                            } else if ("MtcPushUpdateFailNotification".equals(name)) {
                                object.optInt("MtcPushReasonKey");
                            } else if (!"MtcPushCheckOutOkNotification".equals(name)) {
                                "MtcPushCheckOutFailNotification".equals(name);
                            }
                        }
                    }
                } else {
                    event.category = 9;
                    ConfNotification notification = new ConfNotification();
                    // Type 0 is the default. Names that no branch below matches, such as
                    // ChangeRoleOk, are dispatched with type 0.
                    notification.type = 0;
                    notification.name = name;
                    try {
                        // Empty content is parsed as "{}", so every opt lookup falls back to its
                        // default instead of throwing.
                        JSONObject object = new JSONObject(TextUtils.isEmpty(content) ? "{}" : content);
                        if (TextUtils.equals(name, "MtcConf2MessageReceivedNotification")) {
                            // Each received message is acknowledged with its ackId before its
                            // messageType is examined.
                            MtcConf2.Mtc_Conf2Ack(0L, object.optString("ackId"));
                            String messageType = object.optString("messageType");
                            if (TextUtils.equals(messageType, "joinOk")) {
                                // parseJoinOk fills the join fields from the same message object.
                                notification.parseJoinOk(object);
                            } else if (TextUtils.equals(messageType, "join")) {
                                // "join", "roleStateChange" and "memberExpand" messages set a type
                                // only when they carry MtcConfIdKey. Without it the notification
                                // keeps type 0.
                                if (object.has("MtcConfIdKey")) {
                                    notification.type = 16;
                                    notification.joined = new MemberJoinInfo();
                                    notification.joined.confId = object.optInt("MtcConfIdKey");
                                    notification.joined.members = object.optString("memberList");
                                }
                            } else if (TextUtils.equals(messageType, "leave")) {
                                // Leave messages are handed to parseLeave instead of being filled
                                // in here.
                                notification.parseLeave(object);
                            } else if (TextUtils.equals(messageType, "roleStateChange")) {
                                if (object.has("MtcConfIdKey")) {
                                    notification.type = 18;
                                    notification.roleChange = new MemberListUpdate(4);
                                    notification.roleChange.confId = object.optInt("MtcConfIdKey");
                                    notification.roleChange.memberList = object.optString("memberList");
                                }
                            } else if (TextUtils.equals(messageType, "memberExpand")) {
                                if (object.has("MtcConfIdKey")) {
                                    notification.type = 45;
                                    notification.roleChange = new MemberListUpdate(4);
                                    notification.roleChange.confId = object.optInt("MtcConfIdKey");
                                    notification.roleChange.memberList = object.optString("memberList");
                                }
                            } else if (TextUtils.equals(messageType, "updateMember")) {
                                // Unlike join, updateMember sets its type even without
                                // MtcConfIdKey. The confId then falls back to optInt's default of
                                // 0.
                                notification.type = 42;
                                MemberListUpdate update = new MemberListUpdate(3);
                                notification.memberUpdate = update;
                                update.confId = object.optInt("MtcConfIdKey");
                                update.memberList = object.optString("memberList");
                            } else if (TextUtils.equals(messageType, "invite")) {
                                // Invite messages keep the raw conference and memberList strings.
                                // Listeners parse them later.
                                notification.type = 43;
                                InviteInfo invite = new InviteInfo(0);
                                notification.invite = invite;
                                invite.changeUser = object.optString("changeUser");
                                invite.conference = object.optString("conference");
                                invite.memberList = object.optString("memberList");
                            } else if (TextUtils.equals(messageType, "reserveConfStart")) {
                                notification.type = 44;
                                notification.reserveStart = new ReserveStartInfo();
                                notification.reserveStart.conference = object.optString("conference");
                            } else {
                                // Any messageType not matched above becomes a generic change of
                                // type 30, with the messageType itself used as the change key.
                                // Example: messageType "foo" gives key "foo".
                                notification.type = 30;
                                ConfChangeInfo change = new ConfChangeInfo(0);
                                notification.change = change;
                                change.confId = object.optInt("MtcConfIdKey");
                                change.key = messageType;
                                change.user = object.optString("changeUser");
                                if (object.has("conference")) {
                                    change.content = object.optString("conference");
                                }
                                if (object.has("memberList")) {
                                    change.extra = object.optString("memberList");
                                }
                            }
                        } else if (TextUtils.equals(name, "MtcConf2JoinOkNotification")) {
                            // The join result keeps the conf id, the raw data string and the
                            // screen user. The number is read but not stored.
                            notification.type = 1;
                            notification.joinOk = new JoinOkInfo();
                            notification.joinOk.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            notification.joinOk.data = object.optString("MtcConfDataKey");
                            notification.joinOk.screenUser = object.optString("MtcConfScreenUserKey");
                            if (!TextUtils.isEmpty(notification.joinOk.screenUser)) {
                                JoinOkInfo joinOk = notification.joinOk;
                                joinOk.sharer = joinOk.screenUser;
                                // The screen URI is read from the SDK's ScreenURI property, and
                                // only when a screen user is present.
                                joinOk.screenUri = MtcConf.Mtc_ConfGetProp(joinOk.confId, "ScreenURI");
                            }
                        } else if (TextUtils.equals(name, "MtcConf2JoinDidFailNotification")) {
                            // Join failures keep both the numeric reason and the detail string for
                            // listeners.
                            notification.type = 2;
                            JoinFailInfo joinFail = new JoinFailInfo();
                            notification.joinFail = joinFail;
                            joinFail.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            object.optInt("MtcConfEventKey");
                            joinFail.reason = object.optInt("MtcConfReasonKey");
                            joinFail.detail = object.optString("MtcConfDetailReasonKey");
                        } else if (TextUtils.equals(name, "MtcConf2DidLeaveNotification")) {
                            // A normal leave keeps only the id and the SDK reason.
                            notification.type = 3;
                            ConfResult leave = new ConfResult(1);
                            notification.leave = leave;
                            leave.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            object.optInt("MtcConfEventKey");
                            leave.reason = object.optInt("MtcConfReasonKey");
                        } else if (TextUtils.equals(name, "MtcConf2ErrorNotification")) {
                            // Error notifications are reported exactly like a normal leave: type 3
                            // with the SDK's reason.
                            notification.type = 3;
                            ConfResult leave = new ConfResult(1);
                            notification.leave = leave;
                            leave.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            object.optInt("MtcConfEventKey");
                            leave.reason = object.optInt("MtcConfReasonKey");
                        } else if (TextUtils.equals(name, "MtcConf2TerminateOkNotification")) {
                            notification.type = 3;
                            ConfResult leave = new ConfResult(1);
                            notification.leave = leave;
                            leave.confId = object.optInt("MtcConfIdKey");
                            // A successful terminate is reported as a leave with the fixed reason
                            // 2005. That lets listeners tell it apart from SDK leave reasons.
                            leave.reason = 2005;
                        } else if (TextUtils.equals(name, "MtcConf2JoinedNotification")) {
                            // Unlike the join message, this name reports one user uri, and it is
                            // stored as members.
                            String userUri = object.optString("MtcConfUserUriKey");
                            int confId = object.optInt("MtcConfIdKey");
                            String deliveryUri = MtcConf.Mtc_ConfGetProp(confId, "DeliveryURI");
                            notification.type = 16;
                            MemberJoinInfo joined = new MemberJoinInfo();
                            notification.joined = joined;
                            joined.direct = true;
                            joined.confId = confId;
                            // The joined user is flagged as the delivery member when its uri
                            // equals the conference's DeliveryURI property.
                            joined.isDelivery = TextUtils.equals(deliveryUri, userUri);
                            notification.joined.members = userUri;
                        } else if (TextUtils.equals(name, "MtcConf2VolumeChangedNotification")) {
                            // The volume map is keyed by user uri. A uri that appears twice keeps
                            // the volume of its last entry.
                            notification.type = 19;
                            VolumeInfo volume = new VolumeInfo();
                            notification.volume = volume;
                            volume.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            volume.volumes = new HashMap<>();
                            // A missing volume list makes optJSONArray return null, and the loop
                            // then throws a NullPointerException. That exception is not caught by
                            // the JSONException handler.
                            JSONArray array = object.optJSONArray("MtcConfPartpVolumeLstKey");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                notification.volume.volumes.put(jsonObject.optString("MtcConfUserUriKey"),
                                        jsonObject.optInt("MtcConfVolumeKey"));
                            }
                        } else if (TextUtils.equals(name, "MtcConf2ChangeRoleOkNotification")) {
                            // nothing to report
                        } else if (TextUtils.equals(name, "MtcConf2ChangeRoleDidFailNotification")) {
                            // A failed role change keeps only the SDK's detail string.
                            notification.type = 48;
                            notification.roleChangeFail = new RoleChangeFailure();
                            notification.roleChangeFail.detail = object.optString("MtcConfDetailReasonKey");
                        } else if (TextUtils.equals(name, "MtcConf2MuteUserOkNotification")) {
                            // Mute and unmute share type 40 for success and 41 for failure, so a
                            // listener cannot tell from the type which of the two was requested.
                            notification.type = 40;
                        } else if (TextUtils.equals(name, "MtcConf2MuteUserDidFailNotification")) {
                            notification.type = 41;
                        } else if (TextUtils.equals(name, "MtcConf2UnmuteUserOkNotification")) {
                            notification.type = 40;
                        } else if (TextUtils.equals(name, "MtcConf2UnmuteUserDidFailNotification")) {
                            notification.type = 41;
                        } else if (TextUtils.equals(name, "MtcConf2LockOkNotification")) {
                            // Lock and unlock use separate success and failure types: 12 and 13
                            // for lock, 33 and 34 for unlock.
                            notification.type = 12;
                        } else if (TextUtils.equals(name, "MtcConf2LockDidFailNotification")) {
                            notification.type = 13;
                        } else if (TextUtils.equals(name, "MtcConf2UnlockOkNotification")) {
                            notification.type = 33;
                        } else if (TextUtils.equals(name, "MtcConf2UnlockDidFailNotification")) {
                            notification.type = 34;
                        } else if (TextUtils.equals(name, "MtcConf2DelayOkNotification")) {
                            notification.type = 14;
                        } else if (TextUtils.equals(name, "MtcConf2DelayDidFailNotification")) {
                            notification.type = 15;
                        } else if (name.equals("MtcConf2ReserveOkNotification")) {
                            // A successful and a failed reserve both use type 4. Listeners tell
                            // them apart by reserve.ok.
                            notification.type = 4;
                            ReserveResult reserve = new ReserveResult(0);
                            notification.reserve = reserve;
                            reserve.ok = true;
                            reserve.confId = object.optString("confId");
                            // confUuid falls back to an empty string when it is missing.
                            reserve.confUuid = object.optString("confUuid", "");
                        } else if (name.equals("MtcConf2ReserveDidFailNotification")) {
                            notification.type = 4;
                            ReserveResult reserve = new ReserveResult(0);
                            notification.reserve = reserve;
                            reserve.ok = false;
                            reserve.reason = object.optInt("MtcConfReasonKey");
                            reserve.detail = object.optString("MtcConfDetailReasonKey");
                        } else if (name.equals("MtcConf2CancelReservationOkNotification")) {
                            notification.type = 6;
                            object.optLong("MtcConfNumberKey", -1L);
                        } else if (name.equals("MtcConf2CancelReservationDidFailNotification")) {
                            notification.type = 7;
                            object.optInt("MtcConfReasonKey");
                        } else if (name.equals("MtcConf2EditReserveOkNotification")) {
                            notification.type = 8;
                            object.optLong("MtcConfNumberKey", -1L);
                            object.optString("confUuid", "");
                        } else if (name.equals("MtcConf2EditReserveDidFailNotification")) {
                            notification.type = 9;
                        } else if (name.equals("MtcConf2RefreshOkNotification")) {
                            // A refresh keeps updateTime and fills the three lists from up to four
                            // JSON-encoded array strings. Any of those strings may be absent or
                            // empty.
                            notification.type = 10;
                            notification.refresh = new RefreshResult();
                            notification.refresh.updateTime = object.optLong("MtcConfUpdateTimeKey");
                            String list = object.optString("MtcConfListKey");
                            if (!TextUtils.isEmpty(list)) {
                                // A list string that does not parse throws JSONException. That
                                // skips the remaining lists, but the partly filled refresh is
                                // still dispatched.
                                JSONArray array = new JSONArray(list);
                                for (int i = 0; i < array.length(); i++) {
                                    // Entries from the full list and from the added list both go
                                    // into items. Updated entries go into updated, and removed
                                    // entries are plain strings that go into removed.
                                    notification.refresh.items.add(array.getJSONObject(i).toString());
                                }
                            }
                            String addedList = object.optString("MtcConfAddedListKey");
                            if (!TextUtils.isEmpty(addedList)) {
                                JSONArray array = new JSONArray(addedList);
                                for (int i = 0; i < array.length(); i++) {
                                    notification.refresh.items.add(array.getJSONObject(i).toString());
                                }
                            }
                            String updatedList = object.optString("MtcConfUpdatedListKey");
                            if (!TextUtils.isEmpty(updatedList)) {
                                JSONArray array = new JSONArray(updatedList);
                                for (int i = 0; i < array.length(); i++) {
                                    notification.refresh.updated.add(array.getJSONObject(i).toString());
                                }
                            }
                            String removedList = object.optString("MtcConfRemovedListKey");
                            if (!TextUtils.isEmpty(removedList)) {
                                JSONArray array = new JSONArray(removedList);
                                for (int i = 0; i < array.length(); i++) {
                                    notification.refresh.removed.add(array.getString(i));
                                }
                            }
                        } else if (name.equals("MtcConf2RefreshDidFailNotification")) {
                            notification.type = 11;
                        } else if (name.equals("MtcConf2InviteOkNotification")) {
                            notification.type = 20;
                        } else if (name.equals("MtcConf2InviteDidFailNotification")) {
                            notification.type = 21;
                        } else if (name.equals("MtcConf2ChangeChairmanOkNotification")) {
                            notification.type = 22;
                        } else if (name.equals("MtcConf2ChangeChairmanDidFailNotification")) {
                            notification.type = 23;
                        } else if (name.equals("MtcConf2ChangeDisplayNameOkNotification")) {
                            notification.type = 49;
                        } else if (name.equals("MtcConf2ChangeDisplayNameDidFailNotification")) {
                            notification.type = 50;
                        } else if (name.equals("MtcConf2SetExCfgOkNotification")) {
                            notification.type = 24;
                        } else if (name.equals("MtcConf2SetExCfgDidFailNotification")) {
                            notification.type = 25;
                        } else if (TextUtils.equals(name, "MtcConf2PropertyChangedNotfication")) {
                            // A property change reuses ConfChangeInfo with the screen user as key.
                            // When a screen user is present, the screen URI comes from the SDK
                            // property.
                            notification.type = 29;
                            ConfChangeInfo change = new ConfChangeInfo();
                            notification.propertyChange = change;
                            change.confId = object.optInt("MtcConfIdKey");
                            object.optLong("MtcConfNumberKey");
                            object.optString("MtcConfTitleKey");
                            change.key = object.optString("MtcConfScreenUserKey");
                            if (!TextUtils.isEmpty(change.key)) {
                                change.user = change.key;
                                change.content = MtcConf.Mtc_ConfGetProp(change.confId, "ScreenURI");
                            }
                            change.extra = object.optString("MtcConfDataKey");
                        } else if (name.equals("MtcConf2ValidChatPermissionOkNotification")) {
                            notification.type = 51;
                        } else if (name.equals("MtcConf2ValidChatPermissionFailedNotification")) {
                            notification.type = 52;
                            notification.reason = object.optInt("MtcConfReasonKey");
                        } else if (TextUtils.equals(name, "MtcConf2DataReceivedNotification")
                                || TextUtils.equals(name, "MtcConfBypassDataReceivedNotification")
                                || TextUtils.equals(name, "MtcConfTextReceivedNotification")) {
                            // The three data notifications share type 26. The text form forces
                            // dataType "text" and records the sender. The other two take type and
                            // content from the payload.
                            notification.type = 26;
                            DataInfo data = new DataInfo();
                            notification.data = data;
                            data.confId = object.optInt("MtcConfIdKey");
                            if (TextUtils.equals(name, "MtcConfTextReceivedNotification")) {
                                data.dataType = "text";
                                data.user = object.optString("MtcConfUserUriKey");
                                data.content = object.optString("MtcConfTextKey");
                            } else {
                                data.dataType = object.optString("MtcConfDataTypeKey");
                                data.content = object.optString("MtcConfDataContentKey");
                            }
                        } else if (TextUtils.equals(name, "MtcSgwDeliInviteOkNotification")) {
                            notification.type = 27;
                        } else if (TextUtils.equals(name, "MtcSgwDeliInviteDidFailNotification")) {
                            notification.type = 28;
                        } else if (TextUtils.equals(name, "MtcConf2QueryOkNotification")) {
                            // The list and count are kept as raw strings, exactly as received.
                            notification.type = 31;
                            QueryResult query = new QueryResult(1);
                            notification.query = query;
                            query.list = object.optString("MtcConfListKey");
                            query.count = object.optString("MtcConfCountKey");
                        } else if (TextUtils.equals(name, "MtcConf2QueryDidFailNotification")) {
                            notification.type = 32;
                        } else if (TextUtils.equals(name, "MtcConf2QueryReservedOkNotification")) {
                            notification.type = 35;
                            // The reserved-conference detail is kept as a raw string.
                            notification.reservedQuery = new ReservedDetail(5);
                            notification.reservedQuery.detail = object.optString("MtcConfDetailKey");
                        } else if (TextUtils.equals(name, "MtcConf2QueryReservedDidFailNotification")) {
                            notification.type = 36;
                        } else if (TextUtils.equals(name, "MtcConf2QueryGoingOkNotification")) {
                            // getString throws when MtcConfDetailKey is missing. In that case a
                            // type 37 result with ok true and no conference is still dispatched.
                            notification.type = 37;
                            GoingQueryResult going = new GoingQueryResult(2);
                            notification.goingQuery = going;
                            going.ok = true;
                            String detail = object.getString("MtcConfDetailKey");
                            JSONObject detailObject = new JSONObject(detail);
                            // Detail that has both conference and memberList is split into the two
                            // fields. Otherwise the whole raw detail string is kept as the
                            // conference.
                            if (detailObject.has("conference") && detailObject.has("memberList")) {
                                going.conference = detailObject.getString("conference");
                                going.memberList = detailObject.getString("memberList");
                            } else {
                                going.conference = object.getString("MtcConfDetailKey");
                            }
                        } else if (TextUtils.equals(name, "MtcConf2QueryGoingDidFailNotification")) {
                            // Four names share type 37: going and by-id queries, each with an ok
                            // and a failed form. Listeners separate them only by ok and the
                            // reason.
                            notification.type = 37;
                            GoingQueryResult going = new GoingQueryResult(2);
                            notification.goingQuery = going;
                            going.ok = false;
                            going.reason = object.optInt("MtcConfReasonKey");
                        } else if (TextUtils.equals(name, "MtcConf2QueryByIdOkNotification")) {
                            notification.type = 37;
                            GoingQueryResult going = new GoingQueryResult(2);
                            notification.goingQuery = going;
                            going.ok = true;
                            // Unlike QueryGoing, this branch needs both conference and memberList
                            // in the detail. Without them getString throws, and the fields stay
                            // unset.
                            String detail = object.getString("MtcConfDetailKey");
                            System.out.print("JCNotify MtcConf2QueryByIdOkNotification" + detail);
                            JSONObject detailObject = new JSONObject(detail);
                            going.conference = detailObject.getString("conference");
                            going.memberList = detailObject.getString("memberList");
                        } else if (TextUtils.equals(name, "MtcConf2QueryByIdDidFailNotification")) {
                            notification.type = 37;
                            GoingQueryResult going = new GoingQueryResult(2);
                            notification.goingQuery = going;
                            going.ok = false;
                            going.reason = object.optInt("MtcConfReasonKey");
                        } else if (TextUtils.equals(name, "MtcConf2TerminateDidFailNotification")) {
                            notification.type = 39;
                            ConfResult terminateFail = new ConfResult(2);
                            notification.terminateFail = terminateFail;
                            // These values are read as strings and parsed to int. A non-numeric
                            // value throws NumberFormatException, which the JSONException handler
                            // does not catch.
                            terminateFail.confId = Integer.parseInt(object.getString("MtcConfIdKey"));
                            terminateFail.reason = Integer.parseInt(object.getString("MtcConfReasonKey"));
                        } else if (TextUtils.equals(name, "MtcConf2NetworkStatusChangedNotification")) {
                            notification.type = 46;
                            NetworkStatusInfo networkStatus = new NetworkStatusInfo(2);
                            notification.networkStatus = networkStatus;
                            networkStatus.statuses = new ArrayList<>();
                            networkStatus.confId = object.optInt("MtcConfIdKey");
                            object.optInt("MtcConfNumberKey");
                            // A missing status list makes getJSONArray throw. The dispatched event
                            // then carries an empty statuses list.
                            JSONArray jsonArray = object.getJSONArray("MtcConfPartpNetworkStatusListKey");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                NetworkStatusEntry entry = new NetworkStatusEntry();
                                entry.userUri = jsonObject.optString("MtcConfUserUriKey");
                                jsonObject.optInt("MtcConfNetworkStatusKey");
                                jsonObject.optBoolean("MtcConfIsUpstreamKey");
                                // Each entry keeps only the user uri. The status and upstream
                                // values are read but not stored.
                                notification.networkStatus.statuses.add(entry);
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                    // This runs after the try block, so a JSONException at any point above still
                    // sends the partly filled notification.
                    event.payload = notification;
                }
                // Every listener receives the same event instance.
                for (ConfEngine listener : (HashSet<ConfEngine>) Globals.client.listeners) {
                    listener.dispatchEvent(event);
                }
            }
        } else if ((name.equals("MtcCliServerDidLogoutNotification") || name.equals("MtcCliServerLogoutedNotification"))
                && engine.state != 0) {
            // The conf id is read before setState(0) runs, so notifyLeft is given the id of the
            // conference that was active.
            int confId = engine.activeConf.type;
            engine.setState(0);
            engine.notifyLeft(1, confId);
        }
    }

    public final void notifyParticipantsChanged() {
        ConfInfo conf = currentConf;
        // The guard needs an open realm and a tracked conference. Otherwise there is nothing to
        // query against.
        if (realm == null || realm.isClosed() || conf == null) return;
        // Acts only on the conference at the head of confList, only while it is active, and only
        // while the same user is still signed in.
        if (conf != confList.peek() || !ConfInfo.isActive(conf.state)) return;
        if (!TextUtils.equals(currentUserId, ProfileManager.getInstance().uid)) return;
        boolean audioChanged = false;
        for (ConfParticipant p : conf.participants) {
            // The non-short-circuit |= makes every participant's subscription update run, even
            // after one has already reported a change.
            audioChanged |= updateAudioSubscription(conf, p);
        }
        // The screen share is re-evaluated on every pass, even when no participant's restriction
        // changed.
        updateScreenShare();
        if (audioChanged || !TextUtils.isEmpty(conf.contentNotice)) {
            for (ParticipantListener l : conf.participantListeners) {
                // Any audio restriction change or a pending content notice makes every listener
                // redraw all participants. 512 is the change flag passed with that range.
                l.onRangeChanged(0, conf.participants.size(), 512);
            }
            // State listeners are told about content only when a notice is pending, not when only
            // audio restrictions changed.
            if (!TextUtils.isEmpty(conf.contentNotice)) {
                for (ConfStateListener l : conf.stateListeners) {
                    l.onContentChanged();
                }
            }
        }
    }

    public final void declineInvite(ConfInfo conf) {
        // The end type and state are set before the conference leaves confList, so terminateConf
        // sees them when it reports and uploads.
        conf.endType = 10;
        conf.setState(7);
        confList.remove(conf);
        terminateConf(conf);
        // The number is read after terminateConf, and the SDK decline is sent only after the local
        // teardown has been scheduled.
        String number = conf.number;
        MtcConf2.Mtc_ConfDeclineInviteX(Globals.client.getHandle(), number);
    }

    public final void rejoinConf(final ConfInfo info) {
        // Rejoining mirrors joinConf, but it starts by mapping the conference through
        // RejoinHandler and then runs ConfInfoAction(18) on it.
        logDebug("rejoin, uid=" + info.uid + ", number=" + info.number);
        PeekStream first = new PeekStream(RxStreams.just(info).map(new RejoinHandler(this, 0)), new ConfInfoAction(18),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION);
        // The step chain runs under the default timeout and is zipped with the conference number
        // through RxErrorMapper(19). Errors go to ErrorRetryConsumer with code 4 and are then
        // swallowed by resuming with an empty completable.
        RxStreams.zip(new PeekStream(first, new ConfStepConsumer(this, 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                        .compose(DisposableRegistry.createDefaultTimeout()).map(new StepHandler(7)).flatMap(new StepHandler(this, 8)),
                RxStreams.just(info.number),
                new RxErrorMapper(19)
        ).flatMap(new StepHandler(9)).doOnError(new ErrorRetryConsumer(this, info, 4))
                .onErrorResumeWith(EmptyCompletable.INSTANCE).subscribe();
    }

    public final void updateVideoSize(ConfParticipant p, int size) {
        // A restricted participant is always asked for size 0. A request for the size already
        // applied is skipped, and videoSize changes only when the engine accepts the request.
        if (p.restricted) size = 0;
        // The local participant is not requested. Example: a restricted participant whose
        // videoSize is already 0 is skipped without any engine call.
        if (p.isSelf || p.videoSize == size) return;
        String uid = p.user.uid;
        boolean ok = engine.requestVideo(size, uid);
        if (ok) p.videoSize = size;
        // The log line is tied to the stranger filter flag and to nothing else.
        if (BuildConfig3.strangerFilter) {
            logDebug("content video uid=" + p.user.uid + ", size=" + size + ", result=" + ok);
        }
    }

    public final void reset() {
        currentConf = null;
        currentUserId = null;
        // Listeners are removed only while the realm is open. The references are cleared in either
        // case.
        if (realm != null && !realm.isClosed()) {
            if (friendQuery != null) friendQuery.removeAllChangeListeners();
            if (memberQuery != null) memberQuery.removeAllChangeListeners();
        }
        friendQuery = null;
        memberQuery = null;
        realm = null;
    }

    public final boolean updateAudioSubscription(ConfInfo conf, ConfParticipant p) {
        // Returns false without any work when the filter is off, when p is null, or for the local
        // participant.
        if (!BuildConfig3.strangerFilter || p == null || p.isSelf) return false;
        boolean stranger = isStranger(conf, p.user.uid);
        // The return value reports whether the restricted flag changed. It does not report whether
        // the audio request succeeded.
        boolean changed = (p.restricted != stranger);
        // The flag is updated before any request, so listeners see the new restriction even if the
        // SDK call below fails.
        p.restricted = stranger;
        boolean ok = true;
        ConfMember member = p.member;
        // Only a joined member gets audio or video requests. An unjoined participant only has its
        // flag updated.
        if (member != null && member.joined) {
            // A request is sent only when the current subscription disagrees with the new
            // restriction, meaning it is still subscribed while restricted or still unsubscribed
            // while allowed.
            if (member.audioSubscribed == stranger) {
                String uid = member.uid;
                boolean subscribe = !stranger;
                ConfEngine engine = this.engine;
                // Engine state 2 is required, the same state that the moderation methods check.
                if (engine.state != 2) {
                    Logger4.info("t05", "subscribeUserAudio \u672a\u5728\u4f1a\u8bae\u4e2d");
                    ok = false;
                } else if (TextUtils.isEmpty(uid)) {
                    Logger4.warn("t05", "subscribeUserAudio userId null or empty");
                    ok = false;
                } else {
                    // The target is looked up again in the engine's active member list instead of
                    // using p.member, and it is this copy that gets audioSubscribed.
                    ConfMember target = engine.activeConf.findMember(uid);
                    if (target == null) {
                        Logger4.warn("t05",
                                "subscribeUserAudio \u8be5userId\u5bf9\u5e94\u7684\u6210\u5458\u4e0d\u5728\u4f1a\u8bae\u4e2d ");
                        ok = false;
                    } else {
                        ConferenceInfo active = engine.activeConf;
                        if (TextUtils.equals(target.uid, active.self.uid)) {
                            Logger4.info("t05", "subscribeUserAudio \u5bf9\u8c61\u4e0d\u80fd\u662f\u81ea\u5df1");
                            ok = false;
                        } else {
                            AudioRequest req = new AudioRequest();
                            // Audio requests use type 10, with enable true to subscribe and false
                            // to unsubscribe.
                            req.type = 10;
                            req.confId = active.type;
                            req.userId = uid;
                            req.enable = subscribe;
                            if (SdkClient.sendAudioRequest(req).success) {
                                // audioSubscribed is updated only after the SDK accepts the
                                // request, so a failed call is retried on the next pass.
                                target.audioSubscribed = subscribe;
                            } else {
                                Logger4.info("t05", "enableAudioOutput \u8c03\u7528\u5931\u8d25");
                                ok = false;
                            }
                        }
                    }
                }
                // A log line is written whenever a request was attempted, whatever its outcome.
                logDebug("content audio conf=" + conf.confId + ", uid=" + member.uid +
                        ", restricted=" + stranger + ", subscribe=" + subscribe + ", result=" + ok);
            }
            // Restricting a participant also drops their video to size 0.
            if (stranger) {
                updateVideoSize(p, 0);
            }
        }
        return changed;
    }

    public final void updateScreenShare() {
        // Example: source "a" is applied at size 3 and the active conference now reports "b". Then
        // "a" is switched to 0, the state is cleared, and "b" is requested at 3. If that request
        // fails, the cleared state makes the next call try again.
        ConferenceInfo conf = engine.activeConf;
        String newSource = conf != null ? conf.screenSource : null;
        // When the screen source has changed or gone away, the old source is switched off and the
        // tracked state is cleared before the new source is handled.
        if (!TextUtils.isEmpty(screenSourceUid) && !TextUtils.equals(screenSourceUid, newSource)) {
            boolean ok = engine.requestScreenVideo(0, screenSourceUid);
            logDebug("content screen old source=" + screenSourceUid + ", off result=" + ok);
            screenSourceUid = null;
            appliedScreenSize = 0;
        }
        // With no current source the method stops after any switch-off, and nothing stays tracked.
        if (TextUtils.isEmpty(newSource)) return;
        ConfInfo currentConf = confList.peek();
        int effectiveSize = screenSize;
        // When the local user counts as a stranger in the current conference, the screen is
        // requested at size 0.
        if (currentConf != null && isStranger(currentConf, getSelfUserId())) {
            effectiveSize = 0;
        }
        // Skipped when the same source is already applied at the same size. The tracked state
        // changes only when the request succeeds.
        if (TextUtils.equals(screenSourceUid, newSource) && appliedScreenSize == effectiveSize) return;
        boolean ok = engine.requestScreenVideo(effectiveSize, newSource);
        if (ok) {
            screenSourceUid = newSource;
            appliedScreenSize = effectiveSize;
        }
        // The log shows the local screen user id, not the source's id.
        logDebug("content screen uid=" + getSelfUserId() + ", source=" + newSource + ", size=" + effectiveSize + ", result=" + ok);
    }

    public final void changeChairman(final String userId) {
        // When not in a conference, or when the target is unknown, it returns without logging.
        if (engine.state != 2) return;
        ConfMember member = engine.activeConf.findMember(userId);
        if (member == null) {
            return;
        }
        if (!member.joined) {
            Logger4.info("t05", "changeChairman Participant is not joined");
            return;
        }
        ConferenceInfo active = engine.activeConf;
        ConfMember self = active.self;
        // && binds tighter than ||. The call is made when self is chairman, or when self is the
        // owner and the target member is self.
        if (self.isChairman || self.uid.equals(active.ownerUid) && engine.activeConf.self.uid.equals(member.uid)) {
            // The active conference's type field serves as the SDK conference id and is narrowed
            // to int for the call.
            long type = engine.activeConf.type;
            String uri = member.uri;
            SdkClient client = Globals.client;
            // ok is 1 only when the SDK returns ZOK. The log then prints the client's lastError,
            // and it prints -1 when ok is 0.
            int ok = MtcConf2.Mtc_Conf2ChangeChairman(client.getHandle(), (int) type, uri) == MtcConstants.ZOK ? 1 : 0;
            int lastError = client.lastError;
            Logger4.info("t05", "changeChairman ret = %d", ok == 0 ? -1 : lastError);
        }
    }

    public final boolean markSeen(String key) {
        // Returns true when the key was already seen, and records it otherwise. The check is a
        // linear scan of a list that only grows.
        if (seenIds.contains(key)) return true;
        seenIds.add(key);
        return false;
    }

    public final void releaseScreenTasks(ConfInfo conf) {
        if (conf == null) return;
        // Iterates in reverse so that removing a task does not skip the next one.
        for (int i = activeTasks.size() - 1; i >= 0; i--) {
            ConfItemHolder vh = activeTasks.get(i);
            // Each holder's owner must hold a TypedHolder whose target is a ConfInfo. Otherwise
            // the casts throw ClassCastException.
            if (((ConfInfo) ((TypedHolder) vh.owner.holder).target).confId == conf.confId) {
                vh.release();
                // remove(Object) deletes the first equal holder. The reverse index stays valid
                // after each removal.
                activeTasks.remove(vh);
            }
        }
    }

    public final void setCameraEnabled(boolean on) {
        // Only the head conference is affected. With an empty list the engine is not called.
        ConfInfo conf = confList.peek();
        if (conf == null) return;
        // Turning the feature off also clears the sharing flag before the engine call.
        if (!on) {
            conf.setSharing(false);
        }
        // Turning on does not set the sharing flag here. Only the engine is asked to enable.
        engine.enableScreenShare(on);
    }

    public final void setMicEnabled(boolean on) {
        ConfInfo conf = confList.peek();
        if (conf == null) return;
        ConfParticipant self = conf.self;
        // The local state and the participant notification, with flag 2, are updated before the
        // engine call, whatever the engine does.
        self.audioEnabled = on;
        conf.notifyParticipantChanged(self, 2);
        engine.enableLocalAudioStream(on);
    }

    public final void setSpeakerEnabled(boolean on) {
        ConfInfo conf = confList.peek();
        if (conf == null) return;
        ConfParticipant self = conf.self;
        // The same order as setMicEnabled applies, but with the video flag, change flag 4 and the
        // local video stream.
        self.setVideoEnabled(on);
        conf.notifyParticipantChanged(self, 4);
        engine.enableLocalVideoStream(on);
    }

    public final ConfInfo findConfByEngineId(int confId) {
        // A linear search that returns the first conference with this engine id, or null when
        // there is none.
        for (ConfInfo info : confList) {
            if (info.confId == confId) {
                return info;
            }
        }
        return null;
    }

    public final String getSelfUserId() {
        ConferenceInfo active = engine.activeConf;
        // Returns null when the engine has no active conference.
        return active != null ? active.screenUserId : null;
    }

    public final ConfInfo currentConf() {
        // Returns null when no conference is queued.
        return confList.peek();
    }

    /**
     * Example: with ringing false, another conference that is active but pending does not count.
     * With ringing true, it does. The given conference is skipped by equals.
     */
    public final boolean hasOtherActiveConf(ConfInfo conf, boolean ringing) {
        for (ConfInfo info : confList) {
            if (info.equals(conf)) continue;
            int status = info.state;
            // With ringing set, any active conference counts. Otherwise pending conferences are
            // excluded.
            boolean isActive = ringing ? ConfInfo.isActive(status) : ConfInfo.isActive(status) && !ConfInfo.isPending(status);
            if (isActive) return true;
        }
        return false;
    }

    public final void joinConf(final ConfQuery query) {
        logDebug("join, uid=" + query.uid + ", number=" + query.number);
        // Use existing if already in list, otherwise create
        ConfInfo conf = null;
        // A conference already in confList is matched by number and moved to state 4. A new one
        // starts in state 3 and is appended, so it is the head only when the list was empty.
        for (ConfInfo c : confList) {
            if (TextUtils.equals(c.number, query.number)) {
                conf = c;
                break;
            }
        }
        if (conf != null) {
            conf.setState(4);
        } else {
            conf = new ConfInfo(query);
            conf.uid = query.uid;
            conf.name = query.name;
            conf.number = query.number;
            conf.extra = query.extra;
            conf.video = query.video;
            conf.setState(3);
            confList.offer(conf);
            // The change event is posted only for a newly created conference, not when an existing
            // one is reused.
            EventBus2.DEFAULT.post(new ConfInfoChangedEvent(conf));
        }
        final ConfInfo finalConf = conf;
        // The foreground service is started before the join stream is subscribed.
        JTConfForegroundService.startService(ActivityThreadHelper.getApplication(), finalConf);
        // ConfCallbacks#9 and #10, un-merged here: the join is tracked, then the conference screen opens.
        io.reactivex.functions.Consumer<ConfInfo> trackJoin = c -> com.zenrimex.cyvabex.events.Tracker.track("confJoin", "action", "join",
                "type", AtomicFlagHolder.isNineNineDashId(c.groupId) ? "group" : "discover");
        io.reactivex.functions.Consumer<ConfInfo> openConf = c -> BaseActivity.open(AppHolder.getApp(), c);
        PeekStream first = new PeekStream(RxStreams.just(finalConf), trackJoin,
                Functions.emptyConsumer(), Functions.EMPTY_ACTION);
        PeekStream second = new PeekStream(first, openConf, Functions.emptyConsumer(), Functions.EMPTY_ACTION);
        // The join chain runs under the default timeout through StepHandler 15 and 5, and is
        // zipped with the number through RxErrorMapper(19). It then runs StepHandler 6. Errors go
        // to ErrorRetryConsumer with code 3 and are swallowed.
        RxStreams.zip(new PeekStream(second, new ConfStepConsumer(this, 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                        .compose(DisposableRegistry.createDefaultTimeout()).map(new StepHandler(15)).flatMap(new StepHandler(this, 5)),
                RxStreams.just(finalConf.number),
                new RxErrorMapper(19)
        ).flatMap(new StepHandler(6)).doOnError(new ErrorRetryConsumer(this, finalConf, 3))
                .onErrorResumeWith(EmptyCompletable.INSTANCE).subscribe();
    }

    public final void kickParticipant(final ConfParticipant participant) {
        // Only one uid is kicked per call, even though the request is built from a list.
        ArrayList<String> ids = CollectionsKt.arrayListOf(new String[]{participant.user.uid});
        // Kicking requires an active conference (engine state 2) and the chairman role. Ids
        // without a matching member are left out of the request.
        if (engine.state != 2) {
            Logger4.info("t05", "kick \u672a\u5728\u4f1a\u8bae\u4e2d");
        } else {
            if (engine.activeConf.self.isChairman) {
                ModerationRequest req;
                req = new ModerationRequest();
                // Action 1 marks the request as a kick. The conference is identified by the active
                // conference's type value.
                req.action = 1;
                req.confId = engine.activeConf.type;
                for (String id : ids) {
                    ConfMember mem = engine.activeConf.findMember(id);
                    if (mem != null) {
                        Logger4.info("t05", "kick uri:%s", mem.uri);
                        req.uris.add(mem.uri);
                    }
                }
                // If the uid matched no member, the request is still sent with an empty uri list.
                if (Globals.client.sendMemberRequest(req).success) {
                    Logger4.info("t05", "kick");
                } else {
                    Logger4.info("t05", "kick \u8c03\u7528\u5931\u8d25");
                }
            } else {
                Logger4.info("t05", "kick \u975e\u7ba1\u7406\u5458\u65e0\u6cd5\u8c03\u7528");
            }
        }
    }

    public final void leaveConf(ConfInfo conf) {
        logDebug("leave, uid=" + conf.uid + ", name=" + conf.name + ", number=" + conf.number);
        // A leave is marked with endType 9, a decline with 10. Unlike declineInvite, this method
        // does not remove the conference from confList or call terminateConf. It only asks the
        // engine to leave.
        conf.endType = 9;
        conf.setState(7);
        engine.leaveConf();
    }

    public final void toggleLock() {
        if (engine.state != 2) {
            Logger4.info("t05", "lock \u672a\u5728\u4f1a\u8bae\u4e2d");
        } else {
            ConferenceInfo active = engine.activeConf;
            if (active.self.isChairman) {
                // The request is always the opposite of the current locked flag. Example: an
                // unlocked conference is asked to lock.
                boolean locked = !active.locked;
                long confId = active.type;
                int ret2 = MtcConf2.Mtc_Conf2Lock(Globals.client.getHandle(), (int) confId, locked);
                if (ret2 == MtcConstants.ZOK) {
                    // The log chooses between unlock and lock from the locked flag as read after
                    // the call.
                    if (engine.activeConf.locked) {
                        Logger4.info("t05", "unlock");
                    } else {
                        Logger4.info("t05", "lock");
                    }
                } else {
                    Logger4.info("t05", "lock \u8c03\u7528\u5931\u8d25");
                }
            } else {
                Logger4.info("t05", "lock \u975e\u7ba1\u7406\u5458\u65e0\u6cd5\u9501\u5b9a");
            }
        }
    }

    public final void muteParticipant(final String userId, final boolean muted) {
        if (engine.state != 2) {
            // Outside a conference it returns without logging.
            return;
        }
        ConfMember memberToMute = engine.activeConf.findMember(userId);
        if (memberToMute == null) {
            Logger4.info("t05", "mute no Participant");
        } else if (!memberToMute.joined) {
            Logger4.info("t05", "mute Participant is not joined");
        } else {
            // Muting self skips the chairman check. Muting anyone else requires the chairman role.
            if (memberToMute.uid.equals(engine.activeConf.self.uid)) {
                Logger4.info("t05", "mute self");
            } else if (!engine.activeConf.self.isChairman) {
                Logger4.info("t05", "mute is not Chairman");
                return;
            }

            // Action 2 with enabled set to the muted flag covers both mute and unmute of a single
            // uri.
            ModerationRequest req = new ModerationRequest();
            req.action = 2;
            req.confId = engine.activeConf.type;
            req.uris.add(memberToMute.uri);
            req.enabled = muted;
            if (Globals.client.sendMemberRequest(req).success) {
                Logger4.info("t05", "mute");
            } else {
                Logger4.info("t05", "mute \u8c03\u7528\u5931\u8d25");
            }

        }
    }

    public final void muteAll(final boolean muted) {
        if (engine.state != 2) {
            Logger4.info("t05", "allMute \u672a\u5728\u4f1a\u8bae\u4e2d");
        } else {
            ConferenceInfo active = engine.activeConf;
            if (active.self.isChairman) {
                ModerationRequest req = new ModerationRequest();
                // Action 3 is sent with no uris, so it targets the whole conference. Only the
                // chairman may send it.
                req.action = 3;
                req.confId = active.type;
                req.enabled = muted;
                if (Globals.client.sendMemberRequest(req).success) {
                    Logger4.info("t05", "allMute");
                } else {
                    Logger4.info("t05", "allMute \u8c03\u7528\u5931\u8d25");
                }

            } else {
                Logger4.info("t05", "allMute \u4e3a\u975e\u7ba1\u7406\u65e0\u6cd5\u9759\u97f3");
            }
        }
    }

    public final void queryFriendsOfParticipants() {
        if (realm == null || realm.isClosed() || engine.activeConf == null) return;
        // Listeners are removed from the previous result before the query is replaced, so an old
        // result never calls back into this manager.
        if (friendQuery != null) friendQuery.removeAllChangeListeners();
        List<String> userIds = new ArrayList<>();
        ArrayList<ConfMember> members = engine.activeConf.members;
        // Self is added when it is not already a member. With no ids, the query is cleared instead
        // of running a query over an empty id set.
        for (ConfMember m : members) userIds.add(m.uid);
        String selfId = getSelfUserId();
        if (!TextUtils.isEmpty(selfId) && !userIds.contains(selfId)) {
            userIds.add(selfId);
        }
        if (userIds.isEmpty()) { friendQuery = null; return; }
        RealmQuery<ServerFriend> fq = realm.where(ServerFriend.class);
        // Member uids that repeat do not change the result, because the in clause matches each
        // friend row once.
        fq.in("uid", userIds.toArray(new String[0]));
        friendQuery = fq.findAll();
        // FriendQueryHandler with code 1 is attached to the new result and fires when matching
        // friend rows change.
        friendQuery.addChangeListener(new FriendQueryHandler(this, 1));
    }

    public final void terminateConf(final ConfInfo conf) {
        // Per-conference screen and realm state is cleared only when the stranger filter is on and
        // this is the conference being tracked.
        if (BuildConfig3.strangerFilter && this.currentConf == conf) {
            reset();
            screenSize = 0;
            appliedScreenSize = 0;
            screenSourceUid = null;
        }
        // The background task is scheduled with true every time a conference is terminated,
        // whichever conference it was.
        JApplication.scheduleBackgroundTask(true);
        SessionTracker.removeIncomingSession(conf);
        Application application = ActivityThreadHelper.getApplication();
        String number = conf.number;
        // The service stop is posted to the notification handler for this conference number. The
        // foreground service is then stopped directly as well.
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(new ServiceStopTask(application, number, 0));
        JTConfForegroundService.stopService(ActivityThreadHelper.getApplication(), conf.number);

        Executor executor = AppExecutors.background();
        // Cleanup runs asynchronously on the background executor, so it may still be running when
        // this method returns.
        new ConfCleanupTask().executeOnExecutor(executor, conf);
        if (conf.isSharing()) {
            conf.setSharing(false);
        }
        // Duration is reported only for a conference that actually started. An endType of 8 is
        // passed as the flag.
        if (conf.startTime > 0) {
            ScheduleHelper.reportConfDuration(conf, SystemClock.elapsedRealtime() - conf.startTime, conf.endType == 8, true)
                    .subscribeOn(IoScheduler.get()).subscribe();
        }
        // The upload is skipped when the conference has no uid. Otherwise it runs on the IO
        // scheduler after the duration report has been scheduled.
        uploadConfInfo(conf);
    }
}
