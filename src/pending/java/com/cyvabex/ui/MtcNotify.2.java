package com.cyvabex.ui;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent;
import com.zenrimex.cyvabex.bean.BuddyRelationOkInfo;
import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.bean.ImBuddyApplyCompletedInfo;
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo;
import com.zenrimex.cyvabex.bean.ImRefreshInfo;
import com.zenrimex.cyvabex.bean.MtcBuddyStatusInfo;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.notification.JTCallForegroundService;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUeDb;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.ActivityThreadHelper;
import unnamed.AppPrefs;
import unnamed.ArgumentHolder;
import unnamed.AudioManagerProvider;
import unnamed.AudioRouteManager;
import io.realm.BaseRealm;
import unnamed.BuddyApplyAcceptTask;
import unnamed.CallAnalytics;
import unnamed.CallLogUtils;
import unnamed.CallManager;
import unnamed.CallManager2;
import unnamed.CallObservable;
import unnamed.CallRecordingListener;
import unnamed.CallRecordingState;
import unnamed.CallStats;
import unnamed.CallUiHandler;
import unnamed.CallVideoObserver;
import unnamed.ChatMessageHelper;
import unnamed.ConfigReader;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import unnamed.CoroutineScope2;
import unnamed.DebugLog;
import unnamed.DeferredTaskAction;
import unnamed.DelayedActionRunnable;
import unnamed.DiagnosticsHandler;
import unnamed.DoodleManager;
import unnamed.DoodleStateHolder;
import unnamed.ErrorReporter;
import unnamed.EventBus2;
import unnamed.EventTracker;
import unnamed.FriendRefreshConsumer;
import unnamed.ImMessageHandler;
import unnamed.ImRefreshStatusHelper;
import unnamed.ImSendManager;
import unnamed.ImStatusSyncAction;
import unnamed.IoScheduler;
import unnamed.JsonHelper;
import unnamed.LiveLocationSwitch;
import unnamed.LogUploader;
import unnamed.MainThreadChecker;
import unnamed.MappedSource;
import unnamed.MessageHelper;
import unnamed.MomentRealmHelper;
import unnamed.MtcDelegate;
import unnamed.MtcExtUtils;
import unnamed.MtcNotifyCallback;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OggPacketReader;
import unnamed.OpDispatcher;
import unnamed.ProvisionCompletedEvent;
import unnamed.ProvisionFailedEvent;
import unnamed.ReactiveStream;
import unnamed.RealmCallback;
import unnamed.RealmManager;
import unnamed.RxSource;
import unnamed.Schedulers;
import unnamed.ServerFriendUtils;
import unnamed.SharedInstances;
import unnamed.SignUpAnalytics;
import unnamed.StringNormalizer;
import unnamed.SuspendTaskLambda;
import unnamed.ToastHelper;
import unnamed.ToastQueue;
import unnamed.ToggleState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Single entry point for native notifications: routes each notification by name to a handler, and
 * hands any name it does not recognise to the callback registered under its cookie. It always
 * returns 0, whatever the outcome.
 */
public class MtcNotify {

    /**
     * addCallback fills this map and the default branch of notified reads it.
     */
    private static final SparseArray<MtcNotifyCallback> sCallbacks = new SparseArray<>();

    /**
     * Cookies start at 1 and only ever grow. 0 therefore never names a registered callback, and
     * the default branch dispatches only when cookie > 0.
     */
    private static final AtomicInteger sCookieKey = new AtomicInteger(1);

    private static int getAvailableCookie() {
        // getAndIncrement returns the value before the increment, so the first cookie is 1.
        return sCookieKey.getAndIncrement();
    }

    /**
     * Returns null when no callback is registered under the cookie.
     */
    private static MtcNotifyCallback getCallback(int cookie) {
        try {
            return sCallbacks.get(cookie);
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Every call stores cb under a fresh cookie, so the same callback can be registered more than
     * once.
     */
    public static int addCallback(MtcNotifyCallback cb) {
        int cookie = getAvailableCookie();
        // append is cheapest when keys arrive in increasing order. Cookies from the counter are
        // always increasing, so this holds unless the counter wraps around.
        sCallbacks.append(cookie, cb);
        return cookie;
    }

    /**
     * The cookie is narrowed to int because keys are stored as int. A value outside the int range
     * maps to a different key.
     */
    public static void removeCallback(long cookie) {
        // For example, 4294967297L narrows to 1. Removing a cookie that is not present changes
        // nothing.
        sCallbacks.remove((int) cookie);
    }

    /**
     * name selects the handler and info carries the JSON payload. A null info is replaced by an
     * empty string before dispatch. An empty or null name skips all handling but is still logged.
     */
    private static int notified(String name, int cookie, String info) throws JSONException {
        // Stream data of a running flappy game arrives too often to be logged
        boolean noLog = "MtcCallStreamDataReceivedNotification".equals(name) && !TextUtils.isEmpty(info)
                && info.contains("flappy_game_key")
                && (info.contains("tick") || info.contains("touch_down") || info.contains("new_column"));
        // Flappy game tick, touch and column stream data is skipped in the log only. It is still
        // fully dispatched further down.
        if (!noLog)
            LogUtils.printLog(3, "MtcNotify", "name=" + name + ", cookie=" + cookie + ", info=" + info);
        if (!TextUtils.isEmpty(name)) {
            // From here info is non-null, so handlers can parse it or call contains on it without
            // a null check.
            info = info == null ? "" : info;

            // All MtcConf2 notifications go to CallStats alone and never reach the switch or the
            // cookie callback.
            if (name.startsWith("MtcConf2")) {
                CallStats.INSTANCE.notifyEvent(cookie, name, info);
                return 0;
            }
            // MtcPush notifications are dropped without any handling.
            if (name.startsWith("MtcPush")) {
                return 0;
            }

            // Declared once before the switch because all cases share one scope. Each case assigns
            // them before use.
            CallManager2 callMgr;
            JTCall jtCall;
            JSONObject json;
            int callId;
            // name is non-null here, which the string switch requires.
            switch (name) {

                // Matched so that this name ends with no action and is not forwarded to the cookie
                // callback.
                case "MtcCallDidTermNotification":
                    break;

                // Integrity error details are uploaded only when the payload holds a
                // MtcCliIntegrityInfoKey object. Malformed JSON is ignored.
                case "MtcCliCommonIntegrityErrorNotification": {
                    String error = null;
                    try {
                        JSONObject jsonObject = new JSONObject(info).optJSONObject("MtcCliIntegrityInfoKey");
                        if (jsonObject != null) {
                            error = jsonObject.toString();
                        }
                    } catch (JSONException ignored) {
                    }
                    if (!TextUtils.isEmpty(error)) {
                        LogUploader.logEvent(JTAliyunSLSAgent.JTFeedbackCategory.Account.getValue(), "MtcCliCommonIntegrityError", error);
                    }
                } break;

                case "MtcCliReconnectingNotification": {
                    MtcDelegate.changeState(MtcDelegate.state, 1, 0, null);
                } break;
                case "MtcCliReconnectOkNotification": {
                    MtcDelegate.changeState(MtcDelegate.state, 3, 0, null);
                    // Background work is enabled only while the app is awake and logged in. Missed
                    // calls and friends are then refreshed from the last stored friend refresh
                    // time.
                    JApplication.backgroundTaskEnabled = MtcExtUtils.awake.get() && MtcDelegate.isLoggedIn();
                    if (JApplication.backgroundTaskEnabled) {
                        JApplication.fetchMissedCalls("refreshWhenReconnect");
                        // optLong gives 0 when no refresh time is stored.
                        long utc = ProfileManager.getInstance().settings.optLong("serverFriendRefreshTime");
                        RxSource.combine(
                                ServerFriendUtils.observeFriendsAfter(utc),
                                MomentRealmHelper.markLogsRead(),
                                MomentRealmHelper.clearStaleLogs())
                                .withHandler(new FriendRefreshConsumer(2))
                                .subscribe();
                    }
                } break;

                // Matched so that this name ends with no action and is not forwarded to the cookie
                // callback.
                case "MtcCliActiveNotification": {
                } break;

                case "MtcCliProvisionOkNotification": {
                    // needProvision is set before the provision event is posted, so subscribers
                    // see the updated flag.
                    MtcDelegate.needProvision = true;

                    EventBus2.instance.post(new ProvisionCompletedEvent());
                    // Subscription failures are swallowed so that the abort check and registration
                    // below still run.
                    try {
                        MtcCli.Mtc_CliSubServerMessage("UploadLogs", 0L);
                        if (LiveLocationSwitch.isEnabled()) {
                            MtcCli.Mtc_CliSubServerMessage("LiveLocationRequest", 0L);
                        }
                    } catch (Throwable ignored) {
                    }

                    MtcAbort.checkLastAbort();
                    MtcAbort.registerAbort();
                } break;

                case "MtcCliProvisionDidFailNotification": {
                    EventBus2.instance.post(new ProvisionFailedEvent(27));
                } break;

                case "MtcCliServerLoginDidFailNotification": {
                    CopyOnWriteArrayList callbacks = MtcDelegate.callbacks;
                    // -1001 and the notification name are the fallback when the payload cannot be
                    // parsed.
                    int statCode = -1001;
                    String reason = "MtcCliServerLoginDidFailNotification";
                    try {
                        JSONTokener tokener = new JSONTokener(info);
                        // A payload that parses but lacks the keys still overwrites the fallback:
                        // "{}" gives statCode 0 and reason "". A top-level value that is not an
                        // object throws ClassCastException, which is caught, so the fallback
                        // stays.
                        JSONObject object = (JSONObject) tokener.nextValue();
                        statCode = object.optInt("MtcCliStatusCodeKey");
                        reason = object.optString("MtcCliReasonKey");
                    } catch (Exception ignored) {
                    }
                    // These status codes lead to a logout, but only when auto-login data is
                    // stored. Any other code, or empty auto-login data, moves the state to 17 with
                    // the code and reason.
                    if ((statCode == 57612
                            || statCode == 57603
                            || statCode == 57622
                            || statCode == 57623
                            || statCode == 57604) && !AppPrefs.getAutoLogin().isEmpty()) {
                        MtcDelegate.onLogouted(reason, statCode, false);
                    } else {
                        LogUtils.printLog(3, "MtcDelegate", "login fail: statCode=" + statCode + ", reason=" + reason);
                        // The failure is logged before state 17 is set.
                        MtcDelegate.setState(17, statCode, reason);
                    }
                } break;
                case "MtcCliServerDidLogoutNotification": {
                    CallStats.INSTANCE.notifyEvent(cookie, name, info);
                    MtcDelegate.onLogouted(null, 0, true);
                } break;
                case "MtcCliServerLogoutedNotification": {
                    CallStats.INSTANCE.notifyEvent(cookie, name, info);
                    MtcDelegate.handleKickReason(info);
                } break;
                case "MtcCliServerLoginOkNotification": {
                    CopyOnWriteArrayList callbacks = MtcDelegate.callbacks;
                    LogUtils.printLog(3, "MtcDelegate", "loginOk");
                    String loginUid = AppPrefs.getLoginUid();
                    String uid = MtcUe.Mtc_UeGetUid();
                    // When the logged-in uid differs from the stored login uid, the main realm
                    // belonging to the previous user is closed and cleared before the new user is
                    // set.
                    if (!uid.equals(loginUid)) {
                        LogUtils.printLog(3, "RealmHelper", "release main realm instance - " + uid + ", " + loginUid);
                        BaseRealm mainRealm = RealmManager.mainRealm;
                        if (mainRealm != null) {
                            // Closing the realm is allowed only on the main thread. Off the main
                            // thread this returns early, so the logged-in user, the relogin cancel
                            // and state 16 are all skipped.
                            if (!MainThreadChecker.isMainThread()) {
                                ErrorReporter.report("release mRealm must be called on main thread!");
                                return 0;
                            }
                            mainRealm.close();
                        }
                        // The field is cleared even when no realm was open.
                        RealmManager.mainRealm = null;
                    }
                    // The user is set, relogin cancelled and state 16 set in this order, after any
                    // realm release.
                    MtcDelegate.setLoginedUser(MtcProf.Mtc_ProfGetCurUser(), uid);
                    MtcDelegate.cancelRelogin();
                    MtcDelegate.setState(16, 0, null);
                } break;

                case "MtcUeRelationshipReleasedNotification": {
                    CopyOnWriteArrayList callbacks = MtcDelegate.callbacks;
                    String idType;
                    try {
                        json = new JSONObject(info);
                        // A missing key gives "", which matches no case below. Nothing is cleared,
                        // but the provision is still saved and the sign-in type is still compared.
                        idType = json.optString("MtcUeIdTypeKey");
                    } catch (JSONException e) {
                        break;
                    }
                    // Unbinding an id type clears the matching stored identifier. For phone, the
                    // country codes are cleared as well. Unknown types clear nothing but still
                    // save the provision.
                    switch (idType) {
                        case "facebook": {
                            MtcUeDb.Mtc_UeDbSetFacebook("");
                            ProfileManager.getInstance().put("", "Ue.Facebook");
                        } break;
                        case "google": {
                            MtcUeDb.Mtc_UeDbSetGoogle("");
                            ProfileManager.getInstance().put("", "Ue.Google");
                        } break;
                        case "huawei": {
                            MtcUeDb.Mtc_UeDbSetHuawei("");
                            ProfileManager.getInstance().put("", "Ue.Huawei");
                        } break;
                        case "email": {
                            MtcUeDb.Mtc_UeDbSetEmail("");
                            ProfileManager.getInstance().put("", "Ue.Email");
                        } break;
                        case "phone": {
                            MtcUeDb.Mtc_UeDbSetPhone("");
                            MtcUeDb.Mtc_UeDbSetAuthCountryCode("");
                            MtcProfDb.Mtc_ProfDbSetCountryCode("");
                            ProfileManager.getInstance().put("", "phone");
                            ProfileManager.getInstance().put("", "Ue.CountryCode");
                        } break;
                    }
                    // Saved once after any clearing, including for types that cleared nothing.
                    MtcProf.Mtc_ProfSaveProvision();

                    // When the released id type is the one the account signs in with, the user is
                    // logged out.
                    if (TextUtils.equals(idType, MtcUeDb.Mtc_UeDbGetIdTypeX())) {
                        MtcDelegate.logout();
                    }

                } break;

                case "MtcBuddyChangedNotification": {
                    // With no stored time, utc is 0 and the change always goes straight to
                    // syncRelations.
                    final long utc = ProfileManager.getInstance().settings.optLong("serverFriendRefreshTime");
                    // When a friend refresh time is stored, only a change based on that same time
                    // is applied incrementally. A differing base time triggers a full refetch from
                    // utc instead. An unparsable payload is dropped.
                    if (utc > 0) {
                        BuddyRelationOkInfo o = (BuddyRelationOkInfo) JsonHelper.fromJsonClass(info, BuddyRelationOkInfo.class);
                        if (o == null) {
                            break;
                        }
                        if (o.getBaseTime() != utc) {
                            ServerFriendUtils.observeFriendsAfter(utc).subscribe();
                            break;
                        }
                    }
                    ServerFriendUtils.syncRelations(RealmHelper.getInstance(), info);
                } break;

                case "MtcBuddyStatusChangedNotification": {
                    MtcBuddyStatusInfo packet = (MtcBuddyStatusInfo) JsonHelper.fromJsonClass(info, MtcBuddyStatusInfo.class);
                    if (packet != null) {
                        EventBus2.instance.post(packet);
                    }
                } break;

                case "MtcImTextDidReceiveNotification":
                case "MtcCliServerMessageReceivedNotification":
                case "MtcImInfoDidReceiveNotification":
                case "MtcImSystemDidReceiveNotification":
                case "MtcImMessageMarkReadNotification":
                    // These IM notifications are handled asynchronously on the main scope, using
                    // the same task as group invites.
                    BuildersKt.launch(CoroutineScope2.mainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(name, info, (Continuation) null, 18));
                    break;
                case "MtcGroupInviteReceivedNotification":
                    BuildersKt.launch(CoroutineScope2.mainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(name, info, (Continuation) null, 18));
                    break;

                case "MtcGroupChangedNotification": {
                    ImMessageHandler.onGroupChanged(info);
                } break;

                case "MtcImRefreshOkNotification": {
                    boolean imRefresh = ChatMessageHelper.imRefreshing;
                    // In the foreground, non-app notifications are cleared. In the background, the
                    // refresh is marked as still in progress instead.
                    if (JApplication.appInForeground) {
                        JusHelper.getInstance().clearNotAppNotifications(ActivityThreadHelper.getApplication());
                    } else {
                        ChatMessageHelper.imRefreshing = true;
                    }
                    // Stage 5 is set in both the foreground and the background.
                    MtcDelegate.setStage(5);
                    ImRefreshInfo t = (ImRefreshInfo) JsonHelper.fromJsonClass(info, ImRefreshInfo.class);
                    Collection status = (Collection) (t != null ? t.getMtcImStatusKey() : null);
                    ImRefreshStatusHelper.report(ChatMessageHelper.refreshReason, ProfileManager.getInstance().pendingRefreshCount, null, true);
                    // The pending refresh count is reported first and only reset to 0 afterwards.
                    ProfileManager.getInstance().pendingRefreshCount = 0;
                    // The status sync on the IO scope starts only when the refresh returned at
                    // least one status.
                    if (status != null && !status.isEmpty()) {
                        BuildersKt.launch(CoroutineScope2.ioScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImStatusSyncAction(t, null));
                    }
                } break;

                case "MtcImRefreshDidFailNotification": {
                    ChatMessageHelper.onImRefreshFailed(ImSendManager.parseSendFailure(info));
                } break;

                case "MtcGroupSyncNotification": {
                    MessageHelper.handleGroupRefresh(info);
                } break;

                case "MtcGroupInviteCompletedNotification": {
                    MessageHelper.handleGroupInviteCompleted(info);
                } break;

                case "MtcBuddyApplyReceivedNotification": {
                    ImBuddyApplyInfo o = (ImBuddyApplyInfo) JsonHelper.fromJsonClass(info, ImBuddyApplyInfo.class);
                    if (o != null) {
                        ImMessageHandler.handleBuddyApply(o);
                    }
                } break;
                case "MtcBuddyApplyCompletedNotification": {
                    ImBuddyApplyCompletedInfo applyCompletedInfo = (ImBuddyApplyCompletedInfo) JsonHelper.fromJsonClass(info, ImBuddyApplyCompletedInfo.class);
                    // Only relation type 13 counts as an added friend. The new friend is the
                    // invitee when the rid is our own uid, and otherwise the rid.
                    boolean isAdd = applyCompletedInfo != null &&
                            applyCompletedInfo.getMtcBuddyUpdatedRelationKey() != null &&
                            applyCompletedInfo.getMtcBuddyUpdatedRelationKey().getRelationType() == 13;
                    // Both ids are required, even though only one of them becomes the new friend.
                    if (isAdd && !TextUtils.isEmpty(applyCompletedInfo.getRid()) && !TextUtils.isEmpty(applyCompletedInfo.getInviteeUid())) {
                        // Intrinsics.areEqual compares without throwing on null.
                        Person p = (Intrinsics.areEqual(applyCompletedInfo.getRid(), ProfileManager.getInstance().uid))
                                ? Person.create(null, applyCompletedInfo.getInviteeUid(), applyCompletedInfo.getMtcBuddyUpdatedRelationKey().getDisplayName())
                                : Person.create(null, applyCompletedInfo.getRid(), applyCompletedInfo.getMtcBuddyUpdatedRelationKey().getDisplayName());
                        BuddyApplyAcceptTask update = new BuddyApplyAcceptTask(p, applyCompletedInfo);
                        BuddyApplyAcceptTask delete = new BuddyApplyAcceptTask(applyCompletedInfo, p);
                        RealmCallback sync = new RealmCallback(28);
                        // Update and delete run together in a single async realm transaction.
                        RealmHelper.getInstance().executeTransactionAsync(update, delete, sync);
                    }
                } break;

                case "MtcDiagRequestReceivedNotification": {
                    DiagnosticsHandler.handleRequest(info, null, false);
                } break;

                ////////////////////////////////////////////////////////////////////////////////////

                case "MtcCallIncomingNotification": {
                    callMgr = CallManager.instance;
                    CallIncomingInfo extra = (CallIncomingInfo) JsonHelper.fromJsonClass(info, CallIncomingInfo.class);
                    // An incoming call whose payload cannot be parsed is ignored completely and is
                    // not alerted.
                    if (extra == null) {
                        return 0;
                    }
                    // Server call id, peer uid and peer name come from the native call before the
                    // user data is parsed or the call reaches CallManager.
                    extra.setServerCallId(MtcCallExt.Mtc_CallGetServerCallId(extra.getMtcCallIdKey()));
                    extra.setCallerUid(MtcCallExt.Mtc_CallGetPeerUid(extra.getMtcCallIdKey()));
                    extra.setCallerName(MtcCall.Mtc_CallGetPeerDisplayName(extra.getMtcCallIdKey()));
                    // Missing or unparsable user data is replaced with an empty instance. A call
                    // type of 0 is then derived from the peer's offer: 3 if it offers video,
                    // otherwise 2.
                    extra.setUserData((CallIncomingInfo.UserData) JsonHelper.fromJsonClass(extra.getMtcUserDataKey(), CallIncomingInfo.UserData.class));
                    if (extra.getUserData() == null) {
                        extra.setUserData(new CallIncomingInfo.UserData());
                    }
                    if (extra.getUserData().getCallTypeKey() == 0) {
                        extra.getUserData().setCallTypeKey(MtcCall.Mtc_CallPeerOfferVideo(extra.getMtcCallIdKey()) ? 3 : 2);
                    }
                    // The call is alerted natively before CallManager receives it.
                    MtcCall.Mtc_CallAlert(extra.getMtcCallIdKey(), 0L, 2001L, false);
                    callMgr.onIncomingCall(extra);
                } break;

                case "MtcCallOutgoingNotification": {
                    callMgr = CallManager.instance;
                    // Call handlers below drop any notification whose payload is unparsable or
                    // whose call id matches no known call.
                    try {
                        json = new JSONObject(info);
                        // optInt gives 0 when the key is missing, so a payload without a call id
                        // looks up call 0. The same holds for every call handler below.
                        callId = json.optInt("MtcCallIdKey");
                    } catch (Throwable e) {
                        break;
                    }
                    jtCall = callMgr.findByCallId(callId);
                    if (jtCall != null) {
                        // stateTime marks entry into each state. The talking case measures
                        // connecting time from the value set by the previous state change.
                        jtCall.stateTime = SystemClock.elapsedRealtime();
                        jtCall.setState(2);
                        String country = jtCall.peer.getCountry();
                        EventTracker.track("callOutgoing", "country", country == null ? "none" : country);
                        HashMap<String, Object> map = new HashMap<>(1);
                        map.put("callInfo", CallAnalytics.buildCallInfoMap(jtCall));
                        LogUploader.sendLog(12, "callOutgoing", Collections.unmodifiableMap(map));
                        CallUiHandler ui = SharedInstances.INSTANCE;
                        ui.onOutgoingCall(false, jtCall);
                        CallLogUtils.saveCallLog(jtCall);
                    }
                } break;

                case "MtcCallTermedNotification": {
                    CallManager.instance.onCallTermed(info);
                } break;

                case "MtcCallAlertedNotification": {
                    callMgr = CallManager.instance;
                    try {
                        json = new JSONObject(info);
                        callId = json.optInt("MtcCallIdKey");
                    } catch (Throwable e) {
                        break;
                    }
                    // json is non-null here, because a failed parse already left the case through
                    // the break above.
                    int alertType = json.optInt("MtcCallAlertTypeKey");
                    jtCall = callMgr.findByCallId(callId);
                    if (jtCall == null) {
                        break;
                    }
                    jtCall.stateTime = SystemClock.elapsedRealtime();
                    jtCall.setState(4);
                    String country = jtCall.peer.getCountry();
                    EventTracker.track("callAlerted", "type", String.valueOf(alertType), "country", country == null ? "none" : country);
                    HashMap<String, Object> map = new HashMap<>(1);
                    map.put("callInfo", CallAnalytics.buildCallInfoMap(jtCall));
                    LogUploader.sendLog(12, "callAlerted", Collections.unmodifiableMap(map));
                } break;

                case "MtcCallTryingNotification": {
                    callMgr = CallManager.instance;
                    try {
                        json = new JSONObject(info);
                        callId = json.optInt("MtcCallIdKey");
                    } catch (Throwable e) {
                        break;
                    }
                    jtCall = callMgr.findByCallId(callId);
                    if (jtCall == null) {
                        break;
                    }
                    jtCall.stateTime = SystemClock.elapsedRealtime();
                    jtCall.setState(3);
                    // The server call id is taken at this point, from the native call id.
                    jtCall.serverCallId = MtcCallExt.Mtc_CallGetServerCallId(callId);
                    String country = jtCall.peer.getCountry();
                    EventTracker.track("callTrying", "country", country == null ? "none" : country);
                    HashMap<String, Object> map = new HashMap<>(1);
                    map.put("callInfo", CallAnalytics.buildCallInfoMap(jtCall));
                    LogUploader.sendLog(12, "callTrying", Collections.unmodifiableMap(map));
                    LogUtils.printLog(3, "CallManager", "trying jtCall:" + jtCall);
                } break;

                case "MtcCallConnectingNotification": {
                    callMgr = CallManager.instance;
                    try {
                        json = new JSONObject(info);
                        callId = json.optInt("MtcCallIdKey");
                    } catch (Throwable e) {
                        break;
                    }
                    jtCall = callMgr.findByCallId(callId);
                    if (jtCall == null) {
                        break;
                    }
                    jtCall.stateTime = SystemClock.elapsedRealtime();
                    jtCall.setState(7);
                    // The connecting screen is shown only for outgoing calls.
                    if (!jtCall.incoming) {
                        CallUiHandler ui = SharedInstances.INSTANCE;
                        ui.onCallConnecting(jtCall);
                    }
                    String incoming = jtCall.incoming ? "1" : "0";
                    String country = jtCall.peer.getCountry();
                    EventTracker.track("callConnecting", "incoming", incoming, "country", country == null ? "none" : country);
                    HashMap<String, Object> map = new HashMap<>(1);
                    map.put("callInfo", CallAnalytics.buildCallInfoMap(jtCall));
                    LogUploader.sendLog(12, "callConnecting", Collections.unmodifiableMap(map));
                } break;

                case "MtcCallTalkingNotification": {
                    callMgr = CallManager.instance;
                    try {
                        json = new JSONObject(info);
                        callId = json.optInt("MtcCallIdKey");
                    } catch (Throwable e) {
                        break;
                    }
                    jtCall = callMgr.findByCallId(callId);
                    if (jtCall == null) {
                        break;
                    }
                    String incoming = jtCall.incoming ? "1" : "0";
                    // Time from entering the connecting state to talking, rounded to the nearest
                    // whole second: 1499 ms plus 500 is 1999, which gives 1; 1500 ms gives 2.
                    // stateTime is reset only after this value is read, so the reset must stay
                    // below it.
                    String connectingTime = String.valueOf((SystemClock.elapsedRealtime() - jtCall.stateTime + 500) / 1000);
                    String country = jtCall.peer.getCountry();
                    EventTracker.track("callTalking", "incoming", incoming, "connectingTime", connectingTime, "country", country == null ? "none" : country);
                    HashMap<String, Object> map = new HashMap<>(1);
                    map.put("callInfo", CallAnalytics.buildCallInfoMap(jtCall));
                    LogUploader.sendLog(12, "callTalking", Collections.unmodifiableMap(map));
                    jtCall.stateTime = SystemClock.elapsedRealtime();
                    jtCall.setState(8);

                    // The config value is in seconds and is converted to milliseconds. A value of
                    // 0, the default, means no talk-time limit and no warning.
                    long maxTalkTime = ConfigReader.getLong(0L, "maxCallTalkTimeSec") * 1000;
                    if (maxTalkTime > 0) {
                        Handler mainHandler = MtcDelegate.mainHandler;
                        // The limit runnable fires maxTalkTime ms after talking starts. A limit of
                        // 3600 s gives 3,600,000 ms.
                        mainHandler.postDelayed(jtCall.talkTimeLimitRunnable, maxTalkTime);
                        // The warning fires this long before the hard limit. With a limit of 3600
                        // s and the default threshold of 600 s, it is posted at 3,000,000 ms. If
                        // the threshold is equal to or greater than the limit, ms is not positive
                        // and no warning is posted.
                        long ms = maxTalkTime - ConfigReader.getLong(10 * 60L, "maxCallWarningThresholdSec") * 1000;
                        // The upper bound rejects a negative threshold, which would otherwise
                        // schedule the warning after the limit has already ended the call.
                        if (ms > 0 && ms < maxTalkTime) {
                            mainHandler.postDelayed(jtCall.talkTimeWarningRunnable, ms);
                        }
                    }

                    // The mic is muted here, at the point talking starts, when the call asked to
                    // be muted on talking.
                    if (jtCall.muteOnTalking) {
                        MtcCall.Mtc_CallSetMicMute(jtCall.callId, true);
                        LogUtils.printLog(3, "CallManager", "Mtc_CallSetMicMute(" + jtCall.callId + ", true)");
                    }
                    AudioRouteManager.setAudioMode(AudioManagerProvider.getAudioManager(ActivityThreadHelper.getApplication()), 3);
                    CallObservable observable = RxSource.just(jtCall);
                    ArgumentHolder p = new ArgumentHolder(4);
                    DeferredTaskAction preSubmit = new DeferredTaskAction(observable, p, Schedulers.emptyConsumer, Schedulers.emptyAction);
                    preSubmit.observeOn(IoScheduler.instance()).subscribe();
                    JTCallForegroundService.startCallService(ActivityThreadHelper.getApplication(), jtCall);
                } break;

                case "MtcCallStreamDataReceivedNotification": {
                    callMgr = CallManager.instance;
                    String type = null, data = null;
                    try {
                        json = new JSONObject(info);
                        callId = json.optInt("MtcCallIdKey");
                        type = json.optString("MtcCallDataNameKey");
                        data = json.optString("MtcCallDataValueKey");
                    } catch (Throwable e) {
                        break;
                    }
                    jtCall = callMgr.findByCallId(callId);
                    if (jtCall == null) {
                        break;
                    }
                    AtomicInteger recordRequestState = jtCall.recordRequestState;
                    CopyOnWriteArrayList<CallRecordingListener> recordingListeners = jtCall.recordingListeners;
                    CopyOnWriteArrayList<CallVideoObserver> observers = jtCall.observers;
                    DoodleStateHolder doodleState = DebugLog.logger;
                    // Notifications for a call id other than the one stored on the found call are
                    // ignored.
                    if (callId != jtCall.callId) {
                        break;
                    }
                    ServerFriend peer = jtCall.peer;
                    // Message types are single bits: 1 doodle, 2 game, 4 image share, 8 flappy
                    // game data, 16 files, 32 web game, 64 web game messages. Branches that set
                    // none leave 0, and the value is what cacheStreamData stores.
                    int messageType = 0;
                    if (DoodleManager.isDoodleType(type)
                            || TextUtils.equals("doodle_state", type)) {
                        messageType = 1;
                        // Doodle data that arrives while no observer is attached is cached for
                        // later. Doodle-type data is also passed straight to the doodle listener.
                        if (observers.isEmpty()) {
                            // The break skips the caching at the end of the case, so this data is
                            // cached only once.
                            jtCall.cacheStreamData(type, messageType, callId, data);
                            if (jtCall.doodleListener != null && DoodleManager.isDoodleType(type)) {
                                jtCall.doodleListener.onDoodleData(type, data);
                            }
                            break;
                        }
                    } else if ("sync_start_key".equals(type)
                            && TextUtils.equals("sync_doodle", data)) {
                        messageType = 1;
                        jtCall.startSync(1);
                    } else if ("sync_stop_key".equals(type)
                            && TextUtils.equals("sync_doodle", data)) {
                        messageType = 0;
                        jtCall.stopSync(1);
                    } else if (TextUtils.equals("game_invitation", type)) {
                        messageType = 2;
                        jtCall.startSync(2);
                        // A game start resets the record whenever the game or the peer differs
                        // from the current one, and creates a record if none exists.
                        String gameId = SignUpAnalytics.resolveSource(type, data);
                        String recordId = peer.getUid();
                        OggPacketReader record = (OggPacketReader) doodleState.current;
                        if (record == null) {
                            record = new OggPacketReader();
                            record.header = gameId;
                            record.payloadBuffer = recordId;
                            record.segmentIndex = 0;
                            record.lacingOffset = 0;
                            record.partialPage = true;
                            doodleState.current = record;
                        } else if (!TextUtils.equals((String) record.header, gameId)
                                || !TextUtils.equals((String) record.payloadBuffer, recordId)) {
                            record.header = gameId;
                            record.payloadBuffer = recordId;
                            record.partialPage = true;
                            record.segmentIndex = 0;
                            record.lacingOffset = 0;
                        }
                    } else if ("sync_start_key".equals(type)
                            && !TextUtils.isEmpty(StringNormalizer.normalize(data))) {
                        messageType = 2;
                        jtCall.startSync(2);
                        String gameId = SignUpAnalytics.resolveSource(type, data);
                        String recordId = peer.getUid();
                        OggPacketReader record = (OggPacketReader) doodleState.current;
                        if (record == null) {
                            record = new OggPacketReader();
                            record.header = gameId;
                            record.payloadBuffer = recordId;
                            record.segmentIndex = 0;
                            record.lacingOffset = 0;
                            record.partialPage = true;
                            doodleState.current = record;
                        } else if (!TextUtils.equals((String) record.header, gameId)
                                || !TextUtils.equals((String) record.payloadBuffer, recordId)) {
                            record.header = gameId;
                            record.payloadBuffer = recordId;
                            record.partialPage = true;
                            record.segmentIndex = 0;
                            record.lacingOffset = 0;
                        }
                    } else if ("sync_stop_key".equals(type)
                            && TextUtils.equals("sync_game_flappy_2015", data)) {
                        messageType = 2;
                        jtCall.stopSync(2);
                    } else if (TextUtils.equals("flappy_game_key", type)) {
                        // Flappy game data changes no sync state. It is only cached or forwarded
                        // with type 8.
                        messageType = 8;
                    } else if ("sync_start_key".equals(type)
                            && "sync_image_share".equals(data)) {
                        messageType = 4;
                        jtCall.startSync(4);
                    } else if ("sync_stop_key".equals(type)
                            && "sync_image_share".equals(data)) {
                        messageType = 4;
                        jtCall.stopSync(4);
                    } else if ("video_record_key".equals(type)
                            || "voice_record_key".equals(type)) {
                        boolean isVideo = "video_record_key".equals(type);
                        if ("video_record_value_request_permission".equals(data)
                                || "voice_record_value_request_permission".equals(data)) {
                            // A parent peer is granted the recording permission right away
                            if (TextUtils.equals(peer.getRelationRole(), "parent")) {
                                MtcCall.Mtc_CallSendStreamData(jtCall.callId, true, isVideo ? "video_record_key" : "voice_record_key", isVideo ? "video_record_value_permission_granted" : "voice_record_value_permission_granted");
                            } else {
                                // getAndSet returns the previous state, so listeners hear only of
                                // a change. 2 is a pending video request and 1 a voice one. A
                                // second video request while 2 is stored notifies no one.
                                if (recordRequestState.getAndSet(isVideo ? 2 : 1) != (isVideo ? 2 : 1)) {
                                    for (CallRecordingListener listener : recordingListeners) {
                                        listener.onRecordRequestChanged();
                                    }
                                }
                            }
                        } else if ("video_record_value_permission_granted".equals(data)
                                || "voice_record_value_permission_granted".equals(data)) {
                            jtCall.setRecordingState(CallRecordingState.CallRecordingStateRecording, isVideo, "peer");
                        } else if ("video_record_value_permission_denied".equals(data)
                                || "voice_record_value_permission_denied".equals(data)) {
                            jtCall.setRecordingState(CallRecordingState.CallRecordingStateStopped, isVideo, "peer");
                        } else if ("video_record_value_start".equals(data)
                                || "voice_record_value_start".equals(data)) {
                            jtCall.onPeerRecordingChanged(true, isVideo);
                        } else if ("video_record_value_stop".equals(data)
                                || "voice_record_value_stop".equals(data)) {
                            // A pending request of the same kind is cleared back to 0 when the
                            // peer stops recording.
                            if (recordRequestState.compareAndSet(isVideo ? 2 : 1, 0)) {
                                for (CallRecordingListener listener : recordingListeners) {
                                    listener.onRecordRequestChanged();
                                }
                            }
                            jtCall.onPeerRecordingChanged(false, isVideo);
                        } else {
                            // Any unknown recording value is echoed back to the peer as
                            // not_support, carrying the original name and value.
                            try {
                                json = new JSONObject();
                                json.put("name", type);
                                json.put("value", data);
                                MtcCall.Mtc_CallSendStreamData(jtCall.callId, true, "not_support", json.toString());
                            } catch (Exception ignore) {
                            }
                        }
                    } else if ("record_key".equals(type)) {
                        if ("record_value_stop".equals(data)) {
                            // peerRecording is cleared first. The stopped state then uses the
                            // call's current recordingVideo.
                            jtCall.peerRecording = false;
                            jtCall.setRecordingState(CallRecordingState.CallRecordingStateStopped, jtCall.recordingVideo, "peer");
                        }
                    } else if ("not_support".equals(type)) {
                        // The peer rejected a recording request it does not support. A permission
                        // request is treated as denied, and every listener is told the feature is
                        // unsupported.
                        try {
                            json = new JSONObject(data);
                            String requestName = json.optString("name");
                            String requestValue = json.optString("value");
                            if ("voice_record_key".equals(requestName)
                                    || "video_record_key".equals(requestName)) {
                                if ("voice_record_value_request_permission".equals(requestValue)
                                        || "video_record_value_request_permission".equals(requestValue)) {
                                    // The state is set directly, before listeners are told of the
                                    // rejection.
                                    jtCall.recordingState = CallRecordingState.CallRecordingStateStopped;
                                    for (CallRecordingListener listener : recordingListeners) {
                                        listener.onPermissionRequestRejected(jtCall.recordingVideo);
                                    }
                                }
                                // onNotSupported runs for any recording request name, whether or
                                // not the request was for permission.
                                for (CallRecordingListener listener : recordingListeners) {
                                    listener.onNotSupported();
                                }
                            }
                        } catch (JSONException ignore) {
                        }
                    } else if ("key_request_show_web_game".equals(type)) {
                        messageType = 32;
                        jtCall.startSync(32);
                    } else if ("key_result_finish_game".equals(type)) {
                        messageType = 32;
                        jtCall.stopSync(32);
                    } else if ("key_web_game_send_message".equals(type)) {
                        messageType = 64;
                    } else if ("remote_action".equals(type) && !TextUtils.isEmpty(data)) {
                        // When data is not valid JSON, feature and action stay null and neither
                        // action branch runs. The message still reaches the observers or the cache
                        // below.
                        JSONObject obj = null;
                        String feature = null, action = null;
                        try {
                            obj = new JSONObject(data);
                            feature = obj.optString("remote_op_json_key_feature");
                            action = obj.optString("remote_op_json_key_action");
                        } catch (JSONException ignore) {
                        }
                        // Remote action requests are always answered with result -2.
                        if ("remote_op_json_value_action_request".equals(action)) {
                            JSONObject resp = new JSONObject();
                            try {
                                resp.put("remote_op_json_key_feature", feature);
                                resp.put("remote_op_json_key_action", "remote_action_json_value_action_respone");
                                resp.put("remote_op_json_key_result", -2);
                                MtcCall.Mtc_CallSendStreamData(jtCall.callId, true, "remote_action", resp.toString());
                            } catch (JSONException ignore) {
                            }
                        } else if ("remote_action_json_value_action_respone".equals(action)) {
                            // obj is non-null from here, because action can equal this value only
                            // after data parsed.
                            boolean start = "remote_op_json_value_feature_night_vision_start".equals(feature);
                            boolean stop = "remote_op_json_value_feature_night_vision_stop".equals(feature);
                            // Success only counts for night vision start or stop with result 0. A
                            // missing result defaults to -2, which counts as failure.
                            boolean success = (start || stop) && obj.optInt("remote_op_json_key_result", -2) == 0;
                            for (CallVideoObserver observer : observers) {
                                if (start || stop) {
                                    Context context = observer.context;
                                    String featureName = context.getString(2132017888);
                                    int messageRes;
                                    boolean isOpen;
                                    if (start) {
                                        messageRes = 2132018031;
                                        isOpen = true;
                                    } else {
                                        messageRes = 2132018032;
                                        isOpen = false;
                                    }
                                    if (success) {
                                        ToastHelper.showSuccess(context.getString(messageRes, featureName));
                                        ToggleState state = new ToggleState(9);
                                        state.checked = isOpen;
                                        ToastQueue.getDefault().dispatch(state);
                                    } else {
                                        ToastHelper.showError(context.getString(2132017937, featureName));
                                    }
                                }
                            }
                        } else if ("remote_op_json_value_action_switch_to_voice".equals(action)) {
                            jtCall.setVideoEnabled(false);
                            jtCall.setVideoReceiveStatus(1668245094);
                        }
                    }

                    // Messages with no observer attached are cached and replayed later. Otherwise
                    // every observer receives them.
                    if (observers.isEmpty()) {
                        jtCall.cacheStreamData(type, messageType, callId, data);
                        break;
                    }

                    // Observers get the raw type and data, not messageType.
                    for (CallVideoObserver observer : observers) {
                        observer.handleSyncMessage(callId, type, data);
                    }
                } break;

                case "MtcCallStreamFileReceivedNotification": {
                    callMgr = CallManager.instance;
                    int msgType = 16;
                    String fileName = null, filePath = null;
                    try {
                        json = new JSONObject(info);
                        callId = json.optInt("MtcCallIdKey");
                        fileName = json.optString("MtcCallFileNameKey");
                        filePath = json.optString("MtcCallFilePathKey");
                    } catch (Throwable e) {
                        break;
                    }
                    jtCall = callMgr.findByCallId(callId);
                    if (jtCall == null) {
                        break;
                    }
                    CopyOnWriteArrayList<CallVideoObserver> observers = jtCall.observers;

                    if (callId != jtCall.callId) {
                        break;
                    }

                    if (observers.isEmpty()) {
                        // File name and path take the type and data slots of the stream cache,
                        // with type 16.
                        jtCall.cacheStreamData(fileName, msgType, callId, filePath);
                        break;
                    }

                    for (CallVideoObserver observer : observers) {
                        observer.onStreamFileReceived(fileName, filePath);
                    }
                } break;

                case "MtcCallNetworkStatusChangedNotification": {
                    callMgr = CallManager.instance;
                    boolean isVideo = false;
                    int type = 0;
                    try {
                        json = new JSONObject(info);
                        // Status for our own sending side is ignored. Only received status is
                        // handled.
                        if (json.optBoolean("MtcCallIsSendKey")) {
                            // The break leaves the case, so the call is never looked up.
                            break;
                        }
                        callId = json.optInt("MtcCallIdKey");
                        isVideo = json.optBoolean("MtcCallIsVideoKey");
                        type = json.optInt("MtcCallNetworkStatusKey");
                    } catch (Throwable e) {
                        break;
                    }
                    jtCall = callMgr.findByCallId(callId);
                    if (jtCall == null) {
                        break;
                    }
                    // For video, an improved status above -3 only cancels the pending poor-network
                    // hint.
                    if (isVideo) {
                        if (type > -3 && jtCall.poorNetworkRunnable != null) {
                            MtcDelegate.mainHandler.removeCallbacks(jtCall.poorNetworkRunnable);
                            jtCall.poorNetworkRunnable = null;
                        }
                        break;
                    }
                    // An unchanged status is skipped. A changed one is stored even when the call
                    // is not yet talking (state 8), but the status is refreshed only while
                    // talking.
                    if (jtCall.networkStatus == type) {
                        break;
                    }
                    jtCall.networkStatus = type;
                    if (jtCall.state != 8) {
                        break;
                    }
                    jtCall.refreshStatus();
                    // The stored status is checked again after refreshStatus. A pending
                    // poor-network hint is cancelled once the status is above -3.
                    if (jtCall.networkStatus > -3 && jtCall.poorNetworkRunnable != null) {
                        MtcDelegate.mainHandler.removeCallbacks(jtCall.poorNetworkRunnable);
                        jtCall.poorNetworkRunnable = null;
                    }
                    // Above -2 the network counts as good again, so the poor-network hint can be
                    // shown again later.
                    if (jtCall.networkStatus > -2) {
                        jtCall.poorNetworkHintShown = false;
                        break;
                    }
                } break;

                case "MtcCallMissedNotification": {
                    // The payload passes OpDispatcher stages 25, 26 and 27 in that order, and the
                    // result is observed on the IO scheduler.
                    MappedSource parsed = RxSource.just(info).transform(new OpDispatcher(25));
                    MappedSource filtered = new MappedSource(parsed, new OpDispatcher(26), 1);
                    ReactiveStream scheduled = new DeferredTaskAction(filtered, new ArgumentHolder(8), Schedulers.emptyConsumer, Schedulers.emptyAction)
                            .then(new OpDispatcher(27))
                            .observeOn(IoScheduler.instance());
                    new DeferredTaskAction(scheduled, new ArgumentHolder(9), Schedulers.emptyConsumer, Schedulers.emptyAction).subscribe();
                } break;

                case "MtcCallInfoReceivedNotification": {
                    callMgr = CallManager.instance;
                    String body = null;
                    try {
                        json = new JSONObject(info);
                        callId = json.optInt("MtcCallIdKey");
                        body = json.optString("MtcCallBodyKey");
                    } catch (Throwable e) {
                        break;
                    }
                    jtCall = callMgr.findByCallId(callId);
                    // The call must both be found and hold the same stored id.
                    if (jtCall == null || jtCall.callId != callId) {
                        break;
                    }
                    // optString returns "" rather than null for a missing key, so this string
                    // switch cannot throw. "" matches no case.
                    switch (body) {
                        case "Call Interrupt": {
                            jtCall.interrupted = true;
                            if (jtCall.state == 8) {
                                jtCall.refreshStatus();
                                CallUiHandler ui = SharedInstances.INSTANCE;
                                // The UI update is posted to the UI handler rather than run here.
                                ui.handler.post(new DelayedActionRunnable(ui, 0));
                            }
                        } break;

                        case "Call Resume": {
                            // Resume is a no-op unless the call is interrupted or paused. It
                            // clears both flags.
                            if (!jtCall.interrupted && !jtCall.paused) {
                                break;
                            }
                            jtCall.interrupted = false;
                            jtCall.paused = false;
                            // Both flags are cleared in every state, but the status is refreshed
                            // only while talking.
                            if (jtCall.state == 8) {
                                jtCall.refreshStatus();
                            }
                        } break;

                        case "Call Pause": {
                            jtCall.paused = true;
                            if (jtCall.state == 8) {
                                jtCall.refreshStatus();
                                CallUiHandler ui = SharedInstances.INSTANCE;
                                ui.handler.post(new DelayedActionRunnable(ui, 0));
                            }
                        } break;

                        case "Stop Extension Video": {
                            jtCall.stopExtensionVideo(0, "peerRequested");
                        } break;
                    }
                } break;

                case "MtcCallAddVideoFaieldNotification":
                case "MtcCallAddVideoRequestNotification":
                case "MtcCallRmvVideoOkNotification":
                case "MtcCallAddVideoOkNotification":
                case "MtcCallVideoSendAdviceChangedNotification":
                case "MtcGroupApplyReceivedNotification": {
                } break;
                case "MtcCallAdditionalVideoRequestNotification": {
                    CallManager.instance.onAdditionalVideoNotify(info, false);
                } break;

                case "MtcCallAdditionalVideoStoppedNotification": {
                    CallManager.instance.onAdditionalVideoNotify(info, true);
                } break;

                case "MtcCallVideoReceiveStatusChangedNotification": {
                    callMgr = CallManager.instance;
                    int videoStatus = 0;
                    try {
                        json = new JSONObject(info);
                        callId = json.optInt("MtcCallIdKey");
                        videoStatus = json.optInt("MtcCallVideoStatusKey");
                    } catch (Throwable e) {
                        break;
                    }
                    jtCall = callMgr.findByCallId(callId);
                    if (jtCall == null) {
                        break;
                    }
                    // When video receiving is not allowed, any status other than the two permitted
                    // values is replaced by 1668245094.
                    if (!jtCall.videoReceiveAllowed
                            && videoStatus != 1852992876
                            && videoStatus != 1668245094) {
                        jtCall.setVideoReceiveStatus(1668245094);
                        break;
                    }
                    jtCall.setVideoReceiveStatus(videoStatus);
                } break;

                default: {
                    // Unrecognised names are forwarded only to a callback registered under a
                    // positive cookie.
                    if (cookie > 0) {
                        // null comes back for a cookie never added or already removed.
                        MtcNotifyCallback callback = getCallback(cookie);
                        if (callback != null) {
                            callback.onNotify(cookie, name, info);
                        }
                    }
                } break;
            }

        }
        // Every path, including caught parse errors, ends with 0, so the caller cannot learn the
        // outcome from it.
        return 0;
    }

}
