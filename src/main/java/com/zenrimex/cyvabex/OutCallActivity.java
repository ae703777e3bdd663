/*
 * Runs an outgoing voice call screen that places a call through a conference room followed by a
 * gateway invite to the callee's number. makeCall sets state 3, fetches a caller number from the
 * API, takes the call audio session and posts handler message 1; the handler then joins a room,
 * and conference notifications from MtcNotify drive onOutgoing, onTalking and onCallTerminated.
 * All of these share callInfo. Its integer state gates each step: 3 after makeCall, 4 after the
 * room join, 6 connecting, 7 talking, 12 while ending and 0 once released. Its conference id
 * filters out events for any other call. onCallTerminated releases the call and picks the message
 * and finish delay, and finish and onDestroy tear down sounds, audio, the float window and
 * listeners.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.content.res.AppCompatResources;
import android.widget.PopupMenu;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.cyvabex.R;
import com.cyvabex.databinding.ActivityOutCallBinding;
import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.audio.AndroidAudioManager;
import com.zenrimex.cyvabex.base.BaseSupportActivity;
import com.zenrimex.cyvabex.calllog.OutLogManager;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.outcall.OutCallInfo;
import com.zenrimex.cyvabex.outcall.OutCallOperationLayer;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.zenrimex.cyvabex.utils.SettingsCompat;
import com.zenrimex.cyvabex.view.StatisticsView;
import com.zenrimex.cyvabex.vip.RxOutCallVipForActivity;
import com.zenrimex.cyvabex.vip.VipManager;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcMedia;
import com.cyvabex.cloud.lemon.MtcSgw;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfObserver;
import com.cyvabex.ui.CallSoundPlayer;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.MtcProximity;
import com.cyvabex.ui.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import zalroren.model.GetFromPhoneBody;
import com.zenrimex.cyvabex.exception.MtcException;

/**
 * Implements three callback interfaces: MtcNotify.Callback for conference notifications, the audio
 * device listener for route changes, and ZmfObserver for media engine notifications. onDestroy
 * undoes each registration.
 */
public class OutCallActivity extends BaseSupportActivity<ActivityOutCallBinding>
        implements MtcNotify.Callback, AndroidAudioManager.OnWebRTCAudioDeviceChangeListener, ZmfObserver {

    /**
     * Holds the single call record for this screen. It is final, so its identity stays fixed for
     * the activity's life, and checkAudio and releaseAudioCheck key the audio session on that
     * identity.
     */
    public final OutCallInfo callInfo = new OutCallInfo();
    /**
     * Main-thread handler with these message codes: 1 joins the room, 2 finishes, 4 shows the
     * float window, 5 requests audio focus and 6 resets the statistics tap count.
     */
    public final Handler handler = new ActivityHandler(this);

    public OutCallOperationLayer operationLayer;
    public AudioManager audioManager;
    /**
     * One third of the maximum music volume, using integer division. It is set in onCreateContent
     * and used as a floor by onKeyDown and restoreVolume.
     */
    public int volumeThreshold;
    /**
     * Counts audio errors reported while talking; only the first one opens the error dialog.
     */
    public int audioErrorCount = 0;

    public StatisticsView statisticsView;
    /**
     * Counts taps on the statistics action inside the 500 ms reset window; the third tap toggles
     * the overlay.
     */
    public int statisticsClickCount = 0;

    public String fromSource;
    public String fromPhoneType;
    public String fromPhoneNumber;
    /**
     * Caller number returned by the from-phone API in makeCall. When it is empty, joinRoomOk uses
     * the profile phone instead.
     */
    public String customNumber;
    /**
     * Points to the most recently set-up instance. It is set at the end of onCreateContent and
     * cleared in onDestroy, but only by that same instance.
     */
    public static WeakReference activityRef;

    /**
     * 判断通话界面是否已被打开且状态正在通话中
     */
    public static boolean isCallActive() {
        // Passing null skips the identity check, so this reports any call in progress on a live
        // screen.
        return isActiveCall(null);
    }

    /**
     * Returns true when a live screen has a call in state 1 to 9 and info is either null or a
     * different object from that screen's callInfo. For example, passing the current screen's own
     * callInfo returns false.
     */
    public static boolean isActiveCall(OutCallInfo info) {
        return activityRef != null
            && activityRef.get() != null
            && ((OutCallActivity) activityRef.get()).isCallInProgress()
            && (info == null || info != ((OutCallActivity) activityRef.get()).callInfo);
    }

    /**
     * Holds the activity weakly, so delayed messages left in the main queue cannot keep a
     * destroyed screen alive. Messages that arrive after the activity is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference activityRef;

        public ActivityHandler(OutCallActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OutCallActivity activity = (OutCallActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 挂断消息
                case 2:
                    activity.finish();
                    break;
                case 4:
                    // The float window is shown in portrait when the isLandscape resource is
                    // false.
                    boolean portrait = !activity.getResources().getBoolean(R.bool.isLandscape);
                    FloatWindowService.show(activity, portrait);
                    break;
                case 5:
                    requestFocusFromHandler(activity);
                    break;
                // check payment
                case 1:
                    // msg.obj is the callInfo that scheduleCheckPayment put into the message.
                    joinRoomFromHandler(activity, ((OutCallInfo) msg.obj).getPerson());
                    break;
                case 6:
                    resetStatisticsFromHandler(activity);
                    break;
            }
        }
    }

    /**
     * Starts the call screen for a person. "video" is always false here, and handleIntent reads
     * the remaining extras back.
     */
    public static void call(Context context, Person person, String from, String fromPage,
                              String fromPhoneType, String fromPhoneNumber) {
        Intent intent = new Intent(context, OutCallActivity.class);
        intent.putExtra("person", person);
        intent.putExtra("video", false);
        intent.putExtra("arg_from", from);
        intent.putExtra("arg_from_page", fromPage);
        intent.putExtra("arg_from_phone_type", fromPhoneType);
        intent.putExtra("arg_from_phone", fromPhoneNumber);
        context.startActivity(intent);
    }

    @Override
    public boolean onPreCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Lets the call screen appear over the lock screen.
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        window.setAttributes(params);
        return super.onPreCreate(savedInstanceState);
    }

    public int getMenuId() {
        return -1;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);

        // The operation layer shares callInfo and must exist before initOperationLayer and before
        // any callback that touches its views.
        this.operationLayer = new OutCallOperationLayer(callInfo);

        initBackground();
        initOperationLayer();

        // A restored instance does not resume the call. It opens the main screen and closes, so no
        // ringing or audio starts; the view setup above has still run by this point.
        if (savedInstanceState != null) {
            log("re-initialized");
            startActivity(MainSupportActivity.newIntent(this, MainSupportActivity.DEFAULT_TAB));
            finish();
            return;
        }

        Intent intent = getIntent();

        // Bitmask test: an activity launched again from recents also goes back to the main screen
        // instead of dialling.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
            log("LAUNCHED_FROM_HISTORY");
            startActivity(MainSupportActivity.newIntent(this, MainSupportActivity.DEFAULT_TAB));
            finish();
            return;
        }

        // A launch flagged as coming from the notification only closes this new instance.
        if (intent.getBooleanExtra("com.zenrimex.cyvabex.CallActivity.notify_call", false)) {
            log("onCreate INTENT_FROM_NOTIFICATION");
            finish();
            return;
        }

        this.audioManager = ServiceUtilKt.getAudioManager(this);
        // For example, a maximum of 15 gives a threshold of 5, and a maximum of 7 gives 2.
        this.volumeThreshold = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/3;

        // onDestroy removes both listeners registered here. activityRef is set only after
        // handleIntent has started the call.
        AndroidAudioManager.Companion.getInstance().addOnWebRTCAudioDeviceChangeListener(this);
        Zmf.addObserver(this);
        handleIntent(intent);

        activityRef = new WeakReference(this);
    }

    public String getPageName() {
        return "OutCallActivity";
    }

    public String getAnalyticsKey() {
        return "outCall";
    }

    public String getSubtitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_call;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending focus request so it cannot fire while the screen is paused.
        handler.removeMessages(5);
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreVolume(false);
        // Focus is requested 500 ms after resume, and requestAudioFocus acts only while talking.
        handler.sendEmptyMessageDelayed(5, 500);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cancels a float window still waiting from onStop, so returning within 500 ms never shows
        // it.
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        FloatWindowService.dismiss(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The float window needs a call in progress, a screen that is not finishing, and overlay
        // permission. The 500 ms delay gives onStart the chance to cancel it.
        if (isCallInProgress() && !isFinishing() && SettingsCompat.canDrawOverlays(this)) {
            handler.sendEmptyMessageDelayed(4, 500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                int audioMode = audioManager.getMode();
                int streamType = getStreamType();
                // In communication mode on the voice stream, the system handles the volume keys.
                if (audioMode == AudioManager.MODE_IN_COMMUNICATION
                        && streamType == AudioManager.STREAM_VOICE_CALL) {
                    return super.onKeyDown(keyCode, event);
                }
                int adjust = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                        ? AudioManager.ADJUST_LOWER : AudioManager.ADJUST_RAISE;
                // Lowering music at or below the threshold resets the volume to the threshold
                // instead of going further. For example, with threshold 5 and volume 5, pressing
                // down sets the volume to 5 and shows the UI.
                if (streamType == AudioManager.STREAM_MUSIC
                        && adjust == AudioManager.ADJUST_LOWER) {
                    if (volumeThreshold >= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                        restoreVolume(true);
                    } else {
                        audioManager.adjustStreamVolume(streamType, adjust, AudioManager.FLAG_SHOW_UI);
                    }
                } else {
                    audioManager.adjustStreamVolume(streamType, adjust, AudioManager.FLAG_SHOW_UI);
                }
                // Consumes the key here, so the default handler does not also adjust the volume.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means this screen shows no options menu.
        return false;
    }

    @Override
    public void finish() {
        // finishActivity(3) closes any activity this screen started with request code 3. The
        // teardown runs before super.finish, so sounds, the float window and the audio session
        // stop at once rather than waiting for destroy.
        finishActivity(3);
        FloatWindowService.dismiss(this);
        CallSoundPlayer.getInstance().stop(callInfo);
        releaseAudioCheck(callInfo);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed finish, because the screen is already going away.
        handler.removeMessages(2);
        // The static reference is cleared first when it points to this screen, so isActiveCall
        // reports no call while teardown runs.
        if (activityRef != null && activityRef.get() == this) {
            activityRef = null;
        }
        FloatWindowService.dismiss(this);

        // Removes the conference callback that joinRoom registered, using the cookie stored in
        // callInfo.
        MtcNotify.removeCallback(callInfo.getCookie());
        stopForegroundService();
        finishActivity(3);
        CallSoundPlayer.getInstance().stop(callInfo);
        // When the screen is finishing, finish() has already released the audio session; this call
        // covers destruction without finish.
        if (!isFinishing()) {
            releaseAudioCheck(callInfo);
        }
        AndroidAudioManager.Companion.getInstance().removeOnWebRTCAudioDeviceChangeListener(this);
        Zmf.removeObserver(this);
        MtcProximity.stop("OutCallActivity");
        super.onDestroy();
    }

    public void onNegativeClick() {
        finish();
    }

    @Override
    public void onNotify(String name, int msg, String parm) {
        log(name + " " + parm);
        try {
            // On a successful join, reads the conference number and asks the gateway to invite the
            // callee through joinRoomOk.
            if ("MtcConfJoinOkNotification".equals(name)) {
                JSONObject json = new JSONObject(parm);
                String confNumber = json.optString("MtcConfNumberKey");
                joinRoomOk(callInfo.getPerson().phone, confNumber, "CONF_PASSWORD_PLACEHOLDER");
            } else if ("MtcConfJoinDidFailNotification".equals(name)) {
                // A failed join ends the call with code 1205 and stage "fail", the same as a
                // failed gateway invite in onSgwInviteNotification.
                onCallTerminated(callInfo.getConfId(), 1205, "fail");
            } else if ("MtcConfJoinedNotification".equals(name)) {
                callInfo.setStage("peerJoined");
            } else if ("MtcConfLeavedNotification".equals(name)) {
                // A leave during talking is labelled "peer", otherwise "server". Both use code
                // 1000, so the current state decides which ending message appears.
                String stage = "talking".equals(callInfo.getStage()) ? "peer" : "server";
                onCallTerminated(callInfo.getConfId(), 1000, stage);
            } else if ("MtcConfParticipantChangedNotification".equals(name)) {
                JSONObject json = new JSONObject(parm);
                int state = json.optInt("MtcConfStateKey");
                // Only a set 0x800 bit moves the call to talking. onTalking starts the timer once,
                // because it acts only on the move from state 6 to 7.
                if ((state & 0x800) != 0) {
                    callInfo.setStage("talking");
                    onTalking(callInfo.getConfId());
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onWebRTCAudioDeviceChanged(WebRTCAudioApi.AudioDevice audioRoute, Set<? extends WebRTCAudioApi.AudioDevice> audioRoutes) {
        // With no Bluetooth device present, the button always shows the speaker icon, and its
        // selected state follows whether the route is the speaker.
        boolean bluetoothIn = audioRoutes.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH);
        int icon;
        if (bluetoothIn) {
            switch (audioRoute) {
                case SPEAKER_PHONE:
                    icon = ExtendContextKt.getAttrResId(this, R.attr.audio_speaker_icon);
                    break;
                case WIRED_HEADSET:
                    icon = ExtendContextKt.getAttrResId(this, R.attr.audio_headset_icon);
                    break;
                case BLUETOOTH:
                    icon = ExtendContextKt.getAttrResId(this, R.attr.audio_bluetooth_icon);
                    break;
                default:
                    icon = ExtendContextKt.getAttrResId(this, R.attr.audio_receiver_icon);
                    break;
            }
        } else {
            icon = ExtendContextKt.getAttrResId(this, R.attr.audio_speaker_icon);
        }

        operationLayer.mBtnSpeaker.setImageResource(icon);
        // While a Bluetooth device is present, the button is always marked selected.
        operationLayer.mBtnSpeaker.setSelected(bluetoothIn || audioRoute == WebRTCAudioApi.AudioDevice.SPEAKER_PHONE);
    }

    @Override
    public void handleNotification(int id, JSONObject info) {
        // Notification 7 of the media engine reports an audio error with its text.
        if (id == 7) {
            onAudioError(info.optString("AudioError"));
        }
    }

    public void onAudioError(String msg) {
        // Errors outside the talking states 6 to 9 are ignored and not counted.
        if (!isTalkingState()) {
            return;
        }

        audioErrorCount++;
        // Later errors only raise the count and open no further dialog.
        if (audioErrorCount == 1) {
            showAudioError(msg);
        }
    }

    public void onAudioErrorPositive() {
        showAudioErrorDialog();
    }

    public void onAudioErrorNegative() {
        showAudioErrorDialog();
    }

    public final void initBackground() {
        binding.rlRootView.setBackgroundColor(ExtendContextKt.getAttrColor(this, R.attr.backgroundColorSecondary));
    }

    public final void initOperationLayer() {
        operationLayer.initView(binding.rlRootView);
        // Every button in the operation layer reports to handleAction by an action string and
        // parameters.
        operationLayer.setEventReceiver((action, param) -> {
            this.handleAction(action, param);
        });
        operationLayer.resetStateText();
    }

    public final void handleIntent(Intent intent) {
        // Launches from the float window or the notification carry no new call and leave the
        // current call untouched.
        if (!intent.getBooleanExtra("com.zenrimex.cyvabex.CallActivity.float_window_call", false)
                && !intent.getBooleanExtra("com.zenrimex.cyvabex.CallActivity.notify_call", false)) {
            Person person = intent.getParcelableExtra("person");
            // Without a person extra nothing is dialled, and the screen stays open in state 0.
            if (person == null) {
                return;
            }

            fromPhoneType = intent.getStringExtra("arg_from_phone_type");
            if (TextUtils.isEmpty(fromPhoneType)) {
                // A missing type defaults to TYPE_OUT_CALL. The type is sent with the from-phone
                // request and later selects the to-phone dialog in handleError.
                fromPhoneType = GetFromPhoneBody.TYPE_OUT_CALL;
            }
            fromPhoneNumber = intent.getStringExtra("arg_from_phone");
            fromSource = intent.getStringExtra("arg_from");

            makeCall(person);
        }
    }

    /**
     * Maps operation layer action strings to handlers; unknown actions are ignored.
     */
    private void handleAction(String action, String[] params) {
        if ("shown".equals(action)) {
            setSystemBarsShown(true);
        } else if ("hidden".equals(action)) {
            setSystemBarsShown(false);
        } else if ("end".equals(action)) {
            // A user hang-up uses code 1000. endCall sets state 12 first, so onCallTerminated
            // shows "Call ending" and finishes after 1 s.
            endCall(1000);
        } else if ("mute".equals(action)) {
            toggleMute();
        } else if ("audio".equals(action)) {
            toggleAudioRoute();
        } else if ("redial".equals(action)) {
            redial();
        } else if ("contacts".equals(action)) {
            openContacts();
        } else if ("statistic".equals(action)) {
            showStatistics();
        } else if ("im".equals(action)) {
            openIm();
        } else if ("invite".equals(action)) {
            // The share dialog's phone comes from person.phone, while its title uses
            // callInfo.getNumber(); buildInviteDialog builds the same dialog.
            String number = callInfo.getPerson().phone;
            new RxSnsShareDialog.Builder(this, getString(R.string.Invite) + " " + callInfo.getNumber(),
                    new SnsShareConfig.Builder(2, new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build())
                            .setPhone(number).build())
                    .build().request().compose(RxSnsShareDialog.Companion.snsShareTransformer(this)).subscribe();
        } else if ("launch_info".equals(action)) {
            JTRelationDetailsSupportFragment.start(this, callInfo.getPerson());
        }
    }

    public final void openIm() {
        ExtendNavigationKt.secondaryNavToChat(this, callInfo.getPerson());
    }

    public final void openContacts() {
        // Contacts open only when overlay drawing is allowed, the same condition onStop needs to
        // show the float window. Otherwise a permission dialog is shown.
        if (SettingsCompat.canDrawOverlays(this)) {
            startActivity(MainSupportActivity.newIntent(this, MainSupportActivity.TAB_FRIENDS));
        } else {
            DialogUtils.showDrawOverlayPermissionDialog(this);
        }
    }

    public void onOutgoing(int emConf) {
        // Events for another conference id are ignored. onConnecting, onTalking and
        // onCallTerminated use the same guard.
        if (callInfo.getConfId() != emConf) {
            return;
        }

        log("outgoing:" + emConf);

        OutLogManager.onCallOutGoing(callInfo);
        CallSoundPlayer.getInstance().startRingBack(callInfo);

        // Sets the float window status to 3 and the state to 4. Because the state is no longer 3,
        // joinRoomIfActive ignores any later join message.
        FloatWindowService.setCallStatus(3);
        setSessionState(4);
    }

    public void onConnecting(int emConf) {
        log("connecting:" + emConf + ", current:" + callInfo.getConfId());
        if (callInfo.getConfId() != emConf) {
            return;
        }

        // Vibrates only when arriving from a state above 2, for example from 4 after the room
        // join.
        if (callInfo.getState() > 2) {
            vibrate2();
        }

        setSessionState(6);
        CallSoundPlayer.getInstance().stop(callInfo);

        operationLayer.setStateText(getString(R.string.Connecting), true);
    }

    public void onTalking(int emConf) {
        log("talking:" + emConf + ", current:" + callInfo.getConfId());
        if (callInfo.getConfId() != emConf) {
            return;
        }

        Analytics.logEvent(this, "outCall_talking", "from", fromSource,
                "country", CountryManager.getCountryCodeByNumberUseSdk(callInfo.getNumber()));

        OutLogManager.onCallTalking(callInfo);

        // Runs the connecting step first when it was skipped, so the state reaches 6 before the
        // check below.
        if (callInfo.getState() < 6) {
            onConnecting(emConf);
        }
        operationLayer.setStateText("", false);
        // Only the move from 6 to 7 records the start time, starts the timer and switches to
        // communication mode. A repeated talking notification at state 7 skips all of this.
        if (callInfo.getState() == 6) {
            setSessionState(7);
            callInfo.setTalkStartTime(SystemClock.elapsedRealtime());
            operationLayer.startTimer(callInfo.getTalkStartTime());
            FloatWindowService.setBaseTime(callInfo.getTalkStartTime());
            FloatWindowService.setCallStatus(7);
            AndroidAudioManager.Companion.setMode(audioManager, AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public void onCallTerminated(int emConf, int code, String stage) {
        log("termed:" + emConf + ", code:" + code + ", reason:" + stage + ", " + callInfo);
        if (callInfo.getConfId() != emConf) {
            return;
        }

        // Refreshes VIP info in the background, and any error is swallowed.
        VipManager.getVipInfos().subscribeOn(Schedulers.io()).onErrorResumeNext(Observable.empty()).subscribe();

        // For example, a talk that started at 10000 ms elapsed and ends at 25000 gives 15000. A
        // call that never reached talking gives 0.
        long duration = callInfo.getTalkStartTime() == 0 ? 0 : SystemClock.elapsedRealtime() - callInfo.getTalkStartTime();
        OutCallInfo i = callInfo;
        String from = i.getStage();
        Analytics.logEvent(this, "outCall_end", "from", fromSource, "stage", from, "duration", String.valueOf(duration),
                "country", CountryManager.getCountryCodeByNumberUseSdk(i.getNumber()), "reason", stage);

        // With a valid conference id, a known conference number cancels that reservation;
        // otherwise the room is left directly.
        if (emConf != MtcConstants.ZMAXUINT) {
            String confNumber = MtcConf.Mtc_ConfGetProp(emConf, "MtcConfNumberKey");
            if (!TextUtils.isEmpty(confNumber)) {
                MtcConf.Mtc_ConfCancelReservation(0L, Integer.parseInt(confNumber));
            } else {
                MtcConf.Mtc_ConfLeave(emConf);
            }
        }

        OutLogManager.onCallTermed(callInfo, code);

        // Reads the state before releaseCall resets it to 0, because the branches below depend on
        // the earlier value.
        int state = callInfo.getState();
        releaseCall();

        // When offline and the state is not 13, any code gives the network hint and the fail tone,
        // and the screen finishes after 5 s.
        boolean isRetry = NetworkUtils.isNetworkAvailable(this);
        if (!isRetry && state != 13) {
            operationLayer.setLayoutState(3);
            operationLayer.setStateText(getString(R.string.Please_check_the_network_connection), false);
            CallSoundPlayer.getInstance().playFailed();
            handler.sendEmptyMessageDelayed(2, 5000);
            return;
        }

        String info = null;
        // A value of -1 keeps the screen open with the message, as with No answer or Busy, until
        // the user acts. 0 finishes now, and a positive value finishes later through message 2.
        int finishDelay = -1;
        switch (code) {
            case -11:
                info = getString(R.string.Call_failed);
                setVideoMuted(false);
                operationLayer.setLayoutState(7);
                break;
            case -10:
            // -5 comes from choosing End call in the audio error dialog. -5 and -10 both finish at
            // once without a message.
            case -5:
                finishDelay = 0;
                break;
            case 1000:
            case 1107:
                // Only endCall sets state 12, so a user hang-up ends quickly and without the fail
                // tone.
                if (state == 12) {
                    info = getString(R.string.Call_ending);
                    finishDelay = 1000;
                } else {
                    info = getString(R.string.Call_ended);
                    CallSoundPlayer.getInstance().playFailed();
                    finishDelay = 3000;
                }
                operationLayer.setLayoutState(8);
                break;
            case 1100:
            case 1407:
                // Ending in states 3 to 5, before connecting, reads as No answer and leaves the
                // screen open for a redial.
                if (state >= 3 && state < 6) {
                    info = getString(R.string.No_answer);
                    setVideoMuted(false);
                    operationLayer.setLayoutState(2);
                } else {
                    info = getString(R.string.Temporarily_unavailable);
                    CallSoundPlayer.getInstance().playFailed();
                    operationLayer.setLayoutState(4);
                    finishDelay = 5000;
                }
                break;
            case 1210:
                // Picks the text by the same state range as 1100, but always shows the network
                // layout and finishes after 5 s.
                info = (state >= 3 && state < 6) ? getString(R.string.No_internet_connection) : getString(R.string.Temporarily_unavailable);
                CallSoundPlayer.getInstance().playFailed();
                operationLayer.setLayoutState(3);
                finishDelay = 5000;
                break;
            // In state 13, 1002 finishes immediately. In any other state, execution continues into
            // the 1001 branch, which shows Busy with layout state 5 and stays open.
            case 1002:
                if (state == 13) {
                    finishDelay = 0;
                    break;
                }
                // falls through to the plain "call ended" handling
            case 1001:
                info = getString(R.string.Busy);
                setVideoMuted(false);
                operationLayer.setLayoutState(5);
                break;
            default:
                // Plays the talk-ended tone when ending from state 7 and the ended tone otherwise;
                // setVideoMuted does this.
                setVideoMuted(state == 7);
                info = getString(R.string.Temporarily_unavailable);
                operationLayer.setLayoutState(4);
                break;
        }

        // When finishing at once, no text is set.
        if (finishDelay == 0) {
            finish();
        } else {
            operationLayer.setStateText(info, false);
            if (finishDelay > 0) {
                handler.sendEmptyMessageDelayed(2, finishDelay);
            }
        }
    }

    public final void releaseCall() {
        // Unmutes the microphone, so the next call does not start muted.
        MtcMedia.Mtc_MediaSetMicMute(false);
        FloatWindowService.setCallStatus(12);
        // Closes the audio error dialog, looking it up by the tag showAudioError gives it.
        BasicConfirmDialogFragment.removeRxDialogFragment(getSupportFragmentManager(), "DialogFragmentAudioError", false);
        stopForegroundService();
        // State 13 keeps its current text; every other state resets it.
        if (callInfo.getState() != 13) {
            operationLayer.resetStateText();
        }
        setSessionState(0);
        CallSoundPlayer.getInstance().stop(callInfo);
    }

    public final void makeCall(Person person) {
        log("call:" + person.toString());
        Analytics.logEvent(this, "outCall_call", "from", fromSource);
        // A new call cancels any delayed finish left by the previous call, for example a redial
        // during the 5 s failure delay.
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }

        // Dialling the same uid while the state is not 0 is ignored. After termination the state
        // is 0, so a redial goes through.
        if (callInfo.getState() != 0
                && TextUtils.equals(callInfo.getPerson().getUid(), person.getUid())) {
            return;
        }
        callInfo.setPerson(person);
        setSessionState(3);

        String name = TextUtils.isEmpty(person.getDisplayName()) ? getString(R.string.out_call_default_name) : person.getDisplayName();
        operationLayer.setUserInfo(name);
        operationLayer.setLayoutState(1);
        operationLayer.updatePhone(callInfo.getNumber());
        operationLayer.setStateText(getString(R.string.Calling), true);

        // The foreground service starts here and stops in releaseCall and in onDestroy.
        startForegroundService();

        // The fetch runs on io and its result is handled on the main thread. On error,
        // handleJoinError shows the failure and the chain completes empty, so no audio or join
        // follows. On success, the number is stored, paired once with callInfo and passed to the
        // audio check. The subscription is disposed on destroy.
        Observable.just(person)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(p -> fetchFromPhone(p))
                .doOnNext(s -> setCustomNumber((String) s))
                .doOnError(e -> handleJoinError((Throwable) e))
                .onErrorResumeNext(Observable.empty())
                .zipWith(Observable.just(callInfo), (s, info) -> passInfo((String) s, (OutCallInfo) info))
                .doOnNext(info -> startAudioIfAllowed((OutCallInfo) info))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    private ObservableSource fetchFromPhone(Person p) {
        return ApiClientHelper.Companion.getINSTANCE().getFromPhone(p.phone,
                fromPhoneType, fromPhoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void setCustomNumber(String s) {
        customNumber = s;
    }

    /**
     * Expects e to carry a reason code, which handleError maps to a dialog; the state goes back to
     * 0, so a later makeCall can proceed.
     */
    private void handleJoinError(Throwable e) {
        operationLayer.setStateText(getString(R.string.Temporarily_unavailable), false);
        operationLayer.setLayoutState(4);
        setSessionState(0);
        handleError(((MtcException) e).getReason());
    }

    /**
     * Drops the number so the chain continues with the call record.
     */
    public static OutCallInfo passInfo(String s, OutCallInfo o) {
        return o;
    }

    /**
     * If the audio session is granted, the join is posted 400 ms later. Otherwise the audio error
     * dialog opens with empty text, which selects the Continue variant.
     */
    private void startAudioIfAllowed(OutCallInfo info) {
        startAudio();
        checkAudio(info, allowed -> {
            if (allowed) {
                scheduleCheckPaymentShort();
            } else {
                showDefaultAudioError();
            }
            return null;
        });
    }

    public final void handleError(int code) {
        String info = getErrorMessage(code);
        switch (code) {
            case 5000:
                // For 5000 and 5001, a "toPhone" source gets the to-phone purchase dialog instead
                // of the error text.
                if ("toPhone".equals(fromPhoneType)) {
                    showToPhoneDialog();
                } else {
                    buildErrorDialog(info).subscribe();
                }
                break;
            case 5001:
                if ("toPhone".equals(fromPhoneType)) {
                    showToPhoneDialog();
                } else {
                    showErrorDialog(info);
                }
                break;
            case 5007:
                showRetryDialog(info);
                break;
            case 5008:
                callFailedDialog(info);
                break;
            default:
                buildErrorDialog(info).subscribe();
                break;
        }
    }

    /**
     * Unknown codes map to Call failed; 5004 inserts the callee number into its text.
     */
    public final String getErrorMessage(int code) {
        switch (code) {
            case 5000:
                return getString(R.string.out_call_error_5000);
            case 5001:
                return getString(R.string.out_call_error_5001);
            case 5002:
                return getString(R.string.out_call_error_5002);
            case 5003:
                return getString(R.string.out_call_error_5003);
            case 5004:
                return getString(R.string.out_call_error_5004, callInfo.getNumber());
            case 5007:
                return getString(R.string.out_call_error_5007, getString(R.string.out_call_default_name));
            case 5008:
                return getString(R.string.Invite_or_make_a_regular_call_format, getString(R.string.app_name), getString(R.string.app_name));
            default:
                return getString(R.string.Call_failed);
        }
    }

    public final void showToPhoneDialog() {
        new RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(R.string.out_call_to_phone_title))
                .setMessage(getString(R.string.out_call_to_phone_message))
                .setPositiveButtonText(getString(R.string.out_call_to_phone_positive))
                .setNegativeButtonText(getString(R.string.Cancel))
                .setButtonClickFunction(new ConfirmDialogButtonClickFunction() {
                    @Override
                    public Observable apply(BasicConfirmDialogFragment dialog) {
                        // Locks the dialog and shows loading, then runs the purchase flow. Its
                        // Boolean result is paired with the dialog; a false result unlocks the
                        // dialog again, and the Boolean is emitted either way.
                        return Observable.just(dialog)
                                .doOnNext(d -> lockDialog(d))
                                .flatMap(d -> checkSecondPhone(d))
                                .zipWith(Observable.just(dialog), (ds, d) -> new Pair(ds, d))
                                .doOnNext(c -> unlockIfNotConfirmed(c))
                                .map(c -> c.getFirst());
                    }

                    private void lockDialog(BasicConfirmDialogFragment dialog) {
                        dialog.setCancelable(false);
                        dialog.startLoading();
                    }

                    private ObservableSource<Boolean> checkSecondPhone(BasicConfirmDialogFragment dialog) {
                        return new RxOutCallVipForActivity(OutCallActivity.this)
                                .launchPurchaseFlow("secondPhone", "noEnoughTime", true);
                    }

                    private void unlockIfNotConfirmed(Pair confirmAndDialog) {
                        if (!(Boolean) confirmAndDialog.getFirst()) {
                            ((BasicConfirmDialogFragment) confirmAndDialog.getSecond()).setCancelable(true);
                            ((BasicConfirmDialogFragment) confirmAndDialog.getSecond()).stopLoading();
                        }
                    }
                })
                .build()
                .request()
                .subscribe();
    }

    public final void showRetryDialog(String info) {
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(info)
                .setPositiveButtonText(getString(R.string.Try_again))
                .setNegativeButtonText(getString(R.string.Cancel))
                .setButtonClickFunction(new ConfirmDialogButtonClickFunction() {
                    @Override
                    public Observable apply(BasicConfirmDialogFragment dialog) {
                        // Locks the dialog, dials again with the person relabelled "toPhoneDuo",
                        // and emits whether the state is above 0 afterwards. For example, a new
                        // call in state 3 gives true.
                        return Observable.just(dialog)
                                .doOnNext(d -> lockDialog(d))
                                .map(dl -> getToPhonePerson(dl))
                                .flatMap(person -> callToPhone(person))
                                .map(b -> isPositive((Integer) b));
                    }

                    private void lockDialog(BasicConfirmDialogFragment dialog) {
                        dialog.setCancelable(false);
                        dialog.startLoading();
                    }

                    private Person getToPhonePerson(BasicConfirmDialogFragment dl) {
                        Person person = getCallInfo(OutCallActivity.this).getPerson();
                        return person.putUserInfoAddFrom("toPhoneDuo");
                    }

                    private ObservableSource callToPhone(Person n) {
                        // The relabelled person is dialled again on this screen; the dialog closes
                        // once the new call is set up (state 3).
                        makeCall(n);
                        return Observable.just(getCallInfo(OutCallActivity.this).getState());
                    }

                    private Boolean isPositive(Integer b) {
                        return b > 0;
                    }
                })
                .build()
                .request()
                .subscribe();
    }

    public final void callFailedDialog(String info) {
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(info)
                .setPositiveButtonText(getString(R.string.Invite))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(b -> identityBoolean2(b))
                .flatMap(b -> buildInviteDialog(b))
                .subscribe();
    }

    public final void showErrorDialog(String info) {
        buildErrorDialog(info).subscribe();
    }

    /**
     * Builds a dialog with a single OK button; it appears only when the caller subscribes.
     */
    public final Observable buildErrorDialog(String info) {
        return new RxBasicConfirmDialog.Builder(this)
                .setMessage(info)
                .setPositiveButtonText(getString(R.string.OK))
                .build()
                .request();
    }

    public final void showDefaultAudioError() {
        showAudioError("");
    }

    /**
     * These identity helpers serve as the filter and zip functions in the dialog chains.
     */
    public static boolean identityBoolean(Boolean b) {
        return b;
    }

    public static OutCallInfo selectInfo(Boolean b, OutCallInfo info) {
        return info;
    }

    public static boolean identityBoolean2(Boolean b) {
        return b;
    }

    private void startAudioIfConnected(OutCallInfo info) {
        // Restarts audio only while the state is still 3, that is, before the room join has moved
        // it to 4.
        if (info.getState() == 3) {
            startAudio();
        }
    }

    private void checkPaymentIfConnected(OutCallInfo info) {
        if (info.getState() == 3) {
            scheduleCheckPaymentShort();
        }
    }

    private void endIfNotConfirmed(Boolean isConfirm) {
        // Choosing End call terminates with -5, which onCallTerminated finishes at once.
        if (!isConfirm) {
            endCall(-5);
        }
    }

    public final void showAudioError(String info) {
        int title, btnText;
        // Text containing "other app occupy" selects the occupied message and a Try again button;
        // any other text selects the general message and Continue.
        if (info.contains("other app occupy")) {
            title = R.string.Try_again;
            btnText = R.string.Microphone_occupied_description;
        } else {
            title = R.string.Continue;
            btnText = R.string.Microphone_error_description;
        }

        // The fragment tag lets releaseCall and showAudioErrorDialog remove this dialog. A confirm
        // pairs with callInfo and, if the state is still 3, restarts audio and the 400 ms join.
        // The chain is disposed on destroy.
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAudioError")
                .setTitle(getString(R.string.Microphone_error))
                .setMessage(getString(btnText))
                .setPositiveButtonText(getString(title))
                .setNegativeButtonText(getString(R.string.End_call))
                .build()
                .request()
                .doOnNext(b -> endIfNotConfirmed(b))
                .filter(b -> identityBoolean(b))
                .zipWith(Observable.just(callInfo), (b, info1) -> selectInfo(b, info1))
                .doOnNext(c -> startAudioIfConnected(c))
                .doOnNext(c -> checkPaymentIfConnected(c))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    public final int getStreamType() {
        return AudioManager.STREAM_VOICE_CALL;
    }

    public final void requestAudioFocus() {
        if (isTalkingState()) {
            // Requests voice call focus with no listener, and only while talking.
            audioManager.requestAudioFocus(null,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public final void restoreVolume(boolean show) {
        int streamType = getStreamType();
        if (streamType != AudioManager.STREAM_MUSIC) {
            return;
        }
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Raises the volume to the threshold only when it is at or below it.
        if (volumeThreshold >= volume) {
            audioManager.setStreamVolume(streamType, volumeThreshold,
                    show ? AudioManager.FLAG_SHOW_UI : 0);
        }
    }

    public final void setStreamToMax() {
        int streamType = getStreamType();
        if (streamType != AudioManager.STREAM_MUSIC) {
            return;
        }
        audioManager.setStreamVolume(streamType, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    public final void applyMuteState() {
        boolean mute = callInfo.isMute();
        // Does nothing without a conference id (ZMAXUINT). Otherwise it forces the microphone
        // unmuted and applies callInfo's mute flag to the conference speaker.
        if (callInfo.getConfId() != MtcConstants.ZMAXUINT) {
            MtcMedia.Mtc_MediaSetMicMute(false);
            MtcConf.Mtc_ConfSetSpkMute(callInfo.getConfId(), mute);
        }
    }

    public final void setSessionState(int state) {
        callInfo.setState(state);
    }

    public final void startAudio() {
        callInfo.setStage("startAudio");
        setStreamToMax();
    }

    public final void startForegroundService() {
        JTOutCallForegroundService.startAsync(this, callInfo);
    }

    public final void stopForegroundService() {
        JTOutCallForegroundService.stopAsync(this);
    }

    public static OutCallInfo getCallInfo(OutCallActivity a) {
        return a.callInfo;
    }

    public static void requestFocusFromHandler(OutCallActivity a) {
        a.requestAudioFocus();
    }

    public final void scheduleCheckPayment(int delay) {
        callInfo.setStage("checkPayment");
        // Message 1 carries callInfo and reaches joinRoomIfActive through the handler.
        Message msg = handler.obtainMessage(1, callInfo);
        handler.sendMessageDelayed(msg, delay);
    }

    public final void scheduleCheckPaymentShort() {
        scheduleCheckPayment(400);
    }

    public static void joinRoomFromHandler(OutCallActivity a, Person person) {
        a.joinRoomIfActive(person);
    }

    public final void showStatistics() {
        // Each tap cancels the pending reset and opens a new 500 ms window. For example, three
        // taps each within 500 ms of the last toggle the overlay, while a 600 ms gap resets the
        // count to 0.
        handler.removeMessages(6);
        statisticsClickCount++;
        if (statisticsClickCount < 3) {
            handler.sendEmptyMessageDelayed(6, 500);
        } else {
            statisticsClickCount = 0;
            if (statisticsView == null) {
                // The view is created once, with the application context, and added at full size
                // (-1 for both width and height).
                statisticsView = new StatisticsView(this.getApplicationContext());
                binding.rlRootView.addView(statisticsView, -1, -1);
            }

            if (statisticsView.isRunning()) {
                statisticsView.hide();
            } else {
                statisticsView.show();
            }
        }
    }

    public static void resetStatisticsFromHandler(OutCallActivity a) {
        a.resetStatisticsCount();
    }

    public final void resetStatisticsCount() {
        statisticsClickCount = 0;
    }

    public final void joinRoomIfActive(Person person) {
        // Joins only when the screen is not finishing and the state is still 3, then applies the
        // mute state to the new conference.
        if (!isFinishing() && isCallConnected()) {
            joinRoom(person);
            applyMuteState();
        }
    }

    private ObservableSource buildInviteDialog(Boolean invite) {
        String number = callInfo.getPerson().phone;
        return new RxSnsShareDialog.Builder(this, getString(R.string.Invite) + " " + callInfo.getNumber(),
                new SnsShareConfig.Builder(2, new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build())
                        .setPhone(number).build())
                .build().request().compose(RxSnsShareDialog.Companion.snsShareTransformer(this));
    }

    public final void joinRoom(Person person) {
        // The room name is the engine's user id plus "_" plus the current milliseconds, so each
        // join uses a new name. For example, id "u1" at 5000 ms gives "u1_5000".
        String roomNumberString = MtcUeDb.Mtc_UeDbGetId() + "_" + System.currentTimeMillis();
        JSONObject parm = new JSONObject();
        try {
            // A failure while building the JSON is ignored, and the parameters are sent as far as
            // they were built.
            parm.put("MtcConfPasswordKey", "CONF_PASSWORD_PLACEHOLDER");
            parm.put("MtcConfStateKey", 10);
        } catch (JSONException e) {
        }

        log("joinRoom, roomId:" + roomNumberString);

        // The cookie identifies this screen's callback and is kept so onDestroy can remove it. The
        // join returns the conference id, and onOutgoing runs right away with it.
        callInfo.setCookie(MtcNotify.addCallback(this));
        callInfo.setStage("selfJoin");
        callInfo.setConfId(MtcConf.Mtc_ConfJoinRoom(0, roomNumberString,
                callInfo.getCookie(), person.getDisplayName(), false, parm.toString()));
        onOutgoing(callInfo.getConfId());
    }

    public final void joinRoomOk(String inviteNumber, String confNumber, String password) {
        log("joinRoomOk, number:" + inviteNumber + ", confNumber:" + confNumber);
        String diNumber = null;
        String sgwName = "GlorySgw";
        // The caller number is the one from the API when present, otherwise the profile phone.
        if (TextUtils.isEmpty(customNumber)) {
            diNumber = JTProfileManager.getInstance().getPhone();
        } else {
            diNumber = customNumber;
        }
        String toNumber = inviteNumber;
        // When both numbers are non-empty and the callee starts with "+86", the other gateway name
        // is used and every '+' is removed from both numbers. For example, "+86123" becomes
        // "86123".
        if (!TextUtils.isEmpty(diNumber)
                && !TextUtils.isEmpty(inviteNumber)
                && toNumber.startsWith("+86")) {
            sgwName = "KunShi";
            toNumber = toNumber.replace("+", "");
            diNumber = diNumber.replace("+", "");
        }
        callInfo.setStage("invite");
        // Registers a separate callback whose id goes to the gateway with the invite.
        int msg = MtcNotify.addCallback((name, report, param) -> {
            onSgwInviteNotification(name, report, param);
        });
        MtcSgw.Mtc_SgwDeliSipInvite(msg, confNumber, password, toNumber, diNumber, sgwName);
    }

    private void onSgwInviteNotification(String name, int report, String param) {
        // The callback removes itself on its first notification. Success needs no action here,
        // because talking arrives through the conference notifications; failure ends the call with
        // code 1205.
        MtcNotify.removeCallback(report);
        if ("MtcSgwDeliInviteOkNotification".equals(name)) {
        } else if ("MtcSgwDeliInviteDidFailNotification".equals(name)) {
            onCallTerminated(callInfo.getConfId(), 1205, "fail");
        }
    }

    public static boolean onAudioRouteMenuItem(MenuItem item) {
        WebRTCAudioApi.AudioDevice route;
        // Item ids come from showAudioRouteMenu; unknown ids fall back to the earpiece.
        switch (item.getItemId()) {
            case 0:
                route = WebRTCAudioApi.AudioDevice.EARPIECE;
                break;
            case 1:
                route = WebRTCAudioApi.AudioDevice.SPEAKER_PHONE;
                break;
            case 2:
                route = WebRTCAudioApi.AudioDevice.WIRED_HEADSET;
                break;
            case 3:
                route = WebRTCAudioApi.AudioDevice.BLUETOOTH;
                break;
            default:
                route = WebRTCAudioApi.AudioDevice.EARPIECE;
                break;
        }
        AndroidAudioManager.Companion.getInstance().setAudioDevice(route);
        return true;
    }

    public final void toggleAudioRoute() {
        AndroidAudioManager amanager = AndroidAudioManager.Companion.getInstance();
        Set routes = amanager.getDevices();
        // With one device or none there is nothing to switch.
        if (routes.size() <= 1) {
            return;
        }
        // With Bluetooth present the user picks from a menu. Otherwise the button's selected state
        // is taken as the current speaker setting, flipped, and applied.
        if (routes.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH)) {
            showAudioRouteMenu(operationLayer.mBtnSpeaker);
        } else {
            boolean s = !operationLayer.mBtnSpeaker.isSelected();
            operationLayer.mBtnSpeaker.setSelected(s);
            amanager.setSpeakerPhoneOn(s);
        }
        // In the menu case this runs as soon as the menu is shown, before any choice is made.
        setStreamToMax();
    }

    public final void showAudioRouteMenu(View button) {
        PopupMenu popMenu = new PopupMenu(button.getContext(), button);
        popMenu.setGravity(Gravity.START);
        popMenu.setForceShowIcon(true);

        Menu menu = popMenu.getMenu();
        boolean portrait = !getResources().getBoolean(R.bool.isLandscape);
        int order = 0;
        // In the pro channel the menu items get no icons.
        boolean inPro = JApplication.isProChannel();
        for (WebRTCAudioApi.AudioDevice route : AndroidAudioManager.Companion.getInstance().getDevices()) {
            String title;
            int icon;
            int id = 0;
            switch (route) {
                case EARPIECE:
                    title = getString(R.string.Receiver);
                    icon = portrait ? R.drawable.call_audio_receiver : R.drawable.call_audio_receiver;
                    id = 0;
                    break;
                case SPEAKER_PHONE:
                    title = getString(R.string.Speaker);
                    icon = portrait ? R.drawable.call_audio_speaker : R.drawable.call_audio_speaker;
                    id = 1;
                    break;
                case WIRED_HEADSET:
                    title = getString(R.string.Headset);
                    icon = portrait ? R.drawable.call_audio_headset : R.drawable.call_audio_headset;
                    id = 2;
                    break;
                case BLUETOOTH:
                    title = getString(R.string.Bluetooth);
                    icon = portrait ? R.drawable.call_audio_bluetooth : R.drawable.call_audio_bluetooth;
                    id = 3;
                    break;
                default:
                    title = getString(R.string.Receiver);
                    icon = portrait ? R.drawable.call_audio_receiver : R.drawable.call_audio_receiver;
                    id = 0;
                    break;
            }

            // The order counter rises on each item, so items keep the device iteration order.
            menu.add(0, id, order++, title).setIcon(inPro ? null
                    : AppCompatResources.getDrawable(button.getContext(), icon));
        }

        popMenu.setOnMenuItemClickListener(item -> onAudioRouteMenuItem(item));
        popMenu.show();
    }

    public final void setVideoMuted(boolean muted) {
        if (muted) {
            CallSoundPlayer.getInstance().playTalkEnded();
        } else {
            CallSoundPlayer.getInstance().playEnded();
        }
        // The float window status is set to 11 in both cases.
        FloatWindowService.setCallStatus(11);
    }

    public final void redial() {
        // Marks the analytics source as redial. makeCall proceeds only if the state is 0 or the
        // uid differs.
        fromSource = "redial";
        makeCall(callInfo.getPerson());
    }

    public final void endCall(int code) {
        log("onEnd, statCode:" + code + ", sessState:" + callInfo.getState());
        // With no call in any state, just closes the screen.
        if (callInfo.getState() == 0) {
            finish();
            return;
        }

        // Sets state 12 before terminating, so codes 1000 and 1107 show Call ending and finish
        // after 1 s.
        setSessionState(12);
        onCallTerminated(callInfo.getConfId(), code, "self");
    }

    public final void toggleMute() {
        // Re-applies callInfo's current mute flag through applyMuteState.
        applyMuteState();
    }


    public final boolean isCallConnected() {
        // True only in state 3, the state set by makeCall and kept until the room join sets 4.
        return callInfo.getState() == 3;
    }

    public boolean isTalkingState() {
        // States 6 to 9, from connecting through talking.
        return callInfo.getState() >= 6 &&
            callInfo.getState() <= 9;
    }

    public boolean isCallInProgress() {
        // Any state from 1 to 9; 0 and the ending states 12 and 13 fall outside.
        return callInfo.getState() > 0 &&
            callInfo.getState() <= 9;
    }

    public final void vibrate2() {
        // A single 123 ms vibration.
        ServiceUtilKt.getVibrator(this).vibrate(123L);
    }

    public final void log(String msg) {
        LogUtils.d("OutCallActivity", msg);
    }

    /** Shows or hides the status and navigation bars (the operation layer's shown/hidden). */
    public final void setSystemBarsShown(boolean shown) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (shown) {
            controller.show(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    /**
     * Takes the call audio for this out-call (the app's audio manager, keyed by the call's info);
     * refused while another session holds it.
     */
    public static void checkAudio(OutCallInfo info, kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback) {
        // The start result goes to the callback synchronously. The key is the identity hash of
        // info, so releaseAudioCheck's stop with the same object matches it.
        callback.invoke(AndroidAudioManager.Companion.getInstance().start(System.identityHashCode(info), false));
    }

    public static void releaseAudioCheck(OutCallInfo info) {
        AndroidAudioManager.Companion.getInstance().stop(System.identityHashCode(info));
    }

    public final void showAudioErrorDialog() {
        // Removes the tagged audio error dialog if it is present; both dialog button handlers call
        // this.
        BasicConfirmDialogFragment.removeRxDialogFragment(getSupportFragmentManager(), "DialogFragmentAudioError", false);
    }

}
