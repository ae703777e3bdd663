/*
 * Runs one outgoing paid voice call that is carried over a conference room and bridged to a phone
 * number. A launch intent goes through handleIntent and startCall, which sets call state 3 and
 * asks for permissions. Audio is then started, off the main thread unless asked to start at once.
 * On success, startCallAfterCheck checks payment, and a delayed MSG_OUT_CALL reaches placeOutCall,
 * which joins a room. Conference notifications arrive in onNotify, which sends the SIP invite,
 * marks the call connected or ends it. callInfo's integer state and the handler's delayed messages
 * are shared by every step, and nearly every end path runs through onCallTerminated.
 */
package com.zenrimex.cyvabex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.AudioErrorLogger;
import com.zenrimex.cyvabex.analytics.CallLogger;
import com.zenrimex.cyvabex.analytics.EventBuilder;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.common.BaseDialogFragment;
import com.zenrimex.cyvabex.conf.ConfManager;
import com.zenrimex.cyvabex.contact.ContactActions;
import com.zenrimex.cyvabex.contact.ContactInfo2;
import com.zenrimex.cyvabex.contact.FriendLookup;
import com.zenrimex.cyvabex.event.CallState;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Analytics;
import com.zenrimex.cyvabex.model.CallModel;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.outcall.OutCallInfo;
import com.zenrimex.cyvabex.outcall.OutCallView;
import com.zenrimex.cyvabex.plus.OutCallCreditDialog;
import com.zenrimex.cyvabex.plus.PremiumHelper;
import com.zenrimex.cyvabex.session.CallPaymentManager;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.SystemUiHelper;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.zenrimex.cyvabex.tools.CallLogResender;
import com.zenrimex.cyvabex.tools.RealmProvider;
import com.zenrimex.cyvabex.view.StatisticView;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcMedia;
import com.cyvabex.cloud.lemon.MtcSgw;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfAudio;
import com.cyvabex.cloud.zmf.ZmfObserver;
import com.cyvabex.ui.BluetoothHelper;
import com.cyvabex.ui.CallHelper;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.ErrorReporter;
import com.cyvabex.ui.MtcHeadsetPlugReceiver;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ScreenLockHelper;
import com.tencent.bugly.crashreport.CrashReport;

import io.realm.w;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MinCallActivity extends BaseActionBarActivity implements ZmfObserver,
        MtcHeadsetPlugReceiver.HeadsetListener, MtcNotify.NotifyListener, BluetoothHelper.Listener,
        NetworkUtil.MtcUiListener {

    /**
     * Delivers delayed work to the activity on the main thread. It holds only a weak reference, so
     * a pending message does not keep a closed activity alive.
     */
    private static class CallHandler extends Handler {

        static final int MSG_OUT_CALL = 0;
        static final int MSG_FINISHING = 1;
        static final int MSG_AUDIO_ROUTE_UPDATE = 4;
        static final int MSG_STATISTIC_CLICK_COUNT_RESET = 5;
        static final int MSG_SHOW_FLOAT_WINDOW = 6;
        static final int MSG_CALL_DISCONNECTED = 7;
        static final int MSG_RESUME_CALL = 8;
        static final int MSG_STATISTIC_UPDATE = 9;

        private final WeakReference<MinCallActivity> activityRef;

        CallHandler(MinCallActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, any message still queued is dropped.
            final MinCallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_OUT_CALL: {
                    // msg.obj is the OutCallInfo posted by startPaidCall; only its person is used
                    // to place the call.
                    OutCallInfo callInfo = (OutCallInfo) msg.obj;
                    activity.placeOutCall(callInfo.getPerson());
                    break;
                }
                case MSG_FINISHING: {
                    activity.finish();
                    break;
                }
                case MSG_AUDIO_ROUTE_UPDATE: {
                    activity.applyAudioRoute();
                    break;
                }
                case MSG_STATISTIC_CLICK_COUNT_RESET: {
                    activity.resetStatisticCount();
                    break;
                }
                case MSG_SHOW_FLOAT_WINDOW: {
                    FloatWindowService.show(activity);
                    break;
                }
                case MSG_CALL_DISCONNECTED: {
                    activity.onCallDisconnected();
                    break;
                }
                case MSG_RESUME_CALL: {
                    activity.onResumeCall();
                    break;
                }
                case MSG_STATISTIC_UPDATE: {
                    // scheduleStatisticsUpdate posts this same message again each time it runs, so
                    // handling it keeps a one-minute credit check going.
                    activity.scheduleStatisticsUpdate();
                    break;
                }
            }
        }
    }

    // Audio routes, also the indexes into routeNames and routeIcons
    private static final int AUDIO_RECEIVER = 0;
    private static final int AUDIO_HEADSET = 1;
    private static final int AUDIO_SPEAKER = 2;
    private static final int AUDIO_BLUETOOTH = 3;

    /**
     * There is no bluetooth entry because AudioRouteAdapter labels that row with the device name;
     * only indexes 0 to 2 are ever looked up here.
     */
    private static final int[] routeNames = {
            R.string.Receiver,
            R.string.Headset,
            R.string.Speaker
    };

    /**
     * Indexed by all four route constants, including AUDIO_BLUETOOTH.
     */
    private static final int[] routeIcons = {
            R.drawable.call_audio_receiver,
            R.drawable.call_audio_headset,
            R.drawable.call_audio_speaker,
            R.drawable.call_audio_bluetooth
    };

    /**
     * The live instance, read by the static isActive. It is set only at the end of a normal
     * onCreate, after handleIntent has run, and cleared in onDestroy.
     */
    private static WeakReference<MinCallActivity> activityRef;

    private ViewGroup contentView;
    private OutCallView outCallView;

    private boolean isResumed;
    /**
     * phoneNumber and password are written by setCallAddress and read back by startCallAfterCheck
     * to rebuild the callee Person once audio is up.
     */
    private String phoneNumber;
    private String password;

    private BluetoothHelper bluetoothHelper;
    private MtcHeadsetPlugReceiver headsetReceiver;
    private AudioManager audioManager;
    /**
     * One third of the maximum music volume, with integer division. For example, a maximum of 15
     * gives 5, and adjustVolume never leaves the music stream below this floor.
     */
    private int volumeThreshold;

    private AlertDialog audioRouteDialog;
    private AlertDialog audioErrorDialog;
    private AlertDialog confirmCallDialog;

    /**
     * Each failure counter only grows. Any output failure switches the output rate to 44100. Any
     * input failure or audio error does the same for the input rate. audioErrorCount also limits
     * automatic restarts to three.
     */
    private int outputFailCount = 0;
    private int inputFailCount = 0;
    private int audioErrorCount = 0;

    /**
     * The one mutable record of the current call, also handed to OutCallView. Its state integer
     * drives isCallOngoing (1..9), isCallEstablished (6..9) and the screen lock (2..12).
     */
    private OutCallInfo callInfo = new OutCallInfo();
    private Handler handler = new CallHandler(this);

    private StatisticView statisticView;

    /**
     * Counts taps on the statistic button that come less than 500 ms apart; toggleStatistic acts
     * on the third.
     */
    private int statisticClickCount = 0;

    /**
     * Last window size reported by CallPaymentManager; it stays 0 until the first report and is
     * reused by onStart and onConfigurationChanged.
     */
    private int viewWidth, viewHeight;

    @Override
    protected void onCreate(Bundle b) {
        // The window flags are set before super.onCreate and setContentView, so the call screen
        // turns the display on, shows over the lock screen and keeps it awake.
        Window wd = getWindow();
        WindowManager.LayoutParams lps = wd.getAttributes();
        lps.flags |= (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wd.setAttributes(lps);
        exitFullScreen();
        super.onCreate(b);
        setContentView(R.layout.activity_min_call);
        // The view is built and attached before the early-exit checks, so onStart and
        // onConfigurationChanged still find it when the activity finishes right away.
        outCallView = new OutCallView(this, callInfo);
        findViews();
        initOutCallView();

        // A saved-state bundle means the system recreated the activity. The call is not restored;
        // the user is sent to the main screen's first tab instead.
        if (b != null) {
            log("re-initialized");
            MainActivity.startWithTab(this, 0);
            finish();
            return;
        }

        Intent initIntent = getIntent();
        // The flag is a single positive bit, so any non-zero AND result means the launch came from
        // recents.
        if ((initIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
            log("LAUNCHED_FROM_HISTORY");
            MainActivity.startWithTab(this, 0);
            finish();
            return;
        }
        if (initIntent.getBooleanExtra("new_logs_intent", false)) {
            log("LAUNCHED_FROM_NEW_LOGS");
            MainActivity.startWithTab(this, 0);
            finish();
            return;
        }
        // A name-card notification tap is forwarded to MainActivity with the same id, and this
        // screen closes.
        if (initIntent.hasExtra("extra_name_card_notification_id")) {
            int notificationId = initIntent.getIntExtra("extra_name_card_notification_id", 0);
            Intent it = new Intent(this, MainActivity.class);
            it.setAction(Intent.ACTION_MAIN);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("tab_index", 0);
            it.putExtra("extra_name_card_notification_id", notificationId);
            startActivity(it);
            finish();
            return;
        }
        // A fresh instance opened from the call notification has nothing to show, so it closes at
        // once.
        if (initIntent.getBooleanExtra("com.zenrimex.cyvabex.CallActivity.notify_call", false)) {
            log("onCreate INTENT_FROM_NOTIFICATION");
            finish();
            return;
        }
        // When a call id is passed, any engine state other than 2 is treated as an expired call
        // and the screen closes.
        int callId = initIntent.getIntExtra("call_id", MtcResult.invalidId());
        if (callId != MtcResult.invalidId()) {
            int callState = MtcCall.Mtc_CallGetState(callId);
            if (callState != 2) {
                log("onCreate INTENT_FROM_EXPIRED_CALL_ID callId:" + callId);
                finish();
                return;
            }
        }
        // A call already marked ended in CallModel is removed from it before closing, so a stale
        // entry does not linger.
        if (callId != MtcResult.invalidId()) {
            CallModel callModel = CallModel.get(callId);
            if (callModel != null && callModel.isEnded()) {
                CallModel.remove(callId);
                finish();
                return;
            }
        }

        // Only a normal launch gets this far. After every early return, audioManager,
        // headsetReceiver and bluetoothHelper stay null, which is why finish, onDestroy and
        // stopAudio check for null.
        audioManager = (AudioManager) getApplication().getSystemService(
                Context.AUDIO_SERVICE);
        volumeThreshold = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3;

        headsetReceiver = new MtcHeadsetPlugReceiver();
        headsetReceiver.setListener(this);
        bluetoothHelper = new BluetoothHelper(getApplicationContext());
        bluetoothHelper.setListener(this);
        NetworkUtil.addListener(this);
        Zmf.addObserver(this);
        // handleIntent runs before activityRef is set, so a call to isActive() inside it sees any
        // other live instance, not this one.
        handleIntent(initIntent);
        EventBus.a().a(this);
        activityRef = new WeakReference<>(this);
        // Each size report updates the stored size and lays out the call view again.
        CallPaymentManager.observeWindowSize(this, (width, height) -> updateSize(width, height));
    }

    /**
     * The stored size is reused by onStart and onConfigurationChanged, which lay the view out
     * again without a fresh report.
     */
    private void updateSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        outCallView.updateLayout(this, viewWidth, viewHeight);
    }

    @Override
    protected void onDestroy() {
        // Only the finish and statistic messages are cancelled here; others that are still queued
        // are dropped by CallHandler once the weak reference clears.
        handler.removeMessages(CallHandler.MSG_FINISHING);
        handler.removeMessages(CallHandler.MSG_STATISTIC_UPDATE);
        // Clearing the static reference makes isActive() false for later launches.
        activityRef = null;

        FloatWindowService.dismiss(this);
        EventBus.a().b(this);
        // Unregisters the notification cookie created in joinConference, so conference events stop
        // reaching this instance.
        MtcNotify.removeCallback(callInfo.getCookie(), this);
        removeNotification(true);
        // Request code 1 is the contacts screen opened by openContacts; both child activities are
        // closed along with the call.
        finishActivity(1);
        finishActivity(3);
        ConfManager.getInstance().release();
        ConfManager.getInstance().stopTone();
        // finish() already stops audio. When the system destroys the activity without finish,
        // audio is stopped here instead.
        if (!isFinishing()) {
            stopAudio();
        }
        Zmf.removeObserver(this);
        if (headsetReceiver != null) {
            headsetReceiver.setListener((MtcHeadsetPlugReceiver.HeadsetListener) null);
        }
        if (bluetoothHelper != null) {
            bluetoothHelper.setListener((BluetoothHelper.Listener) null);
        }
        NetworkUtil.removeListener(this);
        ScreenLockHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Returning to the screen within 500 ms cancels the floating window queued by onStop, and
        // any window already showing is hidden.
        if (handler.hasMessages(CallHandler.MSG_SHOW_FLOAT_WINDOW)) {
            handler.removeMessages(CallHandler.MSG_SHOW_FLOAT_WINDOW);
        }
        FloatWindowService.hide(this, getPageName());
        outCallView.updateLayout(this, viewWidth, viewHeight);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The floating window appears only for an ongoing call that is not being finished, after a
        // 500 ms delay that onStart can cancel.
        if (isCallOngoing() && !isFinishing()) {
            handler.sendEmptyMessageDelayed(CallHandler.MSG_SHOW_FLOAT_WINDOW, 500);
        }
    }

    @Override
    public void finish() {
        removeNotification(true);
        finishActivity(1);
        finishActivity(3);
        FloatWindowService.dismiss(this);
        ConfManager.getInstance().release();
        ConfManager.getInstance().stopTone();
        stopAudio();
        Zmf.removeObserver(this);
        if (headsetReceiver != null) {
            headsetReceiver.setListener((MtcHeadsetPlugReceiver.HeadsetListener) null);
        }
        if (bluetoothHelper != null) {
            bluetoothHelper.setListener((BluetoothHelper.Listener) null);
        }
        NetworkUtil.removeListener(this);
        super.finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // With false, the notification service is touched only if a notification is currently
        // posted.
        removeNotification(false);
        adjustVolume(false);
        // isResumed and the focus re-request are delayed 500 ms; onPause cancels them, so a quick
        // pause and resume does not trigger them.
        handler.sendEmptyMessageDelayed(CallHandler.MSG_RESUME_CALL,
                500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeMessages(CallHandler.MSG_RESUME_CALL);
        isResumed = false;

        // Leaving the screen mid-call, with permissions granted, moves the call into the
        // foreground notification; otherwise any notification is dropped.
        if (isCallOngoing() && PermissionDialogs.checkPermission(this, false)) {
            postCallNotification();
        } else {
            removeNotification(false);
        }
    }

    /**
     * Builds a log string. Without extras it reports the activity flags and the raw intent; with
     * extras it lists every key and value.
     */
    private String describeIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return "CallActivity state:\nisFinishing:" + isFinishing()
                    + "\nisResumed:" + isResumed + "\nintent:" + intent;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Bundle{");
        for (String key : extras.keySet()) {
            sb.append(key).append(" => ").append(extras.get(key)).append("; ");
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        log("onNewIntent:" + describeIntent(intent));
        // An intent with no extras is reported to the crash reporter and otherwise ignored.
        if (intent.getExtras() == null) {
            CrashReport.postCatchedException(
                    new IllegalArgumentException("CallActivity onNewIntent bundle null"));
            return;
        }
        if (intent.hasExtra("extra_name_card_notification_id")) {
            int id = intent.getIntExtra("extra_name_card_notification_id", 0);
            CallLogResender.onNameCardNotification(this, id);
            return;
        }
        // Intents flagged "termed", and those arriving while finishing, are ignored, so they
        // cannot start a call on a closing screen.
        if (intent.getBooleanExtra("termed", false)) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back keeps the call and the activity alive by moving the whole task to the background
        // instead of finishing.
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP: {
                // In state 1 both volume keys are consumed and do nothing.
                if (callInfo.getState() == 1) {
                    return true;
                } else {
                    int mode = audioManager.getMode();
                    int streamType = getAudioStreamType();
                    // Volume is adjusted by hand unless the device is already in communication
                    // mode on the voice-call stream; in that case the system handles the key.
                    if (mode != AudioManager.MODE_IN_COMMUNICATION
                            || streamType != AudioManager.STREAM_VOICE_CALL) {
                        int direction = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                                ? AudioManager.ADJUST_LOWER
                                : AudioManager.ADJUST_RAISE;
                        // Lowering the music stream when it is at or below the threshold snaps it
                        // back to the threshold. For example, with a threshold of 5 and a volume
                        // of 5, pressing down leaves it at 5 and shows the volume UI.
                        if (streamType == AudioManager.STREAM_MUSIC && direction == AudioManager.ADJUST_LOWER
                                && volumeThreshold >= audioManager
                                        .getStreamVolume(AudioManager.STREAM_MUSIC)) {
                            adjustVolume(true);
                        } else {
                            audioManager.adjustStreamVolume(streamType, direction,
                                    AudioManager.FLAG_SHOW_UI);
                        }
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                    return true;
                }
            }
            // Back is consumed only in state 1; in every other state it falls through to the
            // default handling.
            case KeyEvent.KEYCODE_BACK: {
                if (callInfo.getState() == 1) {
                    return true;
                }
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    /**
     * True only while an instance exists and its call state is between 1 and 9.
     */
    public static boolean isActive() {
        return activityRef != null && activityRef.get() != null &&
                activityRef.get().isCallOngoing();
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    public String getPageName() {
        return "MinCallActivity";
    }

    /**
     * If audio is already running, the flow skips straight to the payment check with a 200 ms
     * delay. Otherwise it starts audio, which ends in startCallAfterCheck with a 400 ms delay.
     * Either way, the default route is applied right away.
     */
    void restoreAudio() {
        if (callInfo.isAudioStarted()) {
            startPaidCall(callInfo.getPerson(), 200);
        } else {
            startAudio(false, false);
        }
        setAudioRoute(defaultAudioRoute());
    }

    void endCallNow() {
        endCallWithSelf();
    }

    void showEndCallDialog() {
        // Both dialog buttons end the call; the settings button also opens the permission settings
        // first.
        PermissionDialogs.showPermissionDialog(this, (dialog, which) -> onSettingsClick(dialog, which),
                (dialog, which) -> onCancelClick(dialog, which));
    }

    private void onSettingsClick(DialogInterface d, int which) {
        PermissionDialogs.openSettings((Context) this);
        endCallWithSelf();
    }

    private void onCancelClick(DialogInterface d, int which) {
        endCallWithSelf();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reason 1000 with type "self" leads to the "Call ended" branch of onCallTerminated.
     */
    private void endCallWithSelf() {
        onCallTerminated(callInfo.getCallId(), 1000, "", "self");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The layout is reset and then rebuilt with the last known window size, since no new size
        // report comes with a rotation.
        outCallView.resetLayout();
        outCallView.updateLayout(this, viewWidth, viewHeight);
    }

    @Override
    public void onNotify(String confOID, int code, String data) {
        log(confOID + " " + data);
        // A successful join returns the room's conference number; the callee's phone is then
        // brought into that room with a SIP invite.
        if ("MtcConfJoinOkNotification".equals(confOID)) {
            try {
                JSONObject jo = new JSONObject(data);
                String confNumber = jo.optString("MtcConfNumberKey");
                String phone = MtcResult.toPhone(callInfo.getUri());
                sendSipInvite(phone, confNumber, "CONF_PASSWORD_PLACEHOLDER");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("MtcConfJoinDidFailNotification".equals(confOID)) {
            // Reason 1205 falls to the default branch of onCallTerminated: fail tone, "Temporarily
            // unavailable", and the screen stays open.
            onCallTerminated(callInfo.getCallId(), 1205, null, "fail");

        } else if ("MtcConfJoinedNotification".equals(confOID)) {
            callInfo.setStage("peerJoined");

        } else if ("MtcConfLeavedNotification".equals(confOID)) {
            // A leave after the stage reached "talking" is logged as ended by the peer; an earlier
            // leave is logged as ended by the server.
            String reason = TextUtils.equals(callInfo.getStage(), "talking") ? "peer" : "server";
            onCallTerminated(callInfo.getCallId(), 1000, "", reason);

        } else if ("MtcConfParticipantChangedNotification".equals(confOID)) {
            try {
                JSONObject jo = new JSONObject(data);
                int state = jo.optInt("MtcConfStateKey");
                // Bit 0x800 of the participant state marks the peer as connected. Later
                // notifications with this bit still log and call onTalking, but they do not
                // restart the timer, because the state is then 7.
                if ((state & 0x800) != 0) {
                    callInfo.setStage("talking");
                    onCallConnected(callInfo.getCallId());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onCallOutgoing(int callId) {
        // Events for any call id other than the current one are ignored; the same guard opens
        // onCallConnecting and onCallConnected.
        if (callInfo.getCallId() != callId) {
            return;
        }

        log("outgoing:" + callId);
        CallLogManager.getInstance().onOutgoing(callId, callInfo.getPerson());
        ConfManager.getInstance().playRingback();
        FloatWindowService.updateState(3, false);
        // State 4 follows the room join and keeps the call counted as ongoing while the ringback
        // plays.
        setCallStatus(4);
    }

    public void onCallConnecting(int callId) {
        if (callInfo.getCallId() != callId) {
            return;
        }

        ConfManager.getInstance().playConnectTone();
        // The phone vibrates only if the call had already moved past state 2.
        if (callInfo.getState() > 2) {
            vibrate2();
        }

        setCallStatus(6);
        outCallView.setStatus(getString(R.string.Connecting), true);
        if (callInfo.isNotified()) {
            postCallNotification();
        }
    }

    public void onCallConnected(int callId) {
        if (callInfo.getCallId() != callId) {
            return;
        }
        CallLogger.logTalking(this, callInfo.getScenario());
        CallLogManager.getInstance().onTalking(callId);
        // A pending disconnect is cancelled, since the call is now known to be alive.
        if (handler.hasMessages(CallHandler.MSG_CALL_DISCONNECTED)) {
            handler.removeMessages(CallHandler.MSG_CALL_DISCONNECTED);
        }

        // A call that skipped the connecting step is first moved through onCallConnecting, so its
        // state reaches 6 before the check below.
        if (callInfo.getState() < 6) {
            onCallConnecting(callId);
        }

        outCallView.onTalking();
        // Only the first change from 6 to 7 starts the timer. Elapsed realtime drives the
        // on-screen and floating timers; wall-clock time feeds the notification and credit
        // reports.
        if (callInfo.getState() != 6) {
            return;
        }

        setCallStatus(7);
        callInfo.setStartElapsed(SystemClock.elapsedRealtime());
        outCallView.startTimer(callInfo.getStartElapsed());
        callInfo.setStartTime(System.currentTimeMillis());
        if (callInfo.isNotified()) {
            postCallNotification();
        }

        FloatWindowService.setStartTime(callInfo.getStartElapsed());
        FloatWindowService.updateState(7, false);
        // Starts the minute-by-minute credit polling for the connected call.
        scheduleStatisticsUpdate();
    }

    /**
     * The single end path, used by user actions, server notifications and failures. It logs,
     * leaves the room, resets the UI, then picks a message and a finish delay from the reason and
     * the state the call was in.
     */
    public void onCallTerminated(int callId, int reason, String displayString, String endType) {
        log("termed:" + callId);
        if (callId != callInfo.getCallId()) {
            return;
        }
        // A call that never connected has a duration of 0. For example, one connected at elapsed
        // 10000 ms and ended at 70000 ms logs 60000.
        long duration = callInfo.getStartElapsed() == 0 ? 0 : (SystemClock.elapsedRealtime() - callInfo.getStartElapsed());
        CallLogger.logEnd(this, endType, callInfo.getStage(), duration, callInfo.getScenario());

        MtcConf.Mtc_ConfLeave(callId);
        CallLogManager.getInstance().onTerminated(callId, reason);

        // The end is reported only for calls that connected, since only onCallConnected sets the
        // start time.
        if (callInfo.getStartTime() != 0) {
            PremiumHelper.reportCallEnd(this, System.currentTimeMillis(),
                    callInfo.getSessionId(), value -> onAudioRestarted(value));
        }

        // The state is captured before resetCallUi sets it to 0; every branch below tests this
        // captured value.
        int callState = callInfo.getState();
        resetCallUi();

        boolean noNetwork = !NetworkUtil.isAvailable(this);
        onCallReset();

        // With no network, and unless the state was 13, the screen shows a network message and
        // closes after 5 s, whatever the reason.
        if (noNetwork && callState != 13) {
            outCallView.setState(3);
            outCallView.setStatus(getString(R.string.Please_check_the_network_connection),
                    false);
            ConfManager.getInstance().playEndTone();
            handler.sendEmptyMessageDelayed(CallHandler.MSG_FINISHING, 5000);
            return;
        }
        if (callState == 1) {
            finish();
            return;
        } else if (callState == 10) {
            outCallView.setState(6);
            outCallView.setStatus(getString(R.string.Call_disconnected), false);
            ConfManager.getInstance().playEndTone();
            FloatWindowService.updateState(11,
                    false);
            return;
        }

        // 0 finishes at once, a positive value finishes after that delay, -1 keeps the screen open
        String reasonTip = null;
        int delayToFinish = -1;
        switch (reason) {
            // Reason -5 comes from the microphone error dialog's end button; -5 and -10 close the
            // screen at once.
            case -5:
            case -10: {
                delayToFinish = 0;
                break;
            }
            // Reason -11 comes from startPaidCall when credit runs short. The screen stays open,
            // so the credit dialog shown after it remains visible.
            case -11: {
                reasonTip = getString(R.string.Call_failed);
                releaseCallResources();
                outCallView.setState(7);
                break;
            }
            // endCall sets state 12 first, so a hang-up by the user shows "Call ending" and closes
            // after 1 s. Other ends with these reasons play the end tone and close after 3 s.
            case 1000:
            case 1107: {
                if (callState == 12) {
                    delayToFinish = 1000;
                    reasonTip = getString(R.string.Call_ending);
                } else {
                    delayToFinish = 3000;
                    reasonTip = getString(R.string.Call_ended);
                    ConfManager.getInstance().playEndTone();
                }
                outCallView.setState(8);
                break;
            }
            // Reason 1002 closes at once in state 13; in any other state it falls through to the
            // busy handling.
            case 1002:
                if (callState == 13) {
                    delayToFinish = 0;
                    break;
                }
                // fall through
            case 1001: {
                // A display string from the server is shown in place of the generic "Busy" text.
                reasonTip = TextUtils.isEmpty(displayString)
                        ? getString(R.string.Busy)
                        : displayString;
                releaseCallResources();
                outCallView.setState(5);
                break;
            }
            case 1100:
            case 1407: {
                // Before the call reached connecting (states 3 to 5), this means no answer and the
                // screen stays open. Later, it shows "Temporarily unavailable" and closes after 5
                // s.
                if (callState >= 3 && callState < 6) {
                    reasonTip = getString(R.string.No_answer);
                    releaseCallResources();
                    outCallView.setState(2);
                } else {
                    reasonTip = getString(R.string.Temporarily_unavailable);
                    ConfManager.getInstance().playEndTone();
                    outCallView.setState(4);
                    delayToFinish = 5000;
                }
                break;
            }
            // Both cases close after 5 s; only the message depends on whether the call had reached
            // connecting.
            case 1210: {
                if (callState >= 3 && callState < 6) {
                    reasonTip = getString(R.string.No_internet_connection);
                } else {
                    reasonTip = getString(R.string.Temporarily_unavailable);
                }
                ConfManager.getInstance().playEndTone();
                outCallView.setState(3);
                delayToFinish = 5000;
                break;
            }
            // Covers 1205 and any other reason not listed. The fail tone plays and the screen
            // stays open until the user leaves it.
            default: {
                releaseCallResources();
                reasonTip = getString(R.string.Temporarily_unavailable);
                outCallView.setState(4);
                break;
            }
        }

        if (delayToFinish == 0) {
            finish();
            return;
        }

        outCallView.setStatus(reasonTip, false);
        // A delay of -1 posts nothing, so the screen stays until the user acts.
        if (delayToFinish > 0) {
            handler.sendEmptyMessageDelayed(CallHandler.MSG_FINISHING, delayToFinish);
        }
    }

    @Override
    public void onRoleChanged(int oldRole, int newRole) {
        if (callInfo.getState() < 7) {
            return;
        }

    }

    @Override
    public void onHeadsetPlug(boolean plugged) {
        // Plugging in always routes to the headset. Unplugging changes the route only if the
        // headset was the current route, and then falls back to the default.
        int audioRoute = AUDIO_HEADSET;
        if (!plugged) {
            if (callInfo.getAudioRoute() != audioRoute) {
                return;
            }
            audioRoute = defaultAudioRoute();
        }
        setAudioRoute(audioRoute);
    }

    @Override
    public void onBluetoothChanged() {
        // With a device present, the route switches to bluetooth. With none, a bluetooth route is
        // replaced in callInfo by the default, and setAudioRoute is called with the bluetooth
        // value; with no devices that only turns the speaker off, and applyAudioRoute settles on
        // headset or receiver. Any other route is applied again unchanged.
        int audioRoute = AUDIO_BLUETOOTH;
        if (bluetoothHelper.getDeviceCount() == 0) {
            if (callInfo.getAudioRoute() == audioRoute) {
                callInfo.setAudioRoute(defaultAudioRoute());
            } else {
                audioRoute = callInfo.getAudioRoute();
            }
        }
        setAudioRoute(audioRoute);
    }

    private void hangUp(boolean bySelf) {
        endCall(bySelf, 1000);
    }

    private void endCall(boolean bySelf, int reason) {
        log("onEnd");
        // With no call in progress (state 0) there is nothing to end, so the screen just closes.
        if (callInfo.getState() == 0) {
            finish();
            return;
        }
        // State 12 makes onCallTerminated choose the short "Call ending" path for reason 1000.
        setCallStatus(12);
        onCallTerminated(callInfo.getCallId(), reason, "", "self");
    }

    private void updateMicMute() {
        // Logs the current mute flag from callInfo as on or off, then applies it to the
        // conference.
        boolean micMute = callInfo.isMuted();
        logEvent("call_mute", new EventBuilder()
                .put("status", micMute ? "on" : "off").build());
        Analytics.track(this, "call_mute", micMute ? "on" : "off");
        applyMute();
    }

    private void toggleSpeaker() {
        logEvent("call_voice", (Bundle) null);
        Analytics.track((Context) this, "call_voice", (String) null);
        // With a bluetooth device present, tapping offers a route chooser instead of flipping the
        // speaker.
        if (bluetoothHelper.getDeviceCount() > 0) {
            showAudioRouteDialog();
        } else {
            outCallView.setSpeakerOn(!callInfo.isSpeakerOn());
            // Debounce: the first tap applies the route at once and blocks for 1 s. Taps within
            // that second push the single delayed apply 1 s past the last tap.
            if (handler.hasMessages(CallHandler.MSG_AUDIO_ROUTE_UPDATE)) {
                handler.removeMessages(CallHandler.MSG_AUDIO_ROUTE_UPDATE);
                handler.sendEmptyMessageDelayed(CallHandler.MSG_AUDIO_ROUTE_UPDATE, 1000);
            } else {
                applyAudioRoute();
                handler.sendEmptyMessageDelayed(CallHandler.MSG_AUDIO_ROUTE_UPDATE, 1000);
            }
        }
        // Every tap also raises the music stream to its maximum.
        raiseVolume();
    }

    private void toggleStatistic() {
        handler.removeMessages(CallHandler.MSG_STATISTIC_CLICK_COUNT_RESET);
        // Three taps, each within 500 ms of the last, are needed. For example, taps at 0, 300 and
        // 600 ms toggle the view, while a gap over 500 ms resets the count through
        // MSG_STATISTIC_CLICK_COUNT_RESET.
        if (++statisticClickCount < 3) {
            handler.sendEmptyMessageDelayed(CallHandler.MSG_STATISTIC_CLICK_COUNT_RESET, 500);
            return;
        }
        statisticClickCount = 0;

        // The overlay is created on first use and added full-size over the call content; later
        // toggles only show or hide it.
        if (statisticView == null) {
            statisticView = new StatisticView(getApplicationContext());
            contentView.addView(statisticView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (statisticView.isShowing()) {
            statisticView.hide();
        } else {
            statisticView.show();
        }
    }

    private void openIm() {
        MessageActivity.start(this, callInfo.getPerson(), "MinCallActivity");
        // finish() runs the full teardown, so opening chat releases this call's audio and
        // listeners.
        finish();
    }

    void callBack() {
        // The current call is ended first, then a call back to the same number is started.
        onCallTerminated(callInfo.getCallId(), 1000, null, "self");
        CallHelper.callBack(MtcResult.toPhone(callInfo.getUri()));
    }

    void openCallSettings() {
        PermissionDialogs.openPermissionSettings(this);
    }

    private void showMicrophoneError() {
        // Only one microphone error dialog is shown at a time; repeated errors while it is open do
        // nothing.
        if (audioErrorDialog == null || !audioErrorDialog.isShowing()) {
            int positiveText;
            int message;
            final String extraInfo;
            // In state 3 (before the call is placed) the positive button offers a retry; later it
            // only continues.
            if (callInfo.getState() == 3) {
                positiveText = R.string.Try_again;
                message = R.string.Microphone_occupied_description;
                extraInfo = "try_again";
            } else {
                positiveText = R.string.Continue;
                message = R.string.Microphone_error_description;
                extraInfo = "continue";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.a(R.string.Microphone_error);
            builder.b(message);
            builder.b(R.string.End_call, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logEvent("audio_error_dialog", new EventBuilder().
                            put("info", "end_call").build());
                    // Reason -5 makes onCallTerminated close the screen at once.
                    endCall(false, -5);
                    audioErrorDialog = null;
                }
            });
            builder.a(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logEvent("audio_error_dialog", new EventBuilder()
                            .put("info", extraInfo).build());
                    // The retry restarts audio only if the call is still in state 3. The restart
                    // uses the background path, so a success runs the payment check again.
                    if (callInfo.getState() == 3) {
                        stopAudio();
                        startAudio(false, false);
                    }
                    audioErrorDialog = null;
                }
            });
            builder.a(true);
            audioErrorDialog = builder.b();
            audioErrorDialog.setCanceledOnTouchOutside(true);
            audioErrorDialog.show();
        }
    }

    private void onCallDisconnected() {
        logEvent("call_disconnected",
                new EventBuilder().put("call_video_type", "voice").build());
        Analytics.track(this, "call_disconnected", "voice");
        // State 10 is set before terminating, so onCallTerminated takes the "Call disconnected"
        // branch and leaves the screen open.
        setCallStatus(10);
        onCallTerminated(callInfo.getCallId(), -3, "",
                "fail");
    }

    @SuppressLint("InflateParams")
    private void findViews() {
        contentView = (ViewGroup) findViewById(R.id.call_main);
    }

    private void initOutCallView() {
        outCallView.attach(contentView);
        // Maps each action string from the call view to a handler; any unknown action is ignored.
        outCallView.setListener((action, tp) -> {
            // Showing the control panel leaves immersive mode and hiding it enters immersive mode;
            // both then update the status bar.
            if ("shown".equals(action)) {
                exitFullScreen();
                updateFloatWindow();
            } else if ("hidden".equals(action)) {
                enterFullScreen();
                updateFloatWindow();
            } else if ("end".equals(action)) {
                hangUp(true);
            } else if ("mute".equals(action)) {
                updateMicMute();
            } else if ("audio".equals(action)) {
                toggleSpeaker();
            } else if ("redial".equals(action)) {
                redial();
            } else if ("contacts".equals(action)) {
                openContacts();
            } else if ("statistic".equals(action)) {
                toggleStatistic();
            } else if ("im".equals(action)) {
                openIm();
            } else if ("invite".equals(action)) {
                // The invite shares the default content, tagged for the out-call scenario, with
                // the callee's phone attached.
                String phone = MtcResult.toPhone(callInfo.getUri());
                SnsShare.share(this,
                        getString(R.string.Invite) + " " + callInfo.getName(),
                        new ShareContent.Builder(
                                2, "outCall",
                                new ShareContent2.Builder(ShareContent2.getDefaultTitle(),
                                        ShareContent2.getDefaultLink()).build()).setPhone(phone).build());
            } else if ("launch_info".equals(action)) {
                InfoActivity.start(MinCallActivity.this, callInfo.getPerson(), "call", "MinCallActivity");
            } else if ("regular_call".equals(action)) {
                PermissionHelper.startRegularCall(this);
            }
        });
        outCallView.reset();
    }

    private void handleIntent(Intent intent) {
        // Intents that only bring the screen forward carry no person, so they must return before
        // the person is read.
        if (intent.getBooleanExtra("com.zenrimex.cyvabex.CallActivity.float_window_call", false)
                || intent.getBooleanExtra("com.zenrimex.cyvabex.CallActivity.notify_call", false)
                || intent.getBooleanExtra("com.zenrimex.cyvabex.CallActivity.show_permission_dialog", false)
                || intent.getBooleanExtra("new_logs_intent", false)) {
            return;
        }

        Person person = intent.getParcelableExtra("person");
        // A person with a phone but no uri is looked up among contacts; a contact with a uid gives
        // the uri used for the call.
        if (TextUtils.isEmpty(person.getUri()) && !TextUtils.isEmpty(person.getPhone())) {
            try (w wr = RealmProvider.open(this)) {
                ContactInfo2 contactPhone = ContactActions.find(wr, person.getPhone(),
                        person.getUri());
                if (contactPhone != null) {
                    if (!TextUtils.isEmpty(contactPhone.getUid())) {
                        String uri = MtcResult.toUri(1, contactPhone.getUid());
                        person.setUri(uri);
                    }
                }
            }
        }

        int callType = intent.getIntExtra("call_type", 0);
        // During a live call, a repeat out-call (type 1) to the same phone is ignored; any other
        // request asks whether to replace the current call.
        if (isActive()) {
            if (callType == 1 && TextUtils.equals(person.getPhone(), callInfo.getPhone())) {
                return;
            }
            showReplaceCallDialog(person, callType, intent);
            return;
        }

        // A call busy elsewhere in the app gets the same replace prompt instead of a second call.
        if (CallManager.getInstance().isBusy()) {
            showReplaceCallDialog(person, callType, intent);
            return;
        }

        startCall(person);
    }

    private void showReplaceCallDialog(Person person, int callType, Intent intent) {
        // Only one replace prompt at a time; a second request while it shows is dropped.
        if (confirmCallDialog != null && confirmCallDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b(R.string.End_current_call_description);

        builder.b(R.string.Cancel, null);

        builder.a(R.string.End_and_call,
                (dialog, which) -> {
                    onCallTerminated(callInfo.getCallId(), 1000,
                            null, "self");
                    if (callType == 0) {
                        boolean video = intent.getBooleanExtra("video", false);
                        int dataId = intent.getIntExtra("data_id", 0);
                        String scenario = intent.getStringExtra("scenario");
                        CallHelper.startCall(person, video, dataId, scenario);
                    } else if (callType == 1) {
                        CallHelper.startOutCall(MinCallActivity.this, person, "outCall");
                    } else if (callType == 2) {
                        ArrayList members = intent.getParcelableArrayListExtra("members");
                        CallHelper.startConference(person, false, true, members);
                    }
                });
        confirmCallDialog = builder.b();
        confirmCallDialog.setCanceledOnTouchOutside(true);
        confirmCallDialog.show();
    }

    private void scheduleStatisticsUpdate() {
        // Each check reports the credit left. Any result other than 1 ends the call with 1205,
        // which shows "Temporarily unavailable" and leaves the screen open.
        PremiumHelper.checkCredit(this, callInfo.getStartTime(), MtcResult.toPhone(callInfo.getUri()), callInfo.getSessionId(), new PremiumHelper.CreditCallback() {
            @Override
            public void onResult(int callResult, int creditLeft) {
                if (callResult != 1) {
                    onCallTerminated(callInfo.getCallId(), 1205, null, "fail");
                } else {
                    outCallView.setCredit(callInfo.getCreditLabel(), String.valueOf(creditLeft));
                }
            }
        });

        // Removing first keeps exactly one update pending, even when this runs both from
        // onCallConnected and from the handler.
        handler.removeMessages(CallHandler.MSG_STATISTIC_UPDATE);
        handler.sendEmptyMessageDelayed(CallHandler.MSG_STATISTIC_UPDATE, 60 * 1000);
    }

    private void setCallAddress(final String number, String password, String name) {
        // The second argument holds what is later passed back to Person.create as the password;
        // the name is shown on the call view at once.
        phoneNumber = number;
        this.password = password;
        callInfo.setName(name);
        outCallView.setName(callInfo.getName());
    }

    private void updateFloatWindow() {
        // Passes whether the control panel is hidden to the status bar update.
        DeviceUtils.updateStatusBar(this, !outCallView.isPanelShown());
    }

    private void postCallNotification() {
        // Hands the notification content to CallService as extras and asks it to run in the
        // foreground.
        log("postNotification " + callInfo.isNotified());
        Context appCtx = getApplicationContext();
        Intent callService = new Intent(appCtx, CallService.class);
        callService.putExtra("title", callInfo.getName());

        final String ticker = CallHelper.getStateText(this, callInfo.getState(), false, false);
        callService.putExtra("ticker", ticker);
        callService.putExtra("contentText", ticker);
        // The chronometer start time is added only for an established call (states 6 to 9); before
        // that, the notification shows the state text.
        if (isCallEstablished()) {
            callService.putExtra("when", callInfo.getStartTime());
            callService.putExtra("usesChronometer", true);
        }

        Intent notificationIntent = new Intent(appCtx, MinCallActivity.class);
        // The notify_call extra makes a fresh instance close in onCreate and makes handleIntent
        // ignore the intent, so a tap on the notification never starts a call.
        notificationIntent.putExtra("com.zenrimex.cyvabex.CallActivity.notify_call", true);
        int requestCode = 0;
        // Request code 0 with FLAG_UPDATE_CURRENT means each post reuses one PendingIntent and
        // updates its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(appCtx,
                requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        callService.putExtra("contentIntent", contentIntent);
        callService.putExtra("notificationId", 1);
        callService.putExtra("startForeground", true);
        DeviceUtils.startService(appCtx, callService, getPageName());
        callInfo.setNotified(true);
    }

    private void removeNotification(boolean appExit) {
        log("removeNotification " + callInfo.isNotified());
        // Skipped when no notification is posted, unless the app is exiting; on exit the service
        // is always stopped.
        if (!callInfo.isNotified() && !appExit) {
            return;
        }
        Context appCtx = getApplicationContext();
        Intent callService = new Intent(appCtx, CallService.class);
        if (appExit) {
            appCtx.stopService(callService);
        } else {
            // Outside app exit, the service is only asked to leave the foreground, not to stop.
            callService.putExtra("stopForeground", true);
            DeviceUtils.startService(appCtx, callService, getPageName());
        }
        callInfo.setNotified(false);
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getApplication().getSystemService(
                Context.VIBRATOR_SERVICE);
        // A single 123 ms pulse on reaching connecting.
        vibrator.vibrate(123);
    }

    private void onCallReset() {

    }

    private void releaseCallResources() {
        // Plays the fail tone and sets the floating window to state 11, the same state used for
        // the disconnected screen.
        ConfManager.getInstance().playFailTone();
        FloatWindowService.updateState(11,
                false);
    }

    /**
     * Fixed audio settings shared by startAudio, handleNotification and the audio start calls.
     */
    private static int audioMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    private static String outputStreamType() {
        return "STREAM_VOICE_CALL";
    }

    private static String inputSource() {
        return "VOICE_COMMUNICATION";
    }

    private int getAudioStreamType() {
        // Resolves the output stream name into the stream type the audio engine reports.
        // onKeyDown, adjustVolume and raiseVolume compare it with STREAM_MUSIC or
        // STREAM_VOICE_CALL.
        return ZmfAudio.outputGetStreamType(outputStreamType());
    }

    private static void onAudioRestarted(int cause) {

    }

    @Override
    public void onOrientationChanged(int callId, int orientation) {

    }

    @Override
    public void handleNotification(int notifyId, JSONObject data) {
        // Notification 3 puts communication mode back if something changed it; notification 7
        // carries an audio error string.
        if (notifyId == 3) {
            int mode = audioMode();
            try {
                if (mode != audioManager.getMode()) {
                    audioManager.setMode(mode);
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        } else if (notifyId == 7) {
            String error = data.optString("AudioError");
            onAudioError(error);
        }
    }

    public void onAudioError(String error) {
        // Errors are ignored while a system phone call is active or when no call is ongoing.
        if (CallHelper.isSystemCallActive() || !isCallOngoing()) {
            return;
        }

        // The attempt count is appended to the error for logging. For example, error "x" on the
        // second occurrence is logged as "x1".
        String includeCount = error + audioErrorCount;
        logEvent("call_audio_error", new EventBuilder()
                .put("error_message", includeCount).build());
        Analytics.track(this, "call_audio_error2",
                includeCount);
        // The first three errors restart audio at once and apply the current route again. From
        // then on the count stays at 3, so each later error is reported and raises the dialog if
        // it is not already showing.
        if (audioErrorCount < 3) {
            ++audioErrorCount;
            stopAudio();
            startAudio(false, true);
            setAudioRoute(callInfo.getAudioRoute());

        } else if (audioErrorCount == 3) {
            ErrorReporter.report(0, false,
                    "call_audio_error:" + includeCount + deviceInfo(),
                    "call_audio_error");
            showMicrophoneError();
        }
    }

    private int outputSampleRate() {
        // 16000 Hz until any output start has failed, then 44100 Hz.
        return outputFailCount > 0
                ? 44100
                : 16000;
    }

    private int inputSampleRate() {
        // The input moves to 44100 Hz after any input failure or any reported audio error.
        return audioErrorCount > 0 || inputFailCount > 0
                ? 44100
                : 16000;
    }

    /**
     * none blocking
     */
    private void startCall(final Person person) {
        final String callee = person.getUri();
        final String phone = person.getPhone();
        String name = person.getName();
        log("call:" + phone);
        ConfManager.getInstance().stopTone();
        log(person.toString());

        // A finish still pending from the previous call's end is cancelled, so a redial does not
        // close the new screen.
        if (handler.hasMessages(CallHandler.MSG_FINISHING)) {
            handler.removeMessages(CallHandler.MSG_FINISHING);
        }

        // A second start for the same phone while a call is in progress is ignored.
        if (callInfo.getState() != 0 && TextUtils.equals(callInfo.getPhone(), phone)) {
            return;
        }

        setCallUri(callee, phone);
        // State 3 is the only state in which placeOutCall will go ahead later.
        setCallStatus(3);
        outCallView.setState(1);
        setCallAddress(callee, phone, name);
        outCallView.setStatus(getString(R.string.Calling), true);
        if (callInfo.isNotified()) {
            postCallNotification();
        }
        // No call is placed here; the flow goes on from the permission result.
        PermissionHelper.requestCallPermissions(this);
    }

    private void startPaidCall(final Person person, int delay) {
        // The payment check uses the phone form of the callee's uri.
        final String callee = MtcResult.toPhone(person.getUri());

        callInfo.setStage("checkPayment");
        PremiumHelper.checkPayment(this, callee, new PremiumHelper.PurchaseCallback() {
            @Override
            public void onResult(int result, int creditLeft, String itemId) {
                // A result arriving after finish began is dropped.
                if (isFinishing()) {
                    return;
                }

                // With credit, the credit and item are stored and a new session id is made for
                // this call's reports. The call is placed after the given delay, or after 5 s when
                // offline.
                if (creditLeft > 0) {
                    callInfo.setCredit(creditLeft);
                    callInfo.setCreditLabel(itemId);
                    callInfo.setSessionId(UUID.randomUUID().toString());
                    Message message = handler.obtainMessage(CallHandler.MSG_OUT_CALL,
                            callInfo);
                    handler.sendMessageDelayed(message,
                            NetworkUtil.isConnected() ? delay : 5000);

                } else {
                    // A result of -1 leaves the stage at "checkPayment"; any other result without
                    // credit records "paymentNotEnough".
                    if (result != -1) {
                        callInfo.setStage("paymentNotEnough");
                    }
                    // Joining gives a fresh call id. Terminating with -11 then leaves that room
                    // and shows "Call failed" with the screen kept open, and the credit dialog
                    // follows.
                    joinConference(person);
                    onCallTerminated(callInfo.getCallId(),
                            -11, null,
                            "fail");

                    try {
                        BaseDialogFragment.showDialog(MinCallActivity.this, OutCallCreditDialog.class,
                                getSupportFragmentManager(),
                                OutCallCreditDialog.createArgs(callee));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onNewCall(CallHelper.NewCallEvent event) {
        // A new call started elsewhere ends this one through endCall with reason 1000.
        hangUp(false);
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onOutCallTopup(CallState state) {
        finish();
    }

    private void placeOutCall(Person person) {
        String callee = person.getUri();
        String phone = person.getPhone();
        String name = person.getName();
        // The call is placed only while the state is still 3, so a hang-up (12) or reset (0)
        // during the delay cancels it.
        if (!isFinishing() && canPlaceOutCall(person)) {
            outCallView.setCredit(callInfo.getCreditLabel(), String.valueOf(callInfo.getCredit()));
            setCallUri(callee, phone);
            log("outCall:" + callee + ", " + name);
            joinConference(person);
            applyMute();
        }
    }

    private void joinConference(Person person) {
        // The room id is the user's uid plus the current milliseconds, making it unique for each
        // join by the same user.
        String roomId = AccountManager.getInstance(this).getUid() + "_" + System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put("MtcConfPasswordKey", "CONF_PASSWORD_PLACEHOLDER");
            object.put("MtcConfStateKey", 10);
        } catch (JSONException e) {
        }
        log("roomId = " + roomId);
        // The cookie routes this room's events to onNotify; onDestroy removes it.
        callInfo.setCookie((long) MtcNotify.addCallback(this));
        callInfo.setStage("selfJoin");
        // The returned id becomes the call id that every later event and termination is matched
        // against.
        callInfo.setCallId(MtcConf.Mtc_ConfJoinRoom(0, roomId, callInfo.getCookie(), person.getName(), false,
                object.toString()));
        onCallOutgoing(callInfo.getCallId());
    }

    private void sendSipInvite(String phone, String confNumber, String password) {
        log("number:" + phone + ", confNumber:" + confNumber);
        String peer;
        String domainName;
        AccountManager am = AccountManager.getInstance(this);
        peer = am.getPhoneNumber();
        // When both numbers are present and the callee starts with +86, the plus signs are
        // stripped from both and the first domain is used; otherwise the second domain is used.
        if (!(TextUtils.isEmpty(peer) || TextUtils.isEmpty(phone))
                && phone.startsWith("+86")) {
            phone = phone.replace("+", "");
            peer = peer.replace("+", "");
            domainName = "KunShi";

        } else {
            domainName = "GlorySgw";
        }

        callInfo.setStage("invite");
        // A one-shot listener that removes itself after its first notification. A failed invite
        // ends the call with 1205.
        MtcNotify.NotifyListener notifyListener = new MtcNotify.NotifyListener() {
            @Override
            public void onNotify(String confOID, int code, String reason) {
                if ("MtcSgwDeliInviteOkNotification".equals(confOID)) {

                } else if ("MtcSgwDeliInviteDidFailNotification".equals(confOID)) {
                    onCallTerminated(callInfo.getCallId(), 1205,
                            null, "fail");
                }
                MtcNotify.removeCallback(code, this);
            }
        };
        int notify = MtcNotify.addCallback(notifyListener);
        MtcSgw.Mtc_SgwDeliSipInvite(notify, confNumber, password, phone, peer,
                domainName);
    }

    private void startAudio(boolean fromError, boolean immediate) {
        // The flag is set before any work, so overlapping calls return at once; stopAudio clears
        // it.
        if (callInfo.isAudioStarted()) {
            return;
        }

        callInfo.setAudioStarted(true);
        if (audioManager == null) {
            audioManager = (AudioManager) getApplication().getSystemService(
                    Context.AUDIO_SERVICE);
        }
        int mode = audioMode();
        try {
            if (mode != audioManager.getMode()) {
                audioManager.setMode(mode);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        String m = MdmHelper.getMdmStat();
        log("mdm: " + m);
        // Voice-call focus is requested before the streams start.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);
        callInfo.setStage("startAudio");
        // After the streams are started, the listeners registered here are undone by stopAudio.
        restartAudio(fromError, immediate);
        raiseVolume();
        headsetReceiver.register(getApplicationContext());
        bluetoothHelper.start();
    }

    private void stopAudio() {
        // The flag is cleared first, so isAudioActive turns false before the streams stop.
        callInfo.setAudioStarted(false);
        if (audioManager == null) {
            // Reached without an audio manager only when onCreate exited early; the receivers were
            // never set up then.
            return;
        }
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        headsetReceiver.unregister(getApplicationContext());
        bluetoothHelper.stop();

        // Holds the same lock as the background start loop, so streams are not stopped in the
        // middle of a start attempt.
        synchronized (this) {
            ZmfAudio.inputStopAll();
            ZmfAudio.outputStopAll();
        }

        audioManager.abandonAudioFocus(null);
        try {
            if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    private void adjustVolume(boolean show) {
        // Applies only when calls play on the music stream.
        int streamType = getAudioStreamType();
        if (streamType != AudioManager.STREAM_MUSIC) {
            return;
        }

        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A volume at or below the threshold is raised to it. For example, with a threshold of 5,
        // volume 3 becomes 5, while volume 8 is left alone.
        if (volumeThreshold >= volume) {
            audioManager
                    .setStreamVolume(
                            streamType,
                            volumeThreshold,
                            show ? AudioManager.FLAG_SHOW_UI : 0);
        }
    }

    private void raiseVolume() {
        int streamType = getAudioStreamType();
        if (streamType != AudioManager.STREAM_MUSIC) {
            return;
        }

        // Sets the music-type stream to its maximum without showing UI.
        int volumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(streamType, volumeMax, 0);
    }

    private boolean isAudioActive() {
        return audioManager != null && callInfo.isAudioStarted();
    }

    /**
     * @param preferred the start is preferred immediately.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("StaticFieldLeak")
    private void restartAudio(final boolean fromError, boolean preferred) {
        // The immediate path makes one attempt on the calling thread. On failure it stops both
        // streams and logs, with no retry, and it never calls startCallAfterCheck.
        if (preferred) {
            int result = startAudioPath(outputSampleRate(), inputSampleRate());
            if (result != 0) {
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
                AudioErrorLogger.logQuickStartFailed(this, String.valueOf(result));
            }
            return;
        }

        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                int result = 0;
                // Up to three attempts, 1 s apart. A failure raises its counter, so after an
                // output failure the next attempt uses 44100 Hz.
                for (int i = 0; i < 3; ++i) {
                    synchronized (MinCallActivity.this) {
                        // When no call is ongoing, no start is tried and the result stays 0, so
                        // the loop exits as on success.
                        if (MinCallActivity.this.isCallOngoing()) {
                            result = startAudioPath(outputSampleRate(), inputSampleRate());
                        }
                    }
                    if (result == 0) {
                        break;
                    }
                    ZmfAudio.inputStopAll();
                    ZmfAudio.outputStopAll();
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (result != 0) {
                    AudioErrorLogger.logStartFailed(MinCallActivity.this, String.valueOf(result));
                }
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Runs on the main thread after every retry failed, and is skipped if audio was
                // stopped meanwhile. Communication mode is reset to normal before the last
                // attempts.
                if (result != 0) {
                    if (!MinCallActivity.this.isAudioActive()) {
                        return;
                    }

                    if (MinCallActivity.this.audioManager != null) {
                        try {
                            if (MinCallActivity.this.audioManager.getMode()
                                    != AudioManager.MODE_NORMAL) {
                                MinCallActivity.this.audioManager
                                        .setMode(AudioManager.MODE_NORMAL);
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }
                    }

                    // Device default rates (0, 0) are tried next, then the current rates once
                    // more. If both fail, the microphone error dialog is shown and the call is not
                    // placed.
                    result = startAudioPath(0, 0);
                    if (result != 0) {
                        ZmfAudio.inputStopAll();
                        ZmfAudio.outputStopAll();
                        result = startAudioPath(outputSampleRate(), inputSampleRate());
                    }
                    if (result != 0) {
                        ZmfAudio.inputStopAll();
                        ZmfAudio.outputStopAll();
                        onAudioFailure(fromError);
                        AudioErrorLogger.logRestartFailed(MinCallActivity.this, String.valueOf(result));
                        ErrorReporter.report(0, false, "call_audio_restart_failed:"
                                        + result + deviceInfo()
                                        + " outputFailed:" + outputFailCount
                                        + " inputFailed:" + inputFailCount,
                                "call_audio_restart_failed");
                        return;
                    }
                }

                // After a successful start, non-error starts go on to the payment check.
                startCallAfterCheck(fromError);
            }

        };
        // Each restart runs on a newly created cached thread pool.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Starts output first and input only once output is running. Exceptions map to -1001 and
     * -1002, each failure is counted for its own side, and the non-zero code of whichever side
     * failed is returned.
     */
    private int startAudioPath(int necessaryOutputRate, int necessaryInputRate) {
        int result;
        try {
            result = ZmfAudio.outputStart(
                    outputStreamType(), necessaryOutputRate, 0);
        } catch (Exception e) {
            e.printStackTrace();
            result = -1001;
        }
        if (result != 0) {
            ++outputFailCount;
        } else {
            try {
                result = ZmfAudio.inputStart(
                        inputSource(), necessaryInputRate, 0,
                        1, 1);
            } catch (Exception e) {
                e.printStackTrace();
                result = -1002;
            }
            if (result != 0) {
                ++inputFailCount;
            }
        }
        return result;
    }

    private void onAudioFailure(final boolean fromError) {
        showMicrophoneError();
    }

    private void startCallAfterCheck(boolean fromError) {
        // Restarts after an audio error do not place the call again; normal starts run the payment
        // check after 400 ms.
        if (!fromError) {
            Person callee = Person.create(phoneNumber, password, callInfo.getName());
            startPaidCall(callee, 400);
        }
    }

    private void applyMute() {
        boolean micMute = callInfo.isMuted();
        // Nothing happens until a room has been joined, since callId is ZMAXUINT before then. The
        // media-level mic mute is cleared and the flag is applied through the conference's mute
        // setter.
        if (callInfo.getCallId() != MtcConstants.ZMAXUINT) {
            MtcMedia.Mtc_MediaSetMicMute(false);
            MtcConf.Mtc_ConfSetSpkMute(callInfo.getCallId(), micMute);
        }
    }

    private void applyAudioRoute() {
        // The route is recorded even when audio is off, so a later start uses it; the phone
        // speaker is switched only while audio is active.
        if (callInfo.isSpeakerOn()) {
            if (isAudioActive()) {
                if (!audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(true);
                }
            }
            callInfo.setAudioRoute(AUDIO_SPEAKER);
        } else {
            if (isAudioActive()) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            // With the speaker off, the route is headset if one is plugged in, otherwise receiver.
            callInfo.setAudioRoute(headsetReceiver.headsetPlugged
                    ? AUDIO_HEADSET : AUDIO_RECEIVER);
        }
        updateScreenLock();
    }

    private int defaultAudioRoute() {
        // Priority order: bluetooth when any device is present, then a wired headset, then the
        // receiver.
        return bluetoothHelper.getDeviceCount() > 0
                ? AUDIO_BLUETOOTH
                : (headsetReceiver.headsetPlugged
                ? AUDIO_HEADSET : AUDIO_RECEIVER);
    }

    private void setAudioRoute(int audioRoute) {
        // Without bluetooth, only the speaker flag is set from the request, and applyAudioRoute
        // works out the route. So a receiver or headset request ends up as whichever the plug
        // state allows.
        if (bluetoothHelper.getDeviceCount() <= 0) {
            outCallView.setAudioIcon(R.drawable.call_speaker_state);
            outCallView.setSpeakerOn(audioRoute == AUDIO_SPEAKER);
            applyAudioRoute();
            return;
        }

        // With bluetooth present, the switch goes through the helper only while audio runs; the
        // bluetooth choice always connects the first listed device.
        if (isAudioActive()) {
            switch (audioRoute) {
                case AUDIO_RECEIVER:
                case AUDIO_HEADSET: {
                    outCallView.setAudioIcon(R.drawable.call_receiver_state);
                    bluetoothHelper.setSpeakerOn(false);
                    break;
                }
                case AUDIO_SPEAKER: {
                    outCallView.setAudioIcon(R.drawable.call_speaker_state);
                    bluetoothHelper.setSpeakerOn(true);
                    break;
                }
                case AUDIO_BLUETOOTH: {
                    outCallView.setAudioIcon(R.drawable.call_bluetooth_state);
                    bluetoothHelper.connect(bluetoothHelper.devices.get(0));
                    break;
                }
            }
        }
        // The view's speaker flag stays off in bluetooth mode, and the requested route is stored
        // even when audio is inactive.
        outCallView.setSpeakerOn(false);
        callInfo.setAudioRoute(audioRoute);
        updateScreenLock();
    }

    private void updateScreenLock() {
        // States outside 2 to 12 leave the lock as it is. Inside that range, the lock is held only
        // on the receiver route.
        if (callInfo.getState() >= 2 && callInfo.getState() <= 12) {
            if (callInfo.getAudioRoute() == AUDIO_RECEIVER) {
                ScreenLockHelper.acquire();
            } else {
                ScreenLockHelper.release();
            }
        }
    }

    private void showAudioRouteDialog() {
        AudioRouteAdapter adapter = new AudioRouteAdapter();
        DialogInterface.OnClickListener listener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        audioRouteDialog = null;
                        // A negative which comes from the Cancel button and only clears the field.
                        // A list position maps through the adapter; for example, which 1 gives
                        // AUDIO_SPEAKER.
                        if (which < 0) {
                            return;
                        }

                        int route = adapter.routes[which];
                        setAudioRoute(route);
                    }
                };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b(R.string.Cancel, listener);
        builder.setAdapter(adapter, listener);
        audioRouteDialog = builder.b();
        audioRouteDialog.show();
    }

    private void redial() {
        logEvent("call_redial", (Bundle) null);
        Analytics.track((Context) this, "call_redial", (String) null);
        // Relaunches this activity for the same person with the "redial" scenario, which only goes
        // to logging.
        MinCallActivity.start(this, callInfo.getPerson(), "redial");
    }

    private void openContacts() {
        logEvent("call_contacts",
                new EventBuilder().put("call_video_type", "voice").build());
        Analytics.track((Context) this, "call_contacts", (String) null);
        Intent it = new Intent(this, MainActivity.class);
        it.putExtra("extra_from_call", true);
        it.putExtra("tab_index", 0);
        // Request code 1 is the one finishActivity(1) closes when the call ends.
        startActivityForResult(it, 1);
    }

    private void resetCallUi() {
        // Undoes per-call UI state: mic mute, dialogs, screen lock, conference resources and the
        // notification. The view is reset except in states 1 and 13.
        MtcMedia.Mtc_MediaSetMicMute(false);
        FloatWindowService.updateState(12, false);
        if (audioRouteDialog != null) {
            if (audioRouteDialog.isShowing()) {
                audioRouteDialog.dismiss();
            }
            audioRouteDialog = null;
        }
        if (audioErrorDialog != null) {
            if (audioErrorDialog.isShowing()) {
                audioErrorDialog.dismiss();
            }
            audioErrorDialog = null;
        }

        ScreenLockHelper.release();
        ConfManager.getInstance().release();
        removeNotification(false);
        if (callInfo.getState() != 1
                && callInfo.getState() != 13) {
            outCallView.reset();
        }
        // State 0 makes isCallOngoing false from here on; onCallTerminated has already captured
        // the previous state.
        setCallStatus(0);
        if (handler.hasMessages(CallHandler.MSG_CALL_DISCONNECTED)) {
            handler.removeMessages(CallHandler.MSG_CALL_DISCONNECTED);
        }
    }

    private void setCallUri(String uri, String phone) {
        log("setUri: " + uri);
        callInfo.setUri(uri);
        callInfo.setPhone(phone);
    }

    private void setCallStatus(final int status) {
        // Every state change goes through here.
        callInfo.setState(status);
    }

    public boolean isCallOngoing() {
        // States 10, 12 and 13 fall outside this range, so a call being ended or shown as
        // disconnected no longer counts as ongoing.
        return callInfo.getState() > 0
                && callInfo.getState() <= 9;
    }

    public boolean isCallEstablished() {
        return callInfo.getState() >= 6
                && callInfo.getState() <= 9;
    }

    private void onResumeCall() {
        isResumed = true;
        // isResumed is set only by this delayed message, and the focus re-request happens only
        // after the call connected.
        if (isCallEstablished()) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void resetStatisticCount() {
        statisticClickCount = 0;
    }

    private boolean canPlaceOutCall(Person person) {
        // Depends only on the call still being in state 3.
        return callInfo.getState() == 3;
    }

    private static String deviceInfo() {
        // Brand, model and release concatenated with no separator, appended to error reports.
        return Build.BRAND + Build.MODEL + Build.VERSION.RELEASE;
    }

    /**
     * Three rows for the route chooser, with positions matching the which index in
     * showAudioRouteDialog. The first row is headset or receiver depending on the plug state when
     * the adapter is built.
     */
    class AudioRouteAdapter extends BaseAdapter {

        int[] routes = new int[]{
            headsetReceiver.headsetPlugged ? AUDIO_HEADSET : AUDIO_RECEIVER,
            AUDIO_SPEAKER,
            AUDIO_BLUETOOTH,
        };

        @Override
        public int getCount() {
            return routes.length;
        }

        @Override
        public Object getItem(int position) {
            return routes[position];
        }

        @Override
        public long getItemId(int position) {
            return routes[position];
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = LayoutInflater.from(MinCallActivity.this)
                        .inflate(android.R.layout.select_dialog_singlechoice, null);
            }

            CheckedTextView cTxtV = (CheckedTextView) v.findViewById(android.R.id.text1);
            int route = routes[position];
            if (route == AUDIO_BLUETOOTH) {
                // The bluetooth row is labelled with the first device's name, matching the device
                // setAudioRoute connects.
                cTxtV.setText(bluetoothHelper.deviceNames.get(0));
            } else {
                cTxtV.setText(routeNames[route]);
            }
            cTxtV.setCompoundDrawablesWithIntrinsicBounds(routeIcons[route], 0, 0, 0);
            // A padding of 10 dp is converted to pixels; for example, density 2.0 gives 20 px.
            cTxtV.setCompoundDrawablePadding((int)(10 * getResources().getDisplayMetrics().density));
            // The row matching the current route is shown checked.
            cTxtV.setChecked(route == callInfo.getAudioRoute());
            return v;
        }
    }

    private void enterFullScreen() {
        // Does nothing on devices without immersive support; otherwise it hides both the status
        // and navigation bars.
        if (!SystemUiHelper.isImmersiveSupported()) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void exitFullScreen() {
        if (!SystemUiHelper.isImmersiveSupported()) {
            return;
        }
        // The layout flags are kept, so the content stays laid out behind the bars and does not
        // shift when they reappear.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is ever shown.
        return false;
    }

    public static void start(Context context, Person person, String scenario) {
        // The scenario is used only for logging; the intent carries an empty scenario.
        logCall(context, person, scenario);
        Intent intent = new Intent(context, MinCallActivity.class);
        // These flags let a non-activity context launch the screen and deliver the intent to an
        // existing instance instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("person", person);
        intent.putExtra("video", false);
        intent.putExtra("scenario", "");
        context.startActivity(intent);
    }

    public static void logCall(Context context, Person person, String scenario) {
        String type;
        ContactInfo2 contactInfo2;
        // The contact is copied before the store closes, so its fields can be read after the try
        // block.
        try (w wr = RealmProvider.open()) {
            contactInfo2 = ContactActions.findOrCreate(wr, null,
                    person.getUri(), false, person.getName(), null, null, person.getAvatar());
            if (contactInfo2 != null) {
                contactInfo2 = contactInfo2.copy();
            }
        }

        if (contactInfo2 == null) {
            type = "stranger";
        } else if (contactInfo2.isFriend()) {
            type = "friend";
        } else if (contactInfo2.isContact()) {
            type = "contact";
        } else {
            type = "stranger";
        }

        // A contact with a valid uri is logged at once as a successful lookup, "1".
        if (contactInfo2 != null && MtcResult.isValidUri(contactInfo2.getUri())) {
            CallLogger.logCall(context, scenario, type, "1");
            return;
        }

        String finalType = type;
        // Otherwise a lookup by uri runs. Success logs "1" and stores a contact for the first
        // non-empty phone returned; failure logs "0".
        FriendLookup.lookup(new FriendLookup.UserFinderCallback() {
            @Override
            public void onFound(Map<String, String> uris) {
                CallLogger.logCall(context, scenario,
                        finalType, "1");
                try (w wr2 = RealmProvider.open()) {
                    for (String uri : uris.keySet()) {
                        String phone = uris.get(uri);
                        if (TextUtils.isEmpty(phone)) {
                            continue;
                        }

                        ContactActions.findOrCreate(wr2, phone, person.getUri(), false,
                                person.getName(), null, null, person.getAvatar());
                        break;
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, Map<String, String> uris) {
                CallLogger.logCall(context, scenario,
                        finalType, "0");
            }
        }, person.getUri());
    }

}
