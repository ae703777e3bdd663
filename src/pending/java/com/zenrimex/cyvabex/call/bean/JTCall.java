/*
 * Models one call session: it holds the call's progress, media and UI state, drives the native
 * MtcCall engine by its call id for camera, dual-video, recording and stream-data operations, and
 * tells every registered CallRecordingListener about each change. Status changes arrive through
 * setState, phone and network events through onPhoneCallStateChanged and onNetworkChanged, and
 * each handler re-derives dependent state such as camera attachment, bandwidth limiting,
 * connection quality and timers. An mtcCallId of -1 means no native call is bound, and the camera
 * methods check for it before touching the engine. The Parcel constructor and writeToParcel must
 * read and write the same fields in the same order.
 */
package com.zenrimex.cyvabex.call.bean;

import androidx.lifecycle.Lifecycle;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;

import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityScopes;
import unnamed.ActivityThreadHelper;
import unnamed.AnalysisHost;
import unnamed.ApiProvider;
import unnamed.AppPrefs;
import unnamed.AudioInputMonitor;
import unnamed.AudioNetMonitor;
import unnamed.AudioOutputMonitor;
import unnamed.AudioSessionClient;
import unnamed.CallAnalytics;
import unnamed.CallHangupTask;
import unnamed.CallRecordingListener;
import unnamed.CallRecordingState;
import unnamed.CallState;
import unnamed.CallStateListener;
import unnamed.CallUiHandler;
import unnamed.CallVideoObserver;
import unnamed.CameraController;
import unnamed.CameraLifecycleOwner;
import unnamed.CameraLogger;
import unnamed.CameraManager2;
import unnamed.CaseDispatcher;
import unnamed.ColorPagerAdapter;
import kotlinx.coroutines.BuildersKt;
import unnamed.DebugLog;
import unnamed.DelayedActionRunnable;
import unnamed.DoodleData;
import unnamed.DoodleManager;
import unnamed.DoodleSession;
import unnamed.EventBus2;
import unnamed.EventSubscriber;
import unnamed.EventTracker;
import unnamed.FriendNameKt;
import unnamed.Helpers;
import unnamed.JTPhoneCallManager;
import unnamed.LifecycleRegistry;
import unnamed.LogUploader;
import unnamed.MediaUtils;
import unnamed.MtcDelegate;
import unnamed.NetworkListener;
import unnamed.NetworkStatsReporter;
import unnamed.NotificationHandlerHolder;
import unnamed.OggPacketReader;
import unnamed.ParcelCreator3;
import unnamed.PendingAction;
import unnamed.ProfileChangedEvent;
import unnamed.ProfileUploadTask;
import unnamed.ResourceScopes;
import unnamed.SeekEndRunnable;
import unnamed.SequencedItem;
import unnamed.ServerTimeSync;
import unnamed.ServiceStopTask;
import unnamed.SessionRunner;
import unnamed.SharedInstances;
import unnamed.StringUtils3;
import unnamed.ToastHelper;
import unnamed.ViewBindingDelegate;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Receives phone-state changes through onPhoneCallStateChanged and network changes through
 * onNetworkChanged; equality uses only the inherited session id.
 */
public class JTCall extends JTSession implements CallStateListener, NetworkListener, AudioSessionClient {
    public static final Parcelable.Creator<JTCall> CREATOR = new ParcelCreator3(6);
    public CallHangupTask hangupTask;
    public boolean recordingVideo;
    public boolean receiveVideoFlag;
    public long recordStartTime;
    public String selfRecordPath;
    public long lastUpdateTime;
    public long state4Time;
    public long state7Time;
    public long state8Time;
    public DoodleData doodleData;
    public long accumulatedMillis;
    public long segmentStartMillis;
    public SessionRunner dataRunner;
    public long dualCameraStartMillis;
    public SessionRunner stateRunner;
    public String retryReason;
    public SessionRunner recordRunner;
    public long activeTotalMillis;
    public PendingAction pendingAction;
    public long activeStartMillis;
    public SessionRunner syncRunner;
    public DoodleSession doodleSession;
    public DoodleManager doodleManager;
    public WeakReference weakRef;
    /**
     * -1 means no native call is bound; startDualCamera, stopAdditionalVideo,
     * reattachPrimaryCamera and the detach paths test for it before calling the engine.
     */
    public int mtcCallId = -1;
    /**
     * Call progress code: below 8 counts as not yet connected for the ring timeout, 7 and 8 are
     * the video-capable states, 8 is the only state in which getConnectionStatus reports anything,
     * and entering 10 tears down media in setState.
     */
    public int callStatus;
    public boolean cameraOn;
    /**
     * 1668245094 is the not-sending value; hasSendMode compares against it, and setSendMode
     * accepts only it or 1852992876 unless autoRestore is set.
     */
    public int sendMode;
    /**
     * Every notifier iterates this list directly; a CopyOnWriteArrayList iterates a snapshot, so a
     * listener may add or remove listeners during a callback without breaking the loop.
     */
    public final CopyOnWriteArrayList listeners;
    public final CopyOnWriteArrayList extraListeners;
    public boolean hasStarted;
    public boolean hasPermission;
    public CallRecordingState recordingState;
    public final AtomicInteger counter;
    public boolean ready;
    public boolean released;
    public boolean poorConnectionLogged;
    public boolean bandwidthLimited;
    /**
     * Started polling with the call id when the state becomes 8; its handler message 1 is removed
     * when the state becomes 10.
     */
    public final AudioNetMonitor audioNetMonitor;
    public boolean autoRestore;
    public int retryCount;
    public float previewX;
    public float previewY;
    public boolean previewEnabled;
    public final ViewBindingDelegate viewBindingDelegate;
    /**
     * Reposted by setState on every status change while the status is below 8, with whatever
     * remains of the 15-second ring window.
     */
    public final Runnable ringTimeoutRunnable;
    public final SeekEndRunnable seekEndRunnable;
    public final Runnable hangupRunnable;
    public final Runnable retryRunnable;
    public String serverCallId;
    public int callLogId;
    public boolean incomingCall;
    public boolean isVideoCall;
    public boolean videoEnabled;
    public boolean hasExtra;
    public int reason;
    public int netStatus;
    public boolean localMuted;
    /**
     * Bit mask; hasFlag needs every bit of its argument set, and the bits 2, 4 and 32 gate the
     * matching queues in dispatchEvent.
     */
    public int flags;
    public boolean speakerOn;
    public boolean sendVideoFlag;
    public String recordingPath;
    public boolean onHold;
    public boolean conflict;
    /**
     * Incremented only on the logging path of reportPoorConnection, which runs until
     * poorConnectionLogged is set.
     */
    public int poorConnectionTimes;
    public int themeColor;
    public String primaryRenderId;
    public String callName;
    public String remoteRenderId;
    public String additionalRenderId;
    public boolean pendingVoiceSwitch;
    public final ServerFriend serverFriend;

    /**
     * Resets every field to the same defaults as the other constructor, then overwrites the
     * persisted ones from the parcel; listeners, runners, timers and recording state are never
     * read back, so a rebuilt call starts with them empty or stopped.
     */
    public JTCall(Parcel in) {
        super(in);
        callStatus = 0;
        cameraOn = false;
        sendMode = 1668245094;
        listeners = new CopyOnWriteArrayList<>();
        extraListeners = new CopyOnWriteArrayList<>();
        hasStarted = false;
        hasPermission = false;
        recordingState = CallRecordingState.CallRecordingStateStopped;
        counter = new AtomicInteger(0);
        ready = true;
        released = false;
        poorConnectionLogged = false;
        bandwidthLimited = false;
        audioNetMonitor = new AudioNetMonitor();
        autoRestore = false;
        retryCount = 0;
        previewX = 0.5f;
        previewY = 0.5f;
        previewEnabled = true;
        viewBindingDelegate = new ViewBindingDelegate(19);
        ringTimeoutRunnable = new CallHangupTask(this, 1);
        seekEndRunnable = new SeekEndRunnable(this, 0);
        hangupRunnable = new CallHangupTask(this, 2);
        retryRunnable = new CallHangupTask(this, 3);
        // Reads must stay in the same order and types as the writes in writeToParcel after the
        // super call; each boolean travels as one byte, nonzero meaning true.
        this.mtcCallId = in.readInt();
        this.serverCallId = in.readString();
        this.callLogId = in.readInt();
        this.incomingCall = in.readByte() != 0;
        this.isVideoCall = in.readByte() != 0;
        this.videoEnabled = in.readByte() != 0;
        this.hasExtra = in.readByte() != 0;
        this.reason = in.readInt();
        this.netStatus = in.readInt();
        this.callStatus = in.readInt();
        this.cameraOn = in.readByte() != 0;
        this.localMuted = in.readByte() != 0;
        this.flags = in.readInt();
        this.sendMode = in.readInt();
        this.speakerOn = in.readByte() != 0;
        this.sendVideoFlag = in.readByte() != 0;
        this.recordingPath = in.readString();
        this.poorConnectionLogged = in.readByte() != 0;
        this.onHold = in.readByte() != 0;
        this.conflict = in.readByte() != 0;
        this.poorConnectionTimes = in.readInt();
        this.themeColor = in.readInt();
        this.primaryRenderId = in.readString();
        this.callName = in.readString();
        this.remoteRenderId = in.readString();
        this.additionalRenderId = in.readString();
        this.bandwidthLimited = in.readByte() != 0;
        this.pendingVoiceSwitch = in.readByte() != 0;
        this.autoRestore = in.readByte() != 0;
        // Read last with ServerFriend's own class loader so the nested parcelable can be rebuilt.
        this.serverFriend = (ServerFriend) in.readParcelable(ServerFriend.class.getClassLoader());
    }

    /**
     * True for every status below 10, so it includes the connected status 8; only 10 and above
     * return false.
     */
    public static boolean isPreConnected(int callStatus) {
        return callStatus < 10;
    }

    /**
     * True for exactly two statuses, 7 and 8.
     */
    public static boolean isVideoState(int callStatus) {
        return callStatus >= 7 && callStatus <= 8;
    }

    /**
     * Drains only as many items as the queue holds on entry, passing each item's priority, title
     * and description to the observer; items added during the loop wait for the next flush.
     * Example: three queued items give three polls and three calls. A null runner or null observer
     * leaves the queue untouched.
     */
    public static void flushSyncQueue(SessionRunner sessionRunner, CallVideoObserver observer) {
        if (sessionRunner != null) {
            LinkedList queue = (LinkedList) sessionRunner.queue;
            if (observer != null) {
                int size = queue.size();
                for (int i = 0; i < size; i++) {
                    SequencedItem item = (SequencedItem) queue.poll();
                    if (item != null) {
                        observer.handleSyncMessage(item.priority, item.title, item.description);
                    }
                }
            }
        }
    }

    /**
     * Runs the stop task on the notification handler's thread instead of the caller's.
     */
    public static void postServiceStop(Context context, String s) {
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(new ServiceStopTask(context, s, 2));
    }

    public final boolean hasAdditionalRender() {
        return !TextUtils.isEmpty(additionalRenderId);
    }

    /**
     * All bits of the argument must be set. Example: with flags 6 (binary 110), hasFlag(2) is true
     * but hasFlag(3) is false because bit 1 is clear.
     */
    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public final boolean hasSendMode() {
        return sendMode != 1668245094;
    }

    // Still not connected 15 seconds after the session was created.
    public final boolean isRingTimeout() {
        // A timestamp of zero or below never times out, and neither does any status of 8 or
        // higher.
        return callStatus < 8 && timestamp > 0L && SystemClock.elapsedRealtime() - timestamp >= 15000L;
    }

    /**
     * Returns false, after reporting "callTermed", when no native call is bound, or
     * "peerNotSupported" with a toast when the engine rejects additional video; the event is the
     * duo-face one when duoFace is set and the dual-camera one otherwise. On success it restarts
     * the local camera for two streams, swaps the engine's camera bindings, marks dual mode
     * through additionalRenderId and notifies listeners.
     */
    public final boolean startDualCamera(boolean duoFace) {
        int mtcCallId = this.mtcCallId;
        if (mtcCallId == -1) {
            if (duoFace) {
                CallAnalytics.reportVideoCallDuoFaceResult("callTermed");
                return false;
            }
            CallAnalytics.reportVideoCallDualCameraResult("callTermed");
            return false;
        }
        int ret = MtcCall.Mtc_CallStartAdditionalVideo(mtcCallId);
        if (ret != MtcConstants.ZOK) {
            LogUtils.e("JTCall", "Mtc_CallStartAdditionalVideo failed, ret = " + ret);
            ToastHelper.show(duoFace ? 2132018786 : 2132018782);
            if (duoFace) {
                CallAnalytics.reportVideoCallDuoFaceResult("peerNotSupported");
                return false;
            }
            CallAnalytics.reportVideoCallDualCameraResult("peerNotSupported");
            return false;
        }
        // With no camera session only the engine-side attachments below are changed.
        CameraController controller = CameraManager2.session;
        if (controller != null) {
            CameraLifecycleOwner owner = controller.owner;
            Size primaryResolution = AnalysisHost.primaryResolution;
            Size secondaryResolution = AnalysisHost.secondaryResolution;
            CameraLogger logger = controller.logger;
            if (logger != null) {
                logger.log("startDual primaryLensFacing=0 primaryResolution=" + primaryResolution + " secondaryResolution="
                        + secondaryResolution + " simulate=false");
            }
            // The controller is reset at the primary resolution and its lifecycle moved to started
            // before the coroutine that receives both resolutions is launched in the owner's
            // scope.
            controller.resolution = primaryResolution;
            controller.reset();
            ((LifecycleRegistry) owner.lifecycle.getValue()).handleLifecycleEvent(Lifecycle.Event.ON_START);
            BuildersKt.launch(ActivityScopes.scopeOf(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ProfileUploadTask(controller, primaryResolution, secondaryResolution, null, 3));
        }
        // The main stream is detached before reattaching it to "secondary", and the additional
        // stream takes "primary" with a fixed set of media parameters.
        MtcCall.Mtc_CallCameraDetach(this.mtcCallId);
        MtcCall.Mtc_CallCameraAttach(this.mtcCallId, "secondary");
        MtcCall.Mtc_CallAdditionalVideoCameraAttach(this.mtcCallId, "primary");
        MtcCall.Mtc_CallAdditionalVideoSetMediaParams(this.mtcCallId, 480L, 360L, 0L, 0L, 1L, 30L);
        // Setting this id is what makes hasAdditionalRender true, which stopAdditionalVideo needs
        // before it undoes anything.
        additionalRenderId = "secondary";
        // Starts the running segment that getDualCameraMillis adds to accumulatedMillis;
        // dualCameraStartMillis is set only for the dual-camera case, so duo-face runs report no
        // end duration.
        segmentStartMillis = SystemClock.elapsedRealtime();
        if (!duoFace) {
            CallAnalytics.reportVideoCallDualCameraResult(null);
            dualCameraStartMillis = SystemClock.elapsedRealtime();
        }
        for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
            listener.onDualCameraChanged();
        }
        // The styled toast appears only while the stored profile value is below 260922; storing
        // 260922 afterwards stops it from showing again, and duo-face starts never show it.
        if (!duoFace && ProfileManager.getInstance().data.optInt("dualCameraToastShownVersion", 0) < 260922) {
            ProfileManager.getInstance().put(260922, "dualCameraToastShownVersion");
            ToastHelper.showStyled(2132018780, 2130968910);
        }
        return true;
    }

    public final void removeListener(CallRecordingListener listener) {
        listeners.remove(listener);
    }

    /**
     * Routes a message by priority: 1 goes to the data queue, 2 to the state queue, 4 to the
     * record queue, 8 is parsed as a score update, 16 replaces pendingAction, 32 goes to the sync
     * queue, and 64 appends to the sync queue only if it already exists. Queues for 2, 4 and 32
     * are created on first use, and their message is queued only when the flag bit of the same
     * value is set; otherwise the queue is emptied. Any other priority is ignored.
     */
    public final void dispatchEvent(String name, int priority, int messageID, String text) {
        if (priority != 1) {
            if (priority != 2) {
                if (priority != 4) {
                    if (priority != 8) {
                        if (priority == 16) {
                            PendingAction action = new PendingAction();
                            // The shared static counter rises once per action created, independent
                            // of this call.
                            PendingAction.counter.incrementAndGet();
                            action.name = name;
                            action.text = text;
                            pendingAction = action;
                            return;
                        }
                        if (priority == 32) {
                            if (this.syncRunner == null) {
                                this.syncRunner = new SessionRunner(27);
                            }
                            boolean enabled = hasFlag(32);
                            SessionRunner runner = this.syncRunner;
                            if (enabled) {
                                runner.enqueue(messageID, name, text);
                                return;
                            }
                            ((LinkedList) runner.queue).clear();
                            return;
                        }
                        // Priority 64 never creates the sync runner; with no runner or without
                        // flag 32 it falls through and is dropped.
                        if (priority == 64 && hasFlag(32)) {
                            SessionRunner runner = this.syncRunner;
                            if (runner != null) {
                                runner.enqueue(messageID, name, text);
                                return;
                            }
                        }
                    } else {
                        try {
                            JSONObject obj = new JSONObject(text);
                            // Only a nonzero versionCode with action "update_score" counts, and
                            // the reader's value only ever rises. Example: with 40 stored, a score
                            // of 55 stores 55 and a later 30 changes nothing. Malformed JSON is
                            // ignored.
                            if (obj.optInt("versionCode") != 0 && "update_score".equals(obj.optString("action"))) {
                                int score = obj.optInt("score");
                                OggPacketReader reader = (OggPacketReader) DebugLog.logger.current;
                                if (reader != null && score > reader.lacingOffset) {
                                    reader.lacingOffset = score;
                                }
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                    return;
                }
                if (this.recordRunner == null) {
                    this.recordRunner = new SessionRunner(27);
                }
                boolean enabled = hasFlag(4);
                SessionRunner runner = this.recordRunner;
                if (enabled) {
                    runner.enqueue(messageID, name, text);
                    return;
                }
                ((LinkedList) runner.queue).clear();
                pendingAction = null;
                return;
            }
            if (this.stateRunner == null) {
                this.stateRunner = new SessionRunner(27);
            }
            boolean enabled = hasFlag(2);
            SessionRunner runner = this.stateRunner;
            if (enabled) {
                runner.enqueue(messageID, name, text);
                return;
            }
            ((LinkedList) runner.queue).clear();
            return;
        }
        if (dataRunner == null) {
            dataRunner = new SessionRunner(27);
        }
        if (TextUtils.equals("data_name_clean", name)) {
            // Keep a pending doodle sync start across a clean.
            SequencedItem first = (SequencedItem) ((LinkedList) dataRunner.queue).poll();
            ((LinkedList) dataRunner.queue).clear();
            // Only the head of the queue is checked; a sync start further back is discarded with
            // the rest.
            if (first != null && TextUtils.equals("sync_start_key", first.title) && TextUtils.equals("sync_doodle", first.description)) {
                ((LinkedList) dataRunner.queue).offer(first);
            }
        }
        // Every data message, including the clean marker itself, is queued after any cleanup.
        dataRunner.enqueue(messageID, name, text);
    }

    /**
     * Outside statuses 7 and 8 it only sets pendingVoiceSwitch, which setState acts on when the
     * status reaches 8.
     */
    public final void switchToVoice() {
        if (!isVideoState(callStatus)) {
            pendingVoiceSwitch = true;
            return;
        }
        pendingVoiceSwitch = false;
        // Starts as a non-success code so a JSON failure before the send is still logged as a
        // failed switch.
        int returnCode = -10;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("remote_op_json_key_action", "remote_op_json_value_action_switch_to_voice");
            returnCode = MtcCall.Mtc_CallSendStreamData(this.mtcCallId, true, "remote_action", jsonObject.toString());
        } catch (JSONException ignored) {
        }
        if (returnCode != MtcConstants.ZOK) {
            LogUtils.e("JTCall", "sendToVoiceCall failed, ret = " + returnCode);
        }
    }

    /**
     * Does nothing when the status is unchanged. Listeners hear old and new status before the
     * media side effects, timestamps and ring-timer rescheduling that follow.
     */
    public final void setState(int newState) {
        int oldState = this.callStatus;
        if (oldState != newState) {
            this.callStatus = newState;
            for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                listener.onStateChanged(oldState, newState);
            }
            AudioNetMonitor monitor = this.audioNetMonitor;
            // Entering 8 settles the camera: a pending voice switch sends the request and detaches
            // the camera, a camera that is on is reattached, otherwise the camera is detached;
            // then the audio-network monitor starts polling with the current call id.
            if (newState == 8) {
                // Same value as the not-sending send mode; since the status is already 8 here, the
                // video-send call always runs and picks its value from cameraOn.
                long inactive = 1668245094L;
                if (this.pendingVoiceSwitch) {
                    switchToVoice();
                    int mtcCallId = this.mtcCallId;
                    if (mtcCallId != -1) {
                        MtcCall.Mtc_CallCameraDetach(mtcCallId);
                        if (isVideoState(this.callStatus)) {
                            MtcCall.Mtc_CallVideoSetSend(this.mtcCallId, cameraOn ? 1852992876L : inactive);
                        }
                    }
                } else if (cameraOn) {
                    reattachPrimaryCamera();
                } else {
                    int mtcCallId = this.mtcCallId;
                    if (mtcCallId != -1) {
                        MtcCall.Mtc_CallCameraDetach(mtcCallId);
                        if (isVideoState(this.callStatus)) {
                            MtcCall.Mtc_CallVideoSetSend(this.mtcCallId, cameraOn ? 1852992876L : inactive);
                        }
                    }
                }
                monitor.callId = this.mtcCallId;
                monitor.pollAudioNetState();
            } else if (newState == 10) {
                DoodleSession session = this.doodleSession;
                if (session != null) {
                    session.end("callEnded");
                }
                monitor.handler.removeMessages(1);
                stopAdditionalVideo(null, "callTermed");
                if (cameraOn) {
                    CameraManager2.instance.stop(id);
                }
                CallHangupTask task = hangupTask;
                if (task != null) {
                    MtcDelegate.mainHandler.removeCallbacks(task);
                    hangupTask = null;
                }
            }
            // Times for statuses 4, 7 and 8 use the server-synchronised clock rather than
            // elapsedRealtime.
            long now = ServerTimeSync.now();
            if (newState == 4) {
                state4Time = now;
            } else if (newState == 7) {
                state7Time = now;
            } else if (newState == 8) {
                state8Time = now;
            }
            // Example: a session created 6 seconds ago that moves to status 5 reposts the timeout
            // with 9000 ms; past 15 seconds the delay is negative and the handler runs it as soon
            // as possible. Status 8 or higher only removes it.
            Handler mainHandler = MtcDelegate.mainHandler;
            Runnable ringTimeoutRunnable = this.ringTimeoutRunnable;
            mainHandler.removeCallbacks(ringTimeoutRunnable);
            if (newState < 8) {
                mainHandler.postDelayed(ringTimeoutRunnable, 15000L - (SystemClock.elapsedRealtime() - timestamp));
            }
        }
    }

    /**
     * justTurnedOn is computed from the old cameraOn before it is overwritten and is true only
     * when the camera goes from off to on while sending. Turning on starts the local camera and
     * asks listeners for a render; turning off removes dual video, stops the camera and drops the
     * render id. The engine attachment, bandwidth limit and videoEnabled are then recomputed, and
     * listeners hear the final value.
     */
    public final void setCameraOn(boolean cameraOn) {
        boolean wasOn = this.cameraOn;
        boolean sending = hasSendMode();
        boolean justTurnedOn = !wasOn && cameraOn && sending;
        this.cameraOn = cameraOn;
        CopyOnWriteArrayList listeners = this.listeners;
        int id = this.id;
        if (cameraOn) {
            CameraManager2.instance.start(id, null);
            primaryRenderId = "primary";
            for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                listener.onVideoRenderNeeded();
            }
        } else {
            stopAdditionalVideo(null, "cameraOff");
            CameraManager2.instance.stop(id);
            // The self track has to stop here, because once primaryRenderId is cleared
            // updateRecordingState can no longer stop it.
            if (recordingState == CallRecordingState.CallRecordingStateRecording && recordingVideo
                    && !TextUtils.isEmpty(primaryRenderId)) {
                MtcCall.Mtc_CallRecCameraStop(this.mtcCallId, primaryRenderId);
            }
            primaryRenderId = null;
        }
        // Reattachment relies on primaryRenderId having just been set to "primary" above.
        if (this.cameraOn) {
            reattachPrimaryCamera();
        } else {
            int mtcCallId = this.mtcCallId;
            if (mtcCallId != -1) {
                MtcCall.Mtc_CallCameraDetach(mtcCallId);
                if (isVideoState(callStatus)) {
                    MtcCall.Mtc_CallVideoSetSend(this.mtcCallId, this.cameraOn ? 1852992876L : 1668245094L);
                }
            }
        }
        // Example: off to on while sending in status 8 passes cameraJustOn true, which turns
        // bandwidth limiting on.
        updateSendMode(false, justTurnedOn);
        // If this turns video off, setVideoEnabled also clears the remote render, turns the
        // speaker off and stops any recording.
        setVideoEnabled(this.cameraOn || hasSendMode());
        for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
            listener.onCameraChanged(this.cameraOn);
        }
    }

    /**
     * Acts only on transitions. Becoming active records the start time, folds the running dual
     * segment into accumulatedMillis and reports the dual-camera end with "userSwitch". Becoming
     * inactive adds the active span to activeTotalMillis and, if dual mode is still on in a video
     * state, opens a new segment and reports a fresh start. Repeating the same value does nothing.
     */
    public final void handleDualCameraSwitch(boolean active) {
        if (active && this.activeStartMillis == 0L) {
            this.activeStartMillis = SystemClock.elapsedRealtime();
            accumulatedMillis = getDualCameraMillis();
            segmentStartMillis = 0L;
            if (dualCameraStartMillis > 0L) {
                CallAnalytics.reportDurationEvent(SystemClock.elapsedRealtime() - dualCameraStartMillis, "videoCallDualCameraEnded", "userSwitch");
                dualCameraStartMillis = 0L;
                return;
            }
        } else if (!active) {
            long activeStartMillis = this.activeStartMillis;
            if (activeStartMillis > 0L) {
                activeTotalMillis += activeStartMillis > 0L ? SystemClock.elapsedRealtime() - this.activeStartMillis : 0L;
                this.activeStartMillis = 0L;
                if (hasAdditionalRender() && isVideoState(callStatus)) {
                    segmentStartMillis = SystemClock.elapsedRealtime();
                    LogUploader.sendLog(14, "videoCallDualCameraStart", null);
                    CallAnalytics.reportVideoCallDualCameraResult(null);
                    dualCameraStartMillis = segmentStartMillis;
                }
            }
        }
    }

    public final void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
        for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
            listener.onSpeakerChanged(speakerOn);
        }
    }

    /**
     * Clears only when every bit of flag is set, so the XOR removes exactly those bits. Example:
     * flags 7 with flag 3 gives 4; flags 5 with flag 3 stays 5 because bit 1 was clear.
     */
    public final void clearFlag(int flag) {
        if (hasFlag(flag)) {
            flags = flag ^ flags;
        }
    }

    /**
     * Dual video is stopped first with lens 0 and reason "mutex", which also restores the primary
     * camera on the main stream, before the bits are ORed in.
     */
    public final void setFlag(int flag) {
        stopAdditionalVideo(0, "mutex");
        flags = flag | flags;
    }

    /**
     * Listeners are notified only on an actual change.
     */
    public final void setBandwidthLimited(boolean bandwidthLimited) {
        if (this.bandwidthLimited != bandwidthLimited) {
            this.bandwidthLimited = bandwidthLimited;
            for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                listener.onVideoLayoutChanged();
            }
        }
    }

    /**
     * Unlike the other setters, this notifies even when the values are unchanged.
     */
    public final void setHasVideo(boolean sendVideo, boolean receiveVideo) {
        sendVideoFlag = sendVideo;
        receiveVideoFlag = receiveVideo;
        for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
            listener.onHasVideoChanged(sendVideoFlag, receiveVideoFlag);
        }
    }

    /**
     * Does nothing when the state is unchanged. Requesting asks the peer over stream data;
     * Recording starts the engine recording and tells the peer; any other state leaving Requesting
     * reports a deny or cancel, and leaving Recording stops the engine recording, reports the
     * duration and saves the files. Listeners hear the change unless the request could not be
     * sent.
     */
    public final void updateRecordingState(CallRecordingState state, boolean video, String from) {
        CallRecordingState previous = recordingState;
        if (state != previous) {
            recordingState = state;
            recordingVideo = video;
            CallRecordingState requesting = CallRecordingState.CallRecordingStateRequesting;
            String key = "voice_record_key";
            if (state == requesting) {
                EventTracker.track("callRecordStart", "type", video ? "video" : "voice");
                String value;
                if (video) {
                    value = "video_record_value_request_permission";
                    key = "video_record_key";
                } else {
                    value = "voice_record_value_request_permission";
                }
                // On send failure the state reverts to the previous one and the method returns
                // before listeners are notified; recordingVideo keeps the new value.
                if (MtcCall.Mtc_CallSendStreamData(this.mtcCallId, true, key, value) != MtcConstants.ZOK) {
                    recordingState = previous;
                    EventTracker.track("callRecordResult", "type", video ? "video" : "voice", "result", "fail", "reason", "invokeFail",
                            "from", from);
                    return;
                }
            } else {
                CallRecordingState recording = CallRecordingState.CallRecordingStateRecording;
                if (state == recording) {
                    recordStartTime = SystemClock.elapsedRealtime();
                    if (video) {
                        // Video goes to a new .mp4 in the "Video" folder; the remote and self
                        // option sets differ only in their record-option value.
                        recordingPath = ResourceScopes.getRecordDir(ActivityThreadHelper.getApplication(), "Video") + File.separator
                                + ResourceScopes.newFileName() + ".mp4";
                        JSONObject remoteOptions = new JSONObject();
                        try {
                            remoteOptions.put("MtcMediaFileTypeKey", 12);
                            remoteOptions.put("MtcMediaVideoRecordOptionKey", 4);
                            remoteOptions.put("MtcMediaVideoQualityKey", 2);
                            remoteOptions.put("MtcMediaVideoFillModeKey", 0);
                            remoteOptions.put("MtcMediaVideoFrameRateKey", 30);
                        } catch (JSONException ignored) {
                        }
                        JSONObject selfOptions = new JSONObject();
                        try {
                            selfOptions.put("MtcMediaFileTypeKey", 12);
                            selfOptions.put("MtcMediaVideoRecordOptionKey", 0);
                            selfOptions.put("MtcMediaVideoQualityKey", 2);
                            selfOptions.put("MtcMediaVideoFillModeKey", 0);
                            selfOptions.put("MtcMediaVideoFrameRateKey", 30);
                        } catch (JSONException ignored) {
                        }
                        MtcCall.Mtc_CallRecRecvVideoStart(this.mtcCallId, recordingPath, 480L, 640L, remoteOptions.toString());
                        // Within the 480x640 remote recording, the self track is added only when
                        // the camera is on at start.
                        if (cameraOn) {
                            // The self track is recorded only while the camera is on, and into a
                            // separate "_self" file. When the camera is off, selfRecordPath stays
                            // null.
                            String path = selfRecordPath = ResourceScopes.getRecordDir(ActivityThreadHelper.getApplication(), "Video")
                                    + File.separator + ResourceScopes.newFileName() + "_self.mp4";
                            MtcCall.Mtc_CallRecCameraStart(this.mtcCallId, path, primaryRenderId, 480L, 640L, selfOptions.toString());
                        }
                        MtcCall.Mtc_CallSendStreamData(this.mtcCallId, true, "video_record_key", "video_record_value_start");
                    } else {
                        String path = recordingPath = ResourceScopes.getRecordDir(ActivityThreadHelper.getApplication(), "Voice")
                                + File.separator + ResourceScopes.newFileName() + ".amr";
                        MtcCall.Mtc_CallRecCallStart(this.mtcCallId, path, (short) 7);
                        MtcCall.Mtc_CallSendStreamData(this.mtcCallId, true, "voice_record_key", "voice_record_value_start");
                    }
                } else if (previous == requesting) {
                    EventTracker.track("callRecordResult", "type", video ? "video" : "voice", "result", "fail", "reason",
                            "peer".equals(from) ? "deny" : "cancel", "from", from);
                } else if (previous == recording) {
                    String type = video ? "video" : "voice";
                    long elapsed = SystemClock.elapsedRealtime() - recordStartTime;
                    // Duration is reported in whole minutes, rounded up. Example: 125000 ms gives
                    // 2 minutes with a remainder, so 3 is sent; exactly 120000 ms sends 2; 0 ms
                    // sends 0.
                    long minutes = elapsed / 60L / 1000L;
                    EventTracker.track("callRecordResult", "type", type, "result", "ok", "duration",
                            String.valueOf(elapsed % 60000L > 0L ? minutes + 1L : minutes), "from", from);
                    recordStartTime = 0L;
                    int mtcCallId = this.mtcCallId;
                    ServerFriend friend = this.serverFriend;
                    if (video) {
                        MtcCall.Mtc_CallRecRecvVideoStop(mtcCallId);
                        if (!TextUtils.isEmpty(primaryRenderId)) {
                            MtcCall.Mtc_CallRecCameraStop(this.mtcCallId, primaryRenderId);
                        }
                        MtcCall.Mtc_CallSendStreamData(this.mtcCallId, true, "video_record_key", "video_record_value_stop");
                        // selfRecordPath is null when the camera was off at start; it is reset
                        // after saving so the next recording starts without a stale path.
                        ResourceScopes.saveRecord(friend.getUid(), "video", recordingPath, selfRecordPath,
                                FriendNameKt.getDisplayName(friend, null), null);
                        selfRecordPath = null;
                    } else {
                        MtcCall.Mtc_CallRecCallStop(mtcCallId);
                        MtcCall.Mtc_CallSendStreamData(this.mtcCallId, true, "voice_record_key", "voice_record_value_stop");
                        ResourceScopes.saveRecord(friend.getUid(), "voice", recordingPath, null,
                                FriendNameKt.getDisplayName(friend, null), null);
                    }
                }
            }
            // Listeners receive the previous state, the current one and whether it was video.
            for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                listener.onRecordingStateChanged(previous, recordingState, recordingVideo);
            }
        }
    }

    /**
     * Only a real change acts. Disabling clears the remote render and turns the speaker off. Every
     * change, enabling too, asks for Stopped, which updateRecordingState ignores when nothing is
     * recording.
     */
    public final void setVideoEnabled(boolean videoEnabled) {
        if (this.videoEnabled != videoEnabled) {
            this.videoEnabled = videoEnabled;
            if (!videoEnabled) {
                clearRemoteRenderId();
                setSpeakerOn(false);
            }
            for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                listener.onVideoEnabledChanged(videoEnabled);
            }
            updateRecordingState(CallRecordingState.CallRecordingStateStopped, recordingVideo, "auto");
        }
    }

    /**
     * Unless autoRestore is set, only the two known modes are accepted and others are ignored.
     * Bandwidth limiting is recomputed only when crossing to or from not-sending, with fromRemote
     * true. Example: from not-sending to 1852992876 with the camera on passes cameraJustOn true.
     * Switching to not-sending also clears autoRestore and the remote render, and stops any
     * recording.
     */
    public final void setSendMode(int mode) {
        if (autoRestore || mode == 1852992876 || mode == 1668245094) {
            int oldMode = this.sendMode;
            if (oldMode != mode) {
                this.sendMode = mode;
                if (mode == 1668245094 || oldMode == 1668245094) {
                    if (mode == 1668245094) {
                        autoRestore = false;
                        clearRemoteRenderId();
                    }
                    boolean wasSending = oldMode != 1668245094;
                    boolean nowSending = this.sendMode != 1668245094;
                    updateSendMode(true, !wasSending && nowSending && this.cameraOn);
                }
                setVideoEnabled(this.cameraOn || hasSendMode());
                for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                    listener.onSendModeChanged(this.sendMode);
                    // While sending, each listener is also asked for a render right after hearing
                    // the new mode.
                    if (hasSendMode()) {
                        listener.onVideoRenderNeeded();
                    }
                }
                if (this.sendMode == 1668245094) {
                    updateRecordingState(CallRecordingState.CallRecordingStateStopped, recordingVideo, "auto");
                }
            }
        }
    }

    /**
     * At most one hangup task is pending; repeated calls within the 30 seconds keep the first, and
     * entering status 10 cancels it.
     */
    public final void scheduleHangupTask() {
        if (hangupTask == null) {
            CallHangupTask task = hangupTask = new CallHangupTask(this, 4);
            MtcDelegate.mainHandler.postDelayed(task, 30000L);
        }
    }

    /**
     * Does nothing unless a native call is bound and dual mode is on. A non-null lensFacing also
     * stops dual capture on the camera session and reattaches "primary" to the main stream; null
     * leaves the main stream as it is. The running segment is folded into accumulatedMillis, the
     * end is reported with the reason, the reason is kept in retryReason and listeners are told
     * dual mode ended.
     */
    public final void stopAdditionalVideo(Integer lensFacing, String reason) {
        if (this.mtcCallId != -1 && hasAdditionalRender()) {
            MtcCall.Mtc_CallAdditionalVideoCameraDetach(this.mtcCallId);
            MtcCall.Mtc_CallStopAdditionalVideo(this.mtcCallId);
            if (lensFacing != null) {
                CameraController controller = CameraManager2.session;
                if (controller != null) {
                    controller.stopDual(lensFacing);
                }
                MtcCall.Mtc_CallCameraDetach(this.mtcCallId);
                MtcCall.Mtc_CallCameraAttach(this.mtcCallId, "primary");
            }
            accumulatedMillis = getDualCameraMillis();
            segmentStartMillis = 0L;
            if (dualCameraStartMillis > 0L) {
                CallAnalytics.reportDurationEvent(SystemClock.elapsedRealtime() - dualCameraStartMillis, "videoCallDualCameraEnded", reason);
                dualCameraStartMillis = 0L;
            }
            this.retryReason = reason;
            additionalRenderId = null;
            for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                listener.onDualCameraChanged();
            }
        }
    }

    /**
     * Turns the current connection status into timers, analytics and a listener update. Status 1
     * with netStatus at or below -3 schedules a hangup. Statuses 5 and 6 are logged once per call;
     * after that a 6 is passed on as 0, while a 5 always schedules a hangup. Listeners then
     * receive the resulting status.
     */
    public final void reportPoorConnection() {
        int connectionStatus = getConnectionStatus();
        if (connectionStatus != 6 && connectionStatus != 5) {
            if (connectionStatus == 1 && this.netStatus <= -3) {
                scheduleHangupTask();
            }
        } else {
            if (!poorConnectionLogged) {
                String[] params = new String[4];
                params[0] = "times";
                // The count rises before logging, so the first report sends times as 1.
                int times = ++poorConnectionTimes;
                int netStatus = this.netStatus;
                params[1] = String.valueOf(times);
                params[2] = "status";
                params[3] = String.valueOf(netStatus);
                EventTracker.track("callPoorConnection", params);
                // The call info map, with netStatus added, is sent as the single "callInfo" entry
                // of the log parameters.
                HashMap callInfo = CallAnalytics.buildCallInfoMap(this);
                callInfo.put("netStatus", netStatus);
                Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("callInfo", callInfo)};
                HashMap params1 = new HashMap<>(1);
                Map.Entry entry = entries[0];
                Object key = entry.getKey();
                if (Helpers.putEntry(key, entry, params1, key) != null) {
                    CaseDispatcher.fail(MediaUtils.concat(key, "duplicate key: "));
                    return;
                }
                LogUploader.sendLog(12, "callPoorConnection", Collections.unmodifiableMap(params1));
                poorConnectionLogged = true;
            } else if (connectionStatus == 6) {
                connectionStatus = 0;
            }
            if (connectionStatus == 5) {
                scheduleHangupTask();
            }
        }
        for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
            listener.onConnectionStatusChanged(connectionStatus);
        }
    }

    /**
     * Binds this session to the engine call id from the incoming info and reads the caller name
     * from the engine; the UI event carries both the engine and server call ids.
     */
    public final void applyIncomingInfo(CallIncomingInfo callIncomingInfo) {
        callName = MtcCall.Mtc_CallGetName(mtcCallId = callIncomingInfo.getMtcCallIdKey());
        // Traffic mode is applied for any status below 10.
        if (isPreConnected(callStatus)) {
            TrafficModeNavFragment.applyTrafficMode(ActivityThreadHelper.getApplication());
        }
        CallUiHandler event = new CallUiHandler(1);
        event.callId = mtcCallId;
        event.serverCallId = serverCallId;
        EventBus2.bus.post(event);
    }

    @Override
    public final boolean isRinging() {
        // True for an incoming call up to status 5.
        return incomingCall && callStatus <= 5;
    }

    /**
     * A listener already in the list is not added again.
     */
    public final void addListener(CallRecordingListener listener) {
        CopyOnWriteArrayList listeners = this.listeners;
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Needs a bound call and a primary render id. A failed attach is logged, but the video-send
     * setting is still applied in statuses 7 and 8.
     */
    public final void reattachPrimaryCamera() {
        if (this.mtcCallId != -1 && !TextUtils.isEmpty(primaryRenderId)) {
            int ret = MtcCall.Mtc_CallCameraAttach(this.mtcCallId, primaryRenderId);
            if (ret != MtcConstants.ZOK) {
                LogUtils.e("JTCall",
                        StringUtils3.builderOf(ret, "Mtc_CallCameraAttach failed, ret = ", ", primaryRenderId = ").append(primaryRenderId).toString());
            }
            if (isVideoState(callStatus)) {
                MtcCall.Mtc_CallVideoSetSend(this.mtcCallId, cameraOn ? 1852992876L : 1668245094L);
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JTCall)) {
            return false;
        }
        // Only the inherited session id decides equality, so two objects for the same session
        // compare equal whatever their other fields.
        int otherId = ((JTCall) o).id;
        return this.id == otherId;
    }

    /**
     * Camera off: limited exactly when sending. Camera on, in a video state and sending: set to
     * true when the camera just turned on or autoRestore applies to a remote change, otherwise
     * left as it is. Any other case: false. Example: camera on in status 8 with cameraJustOn false
     * and no autoRestore keeps the current value.
     */
    public final void updateSendMode(boolean fromRemote, boolean cameraJustOn) {
        boolean bandwidthLimited = this.bandwidthLimited;
        boolean cameraOn = this.cameraOn;
        boolean sending = hasSendMode();
        boolean videoState = isVideoState(callStatus);
        boolean autoRestore = this.autoRestore;
        if (!cameraOn) {
            bandwidthLimited = sending;
        } else if (videoState && sending) {
            if (cameraJustOn || autoRestore && fromRemote) {
                bandwidthLimited = true;
            }
        } else {
            bandwidthLimited = false;
        }
        setBandwidthLimited(bandwidthLimited);
    }

    public final void notifyRingTimeout() {
        if (isRingTimeout()) {
            for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                listener.onRingTimeout();
            }
        }
    }

    /**
     * Listeners hear about it only when an id was actually set.
     */
    public final void clearRemoteRenderId() {
        if (!TextUtils.isEmpty(remoteRenderId)) {
            remoteRenderId = null;
            for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                listener.onRemoteRenderCleared();
            }
        }
    }

    /**
     * Adds the open segment, if any, to the stored total. Example: 4000 stored plus a segment
     * started 2500 ms ago gives 6500; with no open segment it returns 4000.
     */
    public final long getDualCameraMillis() {
        return accumulatedMillis + (segmentStartMillis > 0L ? SystemClock.elapsedRealtime() - segmentStartMillis : 0L);
    }

    /**
     * Before connection (below 8), phone state 2 posts a hangup-type task for an outgoing call at
     * status 1 or more, or an incoming call at status 6 or more. During connection (8), it
     * interrupts audio input and output, informs the engine and re-evaluates quality. Phone state
     * 0 during connection resumes the call and posts a delayed task.
     */
    @Override
    public final void onPhoneCallStateChanged(int state) {
        if (state == 2) {
            int callStatus = this.callStatus;
            if (callStatus < 8) {
                boolean incomingCall = this.incomingCall;
                if (!incomingCall && callStatus >= 1 || incomingCall && callStatus >= 6) {
                    MtcDelegate.mainHandler.post(new CallHangupTask(this, 5));
                    return;
                }
            } else if (callStatus == 8) {
                int id = this.id;
                AudioInputMonitor.instance.interrupt(id);
                AudioOutputMonitor.instance.interrupt(id);
                MtcCall.Mtc_CallInfo(this.mtcCallId, "Call Interrupt");
                reportPoorConnection();
                return;
            }
        } else if (state == 0 && this.callStatus == 8) {
            MtcCall.Mtc_CallInfo(this.mtcCallId, "Call Resume");
            // The delay is 5000 ms on devices whose manufacturer string matches, 1000 ms
            // elsewhere.
            MtcDelegate.mainHandler.postDelayed(new CallHangupTask(this, 6), "SAMSUNG".equalsIgnoreCase(Build.MANUFACTURER) ? 5000L : 1000L);
            // A bad netStatus is checked before being reset to 0, so a hangup can still be
            // scheduled from the value held during the interruption.
            if (netStatus <= -3) {
                scheduleHangupTask();
            }
            netStatus = 0;
            reportPoorConnection();
        }
    }

    /**
     * Because the keys are tested with else-if, only the first one present in this order is
     * forwarded even when several changed; its current value comes from the profile manager, as a
     * string. Nothing is sent when none match.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(ProfileChangedEvent e) {
        JSONObject profileFeature = new JSONObject();
        ProfileManager profileManager = ProfileManager.getInstance();
        JSONObject changes = e.profile;
        try {
            if (changes.has("familyDue")) {
                profileFeature.put("familyDue", String.valueOf(profileManager.getFamilyDue()));
            } else if (changes.has("platinumFamilyOwnerDue")) {
                profileFeature.put("platinumFamilyOwnerDue", String.valueOf(profileManager.getPlatinumFamilyOwnerDue()));
            } else if (changes.has("platinumFamilyMemberDue")) {
                profileFeature.put("platinumFamilyMemberDue", String.valueOf(profileManager.getPlatinumFamilyMemberDue()));
            } else if (changes.has("educationDue")) {
                profileFeature.put("educationDue", String.valueOf(profileManager.getEducationDue()));
            } else if (changes.has("kidsVipDue")) {
                profileFeature.put("kidsVipDue", String.valueOf(profileManager.getKidsVipDue()));
            } else if (changes.has("premiumDue")) {
                profileFeature.put("premiumDue", String.valueOf(profileManager.getPremiumDue()));
            }
            if (profileFeature.length() > 0) {
                ApiProvider.updateProfile(profileManager.accountId, profileFeature, Person.fromServerFriend(serverFriend));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * A real type change re-checks the ring timeout before connection, or posts a stats report and
     * re-evaluates quality when connected. Unless the old type is -2, the mobile-data prompt is
     * then shown on mobile data when video is enabled and the setting is on, and hidden off
     * mobile.
     */
    @Override
    public final void onNetworkChanged(int oldType, int newType) {
        if (oldType != newType) {
            int callStatus = this.callStatus;
            if (callStatus < 8) {
                notifyRingTimeout();
            } else if (callStatus == 8) {
                NetworkStatsReporter reporter = SharedInstances.statsReporter;
                reporter.handler.post(new DelayedActionRunnable(reporter, 0));
                reportPoorConnection();
            }
        }
        if (oldType != -2) {
            boolean mobile = MtcDelegate.isMobileNetwork();
            CopyOnWriteArrayList listeners = this.listeners;
            if (mobile) {
                if (videoEnabled && AppPrefs.getBoolean("settings_mobile_net_prompt_for_video_call")) {
                    for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                        listener.onMobileNetworkPrompt(true);
                    }
                }
            } else {
                for (CallRecordingListener listener : (CopyOnWriteArrayList<CallRecordingListener>) listeners) {
                    listener.onMobileNetworkPrompt(false);
                }
            }
        }
    }

    /**
     * Nonzero only in status 8; the first matching check wins. Example: on hold with netStatus -4
     * returns 2, not 5. netStatus -3 or lower gives 5, exactly -2 gives 6, and -1 or higher gives
     * 0.
     */
    public final int getConnectionStatus() {
        if (callStatus == 8) {
            if (!MtcDelegate.isNetworkAvailable()) {
                return 1;
            }
            if (onHold) {
                return 2;
            }
            if (JTPhoneCallManager.getCallState() == 2) {
                return 3;
            }
            if (conflict) {
                return 4;
            }
            if (AudioInputMonitor.hasActiveRecording()) {
                return 7;
            }
            int netStatus = this.netStatus;
            if (netStatus <= -3) {
                return 5;
            }
            if (netStatus == -2) {
                return 6;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        return Helpers.appendAndClose(new StringBuilder("JTCall{callId=").append(mtcCallId).append(", serverCallId='").append(serverCallId)
                .append("', callLogId=").append(callLogId).append(", incomingCall=").append(incomingCall).append(", isVideoCall=")
                .append(isVideoCall).append(", serverFriend=").append(serverFriend).append(", "), super.toString(), '}');
    }

    /**
     * Created once and then reused, so the type chosen on the first call stays even if a later
     * call passes a different flag. The id is the server call id, or a random UUID when that is
     * empty.
     */
    public final DoodleSession getDoodleSession(boolean video) {
        if (doodleSession == null) {
            doodleSession = new DoodleSession(video ? "videoCall" : "voiceCall", TextUtils.isEmpty(serverCallId) ? UUID.randomUUID().toString() : serverCallId);
        }
        return doodleSession;
    }

    /**
     * Writes only the persisted fields, in the order the Parcel constructor reads them; any field
     * added here must be read there at the same position.
     */
    @Override
    public final void writeToParcel(Parcel dest, int parcelableFlags) {
        super.writeToParcel(dest, parcelableFlags);
        dest.writeInt(this.mtcCallId);
        dest.writeString(serverCallId);
        dest.writeInt(callLogId);
        dest.writeByte(incomingCall ? (byte) 1 : (byte) 0);
        dest.writeByte(isVideoCall ? (byte) 1 : (byte) 0);
        dest.writeByte(videoEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(hasExtra ? (byte) 1 : (byte) 0);
        dest.writeInt(reason);
        dest.writeInt(netStatus);
        dest.writeInt(callStatus);
        dest.writeByte(cameraOn ? (byte) 1 : (byte) 0);
        dest.writeByte(localMuted ? (byte) 1 : (byte) 0);
        dest.writeInt(flags);
        dest.writeInt(sendMode);
        dest.writeByte(speakerOn ? (byte) 1 : (byte) 0);
        dest.writeByte(sendVideoFlag ? (byte) 1 : (byte) 0);
        dest.writeString(recordingPath);
        dest.writeByte(poorConnectionLogged ? (byte) 1 : (byte) 0);
        dest.writeByte(onHold ? (byte) 1 : (byte) 0);
        dest.writeByte(conflict ? (byte) 1 : (byte) 0);
        dest.writeInt(poorConnectionTimes);
        dest.writeInt(themeColor);
        dest.writeString(primaryRenderId);
        dest.writeString(callName);
        dest.writeString(remoteRenderId);
        dest.writeString(additionalRenderId);
        dest.writeByte(bandwidthLimited ? (byte) 1 : (byte) 0);
        dest.writeByte(pendingVoiceSwitch ? (byte) 1 : (byte) 0);
        dest.writeByte(autoRestore ? (byte) 1 : (byte) 0);
        dest.writeParcelable(serverFriend, parcelableFlags);
    }

    public JTCall(ServerFriend serverFriend, boolean incomingCall, boolean videoCall) {
        callStatus = 0;
        cameraOn = false;
        sendMode = 1668245094;
        listeners = new CopyOnWriteArrayList<>();
        extraListeners = new CopyOnWriteArrayList<>();
        hasStarted = false;
        hasPermission = false;
        recordingState = CallRecordingState.CallRecordingStateStopped;
        counter = new AtomicInteger(0);
        ready = true;
        released = false;
        poorConnectionLogged = false;
        bandwidthLimited = false;
        audioNetMonitor = new AudioNetMonitor();
        autoRestore = false;
        retryCount = 0;
        previewX = 0.5f;
        previewY = 0.5f;
        previewEnabled = true;
        viewBindingDelegate = new ViewBindingDelegate(19);
        ringTimeoutRunnable = new CallHangupTask(this, 1);
        seekEndRunnable = new SeekEndRunnable(this, 0);
        hangupRunnable = new CallHangupTask(this, 2);
        retryRunnable = new CallHangupTask(this, 3);
        this.serverFriend = serverFriend;
        this.incomingCall = incomingCall;
        this.isVideoCall = videoCall;
        // A video call starts with video enabled; otherwise video starts off.
        this.videoEnabled = videoCall;
        int row = new Random().nextInt(2);
        int column = new Random().nextInt(9);
        // Row is 0 or 1 and column 0 to 8, but row 0 with column 0 or 1 moves to row 1, so entries
        // [0][0] and [0][1] are never picked. Example: row 0, column 1 uses [1][1]; row 0, column
        // 5 uses [0][5].
        int paletteRow = row != 0 || column >= 2 ? row : 1;
        themeColor = ActivityThreadHelper.getApplication().getColor(ColorPagerAdapter.COLOR_PALETTES[paletteRow][column]);
    }
}
