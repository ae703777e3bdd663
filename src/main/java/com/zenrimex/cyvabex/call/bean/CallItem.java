/*
 * Holds the state of one audio or video call and turns events from the call engine, the system
 * phone, the network and the peer's stream data into state changes, which it broadcasts to
 * registered CallItemCallback listeners. setCallState drives the lifecycle: it starts or stops
 * media-button handling and the call notification, registers this item for phone and network
 * callbacks at states 2 and 5, applies the camera at 7 and tears down at 10. Peer stream data goes
 * through streamDataReceived into parseStreamData, which updates interaction bits, recording state
 * and remote actions; the data is then handed to StreamDataCallback listeners, or buffered per
 * type until restoreInteractionData replays it. Network and interruption flags feed getErrorType,
 * and updateErrorType pushes its result to listeners and arms a 30-second timeout that ends the
 * call. The item is Parcelable, so writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.zenrimex.cyvabex.call.bean;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.BasicConfirmActivity;
import com.zenrimex.cyvabex.audio.JTAudioSessionKt;
import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.game.bean.GameRecord;
import com.zenrimex.cyvabex.call.game.game.GameFactory;
import com.zenrimex.cyvabex.call.game.manager.GameManager;
import com.zenrimex.cyvabex.call.notification.CallNotificationService;
import com.zenrimex.cyvabex.call.utils.CallStreamDataHelper;
import com.zenrimex.cyvabex.conf.RingManager;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.MyFavoriteManager;
import com.zenrimex.cyvabex.event.CallEvent;
import com.zenrimex.cyvabex.event.CallVideoLayoutUpdateEvent;
import com.zenrimex.cyvabex.events.CallEventsTracker;
import com.zenrimex.cyvabex.events.CallRecordTracker;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.manager.AndroidMediaButtonManager;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import com.zenrimex.cyvabex.model.CallNetStateManager;
import com.zenrimex.cyvabex.model.NotificationInfo;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.BaseNotificationHandler;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmBlockUtils;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.session.SessionInfo;
import com.zenrimex.cyvabex.ui.settings.SettingsCallNavFragment;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.RomUtils;
import com.zenrimex.cyvabex.utils.TimeUtils;
import com.zenrimex.cyvabex.view.doodle.ColorSelectPagerAdapter;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcNumber;
import com.cyvabex.ui.FileUtils;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.NotificationHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CallItem extends SessionInfo implements MtcCallDelegate.PhoneCallback, MtcDelegate.Callback {

    /**
     * Engine call id, or -1 while none is assigned; attachCamera and detachCamera do nothing while
     * it is -1, and resetToOutGoing puts it back to -1.
     */
    public int callId = -1;
    /**
     * Server-side call id; delayShowIncomingNotification uses it as the notification tag and
     * cancelIncomingNotification cancels by the same tag. resetToOutGoing clears it to null.
     */
    public String serverCallId;
    public int callLogId;
    /**
     * Final, so the Parcel constructor can assign it only once, after all other fields have been
     * read.
     */
    public final ServerFriend serverFriend;
    /**
     * Direction of the call as created; resetToOutGoing turns an incoming item into an outgoing
     * one.
     */
    public boolean incomingCall;
    /**
     * Type the call started with; video below tracks the current mode, which can drop to audio
     * during the call.
     */
    public boolean isVideoCall;

    /**
     * Current audio/video mode; change it through setVideo so that listeners hear about it and any
     * recording is stopped.
     */
    public boolean video;
    public boolean mute;
    /**
     * Termination reason code; resetToOutGoing clears it to 0.
     */
    public int reason;
    /**
     * Last network level the peer reported through networkStatusReceived; getErrorType reads -2 as
     * weak (6) and -3 or lower as poor (5). mtcCallDelegatePhoneCallEnded resets it to 0.
     */
    public int netStatus;

    /**
     * Numeric call state; isActive treats values below 10 as active, isTalking treats 6 and 7 as
     * talking, and setCallState reacts to 2, 5, 7 and 10.
     */
    public int callState = 0;
    /**
     * Local view
     */
    public boolean isCameraOn = false;

    /**
     * Reset by resetToOutGoing; the remote night-vision reply reaches StreamDataCallback listeners
     * instead of setting this field.
     */
    public boolean isNightVisionOn;

    /**
     * Bitmask of running interactions using the parseStreamData types 1 (doodle), 2 (game) and 4
     * (image share); change it only with setInteractionOn and setInteractionOff.
     */
    public int interactionStatus;

    // 1852992876: 对端视频开启，1668245094: 对端视频关闭
    public int videoReceiveStatus = 1668245094;

    /**
     * Change it through setFullScreen so listeners are told; setVideo(false) forces it off.
     */
    public boolean isFullScreen;

    public boolean mainBtnInteractTurnOn = false;

    public boolean mainBtnVideoLayoutTurnOn = false;

    /**
     * Path of the recording file in progress; startVoiceRecord and startVideoRecord set it and the
     * stop methods read it.
     */
    public String mMediaPath;

    // 上次前置后置摄像头 cameraID
    public int lastCamera = -1;

    /**
     * Makes sure the poor-connection event is tracked only once while the network stays bad;
     * networkStatusReceived clears it when the peer's level rises above -2.
     */
    public boolean mPoorShown = false;

    /**
     * 打电话的时候弹出电话的弹窗
     */
    public boolean mPausedByCS = false;

    /**
     * 语音通话暂停
     */
    public boolean mCallPaused = false;

    /**
     * Computed only by updateNetUnavailableState; getErrorType gives it the highest priority
     * (error 1).
     */
    public boolean netUnavailable;

    /**
     * Kept only for event tracking; resetToOutGoing sets it back to 0.
     */
    public long connectingTimestamp;

    /**
     * 本次会话显示 POOR_CONNECTION 的次数
     */
    public int poorConnectionShowCount;

    /**
     * setCallState shows the ongoing call notification on an active state only while this is true;
     * hiding happens no matter what its value is.
     */
    public boolean isShowingNotification = false;

    /**
     * Colour used for this call's doodles; the constructor picks a random one.
     */
    public int doodleColor;

    /**
     * Render id of the local camera while it runs, null after the camera is turned off;
     * attachCamera needs it to be non-empty.
     */
    public String localRenderId;
    /**
     * Render id of the peer's stream, taken from the engine in setCallId; setVideoRenderDidStarted
     * compares incoming render ids with it.
     */
    public String remoteRenderId;

    /**
     * 小窗口是本地视图还是远程视图
     */
    public boolean localViewInSmallVideo = false;

    // 切换语音通话
    public boolean needToVoiceCall;

    /**
     * Becomes true when the peer's render id first draws, and false again when the peer's video
     * status turns off.
     */
    public boolean remoteVideoStarted = false;

    /**
     * Current video layout; restoreVideo treats 1 and 2 as half-screen layouts.
     */
    public int videoLayoutType = 0;

    public float topBottomSplitFraction = 0.5f;

    public float leftRightSplitFraction = 0.5f;

    /**
     * Layout to go back to after a half-screen state; -1 means none has been stored.
     */
    public int videoLayoutTypeBeforeHalfState = -1;

    /**
     * Call time: it comes from the incoming call data, or from ApiTimestamp for outgoing calls.
     */
    public long timestamp;

    /**
     * Samples network state from state 7 until state 10; getCallQualityOk reads its average and
     * worst values.
     */
    public final CallNetStateManager callNetStateManager = new CallNetStateManager();
    public boolean isOutGoing = false;
    public boolean isTrying = false;

    /**
     * Base constructor used by both factory constructors; the current video mode starts equal to
     * the call type.
     */
    public CallItem(ServerFriend serverFriend, boolean incomingCall, boolean isVideoCall) {
        this.serverFriend = serverFriend;
        this.incomingCall = incomingCall;
        this.isVideoCall = isVideoCall;
        video = isVideoCall;

        // Picks group 0 or 1 and index 0 to 8, then moves picks of group 0 index 0 or 1 to group 1
        // with the same index, e.g. (0,1) becomes (1,1) while (0,5) is kept.
        int randomFirstColorGroup = new Random().nextInt(2);
        int randomSecondColorIndex = new Random().nextInt(9);
        // 避免取到第 0 组的前两种颜色
        if (randomFirstColorGroup == 0 && randomSecondColorIndex < 2) {
            randomFirstColorGroup = 1;
        }
        // Needs JApplication.instance to be set, because the colour resource is resolved at
        // construction time.
        setDoodleColor(ContextCompat.getColor(JApplication.instance, ColorSelectPagerAdapter.COLORS[randomFirstColorGroup][randomSecondColorIndex]));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one side and
     * not the other shifts every later read. Fields not read here, such as layout values,
     * recording state and buffered stream data, start from their initial values.
     */
    public CallItem(Parcel in) {
        super(in);
        // Right after super(in), matching the super.writeToParcel call that writes first on the
        // other side.
        callId = in.readInt();
        serverCallId = in.readString();
        callLogId = in.readInt();
        incomingCall = in.readByte() != 0;
        isVideoCall = in.readByte() != 0;
        video = in.readByte() != 0;
        mute = in.readByte() != 0;
        reason = in.readInt();
        netStatus = in.readInt();
        callState = in.readInt();
        isCameraOn = in.readByte() != 0;
        isNightVisionOn = in.readByte() != 0;
        interactionStatus = in.readInt();
        videoReceiveStatus = in.readInt();
        isFullScreen = in.readByte() != 0;
        mainBtnInteractTurnOn = in.readByte() != 0;
        isPeerRecording = in.readByte() != 0;
        mMediaPath = in.readString();
        lastCamera = in.readInt();
        mPoorShown = in.readByte() != 0;
        mPausedByCS = in.readByte() != 0;
        mCallPaused = in.readByte() != 0;
        netUnavailable = in.readByte() != 0;
        connectingTimestamp = in.readLong();
        poorConnectionShowCount = in.readInt();
        isShowingNotification = in.readByte() != 0;
        doodleColor = in.readInt();
        localRenderId = in.readString();
        remoteRenderId = in.readString();
        localViewInSmallVideo = in.readByte() != 0;
        needToVoiceCall = in.readByte() != 0;
        remoteVideoStarted = in.readByte() != 0;
        // Read last because writeToParcel writes it last, after all primitive and string fields.
        serverFriend = in.readParcelable(ServerFriend.class.getClassLoader());
    }

    /**
     * Lets Android rebuild a CallItem from a Parcel, for example when the item travels in an
     * Intent.
     */
    public static final Parcelable.Creator<CallItem> CREATOR = new Parcelable.Creator<CallItem>() {
        @Override
        public CallItem createFromParcel(Parcel in) {
            return new CallItem(in);
        }

        @Override
        public CallItem[] newArray(int size) {
            return new CallItem[size];
        }
    };

    /**
     * Writes SessionInfo's fields first and then this class's fields, in the order the Parcel
     * constructor reads them; booleans go out as single bytes, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(callId);
        dest.writeString(serverCallId);
        dest.writeInt(callLogId);
        dest.writeByte((byte) (incomingCall ? 1 : 0));
        dest.writeByte((byte) (isVideoCall ? 1 : 0));
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeInt(reason);
        dest.writeInt(netStatus);
        dest.writeInt(callState);
        dest.writeByte((byte) (isCameraOn ? 1 : 0));
        dest.writeByte((byte) (isNightVisionOn ? 1 : 0));
        dest.writeInt(interactionStatus);
        dest.writeInt(videoReceiveStatus);
        dest.writeByte((byte) (isFullScreen ? 1 : 0));
        dest.writeByte((byte) (mainBtnInteractTurnOn ? 1 : 0));
        dest.writeByte((byte) (isPeerRecording ? 1 : 0));
        dest.writeString(mMediaPath);
        dest.writeInt(lastCamera);
        dest.writeByte((byte) (mPoorShown ? 1 : 0));
        dest.writeByte((byte) (mPausedByCS ? 1 : 0));
        dest.writeByte((byte) (mCallPaused ? 1 : 0));
        dest.writeByte((byte) (netUnavailable ? 1 : 0));
        dest.writeLong(connectingTimestamp);
        dest.writeInt(poorConnectionShowCount);
        dest.writeByte((byte) (isShowingNotification ? 1 : 0));
        dest.writeInt(doodleColor);
        dest.writeString(localRenderId);
        dest.writeString(remoteRenderId);
        dest.writeByte((byte) (localViewInSmallVideo ? 1 : 0));
        dest.writeByte((byte) (needToVoiceCall ? 1 : 0));
        dest.writeByte((byte) (remoteVideoStarted ? 1 : 0));
        dest.writeParcelable(serverFriend, flags);
    }

    /**
     * Any state below 10 counts as active, e.g. 7 is active and 10 is not; setCallState uses this
     * to choose between showing and hiding the notification.
     */
    public static boolean isActive(int state) {
        return state < 10;
    }

    /**
     * Only states 6 and 7 count as talking; getErrorType, sendVideoStatus and
     * changeVideoPositionIfNeed all use this check.
     */
    public static boolean isTalking(int state) {
        return state >= 6 && state <= 7;
    }

    /**
     * True for an incoming call still at state 5 or lower; the phone-call handler uses it to pick
     * a termination code.
     */
    public static boolean isIncomingBeforeTalking(CallItem call) {
        return call.isIncomingCall() && call.getCallState() <= 5;
    }

    /**
     * Narrower than isIncomingBeforeTalking: only states up to 4 count, so an incoming call at
     * state 5 returns false here but true there.
     */
    @Override
    public boolean isIncomingState() {
        return incomingCall && callState <= 4;
    }

    /**
     * Left empty; network changes are handled in mtcDelegateNetChanged.
     */
    @Override
    public void mtcDelegateStateChanged(int oldState, int newState) {
    }

    /**
     * Called when a system phone call starts; a call not yet at state 7 is ended at once, and a
     * call already talking is paused instead.
     */
    @Override
    public void mtcCallDelegatePhoneCallBegan() {
        if (callState < 7) {
            // An incoming call that is not yet talking ends with code 1001, every other case ends
            // with 1000, e.g. an outgoing call at state 3 gets 1000.
            if (isIncomingBeforeTalking(this)) {
                CallManager.getInstance().term(this, 1001, "auto");
            } else {
                CallManager.getInstance().term(this, 1000, "auto");
            }
        } else {
            // Releases the audio session for the phone call and tells the peer, whose infoReceived
            // then sets mPausedByCS; refreshing the error type lets isInPhoneCall produce error 3
            // locally.
            JTAudioSessionKt.stopAudioSession(this);
            MtcCall.Mtc_CallInfo(callId, "Call Interrupt");
            updateErrorType(netUnavailable);
        }
    }

    /**
     * Called when the system phone call ends; audio comes back after a delay of 5 s on the ROM
     * that RomUtils matches and 1 s elsewhere, and only if the call has not moved past state 7 by
     * then. Errors in the restart are swallowed.
     */
    @Override
    public void mtcCallDelegatePhoneCallEnded() {
        // 延迟恢复音频会话
        Observable.just(true)
                .delay(RomUtils.isSamsung() ? 5 : 1, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.Companion.mainThread())
                .filter(aBoolean -> callState <= 7)
                .flatMap(aBoolean -> JTAudioSessionKt.rxStartAudioSession(this))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
        // Sends the info string that the peer's infoReceived handles to clear its pause flags.
        MtcCall.Mtc_CallInfo(callId, "Call Resume");
        // Arms the 30-second timeout if the last reported level was poor, before the level is
        // reset to 0.
        if (netStatus <= -3) {
            startNetTimeOut();
        }
        netStatus = 0;
        updateErrorType(netUnavailable);
    }

    /**
     * Refreshes the no-network flag first; the Wi-Fi hint logic runs only while a network is
     * present.
     */
    @Override
    public void mtcDelegateNetChanged(int newNet, int oldNet) {
        updateErrorType(newNet == -2);

        if (netUnavailable) {
            return;
        }

        // On cellular, the hint is raised only for a video call and only when the user setting
        // asks for a mobile-data prompt; on any other network the hint is cleared for every
        // listener.
        if (MtcDelegate.netIsCellular()) {
            if (isVideo() && SettingsCallNavFragment.mobileNetPromptForVideoCall()) {
                for (CallItemCallback cb : callbackList) {
                    cb.onWifiUnavailableHintUpdate(true);
                }
            }
        } else {
            for (CallItemCallback callback : callbackList) {
                callback.onWifiUnavailableHintUpdate(false);
            }
        }
    }

    /**
     * Copy-on-write, so a listener can add or remove listeners from inside a callback without
     * breaking the loop that is calling it.
     */
    public final List<CallItemCallback> callbackList = new CopyOnWriteArrayList<>();

    /**
     * Ignores a listener that is already present, so a listener registered twice still gets each
     * event once.
     */
    public void addCallItemCallback(CallItemCallback callback) {
        if (callbackList.contains(callback)) {
            return;
        }
        callbackList.add(callback);
    }

    public void removeCallItemCallback(CallItemCallback callback) {
        callbackList.remove(callback);
    }

    /**
     * Concrete class with empty methods, so a listener overrides only the events it needs.
     */
    public static class CallItemCallback {
        public void onCallTypeChanged(boolean isVideo) {}

        public void onVideoStatusChanged(int callId, int videoReceiveStatus, int oldVideoReceiveStatus) {}

        public void onStartVideo() {}

        public void onVideoPositionChanged(boolean localViewInSmallVideo) {}

        public void onStateChanged(int oldState, int newState) {}

        public void onCallTermed(int reason, int netStatus, String term) {}

        public void onErrorTypeUpdated(int errorType) {}

        public void onRemoteVideoFreezeChanged(boolean freeze) {}

        public void onFullScreenChanged(boolean isFullScreen) {}

        public void onRecordingFromFriend(boolean recording, boolean videoRec) {}

        public void onRecordingStateChanged(CallRecordingState oldState, CallRecordingState newState, boolean selfVideoRec) {}

        public void onPeerRecordNotSupport(boolean selfVideoRec) {}

        public void onPeerNotSupport() {}

        public void onToggleCamera(boolean isCameraOn) {}

        public void onWifiUnavailableHintUpdate(boolean wifiUnavailable) {}
    }

    /**
     * Only forwards the termination details to listeners; it changes no state of its own.
     */
    public void notifyCallEnd(int reason, int netStatus, String term) {
        for (CallItemCallback cb : callbackList) {
            cb.onCallTermed(reason, netStatus, term);
        }
    }

    /**
     * While this list is empty, incoming stream data is buffered by type so it can be replayed
     * later.
     */
    public final List<StreamDataCallback> streamDataCallbackList = new CopyOnWriteArrayList<>();

    /**
     * restored is false for live data and true for data replayed from the buffers.
     */
    public interface StreamDataCallback {
        void onStreamDataReceived(int callId, String dataKey, String data, boolean restored);

        void onStreamFileReceived(int callId, String dataKey, String filePath, boolean restored);

        void onNightVisionResponseReceived(boolean isResponded, boolean isStart, boolean isSuccess);
    }

    /**
     * Duplicate registrations are ignored, as with addCallItemCallback.
     */
    public void addStreamDataCallback(StreamDataCallback callback) {
        if (streamDataCallbackList.contains(callback)) {
            return;
        }
        streamDataCallbackList.add(callback);
    }

    public void removeStreamDataCallback(StreamDataCallback callback) {
        streamDataCallbackList.remove(callback);
    }

    /**
     * Drops data meant for another call id. parseStreamData always runs first, so interaction bits
     * and recording state are updated even when no listener is attached.
     */
    public void streamDataReceived(int callId, String dataKey, String data) {
        if (callId != this.callId) {
            return;
        }

        int type = parseStreamData(dataKey, data);

        // With no listener the data is buffered under the type that parseStreamData returned; type
        // 0 is dropped by saveInteractionData.
        if (streamDataCallbackList.isEmpty()) {
            saveInteractionData(type, callId, dataKey, data);
        } else {
            for (StreamDataCallback cb : streamDataCallbackList) {
                cb.onStreamDataReceived(callId, dataKey, data, false);
            }
        }
    }

    /**
     * Files are matched by call id like stream data; with no listener only the latest file is
     * kept, under type 16.
     */
    public void streamFileReceived(int callId, String dataKey, String filePath) {
        if (callId != this.callId) {
            return;
        }

        if (streamDataCallbackList.isEmpty()) {
            // 16: 图片分享文件
            saveInteractionData(16, callId, dataKey, filePath);
        } else {
            for (StreamDataCallback cb : streamDataCallbackList) {
                cb.onStreamFileReceived(callId, dataKey, filePath, false);
            }
        }

    }

    /**
     * Ignores local reports and reports for other calls. A recovery report only stops the timeout,
     * once the level is above -3; any other report that changes the level updates it and refreshes
     * the error state.
     */
    public void networkStatusReceived(int callId, boolean isLocal, boolean isRecover, int recoverStatus) {
        if (isLocal || this.callId != callId) {
            return;
        }

        if (isRecover) {
            if (recoverStatus > -3) {
                stopNetTimeOut();
            }
        } else if (netStatus != recoverStatus) {
            netStatus = recoverStatus;
            updateErrorType(netUnavailable);

            // Example: a level going from -3 to -1 cancels the pending timeout and clears
            // mPoorShown, so a later poor spell is tracked again; going to -2 cancels the timeout
            // but keeps mPoorShown.
            if (netStatus > -3) {
                stopNetTimeOut();
            }

            if (netStatus > -2) {
                mPoorShown = false;
            }
        }
    }

    /**
     * Handles the info strings that the peer sends from its own phone-call callbacks; an unknown
     * string is ignored.
     */
    public void infoReceived(int callid, String info) {
        if (callId != callid) {
            return;
        }

        switch (info) {
            case "Call Interrupt":
                mPausedByCS = true;
                updateErrorType(netUnavailable);
                RingManager.getInstance().ringAlert();
                break;
            case "Call Resume":
                // Clears both the phone-interrupt flag and the pause flag, and refreshes listeners
                // only if one of them was set.
                if (mPausedByCS || mCallPaused) {
                    mPausedByCS = false;
                    mCallPaused = false;
                    updateErrorType(netUnavailable);
                }
                break;
            case "Call Pause":
                mCallPaused = true;
                updateErrorType(netUnavailable);
                RingManager.getInstance().ringAlert();
                break;
            default:
                break;
        }
    }

    /**
     * Ignores other calls; until the remote render starts, any status other than the on and off
     * values is stored as off.
     */
    public void videoStatusChanged(int callId, int status) {
        if (callId != this.callId) {
            return;
        }

        if (!remoteVideoStarted && status != 1852992876 && status != 1668245094) {
            // 远端视频尚未开始渲染时按关闭处理
            setVideoReceiveStatus(1668245094);
        } else {
            setVideoReceiveStatus(status);
        }
    }

    /**
     * No network is reported only when MtcDelegate.getNet() is -2 and either the caller says there
     * is none or checkNet fails; e.g. getNet -2 with checkNet true and networkNone false gives
     * false.
     */
    public final void updateNetUnavailableState(boolean networkNone) {
        boolean oldState = netUnavailable;
        netUnavailable = MtcDelegate.getNet() == -2 && (networkNone || !MtcDelegate.checkNet());

        // Rings an alert only on the change from available to unavailable, not on each repeated
        // call.
        if (netUnavailable && !oldState) {
            RingManager.getInstance().ringAlert();
        }
    }

    /**
     * Recomputes the network flag and error type, then tells listeners whether to freeze the
     * remote video and which error to show. Freezing applies only in video mode and only for
     * errors 1, 2 and 5, e.g. a video call with error 6 does not freeze.
     */
    public final void updateErrorType(boolean networkNone) {
        updateNetUnavailableState(networkNone);
        int errorType = getErrorType();
        boolean freezeRemote = video && errorType != 0 &&
                errorType != 6 &&
                errorType != 4 && errorType != 3;

        for (CallItemCallback cb : callbackList) {
            cb.onRemoteVideoFreezeChanged(freezeRemote);
        }

        // The first poor (5) or weak (6) result in a spell is tracked and shown; after that, weak
        // is reported to listeners as 0 while poor keeps being shown.
        if (errorType == 6 || errorType == 5) {
            // 本次会话 POOR_CONNECTION 只弹一次
            if (!mPoorShown) {
                CallEventsTracker.poorConnection(++poorConnectionShowCount, netStatus);
                mPoorShown = true;
            } else if (errorType == 6) {
                // 弱网不再重复显示错误提示
                errorType = 0;
            }

            // Poor (5) always arms the timeout, and the timeout ignores a second arming; no
            // network (1) arms it only when the last peer level was also -3 or lower.
            if (errorType == 5) {
                startNetTimeOut();
            }
        } else if (errorType == 1 && netStatus <= -3) {
            startNetTimeOut();
        }

        for (CallItemCallback cb : callbackList) {
            cb.onErrorTypeUpdated(errorType);
        }
    }

    /**
     * 0: 无，1: 网络不可用，2: 被系统电话打断，3: 系统通话中，4: 通话暂停，5: 网络差，6: 网络弱
     */
    public int getErrorType() {
        // Returns 0 unless the call is talking; the checks run in priority order and the first
        // match wins, e.g. no network together with a peer level of -4 gives 1, not 5.
        int errorType = 0;

        if (isTalking(callState)) {
            if (netUnavailable) {
                errorType = 1;
            } else if (mPausedByCS) {
                errorType = 2;
            } else if (MtcCallDelegate.isInPhoneCall()) {
                errorType = 3;
            } else if (mCallPaused) {
                errorType = 4;
            } else if (netStatus <= -3) {
                errorType = 5;
            } else if (netStatus == -2) {
                errorType = 6;
            }
        }

        return errorType;
    }

    public int getCallId() {
        return callId;
    }

    /**
     * Also refreshes remoteRenderId from the engine, so set the id before anything compares render
     * ids.
     */
    public void setCallId(int callId) {
        this.callId = callId;
        remoteRenderId = MtcCall.Mtc_CallGetName(this.callId);
    }

    @Nullable
    public String getServerCallId() {
        return serverCallId;
    }

    public void setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
    }

    public int getCallLogId() {
        return callLogId;
    }

    public void setCallLogId(int callLogId) {
        this.callLogId = callLogId;
    }

    /**
     * Never null for an item built from the shown constructors, since it is final and always
     * assigned.
     */
    @NonNull
    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    /**
     * Wether is incoming call.
     *
     * @return boolean isIncomingCall
     */
    public boolean isIncomingCall() {
        return incomingCall;
    }

    /**
     * Wether is video call (not the status of call is video or not)
     *
     * @return boolean isVideoCall
     */
    public boolean isVideoCall() {
        return isVideoCall;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * Acts only on a real change; dropping to audio also leaves full screen, listeners learn the
     * new type, and any recording is stopped with unlock type "auto".
     */
    public void setVideo(boolean video) {
        if (this.video != video) {
            this.video = video;

            if (!this.video) {
                setFullScreen(false);
            }

            for (CallItemCallback cb : callbackList) {
                cb.onCallTypeChanged(this.video);
            }

            // Passes the current self-video flag, so setRecordingState stops the same kind of
            // recording that is running.
            setRecordingState(CallRecordingState.CallRecordingStateStopped, isSelfVideoRecord(),
                    "auto");
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getCallState() {
        return callState;
    }

    /**
     * Must run on the main thread; ignores a repeated state, notifies listeners with old and new
     * values, then applies the side effects of the new state.
     */
    @MainThread
    public void setCallState(int callState) {
        final int oldState = this.callState;

        if (oldState == callState) {
            return;
        }

        this.callState = callState;
        for (CallItemCallback cb : callbackList) {
            cb.onStateChanged(oldState, callState);
        }

        // Active states keep media-button handling running and show the notification only if
        // isShowingNotification is set; state 10 and higher hide it and stop the buttons.
        if (isActive(callState)) {
            AndroidMediaButtonManager.getInstance().start(getId());
            if (isShowingNotification)
                CallNotificationService.show(JApplication.instance, this);
        } else {
            CallNotificationService.hide(JApplication.instance, this);
            AndroidMediaButtonManager.getInstance().stop(getId());
        }

        // Registration for network and phone callbacks happens at 2 or 5 and is undone only when
        // state 10 is reached.
        if (callState == 2 || callState == 5) {
            MtcDelegate.registerCallback(this);
            MtcCallDelegate.addPhoneCallback(this);
        } else if (callState == 7) {
            if (needToVoiceCall) {
                sendToVoiceCall();
                detachCamera();
            } else if (isCameraOn) {
                attachCamera();
            } else {
                detachCamera();
            }
            callNetStateManager.startTrackState(callId);
        } else if (callState == 10) {
            callNetStateManager.stopTrackState();
            MtcCallDelegate.removePhoneCallback(this);
            MtcDelegate.unregisterCallback(this);

            if (isCameraOn) {
                MtcVideoManager.getInstance().stop(getId());
            }

            stopNetTimeOut();
        }
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    /**
     * Turning on starts the camera with the last facing used; if the start fails the flag goes
     * back to false, listeners hear onToggleCamera(false) and the method returns before attaching
     * anything.
     */
    public void setCameraOn(boolean isCameraOn) {
        this.isCameraOn = isCameraOn;

        if (this.isCameraOn) {
            if (!MtcVideoManager.getInstance().start(JApplication.instance, getId(),
                    MtcVideoManager.getSessionSize(),
                    lastCamera)) {
                this.isCameraOn = false;
                for (CallItemCallback cb : callbackList) {
                    cb.onToggleCamera(this.isCameraOn);
                }
                return;
            }

            // Fixed render id for the local camera; attachCamera and the self-recording pass this
            // id to the engine.
            localRenderId = "JusCamera@";
            lastCamera = MtcVideoManager.getInstance().getFacing();
            for (CallItemCallback cb : callbackList)
                cb.onStartVideo();
        } else {
            MtcVideoManager.getInstance().stop(getId());
            localRenderId = null;
        }

        if (this.isCameraOn) {
            attachCamera();
        } else {
            detachCamera();
        }

        // After attach or detach, the view position is recomputed; while the peer's camera is off
        // the call mode follows the local camera, e.g. turning the camera off with the remote off
        // drops the call to audio.
        changeVideoPositionIfNeed(false);
        if (!isRemoteCameraOn()) {
            setVideo(this.isCameraOn);
        }

        for (CallItemCallback cb : callbackList) {
            cb.onToggleCamera(this.isCameraOn);
        }
    }

    public boolean isNightVisionOn() {
        return isNightVisionOn;
    }

    public void setNightVisionOn(boolean nightVisionOn) {
        isNightVisionOn = nightVisionOn;
    }

    /**
     * True only when all bits of type are set, e.g. status 5 (doodle plus image) gives true for 4
     * and false for 2.
     */
    public boolean isInteractionOn(int type) {
        return (interactionStatus & type) == type;
    }

    public void setInteractionOn(int type) {
        interactionStatus = interactionStatus | type;
    }

    /**
     * Checks first so the XOR can only clear bits: with status 5, turning off 4 leaves 1, and
     * turning off 2 leaves 5 unchanged instead of setting 2.
     */
    public void setInteractionOff(int type) {
        if (!isInteractionOn(type)) {
            return;
        }
        interactionStatus = interactionStatus ^ type;
    }

    public int getVideoReceiveStatus() {
        return videoReceiveStatus;
    }

    /**
     * Before the remote render starts, values other than on and off are ignored. A real change
     * that enters or leaves off repositions the views, and entering off also resets
     * remoteVideoStarted.
     */
    public void setVideoReceiveStatus(int videoReceiveStatus) {
        // 远端视频尚未开始渲染时只接受开启和关闭两种状态
        if (!remoteVideoStarted && (videoReceiveStatus != 1852992876 && videoReceiveStatus != 1668245094)) {
            return;
        }

        int oldStatus = this.videoReceiveStatus;
        if (oldStatus != videoReceiveStatus) {
            this.videoReceiveStatus = videoReceiveStatus;

            if (this.videoReceiveStatus == 1668245094 || oldStatus == 1668245094) {
                if (this.videoReceiveStatus == 1668245094) {
                    remoteVideoStarted = false;
                }
                changeVideoPositionIfNeed(true);
            }

            // With the local camera off, the call mode follows the peer, e.g. the peer turning
            // video on makes the call video.
            if (!isCameraOn) {
                setVideo(isRemoteCameraOn());
            }

            for (CallItemCallback cb : callbackList) {
                cb.onVideoStatusChanged(callId, this.videoReceiveStatus, oldStatus);
                // Each listener gets the status change and, while the remote counts as on, a
                // start-video signal as well.
                if (isRemoteCameraOn()) {
                    cb.onStartVideo();
                }
            }

            // The peer turning video off stops any recording with unlock type "auto".
            if (this.videoReceiveStatus == 1668245094) {
                setRecordingState(CallRecordingState.CallRecordingStateStopped, isSelfVideoRecord(),
                        "auto");
            }
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Notifies listeners even when the value has not changed.
     */
    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;

        for (CallItemCallback cb : callbackList) {
            cb.onFullScreenChanged(this.isFullScreen);
        }
    }

    public boolean isMainBtnInteractTurnOn() {
        return mainBtnInteractTurnOn;
    }

    public void setMainBtnInteractTurnOn(boolean isTurnOn) {
        mainBtnInteractTurnOn = isTurnOn;
    }

    public boolean isMainVideoLayoutTurnOn() {
        return mainBtnVideoLayoutTurnOn;
    }

    public void setMainBtnVideoLayoutTurnOn(boolean isTurnOn) {
        mainBtnVideoLayoutTurnOn = isTurnOn;
    }

    //========================== starts RECORDING =============================/

    public CallRecordingState mRecordingState = CallRecordingState.CallRecordingStateStopped;
    /**
     * Whether the current or last self recording is video; setRecordingState overwrites it on
     * every real state change.
     */
    public boolean isSelfVideoRecord;

    public boolean isPeerRecording;
    public boolean isPeerVideoRecord;

    // 事件跟踪：自己录制是否由自己终止
    public boolean isSelfRecordSelfOperating = true;

    // 事件跟踪：他人录制是否由自己终止
    public boolean isPeerRecordSelfOperating = false;

    // 录制基线时间在录制开始后初始化, ms
    public long recordBaseTime;

    /**
     * Drives the recording state machine; a repeated state is ignored. Requesting asks the peer
     * over stream data, Recording starts the local recorder, and any other state closes a pending
     * request or stops a running recording with matching tracking events.
     */
    public void setRecordingState(CallRecordingState recState, boolean isSelfVideoRec, String unlockType) {
        final CallRecordingState oldRecState = mRecordingState;

        if (recState == oldRecState) {
            return;
        }

        mRecordingState = recState;
        // Stored before the branches, so the stop branch uses the flag passed in, not the one the
        // recording started with.
        isSelfVideoRecord = isSelfVideoRec;

        int sendRet = MtcConstants.ZOK;
        if (mRecordingState == CallRecordingState.CallRecordingStateRequesting) {
            CallRecordTracker.callRecordStart(isSelfVideoRecord ? "video" : "voice");
            String name = isSelfVideoRecord ? "video_record_key" : "voice_record_key";
            String value = isSelfVideoRecord ? "video_record_value_request_permission" : "voice_record_value_request_permission";
            sendRet = MtcCall.Mtc_CallSendStreamData(getCallId(), true, name, value);
            // If the request cannot be sent, the old state comes back and the method returns
            // before listeners are told, so the UI sees no change.
            if (sendRet != MtcConstants.ZOK) {
                mRecordingState = oldRecState;
                String eventRecordType = !isSelfVideoRecord ? "voice" : "video";
                CallRecordTracker.callRecordFail(eventRecordType, "invokeFail", unlockType);
                return;
            }
        } else if (mRecordingState == CallRecordingState.CallRecordingStateRecording) {
            // Base time for the duration reported on stop, e.g. started at an elapsed time of
            // 100000 ms and stopped at 160000 ms reports 60000 ms.
            recordBaseTime = SystemClock.elapsedRealtime();
            if (isSelfVideoRecord) {
                startVideoRecord();
            } else {
                startVoiceRecord();
            }

            // Only a recording that the peer granted after a request stores the current year-month
            // in the user profile.
            if (oldRecState == CallRecordingState.CallRecordingStateRequesting) {
                int userPropTimestamp = TimeUtils.getCurrentYearMonth();

                if (isSelfVideoRecord) {
                    JTProfileManager.getInstance().setUserPropVideoRecordTimestamp(userPropTimestamp);
                } else {
                    JTProfileManager.getInstance().setUserPropVoiceRecordTimestamp(userPropTimestamp);
                }
            }
        } else {
            // A request that ends without recording counts as a failure: "deny" when the peer
            // ended it and "cancel" otherwise.
            if (oldRecState == CallRecordingState.CallRecordingStateRequesting) {
                String eventRecordType = !isSelfVideoRecord ? "voice" : "video";
                String eventFalseReason = "peer".equals(unlockType) ? "deny"
                        : "cancel";
                CallRecordTracker.callRecordFail(eventRecordType, eventFalseReason, unlockType);
            } else if (oldRecState == CallRecordingState.CallRecordingStateRecording) {
                String eventRecordType = !isSelfVideoRecord ? "voice" : "video";
                CallRecordTracker.callRecordOk(eventRecordType, SystemClock.elapsedRealtime() - recordBaseTime, unlockType);
                recordBaseTime = 0;
                if (isSelfVideoRecord) {
                    stopVideoRecord();
                } else {
                    stopVoiceRecord();
                }
            }
        }

        for (CallItemCallback cb : callbackList) {
            cb.onRecordingStateChanged(oldRecState, mRecordingState, isSelfVideoRecord);
        }
    }

    /**
     * Only resets the field: no engine call, tracking or listener notification, unlike
     * setRecordingState.
     */
    public final void resetRecordingState() {
        mRecordingState = CallRecordingState.CallRecordingStateStopped;
    }

    public CallRecordingState getRecordingState() {
        return mRecordingState;
    }

    public boolean isSelfVideoRecord() {
        return isSelfVideoRecord;
    }

    public boolean isPeerRecording() {
        return isPeerRecording;
    }

    /**
     * Updates both flags and notifies listeners on every call, even when nothing has changed.
     */
    public void setPeerRecording(boolean peerRecording, boolean videoRecord) {
        this.isPeerRecording = peerRecording;
        this.isPeerVideoRecord = videoRecord;

        for (CallItemCallback cb : callbackList) {
            cb.onRecordingFromFriend(isPeerRecording, isPeerVideoRecord);
        }
    }

    public boolean isPeerVideoRecord() {
        return isPeerVideoRecord;
    }

    public boolean isSelfRecordSelfOperating() {
        return isSelfRecordSelfOperating;
    }

    public void setSelfRecordSelfOperating(boolean selfRecordSelfOperating) {
        isSelfRecordSelfOperating = selfRecordSelfOperating;
    }

    public boolean isPeerRecordSelfOperating() {
        return isPeerRecordSelfOperating;
    }

    public void setPeerRecordSelfOperating(boolean peerRecordSelfOperating) {
        isPeerRecordSelfOperating = peerRecordSelfOperating;
    }

    public long getRecordBaseTime() {
        return recordBaseTime;
    }
    //========================== ends RECORDING =============================/

    //---------------------------- starts 事件追踪相关 ---------------------------
    public long getTimestamp() {
        return timestamp;
    }

    public long getConnectingTimestamp() {
        return connectingTimestamp;
    }

    public void setConnectingTimestamp(long connectingTimestamp) {
        this.connectingTimestamp = connectingTimestamp;
    }

    public int getPoorConnectionShowCount() {
        return poorConnectionShowCount;
    }
    //---------------------------- ends 事件追踪相关 ---------------------------

    public void setShowingNotification(boolean showingNotification) {
        isShowingNotification = showingNotification;
    }

    /**
     * Decided by RealmBlockUtils from the friend record each time it is called.
     */
    public boolean isStranger() {
        return RealmBlockUtils.isStranger(serverFriend);
    }

    public int getDoodleColor() {
        return doodleColor;
    }

    public void setDoodleColor(int doodleColor) {
        this.doodleColor = doodleColor;
    }

    /**
     * Doodle state held by the call; it is not written to the Parcel.
     */
    public DoodleDelegateData doodleDelegateData;

    public void setDoodleData(DoodleDelegateData data) {
        doodleDelegateData = data;
    }

    @Nullable
    public DoodleDelegateData getDoodleData() {
        return doodleDelegateData;
    }

    public String getLocalRenderId() {
        return localRenderId;
    }

    public String getRemoteRenderId() {
        return remoteRenderId;
    }

    public boolean isLocalViewInSmallVideo() {
        return localViewInSmallVideo;
    }

    /**
     * Notifies listeners only on a real change; changeVideoPositionIfNeed calls this to move
     * views.
     */
    public void setLocalViewInSmallVideo(boolean localViewInSmallVideo) {
        if (this.localViewInSmallVideo == localViewInSmallVideo) {
            return;
        }

        this.localViewInSmallVideo = localViewInSmallVideo;
        for (CallItemCallback cb : callbackList) {
            cb.onVideoPositionChanged(this.localViewInSmallVideo);
        }
    }

    /**
     * Decided from the peer's reported version through FeatureUtilsKt.
     */
    public boolean isSupportNightVision() {
        return FeatureUtilsKt.supportNightVision(serverFriend.getVersion());
    }

    /**
     * Returns true only for the first render of the peer's render id, then repositions the views;
     * later calls, or calls with another render id such as the local one, return false.
     */
    public boolean setVideoRenderDidStarted(String renderId) {
        if (!remoteVideoStarted && TextUtils.equals(remoteRenderId, renderId)) {
            remoteVideoStarted = true;
            changeVideoPositionIfNeed(true);
            return true;
        }

        return false;
    }

    public boolean isRemoteVideoStarted() {
        return remoteVideoStarted;
    }

    //================= starts video layout type.
    public int getVideoLayoutType() {
        return videoLayoutType;
    }

    public void setVideoLayoutType(int videoLayoutType) {
        this.videoLayoutType = videoLayoutType;
    }

    public float getTopBottomSplitFraction() {
        return topBottomSplitFraction;
    }

    public void setTopBottomSplitFraction(float topBottomSplitFraction) {
        this.topBottomSplitFraction = topBottomSplitFraction;
    }

    public float getLeftRightSplitFraction() {
        return leftRightSplitFraction;
    }

    public void setLeftRightSplitFraction(float leftRightSplitFraction) {
        this.leftRightSplitFraction = leftRightSplitFraction;
    }

    public int getVideoLayoutTypeBeforeHalfState() {
        return videoLayoutTypeBeforeHalfState;
    }

    public void setVideoLayoutTypeBeforeHalfState(int videoLayoutTypeBeforeHalfState) {
        this.videoLayoutTypeBeforeHalfState = videoLayoutTypeBeforeHalfState;
    }
    //================= ends video layout type.

    /**
     * 返回互动类型：0 无，1 涂鸦，2 游戏，4 图片分享，8 游戏数据
     */
    public final int parseStreamData(String dataKey, String data) {
        // Classifies peer stream data by the first branch that matches and applies its side
        // effects; the returned type picks the buffer when no listener is attached. Recording,
        // not-support, web-game and remote-action data return 0, so they are never buffered.
        int type = 0;
        // Doodle drawing data and doodle state messages are type 1 and change no interaction bit.
        if (DoodleDelegate.isDoodleStreamData(dataKey)) {
            type = 1;
        } else if (TextUtils.equals("doodle_state", dataKey)) {
            type = 1;
        } else if (CallStreamDataHelper.isSyncStart(dataKey) && TextUtils.equals("sync_doodle", data)) {
            type = 1;
            setInteractionOn(1);
        } else if (CallStreamDataHelper.isSyncStop(dataKey) && TextUtils.equals("sync_doodle", data)) {
            setInteractionOff(1);
        } else if (TextUtils.equals("game_invitation", dataKey)) {
            // A game invitation, or a sync start whose value GameFactory maps to a game id, turns
            // the game bit on and makes sure a game record exists for this peer.
            type = 2;
            setInteractionOn(2);
            String gameId = CallStreamDataHelper.getGameId(dataKey, data);
            GameManager.getInstance().getOrCreateGameRecord(gameId, serverFriend.getUid(), true);
        } else if (CallStreamDataHelper.isSyncStart(dataKey) && !TextUtils.isEmpty(GameFactory.getGameIdBySyncValue(data))) {
            type = 2;
            setInteractionOn(2);
            String gameId = CallStreamDataHelper.getGameId(dataKey, data);
            GameManager.getInstance().getOrCreateGameRecord(gameId, serverFriend.getUid(), true);
        } else if (CallStreamDataHelper.isSyncStop(dataKey) && TextUtils.equals("sync_game_flappy_2015", data)) {
            type = 2;
            setInteractionOff(2);
        } else if (TextUtils.equals("flappy_game_key", dataKey)) {
            type = 8;
        } else if (CallStreamDataHelper.isSyncStart(dataKey) && "sync_image_share".equals(data)) {
            type = 4;
            setInteractionOn(4);
        } else if (CallStreamDataHelper.isSyncStop(dataKey) && "sync_image_share".equals(data)) {
            type = 4;
            setInteractionOff(4);
        } else if ("video_record_key".equals(dataKey) || "voice_record_key".equals(dataKey)) {
            boolean isPeerVideoRecord = "video_record_key".equals(dataKey);

            // The peer asks to record, so a confirm screen is launched in a new task with Allow
            // and Deny labels, the call id and the video flag.
            if ("video_record_value_request_permission".equals(data) ||
                    "voice_record_value_request_permission".equals(data)) {
                // 提示请求摄像录屏权限
                String text = JApplication.instance.getString(
                        isPeerVideoRecord ? R.string.Request_video_record_permission : R.string.Request_voice_record_permission,
                        serverFriend.getDisplayName());
                BasicConfirmActivity.launchNewTask(JApplication.instance, text,
                        JApplication.instance.getString(R.string.Allow),
                        JApplication.instance.getString(R.string.Deny),
                        getCallId(), isPeerVideoRecord);
            } else if ("video_record_value_permission_granted".equals(data) ||
                    "voice_record_value_permission_granted".equals(data)) {
                // 授权录屏
                setRecordingState(CallRecordingState.CallRecordingStateRecording, isPeerVideoRecord,
                        "peer");
            } else if ("video_record_value_permission_denied".equals(data) ||
                    "voice_record_value_permission_denied".equals(data)) {
                // 拒绝录屏权限
                setRecordingState(CallRecordingState.CallRecordingStateStopped, isPeerVideoRecord,
                        "peer");
            } else if ("video_record_value_start".equals(data) ||
                    "voice_record_value_start".equals(data)) {
                // 开启录制
                setPeerRecording(true, isPeerVideoRecord);
            } else if ("video_record_value_stop".equals(data) ||
                    "voice_record_value_stop".equals(data)) {
                // 结束录制
                setPeerRecording(false, isPeerVideoRecord);
            } else {
                // 不支持的 keys 和 values
                try {
                    // Any other value under a record key is echoed back as "not_support" with its
                    // key and value; JSON errors are ignored.
                    JSONObject json = new JSONObject();
                    json.put("name", dataKey);
                    json.put("value", data);
                    MtcCall.Mtc_CallSendStreamData(getCallId(), true,
                            "not_support", json.toString());
                } catch (Exception e) {
                    // ignore
                }
            }
        } else if ("record_key".equals(dataKey)) {
            // A peer stop for our own recording is marked as not self-operated before the
            // recording is stopped.
            if ("record_value_stop".equals(data)) {
                // 对端结束录制
                setSelfRecordSelfOperating(false);
                setRecordingState(CallRecordingState.CallRecordingStateStopped, isSelfVideoRecord,
                        "peer");
            }
        } else if ("not_support".equals(dataKey)) {
            // The peer could not handle one of our record messages; only the record keys are acted
            // on.
            try {
                JSONObject json = new JSONObject(data);
                String notSupportName = json.optString("name");
                String notSupportValue = json.optString("value");

                if ("voice_record_key".equals(notSupportName)
                        || "video_record_key".equals(notSupportName)) {
                    // If the rejected message was a permission request, recording state is reset
                    // silently and listeners hear that the peer cannot record.
                    if ("voice_record_value_request_permission".equals(notSupportValue)
                            || "video_record_value_request_permission".equals(notSupportValue)) {
                        // 对端版本不支持录制
                        resetRecordingState();

                        for (CallItemCallback cb : callbackList) {
                            cb.onPeerRecordNotSupport(isSelfVideoRecord);
                        }
                    }

                    // Sent for any rejected record message, request or not.
                    for (CallItemCallback cb : callbackList) {
                        cb.onPeerNotSupport();
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
        } else if ("key_request_show_web_game".equals(dataKey)) {
            // Opens the call screen with the data passed on unchanged.
            CallActivity.launch(JApplication.instance, this, data);
        } else if ("remote_action".equals(dataKey) && !TextUtils.isEmpty(data)) {
            // If the JSON cannot be parsed, action stays null and none of the branches below runs,
            // so json is only read once it has been parsed.
            JSONObject json = null;
            String feature = null;
            String action = null;
            try {
                json = new JSONObject(data);
                feature = json.optString("remote_op_json_key_feature");
                action = json.optString("remote_op_json_key_action");
            } catch (JSONException e) {
                // ignore
            }

            // Every remote request is answered with the fixed result -2, echoing the feature it
            // named.
            if ("remote_op_json_value_action_request".equals(action)) {
                // 对端请求，反馈执行结果
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("remote_op_json_key_feature", feature);
                    resultJson.put("remote_op_json_key_action",
                            "remote_action_json_value_action_respone");
                    resultJson.put("remote_op_json_key_result", -2);

                    MtcCall.Mtc_CallSendStreamData(callId, true,
                            "remote_action", resultJson.toString());
                } catch (JSONException e) {
                    // ignore
                }
            } else if ("remote_action_json_value_action_respone".equals(action)) {
                // 对端回应本地请求的执行结果
                boolean isResponded = false;
                boolean isStart = false;
                boolean isSuccess = false;
                if ("remote_op_json_value_feature_night_vision_start".equals(feature)) {
                    isResponded = true;
                    isStart = true;
                } else if ("remote_op_json_value_feature_night_vision_stop".equals(feature)) {
                    isResponded = true;
                }

                // Success needs a night-vision feature and a result of 0; a missing result counts
                // as -2 and so as failure.
                if (isResponded && json.optInt("remote_op_json_key_result", -2)
                        == 0) {
                    isSuccess = true;
                }

                // Sent only to stream-data listeners; with none attached the reply is dropped.
                for (StreamDataCallback cb : streamDataCallbackList) {
                    cb.onNightVisionResponseReceived(isResponded, isStart, isSuccess);
                }
            } else if ("remote_op_json_value_action_switch_to_voice".equals(action)) {
                // The peer asked for voice: the local camera is turned off and the peer's status
                // is forced to off, so setVideo can drop the call to audio.
                setCameraOn(false);
                setVideoReceiveStatus(1668245094);
            }
        }

        return type;
    }

    /**
     * Buffers stream data by type while no listener is attached; each storage is created on first
     * use and type 0 is ignored.
     */
    public final void saveInteractionData(int type, int callId, String dataKey, String data) {
        switch (type) {
            case 1:
                if (doodleDataStorage == null) {
                    doodleDataStorage = new StreamDataStorage();
                }
                saveDoodleData(callId, dataKey, data);
                break;
            case 2:
                if (gameDataStorage == null) {
                    gameDataStorage = new StreamDataStorage();
                }

                // Game data is kept only while the game bit is on; data that arrives after a local
                // stop empties the game buffer.
                if (isInteractionOn(2)) {
                    gameDataStorage.saveData(callId, dataKey, data);
                } else {
                    // 当本地已经按下结束按钮还接收到数据，此时应丢弃所有游戏数据
                    gameDataStorage.clear();
                }
                break;
            case 4:
                if (imageShareDataStorage == null) {
                    imageShareDataStorage = new StreamDataStorage();
                }

                // Image share data follows the same rule, and a stop also drops the buffered image
                // file.
                if (isInteractionOn(4)) {
                    imageShareDataStorage.saveData(callId, dataKey, data);
                } else {
                    // 当本地已经按下结束按钮还接收到数据，此时应丢弃所有图片分享数据
                    imageShareDataStorage.clear();
                    imageShareFile = null;
                }
                break;
            case 8:
                saveGameData(data);
                break;
            case 16:
                saveImageFile(callId, dataKey, data);
                break;
            default:
                break;
        }
    }

    /**
     * A clean message empties the doodle buffer but keeps a leading doodle sync-start entry, so a
     * later replay still opens the doodle before the clean. The doodle storage must already exist;
     * saveInteractionData creates it first.
     */
    public final void saveDoodleData(int callId, String dataKey, String data) {
        if (TextUtils.equals("data_name_clean", dataKey)) {
            StreamDataBean syncStartData = doodleDataStorage.pollNextData();
            doodleDataStorage.clear();

            if (syncStartData != null &&
                    TextUtils.equals("sync_start_key", syncStartData.getDataName()) &&
                    TextUtils.equals("sync_doodle", syncStartData.getValue())) {
                doodleDataStorage.saveData(syncStartData);
            }
        }

        // The clean message itself is stored after the buffer is reset, so a replay shows it too.
        doodleDataStorage.saveData(callId, dataKey, data);
    }

    public StreamDataStorage doodleDataStorage;

    //---------------------- starts 游戏相关协议和实现 ------------------/
    public StreamDataStorage gameDataStorage;

    /**
     * Only update_score messages with a non-zero versionCode are used; the peer score only rises,
     * e.g. 12 stays 12 for a reported 9 and becomes 15 for a reported 15. Bad JSON is ignored.
     */
    public final void saveGameData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int versionCode = json.optInt("versionCode");
            if (versionCode == 0) {
                return;
            }

            String action = json.optString("action");

            if ("update_score".equals(action)) {
                int score = json.optInt("score");
                GameRecord record = GameManager.getInstance().getGameRecord();

                if (record != null && score > record.peerScore) {
                    record.peerScore = score;
                }
            }

        } catch (JSONException ignore) {
        }
    }

    ///---------------------- ends 游戏相关协议和实现 ------------------/

    //---------------------- starts 图片分享相关协议和实现 ------------------/

    public StreamDataStorage imageShareDataStorage;
    /**
     * Only the latest received image file is kept; replay hands it out once and then clears it.
     */
    public StreamFileBean imageShareFile;

    public final void saveImageFile(int callId, String key, String data) {
        imageShareFile = new StreamFileBean(callId, key, data);
    }

    /**
     * Returns the next buffered entry for type 1, 2 or 4 through peakNextData, or null for other
     * types or a buffer not yet created.
     */
    public StreamDataBean getInteractionData(int type) {
        StreamDataBean data = null;
        StreamDataStorage storage = null;
        switch (type) {
            case 1:
                storage = doodleDataStorage;
                break;
            case 2:
                storage = gameDataStorage;
                break;
            case 4:
                storage = imageShareDataStorage;
                break;
            default:
                break;
        }

        if (storage != null) {
            data = storage.peakNextData();
        }
        return data;
    }

    /**
     * Replays the buffer for the given type to each stream-data listener; the image file is
     * cleared after the first listener, so later listeners in the same pass do not get it.
     */
    public void restoreInteractionData(int type) {
        for (StreamDataCallback cb : streamDataCallbackList) {
            switch (type) {
                case 1:
                    restoreInteractionData(doodleDataStorage, cb);
                    break;
                case 2:
                    restoreInteractionData(gameDataStorage, cb);
                    break;
                case 4:
                    restoreInteractionData(imageShareDataStorage, cb);
                    restoreInteractionData(imageShareFile, cb);
                    imageShareFile = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the size once and polls that many entries, skipping null ones, and marks each as
     * restored.
     */
    public final void restoreInteractionData(StreamDataStorage storage, StreamDataCallback callback) {
        if (storage == null || callback == null) {
            return;
        }

        int datasSize = storage.size();

        for (int i = 0; i < datasSize; i++) {
            StreamDataBean drawData = storage.pollNextData();
            if (drawData != null) {
                callback.onStreamDataReceived(drawData.getCallId(), drawData.getDataName(), drawData.getValue(), true);
            }
        }
    }

    /**
     * Ignores a missing file or listener; the stored call id and file name are passed on as the
     * data key.
     */
    public final void restoreInteractionData(StreamFileBean file, StreamDataCallback callback) {
        if (file == null || callback == null) {
            return;
        }

        callback.onStreamFileReceived(file.getCallId(), file.getFileName(), file.getFilePath(), true);
    }
    //---------------------- ends 图片分享相关协议和实现 ------------------/

    //-------------------- starts 录制相关协议和实现 -------------------/

    public final void startVoiceRecord() {
        // Picks a free voice file, starts the engine recorder on it, then tells the peer, whose
        // parseStreamData shows the recording through setPeerRecording.
        mMediaPath = MyFavoriteManager.findAvailableVoiceRecordFile(JApplication.instance).getAbsolutePath();
        MtcCall.Mtc_CallRecCallStart(callId, mMediaPath, (short) 7);
        MtcCall.Mtc_CallSendStreamData(callId, true, "voice_record_key", "voice_record_value_start");
    }

    /**
     * Path of the self-camera video; stays null when the camera was off as recording started, and
     * stopVideoRecord then skips the camera part.
     */
    public String mMediaPathSelf;

    /**
     * Keeps the render id used at start, so the stop targets the same render even if localRenderId
     * changes in between.
     */
    private String mMediaRenderIdSelf;

    /**
     * Records the received video at 480 by 640 and, only if the local camera is on, a second file
     * from the local render; the two option sets differ only in the record option value. The peer
     * is told when both have started.
     */
    public final void startVideoRecord() {
        mMediaPath = MyFavoriteManager.findAvailableVideoRecordFile(JApplication.instance).getAbsolutePath();
        JSONObject jsonOption = new JSONObject();
        try {
            jsonOption.put("MtcMediaFileTypeKey", 12);
            jsonOption.put("MtcMediaVideoRecordOptionKey", 4);
            jsonOption.put("MtcMediaVideoQualityKey", 2);
            jsonOption.put("MtcMediaVideoFillModeKey", 0);
            jsonOption.put("MtcMediaVideoFrameRateKey", 30);
        } catch (JSONException e) {
        }

        JSONObject jsonOptionSelf = new JSONObject();
        try {
            jsonOptionSelf.put("MtcMediaFileTypeKey", 12);
            jsonOptionSelf.put("MtcMediaVideoRecordOptionKey", 0);
            jsonOptionSelf.put("MtcMediaVideoQualityKey", 2);
            jsonOptionSelf.put("MtcMediaVideoFillModeKey", 0);
            jsonOptionSelf.put("MtcMediaVideoFrameRateKey", 30);
        } catch (JSONException e) {
        }

        // 录屏
        MtcCall.Mtc_CallRecRecvVideoStart(callId, mMediaPath, 480, 640, jsonOption.toString());

        // 录制自己
        mMediaPathSelf = null;
        if (isCameraOn) {
            mMediaPathSelf = MyFavoriteManager.findAvailableVideoRecordSelfFile(JApplication.instance).getAbsolutePath();
            mMediaRenderIdSelf = localRenderId;
            MtcCall.Mtc_CallRecCameraStart(callId, mMediaPathSelf, localRenderId, 480, 640, jsonOptionSelf.toString());
        }
        MtcCall.Mtc_CallSendStreamData(callId, true, "video_record_key", "video_record_value_start");
    }

    /**
     * Stops the engine recorder, tells the peer, has the file scanned into the media library and
     * adds a voice recollection item for this friend.
     */
    public final void stopVoiceRecord() {
        MtcCall.Mtc_CallRecCallStop(callId);
        MtcCall.Mtc_CallSendStreamData(callId, true, "voice_record_key", "voice_record_value_stop");

        File mediafile = new File(mMediaPath);
        FileUtils.scanMediaFiles(mediafile);
        MyFavoriteManager.addRecollectionItem(serverFriend.getUid(), "voice", mediafile.getName(), null, serverFriend.getDisplayName());
    }

    /**
     * Stops the received-video recorder and, if it ran, the camera recorder, tells the peer, then
     * adds a video recollection item with the main file name and the self file name, or null
     * without one.
     */
    public final void stopVideoRecord() {
        // 停录屏
        MtcCall.Mtc_CallRecRecvVideoStop(callId);
        // 停录自己摄像头的画面
        if (!TextUtils.isEmpty(mMediaPathSelf) && !TextUtils.isEmpty(mMediaRenderIdSelf)) {
            MtcCall.Mtc_CallRecCameraStop(callId, mMediaRenderIdSelf);
        }

        MtcCall.Mtc_CallSendStreamData(callId, true, "video_record_key", "video_record_value_stop");
        File mediafile = new File(mMediaPath);
        File mediafileSelf =  null;
        if (!TextUtils.isEmpty(mMediaPathSelf)) {
            mediafileSelf = new File(mMediaPathSelf);
        }
        if (mediafileSelf != null) {
            // Only the self-camera file goes through the media scan here.
            FileUtils.scanMediaFiles(mediafileSelf);
        }
        MyFavoriteManager.addRecollectionItem(serverFriend.getUid(),
                "video",
                mediafile.getName(), mediafileSelf != null ? mediafileSelf.getName() : null,
                serverFriend.getDisplayName());
    }
    //-------------------- ends 录制相关协议和实现 -------------------/

    public final void startNetTimeOut() {
        // Only one timeout is pending at a time: a second arming is ignored, so poor reports at 0
        // s and 10 s still end the call at 30 s with code -3 unless stopNetTimeOut runs first.
        if (netTimeOut == null) {
            Runnable r = netTimeOut = () -> {
                CallManager.getInstance().term(this, -3, "auto");
                netTimeOut = null;
            };
            MtcDelegate.sHandler.postDelayed(r, 30000L);
        }
    }

    /**
     * Removes the pending runnable and clears the field, so a later startNetTimeOut can arm a
     * fresh one.
     */
    public final void stopNetTimeOut() {
        if (netTimeOut != null) {
            MtcDelegate.sHandler.removeCallbacks(netTimeOut);
            netTimeOut = null;
        }
    }

    /**
     * Pending timeout runnable, or null when none is armed; the runnable clears it after it ends
     * the call.
     */
    public Runnable netTimeOut;

    /**
     * Subscription of the delayed incoming notification; cancelDelayShowIncomingNotification
     * disposes it.
     */
    public Disposable showNotifyTimeOut;

    /**
     * Returns at once when the notification channel used here is disabled. Otherwise, after a
     * delay, it builds a call-style notification with answer and reject actions and a full-screen
     * intent, posts it, and wakes the device if it is not awake already; errors end the chain
     * quietly.
     */
    public void delayShowIncomingNotification(Context context) {
        if (!NotificationHelper.isNotificationEnabled(context, 2)) {
            // 通道不可用
            return;
        }
        // skip(1) drops the first emission of the countdown, so the notification is built on a
        // later tick.
        showNotifyTimeOut = RxUtilsKt.countDown(3 * 1000L, 3 * 1000L)
                .skip(1)
                .zipWith(Observable.just(context), (aLong, cxt) -> cxt)
                .flatMap(cxt -> {
                    // The caller Person and the built builder travel through RxSource slots: Y
                    // holds the NotificationInfo, Z first the caller and then the builder.
                    NotificationInfo notificationInfo = new NotificationInfo(CallItem.this);
                    return Observable.zip(
                            Observable.just(new RxSource<>(cxt, notificationInfo)),
                            BaseNotificationHandler.getOrgPerson(cxt, Person.create(notificationInfo.getCallLog())),
                            RxSource::setParamZ)
                            .map(source -> {
                                NotificationInfo info = source.getParamY();
                                String title = info.getTitle(cxt);
                                String content = info.getContent(cxt);
                                long timestamp = info.getTimestamp();
                                androidx.core.app.Person caller = (androidx.core.app.Person) source.getParamZ();

                                NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(caller)
                                        .addMessage(new NotificationCompat.MessagingStyle.Message(content, timestamp, caller));
                                PendingIntent pendingIntent = info.createOpenPendingIntent(cxt);
                                return BaseNotificationHandler.createNotificationBuilder(cxt,
                                        2, title, content,
                                        System.currentTimeMillis())
                                        .setCategory(NotificationCompat.CATEGORY_CALL)
                                        .setTicker(content)
                                        .setAutoCancel(false)
                                        .setOngoing(true)
                                        .setStyle(style)
                                        .setContentIntent(pendingIntent)
                                        .setFullScreenIntent(pendingIntent, true)
                                        .addAction(BaseNotificationHandler.createAnswerCallAction(cxt, info.getCallLog()))
                                        .addAction(BaseNotificationHandler.createRejectCallAction(cxt, info.getCallLog()))
                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                        .setGroup(null);

                            })
                            .zipWith(Observable.just(new RxSource<>(cxt, notificationInfo)),
                                    (builder, source) -> source.setParamZ(builder))
                            .flatMap(source -> {
                                // A large icon is loaded only when the info asks for it; otherwise
                                // the builder is built directly.
                                if (source.getParamY().showLargeIcon()) {
                                    return Observable.zip(
                                            Observable.just(source),
                                            BaseNotificationHandler.getOrgBitmapWithIOTransformer(source.getParamX(),
                                                    Person.create(source.getParamY().getCallLog())),
                                            (bitmapSource, bitmap) -> {
                                                ((NotificationCompat.Builder) bitmapSource.getParamZ()).setLargeIcon(bitmap);
                                                return ((NotificationCompat.Builder) bitmapSource.getParamZ()).build();
                                            });
                                }
                                return Observable.just(((NotificationCompat.Builder) source.getParamZ()).build());
                            })
                            .zipWith(Observable.just(cxt), RxSource::new);
                })
                .doOnNext(source -> {
                    // Posted with the server call id as tag and a fixed id, the same pair
                    // cancelIncomingNotification uses.
                    NotificationManagerCompat.from(source.getParamY())
                            .notify(CallItem.this.getServerCallId(), 190738, source.getParamX());
                    LogUtils.d("CallManager", "notify " + CallItem.this.serverCallId + " ok");
                }).map(source -> true)
                    .filter(aBoolean -> !MtcExtUtils.isWakeUp())
                .observeOn(RxSchedulers.Companion.mainThread())
                .zipWith(Observable.just(context), (aBoolean, cxt) -> cxt)
                    .doOnNext(cxt -> MtcExtUtils.wakeUp(true, 0, "incomingNotification"))
                    .doOnNext(cxt -> JApplication.scheduleBackground())
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Disposes a pending chain that is still running and always clears the field; an already
     * posted notification stays up.
     */
    public void cancelDelayShowIncomingNotification() {
        if (showNotifyTimeOut != null && !showNotifyTimeOut.isDisposed()) {
            showNotifyTimeOut.dispose();
        }
        showNotifyTimeOut = null;
    }

    /**
     * Must get the same server call id that was the tag when the notification was posted.
     */
    public static void cancelIncomingNotification(Context activity, String serverCallId) {
        NotificationManagerCompat.from(activity).cancel(serverCallId, 190738);
    }

    /**
     * Returns {width, height} of whichever stream is in the small window: local size when the
     * local view is small, remote size otherwise.
     */
    public int[] getSmallVideoSize() {
        MtcNumber widthNumber = new MtcNumber();
        MtcNumber heightNumber = new MtcNumber();
        if (localViewInSmallVideo) {
            MtcCallExt.Mtc_CallGetVideoLocalSize(callId, widthNumber, heightNumber);
        } else {
            MtcCallExt.Mtc_CallGetVideoRemoteSize(callId, widthNumber, heightNumber);
        }
        int width = widthNumber.getValue();
        int height = heightNumber.getValue();
        return new int[]{width, height};
    }

    /**
     * When the local view is large the engine capture snapshot is used, otherwise the render
     * snapshot; true only when the engine returns ZOK.
     */
    public boolean videoSnapshot(String photoPath) {
        boolean isSelfBig = !localViewInSmallVideo;
        int ret;
        if (isSelfBig) {
            ret = MtcCall.Mtc_CallCaptureSnapshot(callId, photoPath);
        } else {
            ret = MtcCall.Mtc_CallRenderSnapshot(callId, photoPath);
        }
        return ret == MtcConstants.ZOK;
    }

    /**
     * Any status other than off counts as on, including values that are neither on nor off.
     */
    public boolean isRemoteCameraOn() {
        return videoReceiveStatus != 1668245094;
    }

    /**
     * 恢复视频画面
     *
     * @return 是否可以恢复
     */
    public boolean restoreVideo() {
        // 1、2: 半屏布局
        if (videoLayoutType == 1
                || videoLayoutType == 2) {

            // Half-screen layouts are re-posted as a layout event unless both cameras are off, in
            // which case nothing can be restored.
            if (!isCameraOn() && !isRemoteCameraOn()) {
                return false;
            }

            RxBus.getInstance().post(new CallVideoLayoutUpdateEvent(videoLayoutType));
            return true;
        } else {
            // For other layouts, both cameras on keeps the current placement, only local on puts
            // it large, only remote on puts the local view small, and with neither there is
            // nothing to restore.
            boolean is1On1Call = true;

            if (!TextUtils.isEmpty(localRenderId) && isCameraOn()
                    && !TextUtils.isEmpty(remoteRenderId) && isRemoteCameraOn()) {
                // do nothing
            } else if (!TextUtils.isEmpty(localRenderId) && isCameraOn()) {
                // Written directly instead of through setLocalViewInSmallVideo, so listeners are
                // told by the loop below even when the value did not change.
                localViewInSmallVideo = false;
            } else if (!TextUtils.isEmpty(remoteRenderId) && isRemoteCameraOn()) {
                localViewInSmallVideo = true;
            } else {
                is1On1Call = false;
            }

            if (is1On1Call) {
                for (CallItem.CallItemCallback cb : callbackList) {
                    cb.onVideoPositionChanged(localViewInSmallVideo);
                    cb.onStartVideo();
                }
            }

            return is1On1Call;
        }
    }

    /**
     * Remembers the new facing so the next camera start in setCameraOn uses it.
     */
    public void switchCamera() {
        MtcVideoManager.getInstance().switchCamera();
        lastCamera = MtcVideoManager.getInstance().getFacing();
    }

    /**
     * Stops the camera like setCameraOn(false) but without detaching or calling setVideo, so the
     * call keeps its current audio/video type.
     */
    public void cameraOffRemainCallType() {
        isCameraOn = false;
        MtcVideoManager.getInstance().stop(getId());
        localRenderId = null;
        changeVideoPositionIfNeed(false);
        for (CallItemCallback cb : callbackList) {
            cb.onToggleCamera(isCameraOn);
        }
    }

    /**
     * Before talking it only sets needToVoiceCall, which setCallState(7) sends later; while
     * talking it asks the peer to switch through a remote_action message.
     */
    public void sendToVoiceCall() {
        if (!isTalking(callState)) {
            needToVoiceCall = true;
            return;
        }

        needToVoiceCall = false;
        // Starts at -10 so a JSON failure also ends in the failure log below.
        int ret = -10;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("remote_op_json_key_action", "remote_op_json_value_action_switch_to_voice");
            ret = MtcCall.Mtc_CallSendStreamData(callId, true, "remote_action", jsonObject.toString());
        } catch (JSONException ignore) {
        }

        if (ret != MtcConstants.ZOK) {
            LogUtils.e("CallItem", "sendToVoiceCall failed, ret = " + ret);
        }
    }

    /**
     * Local view goes large when it is small with the camera on and either the call is not talking
     * or the peer camera is off, or when both cameras are off; remote view goes large when talking
     * with the peer's video on and rendering and either our camera off or the peer just started.
     */
    public final void changeVideoPositionIfNeed(boolean remoteCameraStarted) {
        if ((localViewInSmallVideo && isCameraOn && (!isTalking(callState) || !isRemoteCameraOn()))
                || (!isCameraOn && !isRemoteCameraOn())) {
            // 自己的画面回到大窗口
            setLocalViewInSmallVideo(false);
        } else if (!localViewInSmallVideo && isTalking(callState)
                && isRemoteCameraOn() && remoteVideoStarted
                && (!isCameraOn || remoteCameraStarted)) {
            // 对方的画面放到大窗口
            setLocalViewInSmallVideo(true);
        }
    }

    /**
     * Needs both a call id and a local render id; a failed attach is only logged, and the send
     * status is pushed either way.
     */
    public final void attachCamera() {
        if (callId == -1 || TextUtils.isEmpty(localRenderId)) {
            return;
        }

        int ret = MtcCall.Mtc_CallCameraAttach(callId, localRenderId);
        if (ret != MtcConstants.ZOK) {
            LogUtils.e("CallItem", "Mtc_CallCameraAttach failed, ret = " + ret + ", localRenderId = " + localRenderId);
        }
        sendVideoStatus();
    }

    /**
     * Needs only a call id; detaching does not clear localRenderId.
     */
    public final void detachCamera() {
        if (callId == -1) {
            return;
        }

        MtcCall.Mtc_CallCameraDetach(callId);
        sendVideoStatus();
    }

    /**
     * Pushes the send status only while talking: on when the camera is on, off otherwise.
     */
    public final void sendVideoStatus() {
        if (!isTalking(callState)) {
            return;
        }

        MtcCall.Mtc_CallVideoSetSend(callId,
                isCameraOn ? 1852992876 : 1668245094);
    }

    /**
     * Good only when the call has run more than 60 s, the average network state is 0 or more and
     * the worst is above -3; e.g. 90 s with average 0 and worst -2 is good, worst -3 is not. An
     * unset base time counts as 0 s.
     */
    public boolean getCallQualityOk() {
        final int duration;
        if (getBaseTime() <= 0) {
            duration = 0;
        } else {
            duration = (int) (SystemClock.elapsedRealtime() - getBaseTime());
        }

        return duration > 60 * 1000 &&
                callNetStateManager.getAverageState() >= 0 &&
                callNetStateManager.getWorstState() > -3;
    }

    /**
     * Items are equal when their SessionInfo ids match, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object otherCallItem) {
        if (this == otherCallItem) {
            return true;
        } else if (otherCallItem instanceof CallItem) {
            return getId() == (((CallItem) otherCallItem).getId());
        } else {
            return false;
        }
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists the ids and the call direction and type, followed by SessionInfo's own string.
     */
    @NonNull
    @Override
    public String toString() {
        return "CallItem{" +
                "serverFriend=" + serverFriend +
                ", callId=" + callId +
                ", serverCallId='" + serverCallId + '\'' +
                ", callLogId=" + callLogId +
                ", incomingCall=" + incomingCall +
                ", isVideoCall=" + isVideoCall + ", " +
                super.toString() +
                '}';
    }

    ///============================= starts reset call ============================================
    /**
     * Creates an incoming call item.
     *
     * @param callIncomingInfo - incoming call data used to fill the call properties.
     * @param serverFriend - server friend that calls you.
     * @return CallItem
     */
    public static CallItem createInComing(CallIncomingInfo callIncomingInfo, ServerFriend serverFriend) {
        return new CallItem(serverFriend, callIncomingInfo);
    }

    /**
     * Creates an outgoing call item.
     *
     * @param isVideo boolean
     * @param serverFriend - server friend that you call.
     * @return CallItem
     */
    public static CallItem createOutGoing(boolean isVideo, ServerFriend serverFriend) {
        return new CallItem(serverFriend, isVideo);
    }

    /**
     * Call type key 3 means video, as the comment says; a video call starts with the peer's video
     * marked on.
     */
    public CallItem(ServerFriend serverFriend, CallIncomingInfo callIncomingInfo) {
        // 3: 视频通话
        this(serverFriend, true, callIncomingInfo.getUserData().getCallTypeKey() == 3);
        serverCallId = callIncomingInfo.getServerCallId();
        timestamp = callIncomingInfo.getUserData().getCallTimeKey();
        if (isVideoCall) {
            videoReceiveStatus = 1852992876;
        }
    }

    /**
     * Outgoing calls take their time from ApiTimestamp; a video call starts with the peer's video
     * marked on.
     */
    public CallItem(ServerFriend serverFriend, boolean isVideo) {
        this(serverFriend, false, isVideo);
        timestamp = ApiTimestamp.INSTANCE.getTimestamp();
        video = isVideo;
        isVideoCall = isVideo;
        if (isVideo) {
            videoReceiveStatus = 1852992876;
        }
    }

    /**
     * Reuses the item for an outgoing call: ids, state, interactions and buffers, camera and
     * recording flags and counters are cleared, and the peer video status matches the call type
     * again. Fields not listed, such as video, mute, render ids, layout and recording state, keep
     * their values.
     */
    public void resetToOutGoing() {
        callId = -1;
        callState = 0;
        serverCallId = null;
        incomingCall = false;
        isNightVisionOn = false;

        interactionStatus = 0;
        doodleDataStorage = null;
        gameDataStorage = null;
        imageShareDataStorage = null;
        imageShareFile = null;

        isCameraOn = false;
        isFullScreen = false;
        mainBtnInteractTurnOn = false;
        isPeerRecording = false;
        connectingTimestamp = 0;
        poorConnectionShowCount = 0;
        reason = 0;
        needToVoiceCall = false;

        if (isVideoCall) {
            videoReceiveStatus = 1852992876;
        } else {
            videoReceiveStatus = 1668245094;
        }

    }

    /**
     * Sets the engine call id, which also refreshes remoteRenderId; while the call is active it
     * applies the traffic mode, tracks an alert and sends an alert with code 2001 to the engine. A
     * CallEvent with both ids is posted in every case.
     */
    public void updateMtcIncomingNotify(CallIncomingInfo incomingInfo) {
        setCallId(incomingInfo.getMtcCallIdKey());
        if (CallItem.isActive(callState)) {
            TrafficModeNavFragment.applyTrafficMode(JApplication.instance);
            CallEventsTracker.alert(2001, serverFriend.getLoginCountry());
            MtcCall.Mtc_CallAlert(callId, 0L, 2001, false);
        }
        RxBus.getInstance().post(new CallEvent(1)
                .setCallId(getCallId()).setServerCallId(getServerCallId()));
    }
    ///============================= ends reset call ==============================================
}
