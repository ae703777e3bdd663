/*
 * Turns conference notifications from the Mtc conference session into updates of the current
 * ConferenceInfo and of each registered ConfManager's current ConfInfo, and sends conference
 * control requests such as video subscription, mute and screen share. onNotify accepts only events
 * of kind 9 and dispatches on the notification type or, for a few results, on its name; answers to
 * earlier requests are matched to a ResultEmitter through ConfCallApi.takeResult with the
 * operation id. Member events first keep confInfo.members in step, then patch each manager's
 * participants list and tell its participant listeners which indexes changed. The state field
 * gates most calls: 0 drops confInfo, 2 means joined, and chat arriving in state 1 waits in
 * pendingMessages. A join completes only after both join-OK notifications, types 47 and 1, have
 * been handled, in either order.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ConfExtraInfo;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConf2Constants;
import com.cyvabex.cloud.lemon.MtcConfDb;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.zmf.ZmfVideo;

import io.realm.RealmQuery;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import kotlin.collections.CollectionsKt;

public final class ConfEventHandler3 implements MtcConf2Constants {

    /**
     * The conference currently joined or being joined; its type field is the conference id that
     * notifications are checked against through getConfById. setState(0) sets it to null, so
     * branches that run after a leave or failed join see null and return early.
     */
    public ConferenceInfo confInfo;

    /**
     * ConfManager instances to call back; every loop in this class casts each element to
     * ConfManager. The manager passed to the constructor is the first entry.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * Number of delayed retries already made after a terminate failure with code 2500; one retry
     * is allowed before leaveConf is used instead, and setState(0) resets it to 0.
     */
    public int terminateRetries = 0;
    /**
     * When true, a volume notification that moves a member into a different Member.levelOf bucket
     * also calls onParticipantUpdate with volumeChanged set; when false, volume only feeds the
     * active-speaker choice.
     */
    public boolean notifyVolume = false;
    /**
     * Connection state: 0 after setState(0) and 2 once dealConfJoinOk has run. Most send methods
     * and most notification branches require 2, stop and leaveConf also accept 1, and chat
     * received in state 1 is queued rather than handled.
     */
    public int state;

    /**
     * Chat NotifyEvents received while state is 1; dealConfJoinOk replays them in arrival order
     * after reaching state 2 and then clears the list.
     */
    public final ArrayList pendingMessages = new ArrayList();

    public static ConfEventHandler3 instance;

    /**
     * Registers the manager as the first listener and this handler in the shared session's
     * observer set, creating that set on first use; because it is a HashSet, registering the same
     * handler instance twice keeps one entry.
     */
    public ConfEventHandler3(ConfManager manager) {
        listeners.add(manager);
        MtcSession session = MtcSessionHolder.session;
        if (session.observers == null) {
            session.observers = new HashSet();
        }
        ((HashSet) session.observers).add(this);
    }

    /**
     * Starts a query for an ongoing conference and returns the operation id that
     * onQueryGoingConfResult later uses to find the waiting emitter, or -1 when the call fails. A
     * value with the groupId: prefix is queried by id: for groupId:abc, substring(8) drops the
     * eight prefix characters and leaves abc, and the conference number is cleared; any other
     * value is queried as a conference number.
     */
    public static int queryOngoingConf(String confNumber) {
        boolean isGroup = confNumber.startsWith("groupId:");
        String groupId = null;
        if (isGroup) {
            groupId = confNumber.substring(8);
            confNumber = null;
        }

        MtcSession session = MtcSessionHolder.session;
        int rc = MtcConstants.ZFAILED;
        if (!isGroup) {
            rc = MtcConf2.Mtc_Conf2QueryGoing(session.getHandle(), confNumber);
        } else {
            rc = MtcConf2.Mtc_ConfQueryById(session.getHandle(), 0, groupId);
        }
        boolean isSuccess = rc == MtcConstants.ZOK;
        // Read after the query call so the id belongs to the request just issued; it is read even
        // on failure but only returned on success.
        int operationId = session.lastOperationId;
        if (isSuccess) {
            Logger3.debug("t05", "查询进行中会议 操作号:%d", operationId);
            return operationId;
        } else {
            Logger3.error("t05", "查询进行中会议失败");
            return -1;
        }
    }

    /**
     * Maps a Mtc error code to the smaller reason numbers passed on by the conference callbacks in
     * this class; for example 2517 becomes 15 and 2106 becomes 10. Codes not listed, such as 2500,
     * are returned unchanged, so callers can receive either form.
     */
    public static int toReasonCode(int code) {
        switch (code) {
            case 2001:
                code = 8;
                break;
            case 2002:
                code = 6;
                break;
            case 2003:
                code = 7;
                break;
            case 2005:
                code = 9;
                break;
            case 2103:
                code = 2;
                break;
            case 2106:
                code = 10;
                break;
            case 2505:
                code = 12;
                break;
            case 2506:
                code = 11;
                break;
            case 2517:
                code = 15;
                break;
            case 2520:
                code = 13;
                break;
            case 2522:
                code = 14;
                break;
            case 2523:
                code = 16;
                break;
            case 2524:
                code = 18;
                break;
            case 2526:
                code = 19;
                break;
            case 2527:
                code = 20;
                break;
            case 2528:
                code = 17;
                break;

            default:
                break;
        }
        return code;
    }

    /**
     * Builds a ReserveSummary from two JSON strings: appStats is an object of counters and appAdd
     * an array of scheduled conferences. Each part is parsed on its own, so an empty string leaves
     * counts or reserves null and a parse error in one part does not affect the other.
     */
    public static ReserveSummary parseReserveInfo(String appStats, String appAdd) {
        ReserveSummary info = new ReserveSummary();

        // 统计
        if (!TextUtils.isEmpty(appStats)) {
            try {
                JSONObject stats = new JSONObject(appStats);
                info.counts = new HashMap();
                // optInt returns 0 for a missing key, so an object holding only reserveConf yields
                // zero for the other three counters.
                info.counts.put("ReservedCountKey", stats.optInt("reserveConf"));
                info.counts.put("StartedCountKey", stats.optInt("startConf"));
                info.counts.put("CanceledCountKey", stats.optInt("cancelConf"));
                info.counts.put("EndedCountKey", stats.optInt("endConf"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 列表
        if (!TextUtils.isEmpty(appAdd)) {
            try {
                JSONArray add = new JSONArray(appAdd);
                // The list is assigned before the loop, so if the element at index 3 fails to
                // parse, the three entries already read stay in reserves.
                info.reserves = new ArrayList();
                for (int i = 0; i < add.length(); i++) {
                    JSONObject conf = add.getJSONObject(i);
                    info.reserves.add(ScheduledConfInfo.fromJson(conf.toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    /**
     * Reports a joined member to every manager whose current ConfInfo, the head of confList, is a
     * meeting type. It finds or creates the matching ConfParticipant, copies the member's flags
     * into it, notifies member listeners with the list index and updates peakVideoCount; if the
     * joining member is the host and the conference is not yet marked joined, it also applies the
     * local audio and camera settings.
     */
    public final void onParticipantJoin(Member member) {
        Logger3.debug("t05", "用户加入%s", member.userId);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            final ConfManager cm = (ConfManager) listener;

            ConfManager.logDebug("onConferenceParticipantJoin: ".concat(ToastHelper.describe(member)));

            final ConfInfo cf = (ConfInfo) cm.confList.peek();
            if (cf == null) {
                continue;
            }

            final int cameraIndex = cf.videoEffect;

            if (!ConfInfo.isMeetingType(cf.confType)) {
                continue;
            }

            // For call types a remote join is what starts the call: the elapsed clock starts, the
            // ConfInfo moves to state 6, the foreground service starts and the audio mode becomes
            // MODE_IN_COMMUNICATION. Conferences whose key passes isNineNineDashId also upload
            // their state.
            if (ConfInfo.isCallType(cf.confType)) {
                cf.startElapsed = SystemClock.elapsedRealtime();
                cf.setState(6);

                JTConfForegroundService.startService(ActivityThreadHelper.getApplication(), cf);

                AudioManager manager = AudioManagerProvider.getAudioManager(ActivityThreadHelper.getApplication());
                AudioRouteManager.setAudioMode(manager, AudioManager.MODE_IN_COMMUNICATION);

                if (MtcExtUtils.isNineNineDashId(cf.confKey)) {
                    ConfManager.uploadConfState(cf);
                }
            }

            ConfParticipant participant;
            boolean existed;
            int i;

            // ConfParticipant.create needs an open Realm, which try-with-resources closes before
            // listeners run. indexOf relies on ConfParticipant equality, so a member who joins
            // again updates the existing entry instead of adding a second one.
            try (Realm realm = com.zenrimex.cyvabex.realm.RealmProvider.open()) {
                participant = ConfParticipant.create(realm, cf.confKey, member);
                i = cf.participants.indexOf(participant);

                if (i != -1) {
                    participant = (ConfParticipant) cf.participants.get(i);
                    participant.member = member;
                    participant.pictureSize = member.pictureSize;

                    participant.host = member.host;
                    participant.setCameraOn(member.cameraOn);
                    participant.micOn = member.micOn;
                    participant.muted = member.muted;
                    // A member counts as speaking when Member.levelOf of its volume is above 1;
                    // the same test is used in onParticipantUpdate and onConferenceJoin.
                    participant.speaking = Member.levelOf(member.volume) > 1;
                    participant.inConf = member.inConf;
                    existed = true;
                } else {
                    // A new host goes to index 0 and anyone else is appended; i keeps the insert
                    // position so listeners receive the index the entry now occupies.
                    int index = participant.host ? 0 : cf.participants.size();
                    cf.participants.add(index, participant);
                    i = index;
                    existed = false;
                }
            }

            ConfManagerHolder.instance.updateAudioSubscription(cf, participant);

            cf.notifyMembers(CollectionsKt.listOf(new ConfParticipant[]{participant}), false);

            // Existing entries are reported as an update with flag 32 and new ones as an
            // insertion, both with the index found or chosen above.
            if (existed) {
                for (Object memberListener : cf.memberListeners) {
                    ((ParticipantListener) memberListener).onParticipantUpdated(i, participant, 32);
                }
            } else {
                for (Object memberListener : cf.memberListeners) {
                    ((ParticipantListener) memberListener).onParticipantInserted(i, participant, true);
                }
            }

            // peakVideoCount keeps the highest number of participants with inConf set seen so far;
            // for example 3 in the conference after an earlier peak of 5 leaves it at 5.
            int inConfCount = 0;
            for (ConfParticipant participant2 : (List<ConfParticipant>) cf.participants) {
                if (participant2.inConf) {
                    inConfCount++;
                }
            }

            cf.peakVideoCount = Math.max(cf.peakVideoCount, inConfCount);

            // Runs once per conference because joined is set at the end. It turns audio output on,
            // applies the saved mic, speaker and camera choices from the ConfInfo, restarts the
            // elapsed clock and posts a ConfigBean; the camera is started or stopped with
            // cf.videoEffect as the index before setCameraEnabled is called.
            if (member.host && !cf.joined) {
                ConfManager manager = ConfManagerHolder.instance;
                manager.engine.enableAudioOutput(true);
                manager.setMicEnabled(cf.micEnabled);
                AudioRouteManager.selectAudioDevice(cf.speakerEnabled);

                boolean videoEnabled = cf.cameraEnabled;
                if (videoEnabled) {
                    CameraManager2.instance.start(cameraIndex, null);
                } else {
                    CameraManager2.instance.stop(cameraIndex);
                }
                manager.setCameraEnabled(videoEnabled);

                cf.startElapsed = SystemClock.elapsedRealtime();
                cf.joined = true;

                ConfigBean event = new ConfigBean();
                EventBus2.bus.post(event);
            }

            // With BuildFlags.enabled, friend lookup and screen-share state are refreshed after
            // every join.
            if (BuildFlags.enabled) {
                cm.queryFriendsOfParticipants();
                cm.updateScreenShare();
            }
        }
    }

    /**
     * Applies a member change to the matching participant of each manager's current meeting
     * ConfInfo. Only fields whose MemberChange flag is set and whose value differs are copied, and
     * each one adds a bit: 1 mute, 2 mic, 4 camera, 8 speaking. For example a mute and a camera
     * change give flags 5; listeners are told only when flags is nonzero, so netChanged alone,
     * which sets no bit, only reaches the log line.
     */
    public final void onParticipantUpdate(Member member, MemberChange changed) {
        Logger3.debug("t05", "用户更新%s", member.userId);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            final ConfManager cm = (ConfManager) listener;
            ConfManager.logDebug("onConferenceParticipantUpdate: " + ToastHelper.describe(member) + ", "
                    + "volumeStatusChanged=" + changed.volumeChanged + ", "
                    + "netStatusChanged=" + changed.netChanged + ", "
                    + "isVideoChanged=" + changed.videoChanged + ", "
                    + "isAudioChanged=" + changed.audioChanged + ", "
                    + "isMuteChanged=" + changed.muteChanged);

            final ConfInfo cf = (ConfInfo) cm.confList.peek();
            if (cf == null || !ConfInfo.isMeetingType(cf.confType)) {
                continue;
            }

            // Audio subscription is refreshed whenever the audio or video flag is set, before the
            // fields below are compared, so it runs even when the values turn out to be unchanged.
            if (changed.videoChanged || changed.audioChanged) {
                cm.updateAudioSubscription(cf, cf.findParticipant(member.userId));
            }

            ConfParticipant participant = null;
            int i = -1;
            // Linear search by uid; participant holds the last entry looked at even when nothing
            // matched, which is why every use below is guarded by i != -1.
            for (int j = 0; j < cf.participants.size(); j++) {
                participant = (ConfParticipant) cf.participants.get(j);
                if (TextUtils.equals(participant.person.uid, member.userId)) {
                    i = j;
                    break;
                }
            }

            if (i != -1) {
                int flags = 0;

                if (changed.muteChanged && participant.muted != member.muted) {
                    participant.muted = member.muted;
                    flags = 1;
                }

                if (changed.audioChanged && participant.micOn != member.micOn) {
                    flags |= 2;
                    participant.micOn = member.micOn;
                }

                // A camera change also refreshes the member display at once through notifyMembers,
                // in addition to the listener call with bit 4.
                if (changed.videoChanged && participant.cameraOn != member.cameraOn) {
                    flags |= 4;
                    participant.setCameraOn(member.cameraOn);
                    // 刷新UI
                    cf.notifyMembers(CollectionsKt.listOf(new ConfParticipant[]{participant}), false);
                }

                if (changed.volumeChanged && participant.speaking != (Member.levelOf(member.volume) > 1)) {
                    flags |= 8;
                    participant.speaking = Member.levelOf(member.volume) > 1;
                }

                if (flags != 0) {
                    for (Object memberListener : cf.memberListeners) {
                        ((ParticipantListener) memberListener).onParticipantUpdated(i, participant, flags);
                    }
                }
            }
        }
    }

    /**
     * Completes the request started by queryOngoingConf. After logging, it takes the emitter for
     * the operation id and skips the listener when none is registered. A failed result, a null
     * conference or member list, or an empty member list is reported as an ApiException with the
     * given reason, so an ongoing conference with no members counts as an error.
     */
    public final void onQueryGoingConfResult(int operationId, boolean result, int reason, ConferenceInfo conferenceInfo, ArrayList memberList) {
        Logger3.debug("t05", "查询进行中的会议 操作号:%d 结果:%s 原因:%d", operationId, result, reason);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();

            StringBuilder builder = new StringBuilder("onQueryGoingConfResult: operationId=").append(operationId)
                    .append(", result=").append(result).append(", reason=").append(reason).append(", conferenceInfo=");
            String infoText;
            if (conferenceInfo == null) {
                infoText = "conferenceInfo[null]";
            } else {
                StringBuilder infoBuilder = new StringBuilder("conferenceInfo[title='").append(conferenceInfo.title)
                        .append("', confNumber='").append(conferenceInfo.confId).append("', creator='")
                        .append(conferenceInfo.createUserIdentity).append("', video=").append(conferenceInfo.video)
                        .append(", extra='");
                infoText = StringBuilderUtils.appendWithSuffix(conferenceInfo.confExpand, "']", infoBuilder);
            }
            ConfManager.logDebug(builder.append(infoText).append(", memberList=")
                    .append(memberList == null ? "null" : (Object) Integer.valueOf(memberList.size())).toString());

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (!result || conferenceInfo == null || memberList == null || memberList.isEmpty()) {
                emitter.tryOnError(new ApiException(reason, null));
                continue;
            }

            ConfQuery event = new ConfQuery(0);
            // 填充属性
            event.members = new ArrayList();

            event.title = conferenceInfo.title;
            event.confNumber = conferenceInfo.confId;
            event.creator = conferenceInfo.createUserIdentity;
            // The video flag comes from the confExpand JSON; if it cannot be turned into a
            // ConfExtraInfo, event.video keeps the value ConfQuery was created with.
            ConfExtraInfo extraInfo = (ConfExtraInfo) JsonHelper.fromJsonClass(conferenceInfo.confExpand, ConfExtraInfo.class);
            if (extraInfo != null) {
                event.video = extraInfo.isVideo();
            }

            // pinned participants go right after the host, if one was seen
            int hostIndex = -1;
            // Order is built as members arrive. For A, pinned P, host H, pinned Q: A is appended
            // giving [A]; P arrives while hostIndex is -1 and goes to index 0 giving [P, A]; H
            // goes to index 0 giving [H, P, A] and sets hostIndex to 0; Q goes to index 1 giving
            // [H, Q, P, A]. Pinned members seen before the host still end up after it because the
            // host is inserted in front of them.
            for (Object member : memberList) {
                ConfParticipant participant = ConfParticipant.fromMember((Member) member);
                if (participant.host) {
                    event.members.add(0, participant);
                    hostIndex = 0;
                } else {
                    if (participant.pinned) {
                        event.members.add(hostIndex + 1, participant);
                    } else {
                        event.members.add(participant);
                    }
                }
            }

            emitter.onNext(event);
            emitter.onComplete();
        }
    }

    /**
     * Completes a single-conference query: success passes the parsed ScheduledConfInfo on and
     * completes, failure emits error code 0 unless the emitter has already been disposed. The
     * logged reason is the literal 0 because this notification carries none.
     */
    public final void onQuerySingleConfResult(int operationId, boolean result, ScheduledConfInfo conferenceInfo) {
        Logger3.debug("t05", "查询单个会议 操作号:%d 结果:%s 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onQuerySingleConfResult: operationId=" + operationId + ", result=" + result + ", reason=0");

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(conferenceInfo);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(0, null, emitter);
                }
            }
        }
    }

    /**
     * Delivers a reserve-list refresh as a HashMap with the keys add, update, remove and
     * lastUpdateTime; add and update hold ScheduledConfInfo objects parsed in onNotify, while
     * remove is passed through as received. The failure path is called with null lists and only
     * emits error code 0.
     */
    public final void onReserveListResult(int operationId, boolean result, long lastUpdateTime, ArrayList addList, ArrayList updateList, ArrayList removeList) {
        Logger3.debug("t05", "预约列表结果:%b 原因:%d", result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onRefreshReservedConfResult: operationId=" + operationId + ", result=" + result + ", reason=0");

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                HashMap event = new HashMap();
                event.put("add", addList);
                event.put("update", updateList);
                event.put("remove", removeList);
                event.put("lastUpdateTime", lastUpdateTime);

                emitter.onNext(event);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(0, null, emitter);
                }
            }
        }
    }

    /**
     * Completes an add-member request with Boolean.TRUE, or with error code 0 when it failed and
     * the emitter is still live.
     */
    public final void onReserveAddMemberResult(int operationId, boolean result) {
        Logger3.debug("t05", "更新预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onReserveAddMemberResult: operationId=" + operationId + ", result=" + result + ", reason=0");

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(0, null, emitter);
                }
            }
        }
    }

    /**
     * Same completion pattern as onReserveAddMemberResult, for the remove-self request.
     */
    public final void onReserveRemoveSelfResult(int operationId, boolean result) {
        Logger3.debug("t05", "更新预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onReserveRemoveSelfResult: operationId=" + operationId + ", result=" + result + ", reason=0");

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(0, null, emitter);
                }
            }
        }
    }

    /**
     * Completes a reservation request; unlike most result methods here it passes the caller's
     * reason to the error, which onNotify sets to 21 for an authenticated failure message and
     * otherwise to the toReasonCode mapping.
     */
    public final void onReserveResult(int operationId, boolean result, int reason, ScheduledConfInfo conferenceInfo2) {
        Logger3.debug("t05", "预约, 操作号:%d 结果:%b 原因:%d", operationId, result, reason);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onReserveResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(conferenceInfo2);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(reason, null, emitter);
                }
            }
        }
    }

    /**
     * Completes a reserved-conference query with the ReserveSummary built by parseReserveInfo; the
     * failure path is called with a null summary and emits error code 0.
     */
    public final void onQueryReservedConfResult(int operationId, boolean result, ReserveSummary reserveInfo) {
        Logger3.debug("t05", "查询会议 操作号:%d 结果:%s 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onQueryReservedConfResult: operationId=" + operationId + ", result=" + result + ", reason=0");

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(reserveInfo);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(0, null, emitter);
                }
            }
        }
    }

    /**
     * Completes a chat send request; the argument order is reason before result, which the type 51
     * and 52 branches of onNotify follow.
     */
    public final void onSendChatInfoResult(int operationId, int reason, boolean result) {
        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onSendChatInfoResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(reason, null, emitter);
                }
            }
        }
    }

    /**
     * Only logs the outcome; no emitter is taken for this operation id.
     */
    public final void onSetMemberExtInfoResult(int operationId, boolean result) {
        Logger3.debug("t05", "设置成员扩展信息, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
        }
    }

    /**
     * Entry point for session notifications. Events whose kind is not 9 are ignored; the rest are
     * dispatched by notification type, and terminate, delete-reserve, reserve add-member and
     * reserve remove-self results by notification name. Branches that change conference state
     * first check through getConfById that the notification's conference id matches confInfo, and
     * most also require state 2.
     */
    public final void onNotify(NotifyEvent event) {
        if (event.kind != 9) {
            return;
        }
        ConfNotification notification = event.event;
        int type = notification.type;

        // The join-OK notification logged as CONF2_MSG_JOIN_OK carries the conference and member
        // JSON. confLock marks that it has been handled, so a repeat is logged and ignored;
        // dealConfJoinOk finishes the join only if the type 1 notification has also set
        // recordingEnabled.
        if (type == 47) {
            Logger3.debug("t05", "CONF2_MSG_JOIN_OK");
            JoinOkEvent joinOk = event.event.joinOk;
            if (confInfo == null) {
                Logger3.error("t05", "dealConfJoinOk mConferenceInfo null");
                return;
            }

            if (confInfo.type != joinOk.confId) {
                Logger3.error("t05", "onNotify CONF2_JOIN_OK _confId 错误");
                return;
            }

            if (confInfo.confLock) {
                Logger3.error("t05", "onNotify msgJoinOk true");
                return;
            }
            confInfo.confLock = true;

            confInfo.parseJson(joinOk.confJson);

            confInfo.chatEnabled = joinOk.chatEnabled;

            ArrayList members = Member.parseList(joinOk.memberJson);
            for (int i = 0; i < members.size(); i++) {
                Member member = (Member) members.get(i);
                // Members with any bit of 0x700 set in flags are not added to confInfo; the same
                // test is applied to added and changed members further below.
                if ((member.flags & 0x700) != 0) {
                    continue;
                }

                confInfo.updateMember(member);
            }

            // The member whose userId equals the local identity, uid or uri depending on
            // Mtc_ConfDbGetUseUid, is stored as confInfo.chairman; requestVideo,
            // enableLocalAudioStream, enableLocalVideoStream and enableScreenShare all treat that
            // entry as the local user.
            for (int i = 0; i < members.size(); i++) {
                Member member = (Member) members.get(i);
                if (TextUtils.equals(member.userId,
                        MtcConfDb.Mtc_ConfDbGetUseUid() ? MtcUe.Mtc_UeGetUid() : MtcUe.Mtc_UeGetUri())) {
                    confInfo.chairman = member;
                    Logger3.debug("t05", "dealConfJoinOk mSelf userId:%s", member.userId);
                    break;
                }
            }
            dealConfJoinOk(event.event.joinOk);
            return;
        }

        // The other join-OK notification. If type 47 has not been handled yet, the speaker is
        // muted and muteOnJoin records it so dealConfJoinOk can unmute once both have arrived.
        // recordingEnabled is the mark dealConfJoinOk checks for this notification; host uuid,
        // host tag and subject are copied from it.
        if (type == 1) {
            Logger3.debug("t05", "CONF2_JOIN_OK");
            JoinOkEvent confJoinOk = event.event.joinOk;
            if (confInfo == null) {
                Logger3.error("t05", "dealConfJoinOk mConferenceInfo null");
                return;
            }

            int confId = confInfo.type;
            if (confId != confJoinOk.confId) {
                Logger3.error("t05", "onNotify CONF2_JOIN_OK _confId 错误");
                return;
            }

            if (!confInfo.confLock) {
                int errorid = MtcConf2.Mtc_Conf2SetSpkMute(confId, true);
                if (errorid == 0) {
                    confInfo.muteOnJoin = true;
                }
                Logger3.debug("t05", "CONF2_JOIN_OK Mtc_Conf2SetSpkMute true");
            }

            confInfo.recordingEnabled = true;
            confInfo.hostUuid = confJoinOk.hostUuid;
            confInfo.hostTag = confJoinOk.hostTag;
            confInfo.subject = confJoinOk.subject;
            dealConfJoinOk(event.event.joinOk);
            return;
        }

        if (type == 2) {
            if (confInfo == null) {
                Logger3.debug("t05", "CONF2_JOIN_FAIL mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.joinFail.confId) == null) {
                Logger3.error("onNotify", "CONF2_JOIN_FAIL mConfId 错误");
                return;
            }
            // The conference id is read before setState(0) sets confInfo to null, then passed to
            // onConferenceJoin as a failed join. A message of authenticated failure gives reason
            // 21; any other failure uses toReasonCode, so 2003 becomes 7.
            int mConfId = confInfo.type;
            setState(0);
            onConferenceJoin(
                    TextUtils.equals(event.event.joinFail.message, "authenticated failure") ? 21 : toReasonCode(event.event.joinFail.reason),
                    mConfId, false);
            return;
        }

        if (type == 3) {
            if (confInfo == null) {
                Logger3.debug("t05", "CONF2_LEAVE mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.leave.confId) == null) {
                Logger3.error("t05", "CONF2_LEAVE mConfId 错误");
                return;
            }
            // Same order as the join-failure branch: capture the id, clear the state, then report
            // the leave with the mapped reason.
            int mConfId1 = confInfo.type;
            setState(0);
            onConferenceLeave(toReasonCode(event.event.leave.reason), mConfId1);
            return;
        }

        if (type == 39) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_TERMINATE_FAIL mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.terminate.confId) == null) {
                Logger3.error("t05", "JCConf2 TerminateFail confId 错误");
                return;
            }

            // Terminate failures: code 2500 is retried once by posting DispatchRunnable6 after
            // 1000 ms on a Handler bound to the calling thread's Looper, and a second 2500 falls
            // back to leaveConf. Code 2517 ends the conference locally with leave reason 9. Any
            // other code is ignored.
            int code = event.event.terminate.code;
            if (2500 == code) {
                if (terminateRetries < 1) {
                    terminateRetries++;
                    Handler handler = new Handler();
                    handler.postDelayed(new DispatchRunnable6(this, 29), 1000L);
                    return;
                } else {
                    leaveConf();
                    return;
                }
            } else if (2517 == code) {
                int mConfId2 = confInfo.type;
                setState(0);
                onConferenceLeave(9, mConfId2);
                return;
            }
            return;
        }

        // These name checks come after the type branches above, so an event whose type matched one
        // of them never reaches them.
        if (TextUtils.equals(notification.name, "MtcConf2TermOkNotification")) {
            onConferenceTerm(event.operationId, true);
            return;
        }
        if (TextUtils.equals(event.event.name, "MtcConf2TermFailNotification")) {
            onConferenceTerm(event.operationId, false);
            return;
        }

        final ArrayList listeners = this.listeners;

        // A participant-added notification is an info change, a candidate entry carrying a uri in
        // data, or member JSON. A member is reported through onParticipantJoin only when both its
        // candidate and its member notification have arrived, in either order, and state is 2;
        // each path sets its own flag and checks the other.
        if (type == 16) {
            if (getConfById(notification.addParticipant.confId) == null) {
                Logger3.error("t05", "CONF2_REMOVE_PARTICIPANT mConfId 错误");
                return;
            }
            ParticipantAddEvent added = event.event.addParticipant;
            if (added.infoChanged) {
                if (state == 2) {
                    notifyJoinedState();
                }
                return;
            }
            if (added.candidate) {
                String uri = (String) added.data;
                Member candidate = null;
                for (Object o : confInfo.members) {
                    Member m = (Member) o;
                    if (TextUtils.equals(m.uri, uri)) {
                        candidate = m;
                        break;
                    }
                }
                // An unknown uri gets a placeholder Member using the uri as uri, userId and
                // account, with the same silent volume values the volume branch gives to muted
                // members. A known member instead has its video requested again at its stored
                // pictureSize.
                if (candidate == null) {
                    String uri1 = (String) event.event.addParticipant.data;
                    candidate = new Member();
                    candidate.placeholder = true;
                    candidate.level = -1.0;
                    candidate.levelStep = 0;
                    candidate.maxLevel = 100;
                    candidate.volume = 0;
                    candidate.uri = uri1;
                    candidate.userId = uri1;
                    candidate.account = uri1;
                    confInfo.updateMember(candidate);
                } else {
                    requestVideo(candidate.pictureSize, candidate.userId);
                }
                candidate.candidateJoined = true;
                // both notifications must arrive before the join is reported
                if (state == 2 && candidate.participantJoined) {
                    onParticipantJoin(candidate);
                }
                return;
            }
            // Only the first member of the parsed JSON list is used.
            Member member = (Member) Member.parseList((String) added.data).get(0);
            if ((member.flags & 0x700) != 0) {
                return;
            }
            confInfo.updateMember(member);
            Member found = confInfo.findMember(member.userId);
            found.participantJoined = true;
            if (state == 2 && found.candidateJoined) {
                onParticipantJoin(found);
            }
            return;
        }

        // Removes the member from confInfo first, then from each manager's current meeting
        // participants, clearing pinnedUserId when it names the removed participant. Listeners get
        // the index the participant had before removal.
        if (type == 17) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_REMOVE_PARTICIPANT mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.removeParticipant.confId) == null || state != 2) {
                Logger3.error("t05", "CONF2_REMOVE_PARTICIPANT mConfId 错误");
                return;
            }
            String userId2 = event.event.removeParticipant.userId;
            Member removedMember = confInfo.findMember(userId2);
            if (removedMember == null) {
                Logger3.error("t05", "无该成员");
                return;
            }
            // 移除
            confInfo.members.remove(removedMember);
            // 回调
            Logger3.debug("t05", "用户离开%s", removedMember.userId);
            for (Object listener : listeners) {
                final ConfManager cm = (ConfManager) listener;

                ConfManager.logDebug("onConferenceParticipantLeft: ".concat(ToastHelper.describe(removedMember)));
                final ConfInfo cf = (ConfInfo) cm.confList.peek();
                if (cf == null || !ConfInfo.isMeetingType(cf.confType)) {
                    continue;
                }

                int i = -1;
                ConfParticipant removedParticipant = null;
                for (int j = 0; j < cf.participants.size(); j++) {
                    removedParticipant = (ConfParticipant) cf.participants.get(j);
                    if (TextUtils.equals(removedParticipant.person.uid, removedMember.userId)) {
                        i = j;
                        cf.participants.remove(j);
                        if (cf.pinnedUserId != null && TextUtils.equals(cf.pinnedUserId, removedParticipant.person.uid)) {
                            cf.pinnedUserId = null;
                        }
                        break;
                    }
                }

                if (i != -1) {
                    cf.notifyMembers(CollectionsKt.listOf(new ConfParticipant[]{removedParticipant}), true);

                    for (Object memberListener : cf.memberListeners) {
                        ((ParticipantListener) memberListener).onParticipantRemoved(i, removedParticipant, true);
                    }
                }

                if (!BuildFlags.enabled) {
                    continue;
                }

                cm.queryFriendsOfParticipants();
            }
            return;
        }

        // Changed members are handled one by one. A member not yet known, or known but not in the
        // conference, is stored and reported as a join. For a known member, old and new bits are
        // compared before updateMember overwrites them, with bit 2 for mute, 8 for audio and 4 for
        // video: old bits 6 and new bits 2 differ only in bit 4, so only videoChanged is set.
        if (type == 18) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_PARTICIPANT_CHANGED mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.participantChanged.confId) == null || state != 2) {
                Logger3.error("t05", "CONF2_PARTICIPANT_CHANGED mConfId 错误");
                return;
            }
            ArrayList memberList = Member.parseList(event.event.participantChanged.userId);
            if (memberList == null || memberList.isEmpty()) {
                Logger3.error("t05", "CONF2_PARTICIPANT_CHANGED memberList: %s", event.event.participantChanged.userId);
                return;
            }

            for (int i = 0; i < memberList.size(); i++) {
                Member member = (Member) memberList.get(i);

                if ((member.flags & 0x700) != 0) {
                    continue;
                }

                Member findMember = confInfo.findMember(member.userId);
                if (findMember == null || !findMember.inConf) {
                    Logger3.debug("t05", "CONF2_PARTICIPANT_CHANGED 无该成员 userId:%s", member.userId);
                    confInfo.updateMember(member);
                    // 回调，成员进会
                    onParticipantJoin(confInfo.findMember(member.userId));
                    continue;
                }

                MemberChange change = new MemberChange();
                if (findMember.userId.endsWith(member.userId)) {
                    int oldBits = findMember.bits;
                    int newBits = member.bits;
                    change.muteChanged = (oldBits & 2) > 0 != (newBits & 2) > 0;
                    change.audioChanged = (oldBits & 8) > 0 != (newBits & 8) > 0;
                    change.videoChanged = (oldBits & 4) > 0 != (newBits & 4) > 0;
                }
                // 更新成员
                confInfo.updateMember(member);
                // 回调，成员更新
                onParticipantUpdate(findMember, change);
            }
            return;
        }

        // Only the first listed member is looked at, and it is passed on with an empty
        // MemberChange; with no flag set, onParticipantUpdate logs it but copies no field and
        // notifies no participant listener.
        if (type == 45) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_PARTICIPANT_CHANGED mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.participantChanged.confId) == null || state != 2) {
                Logger3.error("t05", "CONF2_PARTICIPANT_CHANGED mConfId 错误");
                return;
            }
            ArrayList memberList3 = Member.parseList(event.event.participantChanged.userId);
            if (memberList3 == null || memberList3.isEmpty()) {
                Logger3.error("t05", "CONF2_PARTICIPANT_CHANGED memberList: %s", event.event.participantChanged.userId);
                return;
            }

            Member member = (Member) memberList3.get(0);
            Member findMember = confInfo.findMember(member.userId);
            if (findMember != null) {
                // 回调，成员更新
                onParticipantUpdate(findMember, new MemberChange());
            }
            return;
        }

        // Reconciles the candidate list with confInfo.members. Candidates that are unknown and not
        // in the conference are stored and collected in addList; members not in the conference and
        // missing from the new list are removed and collected in removeList. Members with inConf
        // set are never removed here.
        if (type == 42) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_CANDIDATES_CHANGED mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.candidates.confId) == null || state != 2) {
                return;
            }
            String userList2 = event.event.candidates.userId;
            if (state != 2) {
                return;
            }
            ArrayList memberList2 = Member.parseList(userList2);
            ArrayList userIds = new ArrayList();
            ArrayList addList = new ArrayList();
            ArrayList removeList = new ArrayList();

            for (int j = 0; j < memberList2.size(); j++) {
                Member candidate = (Member) memberList2.get(j);
                String uid = candidate.userId;
                userIds.add(uid);
                if (confInfo.findMember(uid) == null && !candidate.inConf) {
                    addList.add(candidate.userId);
                    confInfo.updateMember(candidate);
                }
            }
            // Walks backwards so remove(j) does not shift the indexes still to be visited.
            for (int j = confInfo.members.size() - 1; j >= 0; j--) {
                Member member1 = (Member) confInfo.members.get(j);
                if (!member1.inConf && !userIds.contains(member1.userId)) {
                    removeList.add(member1.userId);
                    confInfo.members.remove(j);
                }
            }

            Logger3.debug("t05", "notifyCandidatesChanged 会议成员 count:%d",
                    confInfo.members.size());
            for (Object listener : listeners) {
                final ConfManager cm = (ConfManager) listener;

                ConfManager.logDebug("onConferenceCandidatesChanged:" + ("addList:" + addList + ", ") + ("removeList:" + removeList));

                final ConfInfo cf = (ConfInfo) cm.confList.peek();
                // Only managers whose current ConfInfo is a candidate type take part; each removes
                // the listed participants at their own indexes and then appends the new ones.
                if (cf == null || !ConfInfo.isCandidateType(cf.confType)) {
                    continue;
                }

                ArrayList participants = null;
                for (int j = 0; j < addList.size(); j++) {
                    // Each added uid is looked up in the confInfo of the manager's own engine.
                    Member member3 = cm.engine.confInfo.findMember((String) addList.get(j));
                    if (participants == null) {
                        participants = new ArrayList();
                    }
                    participants.add(member3);
                }

                ArrayList memberListeners = cf.memberListeners;
                for (int j = 0; j < removeList.size(); j++) {
                    String uid = (String) removeList.get(j);

                    int i = -1;
                    for (int k = 0; k < cf.participants.size(); k++) {
                        if (TextUtils.equals(uid, ((ConfParticipant) cf.participants.get(k)).person.uid)) {
                            i = k;
                            break;
                        }
                    }

                    if (i != -1) {
                        // Removal uses the index in this manager's list, and pinnedUserId is
                        // cleared when it names the removed participant.
                        ConfParticipant participant = (ConfParticipant) cf.participants.remove(i);
                        if (cf.pinnedUserId != null && participant != null && TextUtils.equals(cf.pinnedUserId, participant.person.uid)) {
                            cf.pinnedUserId = null;
                        }
                        cf.notifyMembers(CollectionsKt.listOf(new ConfParticipant[]{participant}), true);
                        for (Object memberListener : memberListeners) {
                            ((ParticipantListener) memberListener).onParticipantsRemoved(i, CollectionsKt.listOf(new ConfParticipant[]{participant}));
                        }
                    }
                }

                if (participants == null || participants.isEmpty()) {
                    continue;
                }

                ArrayList added;
                try (Realm realm = com.zenrimex.cyvabex.realm.RealmProvider.open()) {
                    added = null;
                    for (int k = 0; k < participants.size(); k++) {
                        Member candidate = (Member) participants.get(k);
                        ConfParticipant participant = ConfParticipant.create(realm, cf.confKey, candidate);
                        // ConfParticipant equality decides duplicates, so candidates already in
                        // the list are skipped.
                        if (cf.participants.contains(participant)) {
                            continue;
                        }

                        if (added == null) {
                            added = new ArrayList();
                        }

                        added.add(participant);
                    }
                }

                if (added == null || added.isEmpty()) {
                    continue;
                }

                // New participants are appended as one block: with 5 entries and 2 additions,
                // start is 5 and listeners get one onParticipantsInserted call covering indexes 5
                // and 6.
                int start = cf.participants.size();
                cf.participants.addAll(added);
                cf.notifyMembers(added, false);

                for (Object memberListener : memberListeners) {
                    ((ParticipantListener) memberListener).onParticipantsInserted(start, added);
                }
            }
            return;
        }

        // Volume levels are keyed by member id. For each member in the conference, the
        // Member.levelOf bucket is compared before setVolume overwrites the volume, so
        // notifyVolume reports only bucket changes; unknown or absent members are logged. The
        // updated members then feed the active-speaker choice for each manager.
        if (type == 19) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_VOLUME_CHANGED mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.volume.confId) == null || state != 2) {
                Logger3.error("t05", "CONF2_VOLUME_CHANGED mConfId 错误");
                return;
            }

            ArrayList members6 = new ArrayList();
            // 更新并获取成员列表
            VolumeEvent changed = event.event.volume;
            for (String key : (Set<String>) changed.levels.keySet()) {
                Member member = confInfo.findMember(key);
                if (member != null && member.inConf) {
                    int volumeNew = (Integer) changed.levels.get(key);
                    boolean volumeStatusChanged = Member.levelOf(volumeNew) != Member.levelOf(member.volume);
                    member.setVolume(volumeNew);

                    if (notifyVolume && volumeStatusChanged) {
                        MemberChange mc = new MemberChange();
                        mc.volumeChanged = true;
                        onParticipantUpdate(member, mc);
                    }

                    members6.add(member);
                    continue;
                }
                Logger3.error("t05", "无该成员");
            }

            for (Object listener : listeners) {
                final ConfManager cm = (ConfManager) listener;

                final ConfInfo cf = (ConfInfo) cm.confList.peek();
                if (cf == null || !ConfInfo.isMeetingType(cf.confType)) {
                    continue;
                }

                Member loudest = null;

                // 算出最大的
                int level = 0;
                // Picks the loudest member with mic on, not muted and levelStep above 0; the
                // strict greater-than keeps the first of equal volumes. Members with mic off or
                // muted have their volume fields reset here on the shared Member objects, so later
                // listeners and later events see the reset values.
                for (int i = 0; i < members6.size(); i++) {
                    Member member = (Member) members6.get(i);
                    if (member.micOn && !member.muted) {
                        if (member.levelStep > 0 && member.volume > level) {
                            loudest = member;
                            level = member.volume;
                        }
                        continue;
                    }

                    // 未开麦或已静音，音量置0
                    member.volume = 0;
                    member.level = -1.0;
                    member.levelStep = 0;
                    member.maxLevel = 100;
                }

                final Member activeParticipant = cm.selfParticipant;
                // The active speaker, kept in cm.selfParticipant, changes only when a different
                // member is more than 10 above the current one's volume: with the current speaker
                // at 40, a loudest of 48 keeps it and a loudest of 55 replaces it. When no member
                // qualifies, the current speaker is cleared.
                if (loudest != null) {
                    if (activeParticipant != null && (TextUtils.equals(loudest.userId, activeParticipant.userId)
                            || loudest.volume - cm.selfParticipant.volume <= 10)) {
                        continue;
                    }

                    Member last = cm.selfParticipant;
                    if (last != null) {
                        cf.updateActiveSpeaker(last, false);
                    }
                    cm.selfParticipant = loudest;
                    cf.updateActiveSpeaker(loudest, true);
                    continue;
                }

                if (activeParticipant != null) {
                    cf.updateActiveSpeaker(activeParticipant, false);
                    cm.selfParticipant = null;
                }
            }
            return;
        }

        if (type == 40) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_MUTE_OR_UNMUTE_OK mConferenceInfo null");
            }
            return;
        }

        if (type == 41) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_MUTE_OR_UNMUTE_FAIL mConferenceInfo null");
            }
            return;
        }

        // A role-full error becomes a mode 13 command for listeners, with status 0 for the video
        // message and 1 for the audio message; any other message leaves status as
        // NetworkStatusEvent was constructed.
        if (type == 48) {
            ResourceHolder2 command = new ResourceHolder2();
            command.mode = 13;
            NetworkStatusEvent roleChange = new NetworkStatusEvent();
            command.target = roleChange;
            String message = notification.errorInfo.message;
            if (TextUtils.equals(message, "JSMConf.video_member_role_full_error")) {
                roleChange.status = 0;
            } else if (TextUtils.equals(message, "JSMConf.audio_member_role_full_error")) {
                roleChange.status = 1;
            }
            notifyCommand(command);
            return;
        }

        // On a chat-send success the subscription entry for the operation id is removed,
        // sendMessage is called with PUBLIC_CHAT because toUserId is null, and its return value is
        // passed to onSendChatInfoResult as the result.
        if (type == 51) {
            ConfInvitee mInvitee = confInfo.findSubscription(event.operationId);
            if (mInvitee != null) {
                ArrayList subscriptions = confInfo.subscriptions;
                if (subscriptions.contains(mInvitee)) {
                    subscriptions.remove(mInvitee);
                }

                String toUserId = null;
                boolean result = sendMessage(TextUtils.isEmpty(toUserId) ? "PUBLIC_CHAT" : "PRIVATE_CHAT");
                onSendChatInfoResult(event.operationId, 0, result);
            }
            return;
        }

        // On a chat-send failure the subscription entry is removed and the failure is reported
        // with the mapped reason code.
        if (type == 52) {
            ConfInvitee mInvitee1 = confInfo.findSubscription(event.operationId);
            if (mInvitee1 != null) {
                ArrayList subscriptions = confInfo.subscriptions;
                if (subscriptions.contains(mInvitee1)) {
                    subscriptions.remove(mInvitee1);
                }

                onSendChatInfoResult(event.operationId, toReasonCode(event.event.code), false);
            }
            return;
        }

        // Lock and delay results are handed to methods that only log them.
        if (type == 12 || type == 33) {
            onLockResult(event.operationId, true);
            return;
        }
        if (type == 13 || type == 34) {
            onLockResult(event.operationId, false);
            return;
        }
        if (type == 14) {
            onDelayResult(event.operationId, true);
            return;
        }
        if (type == 15) {
            onDelayResult(event.operationId, false);
            return;
        }

        // A reserve success builds a ScheduledConfInfo holding only the uuid and id from the
        // notification, with code 0; a failure has no info and code 21 for an authenticated
        // failure message, otherwise the toReasonCode mapping.
        if (type == 4) {
            ReserveEvent reserve = notification.reserve;
            ScheduledConfInfo ci;
            int code;
            if (reserve.success) {
                ci = new ScheduledConfInfo();
                ci.confUuid = (String) event.event.reserve.confUuid;
                ci.confId = (String) event.event.reserve.confId;
                code = 0;
            } else if (TextUtils.equals((String) reserve.errorMessage, "authenticated failure")) {
                ci = null;
                code = 21;
            } else {
                code = toReasonCode(event.event.reserve.code);
                ci = null;
            }
            onReserveResult(event.operationId, event.event.reserve.success, code, ci);
            return;
        }

        if (type == 44) {
            dealConfInfoNotify(event);
            return;
        }
        if (type == 6) {
            onCancelReserveResult(event.operationId, true);
            return;
        }
        if (type == 7) {
            onCancelReserveResult(event.operationId, false);
            return;
        }
        if (type == 8) {
            onEditReserveResult(event.operationId, true);
            return;
        }
        if (type == 9) {
            onEditReserveResult(event.operationId, false);
            return;
        }

        if (TextUtils.equals(notification.name, "MtcConf2DeleteReserveOkNotification")) {
            onDeleteReserveResult(event.operationId, true);
            return;
        }
        if (TextUtils.equals(event.event.name, "MtcConf2DeleteReserveFailNotification")) {
            onDeleteReserveResult(event.operationId, false);
            return;
        }
        if (TextUtils.equals(event.event.name, "MtcConf2ReserveAddMemberOkNotification")) {
            onReserveAddMemberResult(event.operationId, true);
            return;
        }
        if (TextUtils.equals(event.event.name, "MtcConf2ReserveAddMemberFailNotification")) {
            onReserveAddMemberResult(event.operationId, false);
            return;
        }
        if (TextUtils.equals(event.event.name, "MtcConf2ReserveRemoveSelfOkNotification")) {
            onReserveRemoveSelfResult(event.operationId, true);
            return;
        }
        if (TextUtils.equals(event.event.name, "MtcConf2ReserveRemoveSelfFailNotification")) {
            onReserveRemoveSelfResult(event.operationId, false);
            return;
        }

        // Reserve-list entries arrive as JSON strings: added and updated entries are parsed into
        // ScheduledConfInfo, removed ones are passed through unparsed.
        if (type == 10) {
            ReserveListEvent reserveList = notification.reserveList;
            int operationId = event.operationId;
            long lastUpdateTime = reserveList.lastUpdateTime;
            ArrayList addList = new ArrayList();
            for (Object o : reserveList.addList) {
                addList.add(ScheduledConfInfo.fromJson((String) o));
            }
            ArrayList updateList = new ArrayList();
            for (Object o : reserveList.updateList) {
                updateList.add(ScheduledConfInfo.fromJson((String) o));
            }
            onReserveListResult(operationId, true, lastUpdateTime, addList, updateList, reserveList.removeList);
            return;
        }
        if (type == 11) {
            onReserveListResult(event.operationId, false, 0L, null, null, null);
            return;
        }
        if (type == 20) {
            dealInviteResult(true, event);
            return;
        }
        if (type == 21) {
            dealInviteResult(false, event);
            return;
        }
        if (type == 43) {
            dealConfExtraInfo(event);
            return;
        }
        if (type == 22) {
            onChangeHostResult(event.operationId, true);
            return;
        }
        if (type == 23) {
            onChangeHostResult(event.operationId, false);
            return;
        }
        // These two notifications become commands with modes 15 and 16 sent to listeners.
        if (type == 49) {
            ResourceHolder2 command = new ResourceHolder2(6);
            command.mode = 15;
            notifyCommand(command);
            return;
        }
        if (type == 50) {
            ResourceHolder2 command = new ResourceHolder2(6);
            command.mode = 16;
            notifyCommand(command);
            return;
        }
        if (type == 24) {
            onSetMemberExtInfoResult(event.operationId, true);
            return;
        }
        if (type == 25) {
            onSetMemberExtInfoResult(event.operationId, false);
            return;
        }
        if (type == 29) {
            if (getConfById(notification.propChanged.confId) == null || state != 2) {
                Logger3.error("t05", "CONF2_PROP_CNANGED mConfId 错误");
                return;
            }
            dealConfPropChanged(event);
            return;
        }
        // Incoming chat: in state 1 it is queued for dealConfJoinOk to replay, otherwise handled
        // now. Unlike most branches it does not require state 2.
        if (type == 26) {
            if (getConfById(notification.chat.confId) == null) {
                Logger3.error("t05", "CONF2_MESSAGE_RECEIVED mConfId 错误");
                return;
            }

            if (state == 1) {
                pendingMessages.add(event);
                return;
            }

            dealMessageReceived(event);
            return;
        }
        // reserveJson.tag carries the statistics object and reserveJson.prefix the list array that
        // parseReserveInfo reads.
        if (type == 31) {
            ReserveSummary reserveInfo = parseReserveInfo(notification.reserveJson.tag, notification.reserveJson.prefix);
            onQueryReservedConfResult(event.operationId, true, reserveInfo);
            return;
        }
        if (type == 32) {
            onQueryReservedConfResult(event.operationId, false, null);
            return;
        }
        if (type == 35) {
            ScheduledConfInfo mConferenceInfo2 = ScheduledConfInfo.fromJson(notification.confJson.userId);
            onQuerySingleConfResult(event.operationId, true, mConferenceInfo2);
            return;
        }
        if (type == 36) {
            onQuerySingleConfResult(event.operationId, false, null);
            return;
        }
        // Commands from the conference are applied to confInfo, then sent to listeners. For mode
        // 13 each listed member gets the new state, and state 2 also clears its camera and mic
        // flags. For the local entry, state 2 sets the role with mask 7 to 1 and any other state
        // sets it to 7, with state 1 also turning the local video stream off.
        if (type == 30) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_COMMAND_RECEIVED mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.command.confId) == null || state != 2) {
                return;
            }

            ResourceHolder2 command = ResourceHolder2.fromRequest(event.event.command);
            confInfo.applyUpdate(command);
            if (command.mode == 13) {
                ArrayList userIds = ((NetworkStatusEvent) command.target).userIds;
                for (int i = 0; i < userIds.size(); i++) {
                    String userId = (String) userIds.get(i);
                    Member findMember = confInfo.findMember(userId);
                    findMember.state = ((NetworkStatusEvent) command.target).status;
                    if (findMember.state == 2) {
                        findMember.cameraOn = false;
                        findMember.micOn = false;
                    }
                    if (userId.equals(confInfo.chairman.userId)) {
                        int confId = confInfo.type;
                        String uri = findMember.uri;
                        if (((NetworkStatusEvent) command.target).status == 2) {
                            MtcConf2.Mtc_Conf2SetRoleX(confId, uri, 7L, 1L);
                            continue;
                        }
                        MtcConf2.Mtc_Conf2SetRoleX(confId, uri, 7L, 7L);
                        if (((NetworkStatusEvent) command.target).status == 1) {
                            enableLocalVideoStream(false);
                        }
                    }
                }
            }
            notifyCommand(command);
            return;
        }
        // A successful query parses the conference and member JSON and reports reason 0; a failure
        // maps the reason and passes null data, which onQueryGoingConfResult turns into an error.
        if (type == 37) {
            GoingQueryEvent goingQueryResult = notification.goingQuery;
            if (goingQueryResult.success) {
                ConferenceInfo conferenceInfo23 = ConferenceInfo.fromJson((String) goingQueryResult.confJson);
                ArrayList members23 = Member.parseList((String) event.event.goingQuery.memberJson);
                onQueryGoingConfResult(event.operationId, true, 0, conferenceInfo23, members23);
            } else {
                int reason = toReasonCode(goingQueryResult.reason);
                onQueryGoingConfResult(event.operationId, false, reason, null, null);
            }
            return;
        }
        // SIP invite results carry no reason here, so 0 is passed for success and 100 for failure.
        if (type == 27) {
            onSipInviteResult(event.operationId, 0, true);
            return;
        }
        if (type == 28) {
            onSipInviteResult(event.operationId, 100, false);
            return;
        }
        // Network status changes are passed on per known member with netChanged set;
        // onParticipantUpdate uses that flag only in its log line.
        if (type == 46) {
            if (confInfo == null) {
                Logger3.error("t05", "CONF2_NETWORK_STATUSES_CHANGED mConferenceInfo null");
                return;
            }
            // 确认会议
            if (getConfById(notification.network.confId) == null || state != 2) {
                Logger3.error("t05", "CONF2_NETWORK_STATUSES_CHANGED mConfId 错误");
                return;
            }

            ArrayList list = event.event.network.statuses;
            for (int i = 0; i < list.size(); i++) {
                PartpNetworkStatus status = (PartpNetworkStatus) list.get(i);
                Member m = confInfo.findMember(status.userId);
                if (m != null) {
                    MemberChange change23 = new MemberChange();
                    change23.netChanged = true;
                    onParticipantUpdate(m, change23);
                }
            }
        }
    }

    /**
     * Requests the screen video of userId, which is sent as the uri as given, without a member
     * lookup. pictureSize 1 to 4 becomes request mode 256 times that size, so 3 gives 768, and any
     * other value gives 0, the value notifyCommand passes when screen sharing stops. Returns false
     * outside state 2 or when the send fails.
     */
    public final boolean requestScreenVideo(int pictureSize, String userId) {
        if (state != 2) {
            Logger3.error("t05", "requestVideo 未在会议中");
            return false;
        }

        AudioOutputRequest request = new AudioOutputRequest();
        request.action = 3;
        request.confId = confInfo.type;
        request.uri = userId;

        switch (pictureSize) {
            case 1:
                request.mode = 256;
                break;
            case 2:
                request.mode = 512;
                break;
            case 3:
                request.mode = 768;
                break;
            case 4:
                request.mode = 1024;
                break;
            default:
                request.mode = 0;
                break;
        }

        request.timeout = 30;

        boolean success = MtcSession.send(request).success;
        if (!success) {
            Logger3.error("t05", "requestScreenVideo 调用失败");
            return false;
        }

        Logger3.debug("t05", "requestScreenVideo");
        return true;
    }

    /**
     * Same request as requestScreenVideo, but userId must name a known member other than the local
     * entry, whose stored uri is then sent. The member's pictureSize is stored only after the send
     * succeeds, so a failed request leaves the old size; an empty or unknown userId returns false.
     */
    public final boolean requestVideo(int pictureSize, String userId) {
        if (state != 2) {
            Logger3.error("t05", "requestVideo 未在会议中");
            return false;
        }

        Logger3.debug("t05", "requestVideo userId=%s pictureSize=%d", userId, pictureSize);

        if (!TextUtils.isEmpty(userId)) {
            Member findMember = confInfo.findMember(userId);
            if (findMember != null) {
                boolean isChairman = confInfo.chairman.userId.equals(userId);
                if (isChairman) {
                    Logger3.error("t05", "requestVideo 不能订阅自己的视频");
                    return false;
                }

                AudioOutputRequest request = new AudioOutputRequest();
                request.action = 3;
                request.confId = confInfo.type;

                request.uri = findMember.uri;
                Logger3.debug("t05", "requestVideo uri=%s", request.uri);

                switch (pictureSize) {
                    case 1:
                        request.mode = 256;
                        break;
                    case 2:
                        request.mode = 512;
                        break;
                    case 3:
                        request.mode = 768;
                        break;
                    case 4:
                        request.mode = 1024;
                        break;
                    default:
                        request.mode = 0;
                        break;
                }

                request.timeout = 30;
                boolean success = MtcSession.send(request).success;
                if (!success) {
                    Logger3.error("t05", "requestVideo 调用失败");
                    return false;
                }

                findMember.pictureSize = pictureSize;

                return true;
            }
        }

        return false;
    }

    /**
     * Sends a data message whose JSON carries the given MESSAGE_TYPE and the local identity as
     * MESSAGE_SENDER, the two keys dealMessageReceived reads. Returns false outside state 2, when
     * the send fails, or when the JSON cannot be built.
     */
    public final boolean sendMessage(String message) {
        if (state != 2) {
            Logger3.error("t05", "sendMessage 未在会议中");
            return false;
        }

        int confId = confInfo.type;
        try {
            JSONObject param = new JSONObject();
            param.put("MESSAGE_TYPE", message);
            param.put("MESSAGE_SENDER",
                    MtcConfDb.Mtc_ConfDbGetUseUid() ? MtcUe.Mtc_UeGetUid() : MtcUe.Mtc_UeGetUri());

            String data = param.toString();
            String uri;

            String toUserId = null;
            if (!TextUtils.isEmpty(toUserId)) {
                Member member = confInfo.findMember(toUserId);
                if (member == null) {
                    Logger3.error("t05", "no JCConferenceParticipant toUserId:%s", new Object[]{toUserId});
                    return false;
                }

                uri = member.uri;
            } else {
                uri = null;
            }

            // A null uri sends to everyone, as MtcEngine.conf2SendMessage does for no recipient.
            boolean success;
            if (data.contains("\"text\"")) {
                success = MtcConf2.Mtc_Conf2SendText(confId, uri, null) == MtcConstants.ZOK;
            } else {
                success = MtcConf2.Mtc_Conf2SendData(confId, uri, data, null) == MtcConstants.ZOK;
            }
            if (success) {
                return true;
            }
            Logger3.error("t05", "发送信息失败");
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Setting the current state again does nothing, so listeners are not told twice. Moving to 0
     * drops confInfo and resets the terminate retry count; moving to 2 enables DSP and calls
     * Mtc_Conf2DspSetRxAnr for the conference with true and 3, which needs confInfo to be set at
     * that point.
     */
    public final void setState(int s) {
        int oldState = state;
        if (oldState == s) {
            return;
        }

        state = s;

        if (s == 0) {
            confInfo = null;
            terminateRetries = 0;
        } else if (s == 2) {
            MtcConf.Mtc_ConfDspSetEnable(true);
            MtcConf2.Mtc_Conf2DspSetRxAnr(confInfo.type, true, (short) 3);
        }

        // 回调
        final int newState = state;
        Logger3.debug("t05", "状态变化 %d->%d", oldState, newState);
        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onConferenceStateChange: state=" + newState + ", oldState=" + oldState);
        }
    }

    /**
     * Asks for the conference to be terminated, allowed in state 1 or 2; only the immediate call
     * result is checked and logged here.
     */
    public final void stop() {
        if (state != 2 && state != 1) {
            Logger3.debug("t05", "stop 未在会议中");
            return;
        }

        int confId = confInfo.type;
        boolean success = MtcConf2.Mtc_Conf2Terminate(confId, null) == MtcConstants.ZOK;
        if (!success) {
            Logger3.debug("t05", "stop 调用失败");
            return;
        }

        Logger3.debug("t05", "stop");
    }

    /**
     * Finishes a join once both join-OK notifications have been handled: recordingEnabled is set
     * by type 1 and confLock by type 47, so whichever arrives second passes both checks. It
     * unmutes the speaker if type 1 muted it, moves to state 2 before onConferenceJoin so the
     * stream requests made there are allowed, and only then replays queued chat.
     */
    public final void dealConfJoinOk(JoinOkEvent event) {
        if (confInfo == null) {
            Logger3.error("t05", "dealConfJoinOk mConferenceInfo null");
            return;
        }

        int confId = confInfo.type;
        if (confId != event.confId) {
            Logger3.error("t05", "onNotify CONF2_JOIN_OK _confId 错误");
            return;
        }

        if (!confInfo.recordingEnabled) {
            return;
        }

        if (!confInfo.confLock) {
            return;
        }

        if (confInfo.muteOnJoin) {
            int errorid = MtcConf2.Mtc_Conf2SetSpkMute(confId, false);
            if (errorid == 0) {
                confInfo.muteOnJoin = false;
            }
            Logger3.debug("t05", "dealConfJoinOk Mtc_Conf2SetSpkMute false");
        }

        setState(2);

        onConferenceJoin(0, confInfo.type, true);

        if (confInfo.chatEnabled) {
            notifyJoinedState();
        }

        // Queued chat is replayed in arrival order, and the list is cleared after the loop rather
        // than item by item.
        if (!pendingMessages.isEmpty()) {
            for (int i = 0; i < pendingMessages.size(); i++) {
                NotifyEvent notifyEvent = (NotifyEvent) pendingMessages.get(i);
                dealMessageReceived(notifyEvent);
            }
            pendingMessages.clear();
        }
    }

    /**
     * Chat data is JSON with MESSAGE_TYPE and MESSAGE_SENDER. Types other than PUBLIC_CHAT and
     * PRIVATE_CHAT go to onChatReceived with the chat id as content; data that is not JSON at all
     * is treated as type text, provided the notification names a sender.
     */
    public final void dealMessageReceived(NotifyEvent event) {
        try {
            JSONObject json = new JSONObject(event.event.chat.data);
            String mType = json.optString("MESSAGE_TYPE");
            String mSender = json.optString("MESSAGE_SENDER");

            if (!TextUtils.equals(mType, "PUBLIC_CHAT") && !TextUtils.equals(mType, "PRIVATE_CHAT")) {
                onChatReceived(mType, event.event.chat.id, mSender);
                return;
            }

            final ArrayList listeners = this.listeners;
            for (Object listener : listeners) {
                ((ConfManager) listener).getClass();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(event.event.chat.sender)) {
                onChatReceived("text", event.event.chat.id, event.event.chat.sender);
            }
        }
    }

    /**
     * Applies conference property changes. A new subject sends command mode 5. A change of
     * hostUuid, which onConferenceJoin copies into screenUserId, sends mode 6 when it becomes set
     * or changes to another value and mode 7 when it is cleared; notifyCommand treats these as
     * screen sharing on and off. hostTag and hostUuid are updated before the command goes out, so
     * listeners read the new values.
     */
    public final void dealConfPropChanged(NotifyEvent event) {
        String screenSubject = event.event.propChanged.screenUser;
        if (!TextUtils.equals(confInfo.subject, screenSubject)) {
            confInfo.subject = screenSubject;
            ResourceHolder2 command = new ResourceHolder2();
            command.mode = 5;
            notifyCommand(command);
        }

        String screenUserid = event.event.propChanged.hostUuid;
        if (!TextUtils.equals(confInfo.hostUuid, screenUserid)) {
            Logger3.debug("t05", "dealConfPropChanged mConferenceInfo.mScreenUserId:%s, screenUserid:%s", confInfo.hostUuid, screenUserid);
            ResourceHolder2 command = new ResourceHolder2();
            if (TextUtils.isEmpty(confInfo.hostUuid) && !TextUtils.isEmpty(screenUserid)) {
                command.mode = 6;
            } else if (!TextUtils.isEmpty(confInfo.hostUuid) && TextUtils.isEmpty(screenUserid)) {
                command.mode = 7;
            } else {
                command.mode = 6;
            }
            confInfo.hostTag = event.event.propChanged.hostTag;
            confInfo.hostUuid = screenUserid;

            notifyCommand(command);
        }
    }

    /**
     * Sends command mode 8 to listeners; called after the join when chat is enabled, and for an
     * info-change participant notification in state 2.
     */
    public final void notifyJoinedState() {
        if (!TextUtils.isEmpty(confInfo.hostInfo)) {
            confInfo.getClass();
        }

        if (!TextUtils.isEmpty(confInfo.creatorInfo)) {
            confInfo.getClass();
        }

        ResourceHolder2 command = new ResourceHolder2();
        command.mode = 8;
        notifyCommand(command);
    }

    /**
     * Handles only type 43 notifications; member entries are read from the JSON, and a parse error
     * is printed without stopping the listener loop that follows.
     */
    public final void dealConfExtraInfo(NotifyEvent event) {
        if (event.event.type == 43) {
            ConferenceInfo.fromJson(event.event.inviteData.confUuid);

            try {
                JSONArray array = new JSONArray(event.event.inviteData.memberJson);
                for (int j = 0; j < array.length(); j++) {
                    JSONObject memberObject = array.getJSONObject(j);
                    String userIdentity = memberObject.optString("userIdentity");
                    String userId = event.event.inviteData.userId;
                    if (TextUtils.equals(userIdentity, userId)) {
                        String memberName = memberObject.optString("memberName");
                        int isChairman = memberObject.optInt("isChairman");
                    } else {
                        String memberExpand = memberObject.optString("memberExpand");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final ArrayList listeners = this.listeners;
            for (Object listener : listeners) {
                ((ConfManager) listener).getClass();
            }
        }
    }

    /**
     * Completes an invite. The subscription entry matched by operation id is removed either way.
     * When that entry has kind 4 the outcome goes to the waiting emitter as an import-candidates
     * result, with reason 0 on failure; any other invite is only logged.
     */
    public final void dealInviteResult(boolean addFlag, NotifyEvent event) {
        if (confInfo == null) {
            Logger3.error("t05", "dealInviteResult mConferenceInfo null");
            return;
        }

        ConfInvitee invitee = confInfo.findSubscription(event.operationId);
        ArrayList subscriptions = confInfo.subscriptions;
        if (invitee != null && subscriptions.contains(invitee)) {
            subscriptions.remove(invitee);
        }
        final ArrayList listeners = this.listeners;
        if (invitee != null && invitee.kind == 4) {
            final int operationId = event.operationId;
            final boolean result = addFlag;
            final int reason = 0;
            Logger3.debug("t05", "ImportCandidatesResult, 操作号:%d 结果:%b 原因:%d", operationId, result, reason);
            for (Object listener : listeners) {
                ((ConfManager) listener).getClass();
                ConfManager.logDebug("onImportCandidatesResult: operationId=" + operationId + ", result=" + result + ", reason=" + reason);

                final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
                if (emitter == null) {
                    continue;
                }

                if (result) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) {
                        Helpers.emitError(reason, null, emitter);
                    }
                }
            }
        } else {
            Logger3.debug("t05", "邀请, 操作号:%d 结果:%b 原因:%d", event.operationId, addFlag, 0);

            for (int i = 0; i < listeners.size(); i++) {
                Object listener = listeners.get(i);
                ((ConfManager) listener).getClass();
            }
        }
    }

    /**
     * Handles only type 44 notifications; the conference JSON is read from confInfoJson.userId,
     * and a parse error is printed before the listener loop runs.
     */
    public final void dealConfInfoNotify(NotifyEvent event) {
        if (event.event.type == 44) {
            ArrayList invitees = new ArrayList();
            try {
                JSONObject object = new JSONObject(event.event.confInfoJson.userId);
                String confUuid = object.optString("confUuid");
                String confId = object.optString("confId");
                String password = object.optString("password");
                String title = object.optString("title");
                String createUserIdentity = object.optString("createUserIdentity");
                int isConfOpenVideo = object.optInt("isConfOpenVideo");
                long startTime = object.optLong("startTime");
                int keepDuration = object.optInt("keepDuration");
                int confStatus = object.optInt("confStatus");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ArrayList listeners = this.listeners;
            for (int i = 0; i < listeners.size(); i++) {
                Object listener = listeners.get(i);
                ((ConfManager) listener).getClass();
            }
        }
    }

    /**
     * Turns conference audio output on or off with request action 5; ignored outside state 2 and
     * only logged when the send fails.
     */
    public final void enableAudioOutput(boolean enable) {
        if (state != 2) {
            Logger3.debug("t05", "enableAudioOutput 未在会议中");
            return;
        }

        AudioOutputRequest request = new AudioOutputRequest();
        request.action = 5;
        request.confId = confInfo.type;
        request.enabled = enable;
        boolean success = MtcSession.send(request).success;
        if (!success) {
            Logger3.debug("t05", "enableAudioOutput 调用失败");
        }
    }

    /**
     * Starts or stops screen sharing under the local entry's uri with the ZmfVideo.CaptureScreen
     * source, request action 11. Returns false outside state 2 or when the send fails.
     */
    public final boolean enableScreenShare(boolean enabled) {
        if (state != 2) {
            Logger3.error("t05", "当前未加入会议");
            return false;
        }

        AudioOutputRequest request = new AudioOutputRequest();
        request.action = 11;
        request.confId = confInfo.type;
        request.enabled = enabled;
        request.uri = confInfo.chairman.uri;
        request.source = ZmfVideo.CaptureScreen;

        boolean success = MtcSession.send(request).success;
        if (!success) {
            Logger3.error("t05", "enableScreenShare调用失败");
            return false;
        }
        Logger3.debug("t05", "enableScreenShare %b", enabled);
        return true;
    }

    /**
     * Sends request action 0 with the passed value as enabled and, only after a successful send,
     * stores it as the local entry's micOn; onConferenceJoin compares that flag with the local
     * participant to decide whether a request is needed.
     */
    public final void enableLocalAudioStream(boolean mute) {
        if (state != 2) {
            Logger3.debug("t05", "enableLocalAudioStream 未在会议中");
            return;
        }

        AudioOutputRequest request = new AudioOutputRequest();
        request.action = 0;
        request.confId = confInfo.type;
        request.enabled = mute;
        boolean success = MtcSession.send(request).success;
        if (!success) {
            Logger3.error("t05", "enableLocalAudioStream 调用失败");
            return;
        }

        confInfo.chairman.micOn = mute;
        Logger3.debug("t05", "enableLocalAudioStream %b", mute);
    }

    /**
     * Video counterpart of enableLocalAudioStream: request action 1, and cameraOn on the local
     * entry changes only after the send succeeds.
     */
    public final void enableLocalVideoStream(boolean mute) {
        if (state != 2) {
            Logger3.debug("t05", "enableLocalVideoStream 未在会议中");
            return;
        }

        AudioOutputRequest request = new AudioOutputRequest();
        request.action = 1;
        request.confId = confInfo.type;
        request.enabled = mute;
        boolean success = MtcSession.send(request).success;
        if (!success) {
            Logger3.error("t05", "enableLocalVideoStream 调用失败");
            return;
        }

        confInfo.chairman.cameraOn = mute;
        Logger3.debug("t05", "enableLocalVideoStream %b", mute);
    }

    /**
     * Returns confInfo only when its type equals the given id; with no conference it returns null,
     * which is how notification branches reject events for another or an ended conference.
     */
    public final ConferenceInfo getConfById(int confId) {
        if (confInfo != null && confInfo.type == confId) {
            return confInfo;
        }

        return null;
    }

    /**
     * Calls Mtc_Conf2Leave2 for the current conference, allowed in state 1 or 2; also the fallback
     * after a second terminate failure with code 2500.
     */
    public final void leaveConf() {
        if (state != 2 && state != 1) {
            Logger3.debug("t05", "leave2 未在会议中");
            return;
        }

        int confId = confInfo.type;
        boolean success = MtcConf2.Mtc_Conf2Leave2(confId) == MtcConstants.ZOK;
        if (!success) {
            Logger3.debug("t05", "leave2 调用失败");
            return;
        }

        Logger3.debug("t05", "leave2");
    }

    /**
     * Cancel-reserve completion: Boolean.TRUE on success, error code 0 on failure while the
     * emitter is still live.
     */
    public final void onCancelReserveResult(int operationId, boolean result) {
        Logger3.debug("t05", "取消预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onCancelReserveResult: operationId=" + operationId + ", result=" + result + ", reason=0");

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(0, null, emitter);
                }
            }
        }
    }

    /**
     * Only logs the host-change result; no emitter is taken for it.
     */
    public final void onChangeHostResult(int operationId, boolean result) {
        Logger3.debug("t05", "更改主席, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
        }
    }

    /**
     * Delivers a conference command to each manager whose current ConfInfo is a meeting type.
     * command.lock is read as the affected Member list and command.queue as a ConferenceInfo, and
     * command.mode picks the branch; modes without a branch here, such as 5 and 8, only reach the
     * log line.
     */
    public final void notifyCommand(ResourceHolder2 command) {
        Logger3.debug("t05", "收到会议命令, command type:%s", command.mode);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            final ConfManager cm = (ConfManager) listener;
            final ConfEventHandler3 handler = cm.engine;
            final int mode = command.mode;
            final ArrayList members = (ArrayList) command.lock;
            final ConferenceInfo info = (ConferenceInfo) command.queue;

            ConfManager.logDebug("onCommandReceivedResult: JCConferenceCommandInfo.type = " + mode);
            ConfInfo cf = (ConfInfo) cm.confList.peek();
            if (cf == null) {
                continue;
            }

            final CopyOnWriteArrayList commandListeners = cf.commandListeners;
            final ArrayList memberListeners1 = cf.memberListeners;

            if (!ConfInfo.isMeetingType(cf.confType)) {
                continue;
            }

            int type = command.mode;
            // Mode 1 copies the lock state carried in the command's ConferenceInfo.
            if (type == 1) {
                cf.setLockState(info.lockState);
            } else if (type == 2) {
                for (int i = 0; members != null && i < members.size(); i++) {
                    Member p = (Member) members.get(i);
                    for (int j = 0; j < cf.participants.size(); j++) {
                        ConfParticipant participant = (ConfParticipant) cf.participants.get(j);
                        if (TextUtils.equals(p.userId, participant.person.uid)) {
                            ConfParticipant self = cf.self;
                            if (!self.host && TextUtils.equals(self.person.uid, p.userId)) {
                                boolean muted = p.muted;
                                for (Object c2 : commandListeners) {
                                    ((ConfStateListener) c2).onCameraStateChanged(muted);
                                }
                            }

                            if (participant.muted != p.muted) {
                                participant.muted = p.muted;
                                for (Object memberListener : memberListeners1) {
                                    ((ParticipantListener) memberListener).onParticipantUpdated(j, participant, 1);
                                }
                            }
                            break;
                        }
                    }
                }
            } else if (type == 3) {
                // Mode 3 is mute-all: command listeners get the new value, then every non-host
                // participant whose muted differs is set to it.
                boolean muteAll = info.muteAll;
                for (Object c2 : commandListeners) {
                    ((ConfStateListener) c2).onMuteAllChanged(muteAll);
                }

                boolean muted = info.muteAll;
                // report each run of changed participants as one range
                int s = -1;
                int l = 0;
                // For [host, A, B, C, D] where A and D already match the target and B and C do
                // not: the host is skipped, A resets nothing, B opens a run at 2, C extends it to
                // length 2 and D closes it, so listeners get one onParticipantRangeChanged(2, 2,
                // 1). A run still open at the end is reported after the loop.
                for (int j = 0; j < cf.participants.size(); j++) {
                    ConfParticipant participant = (ConfParticipant) cf.participants.get(j);
                    if (participant.host) {
                        continue;
                    }

                    if (participant.muted == muted) {
                        if (s != -1) {
                            for (Object memberListener : memberListeners1) {
                                ((ParticipantListener) memberListener).onParticipantRangeChanged(s, l, 1);
                            }
                        }

                        s = -1;
                        l = 0;
                    } else {
                        participant.muted = muted;
                        if (s == -1) {
                            s = j;
                        }
                        l++;
                    }
                }

                if (s != -1) {
                    for (Object memberListener : memberListeners1) {
                        ((ParticipantListener) memberListener).onParticipantRangeChanged(s, l, 1);
                    }
                }
            } else if (type == 4) {
                // Mode 4 moves the host role: among the listed members, the one with host set is
                // the new host and any other is the old one. The flags are flipped on the matching
                // participants, command listeners are told, and the chairman id and name are taken
                // from the new host.
                String oldHostUserId = "";
                String newHostUserId = "";
                for (int i = 0; members != null && i < members.size(); i++) {
                    Member p = (Member) members.get(i);
                    if (p.host) {
                        newHostUserId = p.userId;
                    } else {
                        oldHostUserId = p.userId;
                    }
                }

                ConfParticipant oldHostParticipant = null;
                ConfParticipant newHostParticipant = null;

                for (int j = 0; j < cf.participants.size(); j++) {
                    ConfParticipant participant = (ConfParticipant) cf.participants.get(j);
                    if (TextUtils.equals(participant.person.uid, oldHostUserId)) {
                        participant.host = false;
                        oldHostParticipant = participant;
                    } else if (TextUtils.equals(participant.person.uid, newHostUserId)) {
                        participant.host = true;
                        newHostParticipant = participant;
                    }

                    if (oldHostParticipant != null && newHostParticipant != null) {
                        break;
                    }
                }

                for (Object c2 : commandListeners) {
                    ((ConfStateListener) c2).onHostTransferred(oldHostUserId, newHostUserId);
                }
                final Person person = newHostParticipant.person;
                cf.chairmanId = person.uid;
                cf.chairmanName = person.displayName;

                // The new host moves to index 0 as a remove and an insert, and the old host then
                // takes the slot the new host left. For [Old, X, New], New moves from 2 to 0
                // giving [New, Old, X]; Old is at 1, not 2, so it moves to 2 giving [New, X, Old].
                // For [Old, New, X], New moves from 1 giving [New, Old, X]; Old is already at 1,
                // so it only gets an update with flag 16.
                int a2Index = cf.participants.indexOf(newHostParticipant);
                if (a2Index != -1) {
                    cf.participants.remove(newHostParticipant);
                    for (Object c2 : memberListeners1) {
                        ((ParticipantListener) c2).onParticipantRemoved(a2Index, newHostParticipant, false);
                    }
                    cf.participants.add(0, newHostParticipant);
                    for (Object c2 : memberListeners1) {
                        ((ParticipantListener) c2).onParticipantInserted(0, newHostParticipant, false);
                    }
                }
                int b2Index = cf.participants.indexOf(oldHostParticipant);
                if (b2Index == a2Index) {
                    for (Object c2 : memberListeners1) {
                        ((ParticipantListener) c2).onParticipantUpdated(a2Index, oldHostParticipant, 16);
                    }
                } else {
                    if (oldHostParticipant != null) {
                        cf.participants.remove(oldHostParticipant);
                        for (Object c2 : memberListeners1) {
                            ((ParticipantListener) c2).onParticipantRemoved(b2Index, oldHostParticipant, false);
                        }

                        cf.participants.add(a2Index, oldHostParticipant);
                        for (Object c2 : memberListeners1) {
                            ((ParticipantListener) c2).onParticipantInserted(a2Index, oldHostParticipant, false);
                        }
                    }
                }

                // The conference number and new chairman id and name are handed to a background
                // task run on the IO scheduler; its result is not observed.
                BackgroundActionTask r = new BackgroundActionTask(new StringTriple(cf.confNumber, cf.chairmanId, cf.chairmanName), 14);
                DeferredSingle deferredSingle = new DeferredSingle(r, 6);
                deferredSingle.subscribeOn(IoScheduler.get()).subscribe();
            } else if (type == 6) {
                if (BuildFlags.enabled) {
                    cm.queryFriendsOfParticipants();
                    cm.updateScreenShare();
                }
                cf.setScreenSharing(true);
            } else if (type == 7) {
                if (BuildFlags.enabled) {
                    cm.screenShareState = 0;
                    cm.updateScreenShare();
                } else {
                    ConferenceInfo current = handler.confInfo;
                    handler.requestScreenVideo(0, current != null ? current.hostTag : null);
                }
                cf.setScreenSharing(false);
            } else if (type == 9) {
                if (handler.state == 2) {
                    ConferenceInfo current = handler.confInfo;
                    if (current.chairman.host) {
                        if (MtcConf2.Mtc_Conf2Delay(MtcSessionHolder.session.getHandle(), current.type, 15) == MtcConstants.ZOK) {
                            Logger3.debug("t05", "delay");
                        } else {
                            Logger3.debug("t05", "delay 调用失败");
                        }
                    } else {
                        Logger3.debug("t05", "delay 非管理员无法延长会议");
                    }
                } else {
                    Logger3.debug("t05", "delay 未在会议中");
                }
            }
        }
    }

    /**
     * Completes a terminate request; reached through the term OK and term fail notification names.
     */
    public final void onConferenceTerm(int operationId, boolean result) {
        Logger3.debug("t05", "离开原因:%d", 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onConferenceTerm: operationId=" + operationId + ", result=" + result + ", reason=0");

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(0, null, emitter);
                }
            }
        }
    }

    /**
     * Only logs delay results; no emitter is taken.
     */
    public final void onDelayResult(int operationId, boolean result) {
        Logger3.debug("t05", "延长会议, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onDelayResult: operationId=" + operationId + ", result=" + result + ", reason=0");
        }
    }

    public final void onDeleteReserveResult(int operationId, boolean result) {
        Logger3.debug("t05", "更新预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onDeleteReserveResult: operationId=" + operationId + ", result=" + result + ", reason=0");

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(0, null, emitter);
                }
            }
        }
    }

    public final void onEditReserveResult(int operationId, boolean result) {
        Logger3.debug("t05", "更新预约, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onEditReserveResult: operationId=" + operationId + ", result=" + result + ", reason=0");

            final ResultEmitter emitter = ConfCallApi.takeResult(operationId);
            if (emitter == null) {
                continue;
            }

            if (result) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    Helpers.emitError(0, null, emitter);
                }
            }
        }
    }

    /**
     * SIP invite results are dropped outside state 2 and otherwise only logged.
     */
    public final void onSipInviteResult(int operationId, int reason, boolean result) {
        if (state != 2) {
            Logger3.error("t05", "sip邀请, 会议状态异常");
            return;
        }

        Logger3.debug("t05", "sip邀请 操作号:%d 结果:%b 原因:%d", operationId, result, reason);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
        }
    }

    /**
     * Reports a join outcome to each manager. A ConfStateEvent with 1 for success or 2 for failure
     * is posted once per manager, and meeting-type joins are tracked by confType. On success the
     * manager's current ConfInfo is filled from confInfo and its participant list reconciled; on
     * failure the conference is ended after 2000 ms with an end code derived from reason.
     */
    public final void onConferenceJoin(final int reason, final int confId, final boolean result) {
        Logger3.debug("t05", "加入结果:%b 原因:%d", result, reason);

        ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            final ConfManager cm = (ConfManager) listener;
            final LinkedList confList = cm.confList;

            final ConfEventHandler3 eh = cm.engine;
            // Members are listed only on success because on the failure path setState(0) has
            // already set confInfo to null.
            ConfManager.logDebug(new StringBuilder("onConferenceJoin: result=").append(result).append(", reason=").append(reason)
                    .append(result ? ToastHelper.describe((Member[]) eh.confInfo.members.toArray(new Member[0])) : "").toString());

            if (result) {
                ConfStateEvent event = new ConfStateEvent(confId, 1);
                EventBus2.bus.post(event);
            } else {
                ConfStateEvent event = new ConfStateEvent(confId, 2);
                EventBus2.bus.post(event);
            }

            final ConfInfo info = (ConfInfo) confList.peek();
            if (info == null || !ConfInfo.isMeetingType(info.confType)) {
                continue;
            }

            int confType = info.confType;
            // confType 1 to 4 are tracked as start, retry, join and accept; the first three also
            // record group or discover from the conference key, and any other type is not tracked.
            switch (confType) {
                case 1:
                    final String key = info.confKey;
                    if (result) {
                        EventTracker.track("confJoinResult",
                                "action", "start",
                                "type", MtcExtUtils.isNineNineDashId(key) ? "group" : "discover",
                                "duration", PermissionHelper.getDuration(info),
                                "result", "ok");
                    } else {
                        EventTracker.track("confJoinResult",
                                "action", "start",
                                "type", MtcExtUtils.isNineNineDashId(key) ? "group" : "discover",
                                "duration", PermissionHelper.getDuration(info),
                                "result", "fail",
                                "error", String.valueOf(reason));
                    }
                    break;
                case 2:
                    final String key1 = info.confKey;
                    if (result) {
                        EventTracker.track("confJoinResult",
                                "action", "retry",
                                "type", MtcExtUtils.isNineNineDashId(key1) ? "group" : "discover",
                                "duration", PermissionHelper.getDuration(info),
                                "result", "ok");
                    } else {
                        EventTracker.track("confJoinResult",
                                "action", "retry",
                                "type", MtcExtUtils.isNineNineDashId(key1) ? "group" : "discover",
                                "duration", PermissionHelper.getDuration(info),
                                "result", "fail",
                                "error", String.valueOf(reason));
                    }
                    break;
                case 3:
                    String key2 = info.confKey;
                    if (result) {
                        EventTracker.track("confJoinResult",
                                "action", "join",
                                "type", MtcExtUtils.isNineNineDashId(key2) ? "group" : "discover",
                                "duration", PermissionHelper.getDuration(info),
                                "result", "ok");
                    } else {
                        EventTracker.track("confJoinResult",
                                "action", "join",
                                "type", MtcExtUtils.isNineNineDashId(key2) ? "group" : "discover",
                                "duration", PermissionHelper.getDuration(info),
                                "result", "fail",
                                "error", String.valueOf(reason));
                    }
                    break;
                case 4:
                    if (result) {
                        EventTracker.track("confJoinResult",
                                "action", "accept",
                                "duration", PermissionHelper.getDuration(info),
                                "result", "ok");
                    } else {
                        EventTracker.track("confJoinResult",
                                "action", "accept",
                                "result", "fail",
                                "duration", PermissionHelper.getDuration(info),
                                "error", String.valueOf(reason));
                    }
                    break;
                default:
                    break;
            }

            if (result) {
                // A missing key is derived from confInfo: with confId 123 and no uuid it becomes
                // conf#123# followed by createTime, and with a uuid the uuid takes the place of
                // createTime.
                if (TextUtils.isEmpty(info.confKey)) {
                    String confUuid = eh.confInfo.confUuid;
                    if (TextUtils.isEmpty(confUuid)) {
                        info.confKey = "conf#" + eh.confInfo.confId + "#" + eh.confInfo.createTime;
                    } else {
                        info.confKey = StringConcat.concat4("conf#", eh.confInfo.confId, "#", confUuid);
                    }
                }

                info.createTime = eh.confInfo.createTime;

                info.createUserIdentity = eh.confInfo.createUserIdentity;
                info.creatorName = eh.confInfo.creatorName;
                Member chairman = eh.confInfo.chairman;
                // The local entry decides whether the local user is host; the chairman id and name
                // come from it when it is host, otherwise from the first member with host set.
                info.self.host = chairman != null && chairman.host;

                if (chairman != null && chairman.host) {
                    info.chairmanId = chairman.userId;
                    info.chairmanName = chairman.displayName;
                } else {
                    for (int i = 0; i < eh.confInfo.members.size(); i++) {
                        Member m = (Member) eh.confInfo.members.get(i);
                        if (m.host) {
                            info.chairmanId = m.userId;
                            info.chairmanName = m.displayName;
                            break;
                        }
                    }
                }

                // joined is true when there is no uuid or joinBeforeChairman is set; otherwise
                // onParticipantJoin sets it when the host arrives.
                info.joined = TextUtils.isEmpty(eh.confInfo.confUuid) || eh.confInfo.joinBeforeChairman;
                info.screenUserId = eh.confInfo.hostUuid;

                info.confNumber = eh.confInfo.confId;

                info.setLockState(eh.confInfo.lockState);

                if (BuildFlags.enabled) {
                    cm.reset();
                    cm.screenSourceUid = null;
                    cm.appliedScreenSize = 0;
                    cm.currentConf = info;
                    cm.currentUserId = com.zenrimex.cyvabex.profile.ProfileManager.getInstance().userId;
                    cm.realm = RealmHelper.getInstance();
                    cm.queryFriendsOfParticipants();

                    if (MtcExtUtils.isNineNineDashId(info.confKey)) {
                        RealmQuery query = cm.realm.l0(ServerGroup.class);
                        query.l("id", info.confKey, Case.SENSITIVE);
                        (cm.memberQuery = query.m()).i(new ConfQueryListener(cm, 0));
                    }
                }

                // Reconciles existing participants with the member list. oldMembers is a copy from
                // which each matched member is removed, so the members left afterwards have no
                // participant yet; participants whose member is still null are collected in
                // oldParticipants for removal. Pinned participants keep their own camera and mic
                // state.
                final ArrayList members = eh.confInfo.members;
                final ArrayList memberListeners = info.memberListeners;
                final ArrayList oldMembers = new ArrayList(members);
                ArrayList oldParticipants = null;
                for (ConfParticipant participant : (List<ConfParticipant>) info.participants) {
                    for (int i = 0; i < oldMembers.size(); i++) {
                        final Member member = (Member) oldMembers.get(i);
                        if (TextUtils.equals(participant.person.uid, member.userId)) {
                            participant.member = member;
                            participant.pictureSize = member.pictureSize;

                            participant.host = member.host;
                            participant.muted = member.muted;
                            participant.speaking = Member.levelOf(member.volume) > 1;
                            participant.inConf = member.inConf;

                            if (!participant.pinned) {
                                participant.setCameraOn(member.cameraOn);
                                participant.micOn = member.micOn;
                            }

                            oldMembers.remove(member);
                            break;
                        }
                    }

                    if (participant.member != null) {
                        continue;
                    }

                    if (oldParticipants == null) {
                        oldParticipants = new ArrayList();
                    }
                    oldParticipants.add(participant);
                }

                // 更新订阅
                for (ConfParticipant participant : (List<ConfParticipant>) info.participants) {
                    ConfManagerHolder.instance.updateAudioSubscription(info, participant);
                }

                // 刷新成员
                info.notifyMembers(info.participants, false);

                // Every entry is first reported as changed with flag -1, then stale entries are
                // removed and new ones inserted with their own indexes.
                for (Object memberListener : memberListeners) {
                    ((ParticipantListener) memberListener).onParticipantRangeChanged(0, info.participants.size(), -1);
                }

                // Remove old participants
                if (oldParticipants != null) {
                    for (int i = 0; i < oldParticipants.size(); i++) {
                        final ConfParticipant oldParticipant = (ConfParticipant) oldParticipants.get(i);
                        final int index = info.participants.indexOf(oldParticipant);
                        if (index < 0) {
                            continue;
                        }
                        LogUtils.printLog(3, "ConfManager", "onConfParticipantsNotifyRefresh, remove:".concat(oldParticipant.toString()));
                        info.participants.remove(oldParticipant);
                        // 刷新成员
                        info.notifyMembers(CollectionsKt.listOf(new ConfParticipant[]{oldParticipant}), true);
                        for (Object memberListener : memberListeners) {
                            ((ParticipantListener) memberListener).onParticipantRemoved(index, oldParticipant, false);
                        }
                    }
                }

                // Insert new participants
                if (!oldMembers.isEmpty()) {
                    try (Realm realm = com.zenrimex.cyvabex.realm.RealmProvider.open()) {
                        for (int i = 0; i < oldMembers.size(); i++) {
                            final Member newMember = (Member) oldMembers.get(i);
                            ConfParticipant variable = ConfParticipant.create(realm, info.confKey, newMember);
                            // New members are appended, except a host, which goes to index 0.
                            int index = info.participants.size();
                            if (variable.host) {
                                index = 0;
                            }
                            ConfManagerHolder.instance.updateAudioSubscription(info, variable);
                            info.participants.add(index, variable);

                            // 刷新成员
                            info.notifyMembers(CollectionsKt.listOf(new ConfParticipant[]{variable}), false);
                            for (Object memberListener : memberListeners) {
                                ((ParticipantListener) memberListener).onParticipantInserted(index, variable, false);
                            }
                        }
                    }
                }

                int inConfCount = 0;
                for (ConfParticipant participant : (List<ConfParticipant>) info.participants) {
                    if (participant.inConf) {
                        inConfCount++;
                    }
                }
                info.peakVideoCount = Math.max(info.peakVideoCount, inConfCount);

                // connectNow is false only for reserve-type conferences whose key passes
                // isNineNineDashId; those do not start the elapsed clock, move to state 6 or
                // switch the audio mode here, and upload their state once instead of twice.
                final boolean connectNow = !(ConfInfo.isReserveType(info.confType) && MtcExtUtils.isNineNineDashId(info.confKey));

                if (connectNow) {
                    info.startElapsed = SystemClock.elapsedRealtime();
                    info.setState(6);
                    AudioRouteManager.setAudioMode(AudioManagerProvider.getAudioManager(ActivityThreadHelper.getApplication()), AudioManager.MODE_IN_COMMUNICATION);
                }

                if (eh.state != 2) {
                    Logger3.debug("t05", "setVideoStream 未在会议中");
                } else {
                    // Request action 4 with source primary selects the video stream; it needs
                    // state 2, which dealConfJoinOk sets before calling this method.
                    AudioOutputRequest request = new AudioOutputRequest();
                    request.action = 4;
                    request.confId = eh.confInfo.type;
                    request.source = "primary";

                    boolean success = MtcSession.send(request).success;
                    if (success) {
                        Logger3.debug("t05", "setVideoStream");
                    } else {
                        Logger3.error("t05", "setVideoStream 调用失败");
                    }
                }

                // The local entry's camera and mic flags are brought in line with the local
                // participant's choice, and a request is sent only when they differ.
                final ConfParticipant self = info.self;
                final boolean cameraOn = eh.confInfo.chairman.cameraOn;
                final boolean localCameraState = self.cameraOn;

                if (localCameraState != cameraOn) {
                    eh.enableLocalVideoStream(localCameraState);
                }

                final boolean localMicState = eh.confInfo.chairman.micOn;
                final boolean micOn = self.micOn;

                if (micOn != localMicState) {
                    eh.enableLocalAudioStream(micOn);
                }

                // If the local user is the recorded screen-sharing user at join time, screen
                // sharing is turned off.
                final String hostUuid = eh.confInfo.hostUuid;
                if (!TextUtils.isEmpty(hostUuid) && TextUtils.equals(hostUuid, com.zenrimex.cyvabex.profile.ProfileManager.getInstance().userId)) {
                    eh.enableScreenShare(false);
                }

                // For a host of a conference whose key passes isNineNineDashId, conference info is
                // sent directly when canSendGroupConfInvite is true, otherwise through the chain
                // of CallLogSyncFunction steps.
                if (MtcExtUtils.isNineNineDashId(info.confKey) && info.self.host) {
                    if (ConfigStore.getBoolean("canSendGroupConfInvite", false)) {
                        CallLogSender.sendConfInfo(info, new ArrayList<>());
                    } else {
                        RxSingle.just(info).map(new CallLogSyncFunction(18)).doOnSuccess(new CallLogSyncFunction(19)).doOnSuccess(new CallLogSyncFunction(20)).subscribe();
                    }
                }

                ConfManager.uploadConfState(info);
                if (connectNow && MtcExtUtils.isNineNineDashId(info.confKey)) {
                    ConfManager.uploadConfState(info);
                }

                JTConfForegroundService.startService(ActivityThreadHelper.getApplication(), info);
                continue;
            }

            // Each failure case posts DispatchRunnable5 with the queue, the conference, an end
            // code and 2, after 2000 ms. Reserve types use 1 when reason is 13 and 11 otherwise;
            // other types use 4 for reason 11, 5 for 12, 8 for 15 or 17, and 11 for anything else.
            int endReason = 11;
            if (ConfInfo.isReserveType(info.confType)) {
                if (reason == 13) {
                    endReason = 1;
                }
                MtcDelegate.mainHandler.postDelayed(new DispatchRunnable5(confList, info, endReason, 2), 2000L);
                continue;
            }

            if (reason == 11) {
                MtcDelegate.mainHandler.postDelayed(new DispatchRunnable5(confList, info, 4, 2), 2000L);
            } else if (reason == 12) {
                MtcDelegate.mainHandler.postDelayed(new DispatchRunnable5(confList, info, 5, 2), 2000L);
            } else if (reason != 15 && reason != 17) {
                MtcDelegate.mainHandler.postDelayed(new DispatchRunnable5(confList, info, 11, 2), 2000L);
            } else {
                MtcDelegate.mainHandler.postDelayed(new DispatchRunnable5(confList, info, 8, 2), 2000L);
            }
        }
    }

    /**
     * Ends the current conference for each manager: posts ConfStateEvent 3, takes the head of
     * confList, records end statistics, sets the end reason and state 7, and calls terminateConf
     * in a finally block so it runs even if setting the state throws.
     */
    public final void onConferenceLeave(int reason, int confId) {
        Logger3.debug("t05", "离开原因:%d", reason);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            final ConfManager cm = (ConfManager) listener;
            ConfManager.logDebug("onConferenceLeave: reason=" + reason);

            final ConfStateEvent event = new ConfStateEvent(confId, 3);
            EventBus2.bus.post(event);

            // poll removes the ConfInfo from the queue, so it is no longer the head for later
            // notifications; an empty queue skips all end handling for that manager.
            ConfInfo info = (ConfInfo) cm.confList.poll();
            if (info != null) {
                final String type = MtcExtUtils.isNineNineDashId(info.confKey) ? "group" : "discover";
                final String role = info.self.host ? "host" : "participant";
                final String count = String.valueOf(info.peakVideoCount);
                int duration = 0;
                if (info.startElapsed > 0L) {
                    // Duration is reported in minutes rounded up to a multiple of 10: 61 minutes
                    // is 3,660,000 ms, divided by 600,000 gives 6.1, ceil gives 7, times 10 gives
                    // 70. A conference whose clock never started reports 0.
                    duration = (int) Math.ceil((SystemClock.elapsedRealtime() - info.startElapsed) / 600000D) * 10;
                }
                final String durationText = String.valueOf(duration);
                final String reasonText = String.valueOf(reason);
                EventTracker.track("confEnd",
                        "type", type,
                        "role", role,
                        "count", count,
                        "duration", durationText,
                        "reason", reasonText
                );

                HashMap info2 = new HashMap();
                info2.put("confNumber", EventTracker.encodeNumber(info.confNumber));
                info2.put("type", type);
                info2.put("role", role);
                info2.put("count", count);
                info2.put("duration", durationText);
                info2.put("reason", reasonText);

                Map videoEffect = VideoEffectMapper.toMap(info.videoEffect);

                Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("confInfo", info2),
                        new AbstractMap.SimpleEntry<>("videoEffect", videoEffect)};
                // The conference summary and the video-effect map are gathered into one two-entry
                // map and passed to LogUploader as an unmodifiable view.
                HashMap eventData = new HashMap(2);
                for (int i = 0; i < 2; i++) {
                    Map.Entry entry = entries[i];
                    Object key = entry.getKey();
                    if (Helpers.putEntry(key, entry, eventData, key) != null) {
                        Errors.illegalArgument(StringConcat.prefixed(key, "duplicate key: "));
                        return;
                    }
                }
                LogUploader.sendLog(12, "confEnd", Collections.unmodifiableMap(eventData));

                try {
                    // Reserve types always end with endReason 3. Meeting types map leave reason 6
                    // to 6, 7 to 7, 9 to 8 and anything else to 12; 9 is the leave reason used
                    // when terminate fails with code 2517.
                    if (ConfInfo.isReserveType(info.confType)) {
                        info.endReason = 3;
                        info.setState(7);
                    } else if (ConfInfo.isMeetingType(info.confType)) {
                        if (reason == 6) {
                            info.endReason = 6;
                        } else if (reason == 7) {
                            info.endReason = 7;
                        } else if (reason == 9) {
                            info.endReason = 8;
                        } else {
                            info.endReason = 12;
                        }

                        info.setState(7);
                    }
                } finally {
                    cm.terminateConf(info);
                }
            }
        }
    }

    /**
     * Only logs lock results; no emitter is taken.
     */
    public final void onLockResult(int operationId, boolean result) {
        Logger3.debug("t05", "锁定会议, 操作号:%d 结果:%b 原因:%d", operationId, result, 0);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
            ConfManager.logDebug("onLockResult: operationId=" + operationId + ", result=" + result + ", reason=0");
        }
    }

    /**
     * Logs a received non-chat message with its sender, type and content; listeners receive
     * nothing from it.
     */
    public final void onChatReceived(String type, String content, String sender) {
        Logger3.debug("t05", "收到%s发送的信息 类型:%s内容:%s", sender, type, content);

        final ArrayList listeners = this.listeners;
        for (Object listener : listeners) {
            ((ConfManager) listener).getClass();
        }
    }
}
