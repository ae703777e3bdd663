/*
 * Connects the app's own calls with the device's cellular phone state and the call screens. init
 * registers a CallListener with the TelephonyManager. The listener sets sIsInPhoneCall from each
 * cellular call state change and notifies every still-reachable PhoneCallback held weakly in
 * sWeakPhoneCallbackList. The outgoing-call entry points first send the user to a call or
 * conference already running in CallManager or ConfManager, and otherwise start a new call through
 * OutCallActivity or CallManager. Missed calls are queried from the native layer and passed to
 * CallLogManager when the peer passes the block checks; getStateString maps numeric call states to
 * display text.
 */
package com.cyvabex.ui;

import unnamed.ServerFriendUtils;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.OutCallActivity;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.call.notification.CallNotificationService;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.risk.JusRiskControlKt;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.BlockImplKt;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.reactivex.Observable;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class MtcCallDelegate {

    /**
     * Weak references let callbacks be garbage-collected without an explicit remove; the
     * copy-on-write list lets the listener iterate while other code adds or removes entries,
     * without a ConcurrentModificationException.
     */
    public static final List<WeakReference<PhoneCallback>> sWeakPhoneCallbackList = new CopyOnWriteArrayList<>();

    /**
     * Callbacks run from CallListener.onCallStateChanged, once per live registered callback on
     * each RINGING, OFFHOOK or IDLE transition the listener accepts.
     */
    public interface PhoneCallback {

        /**
         * Start of   phone call
         */
        void mtcCallDelegatePhoneCallBegan();

        /**
         * End of   phone call
         */
        void mtcCallDelegatePhoneCallEnded();
    }

    /**
     * Set to true by RINGING or OFFHOOK and to false by a later IDLE; only CallListener writes it.
     */
    public static boolean sIsInPhoneCall = false;
    /**
     * Null until init runs; each init call creates and registers a new listener and replaces both
     * fields.
     */
    public static TelephonyManager sTelephonyManager;
    public static CallListener sCallListener;

    public static void init(Context context) {
        sCallListener = new CallListener();
        sTelephonyManager = ServiceUtilKt.getTelephonyManager(context);
        sTelephonyManager.listen(sCallListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /** The screen a call opens in (JApplication sets call.CallActivity at start). */
    public static Class<?> sCallActivityClass;

    public static void setCallActivityClass(Class<?> callActivityClass) {
        sCallActivityClass = callActivityClass;
    }

    public static Class<?> getCallActivityClass() {
        return sCallActivityClass;
    }

    /**
     * Drops the calls of the account (log-in refused, logged out by the server): every live call
     * is ended as the user would end it.
     */
    public static void reset() {
        CallManager.getInstance().termAll();
    }

    /**
     * The call's ongoing notification follows whether a call is in progress: shown for the current
     * call, taken away when there is none (JApplication on log-in and when it stops its services).
     */
    public static void checkService() {
        // When there is no top call nothing is done, so the notification is hidden only while a
        // top call exists and isCalling(true) is false.
        CallItem top = CallManager.getInstance().getTopJTCall();
        if (top == null) {
            return;
        }
        if (CallManager.getInstance().isCalling(true)) {
            CallNotificationService.show(JApplication.instance, top);
        } else {
            CallNotificationService.hide(JApplication.instance, top);
        }
    }

    /**
     * Duplicates are not checked: a callback added twice is notified twice per change, and
     * removePhoneCallback drops only the first matching reference.
     */
    public static void addPhoneCallback(PhoneCallback phoneCallback) {
        sWeakPhoneCallbackList.add(new WeakReference<>(phoneCallback));
    }

    public static void removePhoneCallback(PhoneCallback phoneCallback) {
        WeakReference<PhoneCallback> reference = null;
        // Matching is by identity. References whose callback was collected are skipped and stay in
        // the list, because nothing here prunes them.
        for (WeakReference<PhoneCallback> r : sWeakPhoneCallbackList) {
            if (r.get() != null && r.get() == phoneCallback) {
                reference = r;
                break;
            }
        }
        if (reference != null) {
            sWeakPhoneCallbackList.remove(reference);
        }
    }

    public static boolean isPhoneCallbackEmpty() {
        // Cleared references still count, so a list that holds only collected callbacks is not
        // empty.
        return sWeakPhoneCallbackList.isEmpty();
    }



    /**
     * Opens the dialer with the number filled in rather than placing the call. For "123" the URI
     * is "tel:123". If no activity can take the intent, a toast is shown and false is returned.
     */
    public static boolean regularCall(Context context, String dialNumber) {
        try {
            Uri uri = Uri.parse("tel:" + dialNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            // NEW_TASK lets a non-activity context, such as the application, start the dialer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch(Throwable e) {
            ToastUtils.fail(context, "Call Not Supported");
        }

        return false;
    }

    /**
     * The call is placed only after the requested permissions are granted; a denial is filtered
     * out, so nothing happens and no message is shown. Zipping with a one-item Observable limits
     * this to at most one call, even if the permission stream emits more than once.
     */
    public static void callWithCheckPermission(Fragment fragment, Person person, boolean video, String fromPage) {
        if (video) {
            JTPermissions.Companion
                    .requestForVideoCall(fragment)
                    .filter(p -> p.granted)
                    .zipWith(Observable.just(new RxSource(fragment, person, fromPage)), (p, rxSource) -> rxSource)
                    .doOnNext(rxSource -> {
                        // The fragment, person and fromPage travel in the RxSource as paramX,
                        // paramY and paramZ and are cast back here.
                        Fragment frag = (Fragment) rxSource.getParamX();
                        // The fragment may have been detached by the time permission is granted;
                        // then no call is made.
                        Context ctx = frag.getContext();
                        if (ctx != null) {
                            call(ctx, (Person) rxSource.getParamY(), true, (String) rxSource.getParamZ());
                        }
                    })
                    .subscribe();
        } else {
            // Same flow as the video branch, using the voice-call permission set and video false.
            JTPermissions.Companion
                    .requestForVoiceCall(fragment)
                    .filter(p -> p.granted)
                    .zipWith(Observable.just(new RxSource(fragment, person, fromPage)), (p, rxSource) -> rxSource)
                    .doOnNext(rxSource -> {
                        Fragment frag = (Fragment) rxSource.getParamX();
                        Context ctx = frag.getContext();
                        if (ctx != null) {
                            call(ctx, (Person) rxSource.getParamY(), false, (String) rxSource.getParamZ());
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * 使用JUS呼出
     *
     * @param context        上下文
     * @param person         person
     * @param fromPage       呼出来源页面
     */
    public static void callCyvaBexOut(Context context, Person person, String fromPage) {
        // Uses the entry category "others" and ProHelper's current phone type.
        callCyvaBexOut(context, person, fromPage, "others", ProHelper.getInstance().getFromPhoneType());
    }

    /**
     * 使用JUS呼出
     *
     * @param context        上下文
     * @param person         person
     * @param fromPage       呼出来源页面
     * @param callCategory   呼出入口来源
     * @param phoneType      PhoneType
     */
    public static void callCyvaBexOut(Context context, Person person, String fromPage, String callCategory, String phoneType) {
        // Passes an empty secretCloseUrl.
        callCyvaBexOut(context, person, fromPage, callCategory, phoneType, "");
    }

    /**
     * 使用JUS呼出
     *
     * @param context        上下文
     * @param person         person
     * @param fromPage       呼出来源页面
     * @param callCategory   呼出入口来源
     * @param phoneType      PhoneType
     * @param secretCloseUrl   秘密关闭连接
     */
    public static void callCyvaBexOut(Context context, Person person, String fromPage, String callCategory, String phoneType, String secretCloseUrl) {
        // A live one-to-one call comes first, then a conference. A new outgoing screen opens only
        // when neither is active, so the given person is ignored while another call runs.
        if (CallManager.getInstance().isCalling(true)) {
            CallManager.getInstance().launchCurrentCall(context);
        } else if (ConfManager.getInstance().isCalling(true)) {
            SessionActivity.launch(context, ConfManager.getInstance().getTopConfInfo());
        } else {
            OutCallActivity.call(context, person, fromPage, callCategory, phoneType, secretCloseUrl);
        }
    }

    /**
     * Uses the same priority order as callCyvaBexOut. If an outgoing-call screen is already
     * active, it is re-launched with call_type 2 rather than creating a conference.
     */
    public static void callGroup(Context context, Person person, boolean video, final ArrayList<ServerMember> members) {
        if (CallManager.getInstance().isCalling(true)) {
            CallManager.getInstance().launchCurrentCall(context);
        } else if (ConfManager.getInstance().isCalling(true)) {
            SessionActivity.launch(context, ConfManager.getInstance().getTopConfInfo());
        } else {
            if (OutCallActivity.isCallActive()) {
                // Reuses the running outgoing screen by sending it call_type 2 with the person and
                // the member list. It is launched through ContextUtils.fastLaunchActivity, while
                // call() uses startActivity.
                Intent intent = new Intent(context, OutCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("call_type", 2);
                intent.putExtra("person", person);
                intent.putExtra("members", members);
                ContextUtils.fastLaunchActivity(context, intent);
            } else {
                // members must not be null, because its size is read. The boolean argument is true
                // above 16 members: 17 members give true, 16 give false.
                ConfManager.getInstance().create(video, person.getUid(), person.getDisplayName(), members, members.size() > 16, null);
            }
        }
    }

    /**
     * Unlike callCyvaBexOut, this does not check CallManager or ConfManager for a running call. An
     * active outgoing screen gets call_type 0 with the person and the video flag, but not
     * fromPage.
     */
    public static void call(Context context, Person person, boolean video, String fromPage) {
        if (OutCallActivity.isCallActive()) {
            Intent intent = new Intent(context, OutCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("call_type", 0);
            intent.putExtra("person", person);
            intent.putExtra("video", video);
            context.startActivity(intent);
        } else {
            CallManager.getInstance().callOut(context, person, video, fromPage);
        }
    }

    public static void fetchMissedCall() {
        // Only logs whether the query was accepted; no missed-call data is returned here.
        if (MtcCallExt.Mtc_CallQueryMissed() == MtcConstants.ZOK) {
            LogUtils.d("Mtc_CallQueryMissed", "FetchMissedCall invoke ok");
        } else {
            LogUtils.e("Mtc_CallQueryMissed", "FetchMissedCall invoke fail");
        }
    }

    /**
     * Input that does not parse is dropped without a log. Missing keys become empty strings
     * through optString, and the unparsed json string, not the parsed object, is what
     * CallLogManager receives.
     */
    public static void missedCallFetched(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (Throwable e) {
            return;
        }
        String peerName = jsonObject.optString("MtcCallPeerNameKey");
        String peerUri = jsonObject.optString("MtcCallPeerUriKey");
        String peerUid = jsonObject.optString("MtcCallPeerUidKey");
        // try-with-resources closes the Realm on both early returns and before CallLogManager
        // runs.
        try (Realm realm = RealmHelper.getInstance()) {
            // The friend is looked up or created from the peer's URI, uid and name, so a missed
            // call from an unknown peer still reaches the block checks.
            ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(peerUri, peerUid, peerName), false);
            // 检测黑名单
            if (BlockImplKt.shouldBlock(serverFriend)) {
                return;
            }
            // 检测风控黑名单
            if (JusRiskControlKt.shouldBlockFriend(serverFriend)) {
                return;
            }
        }
        CallLogManager.onCallMissed(json);
    }

    public static boolean isInPhoneCall() {
        return sIsInPhoneCall;
    }

    /**
     * Unlisted states such as 8 or 10 return the empty string. For state 1, fromIncoming takes
     * priority over video: state 1 with video true and fromIncoming false gives Video_incoming,
     * and with fromIncoming true gives Incoming.
     */
    public static String getStateString(Context context, int state, boolean video, boolean fromIncoming) {
        String ret = "";
        switch (state) {
            case 1:
                if (fromIncoming) {
                    ret = context.getString(R.string.Incoming);
                } else if (video) {
                    ret = context.getString(R.string.Video_incoming);
                } else {
                    ret = context.getString(R.string.Voice_incoming);
                }
                break;
            case 2:
                ret = context.getString(R.string.Answering);
                break;
            case 3:
                // fall through
            case 4:
                ret = context.getString(R.string.Calling);
                break;
            case 5:
                ret = context.getString(R.string.Ringing);
                break;
            case 6:
                ret = context.getString(R.string.Connecting);
                break;
            case 7:
                ret = context.getString(R.string.Talking);
                break;
            case 9:
                ret = context.getString(R.string.Paused);
                break;
            case 0:
                // fall through
            case 11:
                // fall through
            case 12:
                ret = context.getString(R.string.Call_ended);
                break;
            default:
                break;
        }
        return ret;
    }

    public static class CallListener extends PhoneStateListener {

        /**
         * The private constructor means listeners are created only inside this class, by init.
         */
        private CallListener() {}

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // RINGING and OFFHOOK both mark the phone as busy. An answered call, RINGING then
            // OFFHOOK, therefore sends PhoneCallBegan twice.
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                sIsInPhoneCall = true;
                LogUtils.d("MtcCallDelegate", "onPhoneCallStateChanged:OFFHOOK");
            } else if (TelephonyManager.CALL_STATE_RINGING == state) {
                sIsInPhoneCall = true;
                LogUtils.d("MtcCallDelegate", "onPhoneCallStateChanged:RINGING");
            } else if (TelephonyManager.CALL_STATE_IDLE == state) {
                // Because of this guard, PhoneCallEnded only follows an earlier RINGING or OFFHOOK
                // seen by this listener.
                if (!sIsInPhoneCall) {
                    return; // 认为刚打开监听没有分清之前的状态
                }
                sIsInPhoneCall = false;
                LogUtils.d("MtcCallDelegate", "onPhoneCallStateChanged:IDLE");
            } else {
                // Any other state value changes nothing and notifies no one.
                return;
            }
            if (isPhoneCallbackEmpty()) {
                return;
            }
            for (WeakReference<PhoneCallback> r : sWeakPhoneCallbackList) {
                PhoneCallback phoneCallback = r.get();
                if (phoneCallback == null) {
                    continue;
                }
                // The method is chosen from the flag just set: began after RINGING or OFFHOOK,
                // ended after IDLE.
                if (sIsInPhoneCall) {
                    phoneCallback.mtcCallDelegatePhoneCallBegan();
                } else {
                    phoneCallback.mtcCallDelegatePhoneCallEnded();
                }
            }
        }
    }
}
