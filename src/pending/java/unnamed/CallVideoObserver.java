/*
 * Connects the engine's callbacks for one JTCall to a CallActivity. Call-state, video, camera,
 * render and termination events update the activity's views, post bus events, open dialogs or
 * schedule the finish. The class also relays peer sync messages over the call's stream-data
 * channel and dispatches doodle, game, image-share and web-game commands. It replays sync requests
 * that were queued as pending. callActivity is assigned after construction, and several handlers
 * dereference it without a null check, so it must be set before those callbacks arrive.
 */
package unnamed;


import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.rx.RxSource;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.game.GameLayout;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.gamewebview.GameWebViewLayout;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.zmf.ZmfObserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.internal.functions.Functions;

public final class CallVideoObserver extends CallRecordingListener implements ZmfObserver {
    /**
     * The constructor does not set this, so it stays null until assigned. Handlers that null-check
     * it do nothing until then.
     */
    public CallActivity callActivity;
    /**
     * Holds the single call this observer serves. Every stream-data send and getter reads the call
     * through this holder.
     */
    public final CallHolder callData;
    /**
     * Built once so that onCallTerminated posts the same instance. It finishes whichever activity
     * callActivity refers to when it runs.
     */
    public final Runnable delayedRunnable;

    public CallVideoObserver(JTCall call) {
        CallHolder callDataClazz = new CallHolder();
        callDataClazz.call = call;
        this.callData = callDataClazz;
        this.delayedRunnable = () -> this.callActivity.finish();
    }

    /**
     * Assembles and subscribes one chain. A request built lazily from the two strings passes
     * through the consumer stage and then SyncStep 0 and 1 in that order. The chain runs on the
     * background scheduler, goes through SyncTransformer(10), and ends in a SyncConsumer with the
     * default error handler and an empty completion action.
     */
    public final void startSyncTask(String str, String str2) {
        CallableSource single = RxSource.fromCallable(new SyncRequest(str, str2, null));
        SyncConsumer consumer = new SyncConsumer(this);
        RxSource scheduled = new ObservableCallable(single, consumer, 3)
                .andThen(new SyncStep(this, 0))
                .andThen(new SyncStep(this, 1))
                .subscribeOn(BackgroundScheduler.INSTANCE);
        RxSource transformed = scheduled.compose(new SyncTransformer(10));
        SyncConsumer resultConsumer = new SyncConsumer(this);
        RxSource observeLifecycle = new DeferredTaskAction(transformed, resultConsumer, RxDefaults.ERROR_HANDLER, Functions.EMPTY_ACTION);
        BaseTrackActivity baseTrackActivity = this.callActivity;
        // Composing with the activity's DESTROY lifecycle binds the subscription to that activity,
        // so callActivity must be non-null when this runs.
        observeLifecycle.compose(baseTrackActivity.observeLifecycle(ActivityEvent.DESTROY)).subscribe();
    }

    public final boolean isHeld() {
        return this.callData.call.held;
    }

    public final boolean isMuted() {
        return this.callData.call.muted;
    }

    public final boolean isRemoteVideoStopped() {
        return this.callData.call.isRemoteVideoStopped();
    }

    public final boolean isVideoCall() {
        return this.callData.call.video;
    }

    public final void sendStreamData(String key, String value) {
        CallHolder callData = this.callData;
        // Every stream-data send in this class passes the call's id and the same true flag, with
        // the key and value given as-is.
        MtcCall.Mtc_CallSendStreamData(callData.call.callId, true, key, value);
    }

    public final void showWebGame(String gameJson) {
        // A JSON string that does not parse to a GameBean leaves the UI unchanged. Otherwise open
        // dialogs are dismissed before the game URL and id are shown with both flags false.
        GameBean gameBean = (GameBean) JsonHelper.fromJsonClass(gameJson, GameBean.class);
        if (gameBean != null) {
            this.callActivity.dismissDialogs();
            this.callActivity.showWebGame(gameBean.getGameUrl(), gameBean.getGameId(), false, false);
            CallActivity activity = this.callActivity;
            if (activity != null) {
                activity.updateOrientation(true);
            }
        }
    }

    @Override
    public final void onRemoteVideoChanged() {
        // Reads the call through the activity's presenter rather than this observer's own holder.
        CallActivity callActivity = this.callActivity;
        if (callActivity != null) {
            JTCall call = callActivity.callPresenter.callData.call;
            // A non-empty remoteRenderId means there is a remote render target, so recording is
            // stopped and the layout is reset to 0. An empty one is reported to the session
            // tracker instead.
            if (!TextUtils.isEmpty(call.remoteRenderId)) {
                CallFragment currentFragment = callActivity.currentFragment;
                if (currentFragment instanceof CallMainFragment) {
                    CallMainFragment callMainFragment = (CallMainFragment) currentFragment;
                    // Only an active recording is stopped. The RecordingStateChangeAction is
                    // posted after setRecording(false), so bus listeners run after the fragment
                    // has changed.
                    if (((JTCall) callMainFragment.callStateHolder.holder.call).recording) {
                        callMainFragment.setRecording(false);
                        RecordingStateChangeAction recordingStateChangeAction = new RecordingStateChangeAction(CallMainFragment.recordingObserver);
                        EventBusHolder.bus.post(recordingStateChangeAction);
                    }
                    callMainFragment.refreshLayout();
                }
                callActivity.setVideoLayout(0);
                callActivity.updateVoiceBackground(callActivity.callPresenter.isVideoCall());
            } else {
                // For example, a call whose remote video is stopped is tracked as
                // remote_video_stopped. Any other empty-render case is tracked as
                // remote_camera_off.
                AdditionalVideoSessionTracker.trackState(call, null, call.isRemoteVideoStopped() ? "remote_video_stopped" : "remote_camera_off");
                callActivity.updateVideoControllerState();
            }
            // In the half-folded posture the fold handler is run again with the stored fold state
            // and posture, passing true, after the video arrangement changes.
            if (callActivity.halfState) {
                callActivity.onFoldStateChanged(callActivity.foldState, callActivity.foldPosture, true);
            }
        }
    }

    @Override
    public final void onDualCameraChanged() {
        CallActivity callActivity = this.callActivity;
        if (callActivity != null) {
            JTCall call = callActivity.callPresenter.callData.call;
            // Starting dual camera resets the layout the same way onRemoteVideoChanged does for a
            // remote render.
            if (call.isDualCamera()) {
                CallFragment currentFragment = callActivity.currentFragment;
                if (currentFragment instanceof CallMainFragment) {
                    CallMainFragment callMainFragment = (CallMainFragment) currentFragment;
                    if (((JTCall) callMainFragment.callStateHolder.holder.call).recording) {
                        callMainFragment.setRecording(false);
                        RecordingStateChangeAction recordingStateChangeAction = new RecordingStateChangeAction(CallMainFragment.recordingObserver);
                        EventBusHolder.bus.post(recordingStateChangeAction);
                    }
                    callMainFragment.refreshLayout();
                }
                callActivity.setVideoLayout(0);
                callActivity.updateVoiceBackground(callActivity.callPresenter.isVideoCall());
            } else {
                String endReason = call.dualCameraEndReason;
                // Unknown end reasons are reported as "dualCameraEnded"
                String reason = "userSwitch";
                // The nested checks keep userSwitch, callTermed and peerRequested as they are. A
                // null or other value, such as "timeout", fails all three equals tests.
                if (!"userSwitch".equals(endReason)) {
                    reason = "callTermed";
                    if (!"callTermed".equals(endReason)) {
                        reason = "peerRequested";
                        if (!"peerRequested".equals(endReason)) {
                            reason = "dualCameraEnded";
                        }
                    }
                }
                // The mapped reason is shown before the video controls are refreshed.
                callActivity.showDualCameraEnded(reason);
                callActivity.updateVideoControllerState();
            }
            if (callActivity.halfState) {
                callActivity.onFoldStateChanged(callActivity.foldState, callActivity.foldPosture, true);
            }
        }
    }

    @Override
    public final void onVideoChanged(boolean z) {
        CallActivity callActivity = this.callActivity;
        if (callActivity == null) {
            return;
        }
        // When video turns off, the background is cleared, the views are redrawn for the current
        // split state and the small video is hidden. When it turns on, only the background and
        // controls are refreshed.
        if (!z) {
            callActivity.updateBackground(false);
            callActivity.updateVideoViews(false, callActivity.splitLayout.getSplitState());
            callActivity.videoLayoutController.hideSmallVideo();
            return;
        }
        callActivity.updateBackground(callActivity.callPresenter.isVideoCall());
        callActivity.updateVideoControllerState();
    }

    @Override
    public final void onCallStateChanged(int mask, int focus) {
        // An incoming call installs IncomingCallFragment at most once. If that fragment is already
        // current, the event is ignored.
        if (this.callData.call.isIncoming()) {
            CallActivity callActivity = this.callActivity;
            if (!(callActivity.currentFragment instanceof IncomingCallFragment)) {
                JTCall call = callActivity.callPresenter.callData.call;
                // The auto-answer flag comes from the launching intent and defaults to false when
                // it is absent.
                boolean booleanExtra = callActivity.getIntent().getBooleanExtra("extra_auto_answer", false);
                IncomingCallFragment yqFragment = new IncomingCallFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_call_item", call);
                bundle.putBoolean("extra_auto_answer", booleanExtra);
                yqFragment.setArguments(bundle);

                // currentFragment is set before the fragment is shown, so later state events see
                // it and skip building another one.
                callActivity.currentFragment = yqFragment;
                callActivity.showFragment(yqFragment);
                callActivity.nameFragment.setShown(false);
                return;
            }
        } else {
            // For calls that are not incoming, focus below 8 only refreshes the call state,
            // exactly 8 also refreshes the video controls, and above 8 does nothing. For example,
            // focus 5 only refreshes.
            if (focus < 8) {
                this.callActivity.refreshCallState();
                return;
            }
            if (focus == 8) {
                this.callActivity.refreshCallState();
                this.callActivity.updateVideoControllerState();
            }
        }
    }

    @Override
    public final void onCallInfoUpdated() {
        // The bus event is posted only while an activity is attached, and it carries no data.
        if (this.callActivity != null) {
            CallInfoUpdatedEvent xsEvt = new CallInfoUpdatedEvent();
            EventBusHolder.bus.post(xsEvt);
        }
    }

    @Override
    public final void onVideoEvent(int i) {
        CallActivity callActivity = this.callActivity;
        if (callActivity != null) {
            // 1668245094 and 1852992876 detach all views, hide the placeholder and refresh
            // background and controls. 1885434724 shows a toast, rebuilds the view hierarchy and
            // shows the placeholder. 1886482291 only detaches views and hides the placeholder.
            // Other codes are ignored.
            if (i != 1668245094 && i != 1852992876) {
                if (i != 1885434724) {
                    if (i == 1886482291) {
                        callActivity.videoLayoutController.detachAllViews();
                        callActivity.updatePlaceholder(false);
                    }
                } else {
                    ToastHelper.show(2132018611, 2131231657);
                    CallActivity activity = this.callActivity;

                    activity.videoLayoutController.updateViewHierarchy();
                    activity.updatePlaceholder(true);
                }
            } else {
                callActivity.videoLayoutController.detachAllViews();
                callActivity.updatePlaceholder(false);
                CallActivity activity = this.callActivity;

                activity.updateBackground(activity.callPresenter.isVideoCall());
                activity.updateVideoControllerState();
            }
        }
    }

    @Override
    public final void onOverlayChanged(boolean z) {
        CallActivity callActivity = this.callActivity;

        // Dragging the split stays enabled while the camera is paused, even when the overlay is
        // off. The split handles follow the overlay flag alone.
        callActivity.splitLayout.setDraggingEnable(z || callActivity.isCameraPaused());
        callActivity.updateSplitHandles(z);
    }

    public final void syncDoodleState() {
        // Dismisses dialogs first, then opens the doodle with the call id, the peer id, the peer's
        // display name, the video flag and the remote frame size.
        this.callActivity.dismissDialogs();
        CallActivity callActivity = this.callActivity;
        CallHolder callData = this.callData;
        JTCall call = callData.call;

        callActivity.showDoodle(call.callId, callData.getPeerId(), FriendNameKt.getDisplayName(call.peerUri), call.video, call.remoteWidth, call.remoteHeight);
    }

    public final void sendDoodleState() {
        JTCall callHolder = this.callData.call;
        JSONObject jSONObject = new JSONObject();
        try {
            // For example, with remoteOnLarge true the payload is
            // {"large_surface":"remote","small_surface":"local","doodle_state_support_face_mode":true}.
            if (callHolder.remoteOnLarge) {
                jSONObject.put("large_surface", "remote");
                jSONObject.put("small_surface", "local");
            } else {
                jSONObject.put("large_surface", "local");
                jSONObject.put("small_surface", "remote");
            }
            jSONObject.put("doodle_state_support_face_mode", true);
        } catch (JSONException e) {
        }
        // If a put throws, the exception is swallowed and whatever fields were already added are
        // still sent.
        String s = jSONObject.toString();
        // The key and the large_surface and support_face_mode fields match what the doodle_state
        // branch of handleSyncMessage reads.
        MtcCall.Mtc_CallSendStreamData(callHolder.callId, true, "doodle_state", s);
    }

    public final void startGameSession(int priority, String roomId, String gameSessId) {
        this.callActivity.dismissDialogs();
        CallActivity activity = this.callActivity;
        // The game state lives on a shared static holder, so it persists between calls to this
        // method and is not tied to this observer.
        DoodleStateHolder holder = DebugLog.logger;
        GameSyncState state = (GameSyncState) holder.gameState;
        // A new state starts pending at 0-0. A different gameSessId or roomId resets it the same
        // way. Repeating the same pair keeps the state, so after a 3-2 score a second invitation
        // for that session still shows 3-2.
        if (state == null) {
            state = new GameSyncState();
            state.gameKey = gameSessId;
            state.peerId = roomId;
            state.localScore = 0;
            state.remoteScore = 0;
            state.pending = true;
            holder.gameState = state;
        } else if (!TextUtils.equals((String) state.gameKey, gameSessId) || !TextUtils.equals((String) state.peerId, roomId)) {
            state.gameKey = gameSessId;
            state.peerId = roomId;
            state.pending = true;
            state.localScore = 0;
            state.remoteScore = 0;
        }
        // The priority argument is not passed on. The same state object that was created or reset
        // is handed to the game view.
        activity.showGame(roomId, gameSessId, false, state);
    }

    public final void flushPendingSync() {
        CallHolder callData = this.callData;
        JTCall callHolder = callData.call;
        if (this.callActivity != null) {
            // Flags are checked as 2, then 32. A pending game wins and returns once it starts,
            // otherwise a pending web game does. Image share and doodle are replayed only when
            // neither flag is set, image share first. If flag 2 is set but its item is null,
            // nothing is replayed.
            if (callHolder.hasPendingSync(2)) {
                SequencedItem pendingGame = callData.getPendingSync(2);
                if (pendingGame != null) {
                    String peerId = callData.getPeerId();
                    // The key is built with the same combine used for live invitations in
                    // handleSyncMessage, so a replayed game and a live one compare equal in
                    // startGameSession.
                    String gameKey = SignUpAnalytics.combine(pendingGame.title, pendingGame.description);
                    startGameSession(pendingGame.priority, peerId, gameKey);
                    // The flag is removed only after the game has started, so a later flush does
                    // not start it again.
                    callData.removePendingSync(2);
                    return;
                }
            } else if (callHolder.hasPendingSync(32)) {
                SequencedItem pendingWebGame = callData.getPendingSync(32);
                if (pendingWebGame != null) {
                    showWebGame(pendingWebGame.description);
                    callData.removePendingSync(32);
                    return;
                }
            } else {
                if (callHolder.hasPendingSync(4)) {
                    this.callActivity.dismissDialogs();
                    this.callActivity.showImageShare();
                    callData.removePendingSync(4);
                }
                if (callHolder.hasPendingSync(1)) {
                    syncDoodleState();
                    callData.removePendingSync(1);
                }
            }
        }
    }

    public final void startDoodleSync() {
        CallHolder callData = this.callData;
        JTCall callSurfaceView = callData.call;
        // handleSyncMessage answers this same key and value pair by calling syncDoodleState.
        MtcCall.Mtc_CallSendStreamData(callSurfaceView.callId, true, "sync_start_key", "sync_doodle");
        this.callActivity.showDoodle(callSurfaceView.callId, callData.getPeerId(), FriendNameKt.getDisplayName(callSurfaceView.peerUri), callSurfaceView.video, callSurfaceView.remoteWidth, callSurfaceView.remoteHeight);
        // The doodle is marked synced after it opens. Any requests that were queued earlier are
        // then replayed through flushPendingSync.
        callSurfaceView.markSynced(1);
        flushPendingSync();
    }

    public final void updateLocalVideo(boolean z) {
        boolean enableCamera;
        if (z) {
            CallActivity callActivity2 = this.callActivity;
            // The camera is enabled only when z is true and the activity does not report a paused
            // camera. A missing activity counts as not paused. For example, z true with a paused
            // camera gives false.
            enableCamera = callActivity2 == null || !callActivity2.isCameraPaused();
        } else {
            enableCamera = false;
        }
        this.callData.call.setCameraEnabled(enableCamera);
    }

    @Override
    public final void onCameraChanged(boolean z) {
        CallActivity callActivity = this.callActivity;
        if (callActivity != null) {
            // The flag is not read. The background and controls are recomputed from the
            // presenter's call.
            callActivity.updateBackground(callActivity.callPresenter.isVideoCall());
            callActivity.updateVideoControllerState();
        }
    }

    /**
     * Routes one peer message by command and value into four groups, tested in order: doodle,
     * game, image share, then web-game commands. A pair that matches none is dropped, and nothing
     * happens without an activity. The priority argument is used only when a game session starts.
     */
    public final void handleSyncMessage(int priority, String command, String syncData) {
        if (this.callActivity == null) return;

        CallHolder callData = this.callData;

        boolean isDoodle = DoodleManager.isDoodleType(command);

        if (isDoodle || TextUtils.equals("doodle_state", command)
                || "sync_start_key".equals(command) && TextUtils.equals("sync_doodle", syncData)
                || "sync_stop_key".equals(command) && TextUtils.equals("sync_doodle", syncData)) {
            if (DoodleManager.isDoodleType(command)) {
                DoodleLayout doodle = this.callActivity.doodleLayout;
                if (doodle == null) return;

                // A pendingId of -1 marks that no doodle data has arrived yet. The first doodle
                // message records elapsedRealtime, and later ones keep that first value.
                if (doodle.pendingId == -1L) {
                    doodle.pendingId = SystemClock.elapsedRealtime();
                }

                DoodleSyncListener listener = doodle.doodleListener;
                // Without a listener, the data is dropped after the timestamp is recorded.
                if (listener == null) return;
                listener.onSyncData(command, syncData);
            } else {
                if ("doodle_state".equals(command)) {
                    // On voice calls, doodle_state messages are ignored.
                    if (!callData.call.video) return;

                    try {
                        // JSON that does not parse leaves the doodle unchanged, because the
                        // exception is swallowed.
                        JSONObject jObj = new JSONObject(syncData);
                        // When stop_face_mode is true, the sync status is hidden and, on video
                        // calls, visibility is updated with false. Otherwise the tap handler
                        // receives the face-mode flag and whether remote is large. For example,
                        // {"large_surface":"remote","doodle_state_support_face_mode":true} gives
                        // (true, true), and missing keys give false.
                        if (!jObj.optBoolean("doodle_state_stop_face_mode")) {
                            boolean supportFaceMode = jObj.optBoolean("doodle_state_support_face_mode");
                            boolean remoteLarge = "remote".equals(jObj.optString("large_surface"));
                            this.callActivity.handleDoodleTap(supportFaceMode, remoteLarge);
                        } else {
                            CallActivity activity = this.callActivity;
                            DoodleLayout doodle = activity.doodleLayout;
                            if (doodle != null) {
                                doodle.showSyncStatus(false, false);
                            }
                            if (activity.callPresenter.isVideoCall()) {
                                boolean isLocal = false;
                                activity.videoLayoutController.updateVideoVisibility(isLocal);
                            }
                        }

                    } catch (JSONException e) { }
                } else if ("sync_start_key".equals(command) && "sync_doodle".equals(syncData)) {
                    syncDoodleState();
                } else if ("sync_stop_key".equals(command) && "sync_doodle".equals(syncData)) {
                    this.callActivity.onDoodleClosed();
                }
            }
        } else {
            // A start counts as a game only when parseGameName returns a non-empty name. A stop
            // counts only for the exact value sync_game_flappy_2015.
            boolean isGameSession = TextUtils.equals("game_invitation", command)
                    || "sync_start_key".equals(command) && !TextUtils.isEmpty(StringNormalizer.parseGameName(syncData))
                    || "sync_stop_key".equals(command) && TextUtils.equals("sync_game_flappy_2015", syncData)
                    || TextUtils.equals("flappy_game_key", command);

            if (isGameSession) {
                // Only invitations and starts open a game session, keyed by combining the command
                // and its value. Stops and score messages go straight to the existing layout.
                if (TextUtils.equals("game_invitation", command)
                        || "sync_start_key".equals(command) && !TextUtils.isEmpty(StringNormalizer.parseGameName(syncData))) {
                    startGameSession(priority, callData.getPeerId(), SignUpAnalytics.combine(command, syncData));
                }

                GameLayout gameLayout = this.callActivity.gameLayout;
                if (gameLayout != null) {
                    if ("game_invitation".equals(command)) {

                        // An invitation is forwarded only when no game is playing, no handler is
                        // connected, and the value is exactly flappy_2015.
                        if (!gameLayout.playing && gameLayout.messageHandler == null && "flappy_2015".equals(syncData)) {
                            gameLayout.sendAction("invitation", syncData);
                        }
                    } else if ("sync_start_key".equals(command)) {

                        String gameName = StringNormalizer.parseGameName(syncData);
                        if (gameName != null) {
                            gameLayout.sendAction("invitation", gameName);
                        }

                    } else if ("sync_stop_key".equals(command)) {
                        ConnectedState connected = gameLayout.messageHandler;
                        // A stop hides the game only if the connected handler's stored sync_value
                        // equals this message's value.
                        if (connected != null && TextUtils.equals(((Bundle) connected.handle).getString("sync_value"), syncData)) {
                            gameLayout.sendAction("request_hide");

                        }

                    } else {
                        ConnectedState connected = gameLayout.messageHandler;
                        // Any remaining game command, flappy_game_key, is applied only when the
                        // handler's stored remote_key equals the command.
                        if (connected != null && TextUtils.equals(((Bundle) connected.handle).getString("remote_key"), command)) {

                            FlappyGameController gameController = gameLayout.messageHandler;

                            try {
                                JSONObject jObj = new JSONObject(syncData);

                                // A versionCode that is missing or 0 makes the message ignored.
                                // update_score passes the score with false, sync_event passes the
                                // whole object, and other actions do nothing.
                                if (jObj.optInt("versionCode") != 0) {

                                    String action = jObj.optString("action");

                                    if ("update_score".equals(action)) {
                                        gameController.updateScore(jObj.optInt("score"), false);
                                    } else if ("sync_event".equals(action)) {
                                        gameController.handleSyncMessage(jObj);
                                    }
                                }

                            } catch (JSONException e) {

                            }
                        }
                    }
                }
            } else if ("sync_start_key".equals(command) && "sync_image_share".equals(syncData)
                    || "sync_stop_key".equals(command) && "sync_image_share".equals(syncData)) {
                // Starting an image share dismisses open dialogs before showing it. Stopping only
                // closes it.
                if ("sync_start_key".equals(command) && "sync_image_share".equals(syncData)) {
                    this.callActivity.dismissDialogs();
                    this.callActivity.showImageShare();
                    return;
                }
                if ("sync_stop_key".equals(command) && "sync_image_share".equals(syncData)) {
                    this.callActivity.closeImageShare();
                }
            } else {
                if ("key_request_show_web_game".equals(command)) {
                    showWebGame(syncData);
                } else if ("key_result_finish_game".equals(command)) {
                    CallActivity activity = this.callActivity;
                    activity.closeWebGame(false);
                    // Finishing a web game closes it with false and clears sync 2 on the
                    // presenter's call.
                    activity.callPresenter.callData.call.clearSync(2);

                } else if ("key_web_game_send_message".equals(command)) {
                    GameWebViewLayout webGame = this.callActivity.webGameLayout;

                    if (webGame == null) return;

                    // The raw value is passed unchanged to the page's receiveMessage handler. If
                    // no web game layout exists, the message is dropped.
                    webGame.webView.callHandler("receiveMessage", syncData);
                }
            }
        }
    }

    @Override
    public final void onCallTerminated(int state, int reason, String description) {
        this.callActivity.dismissDialogs();

        JTCall callDataClazz = this.callData.call;

        boolean z4;
        // && binds before ||, so -211 always sets z4, while -200 sets it only on outgoing calls.
        // An incoming call ending with -200 therefore reaches the generic branch and shows the
        // ended fragment.
        if (callDataClazz.outgoing && reason == -200 || reason == -211) {
            z4 = true;
        } else {
            z4 = false;
        }

        if (!z4 && reason != 0) {
            // Nonzero reasons without z4 branch as follows. -210 shows an error dialog. -209 shows
            // the ended fragment when the state is 8 and an error dialog otherwise. -203 and -202
            // open a dialog naming the peer. Any other reason shows the ended fragment.
            if (reason != -210) {
                if (reason != -209) {
                    EmptyAction emptyAction = Functions.EMPTY_ACTION;
                    ErrorHandler errorHandler = RxDefaults.ERROR_HANDLER;
                    if (reason != -203 && reason != -202) {
                        // -13 marks the call's time limit as reached and subscribes a confirmation
                        // dialog, then falls through to the ended fragment in the same pass.
                        if (reason == -13) {
                            CallActivity activity = this.callActivity;
                            CallTimeLimit.setReached(activity.callPresenter.callData.call, true);

                            AlertBuilder dialogs = new AlertBuilder(activity);

                            dialogs.icon = ThemeUtils.resolveThemeResourceId(activity, 2130968614);
                            dialogs.message = activity.getString(2132017293);
                            dialogs.positiveText = activity.getString(2132018318);
                            dialogs.negativeText = activity.getString(2132017311);
                            dialogs.cancelable = false;
                            RxSource convertDialog = AbstractKey.convertToStream(dialogs);

                            ActionHandler accept = new ActionHandler(activity, 10);

                            new DeferredTaskAction(convertDialog, accept, errorHandler, emptyAction)
                                    .doFinally(new SwitchFunction3(activity, 1))
                                    .subscribe();
                        }
                        this.callActivity.switchToEndedFragment(callDataClazz);
                        return;
                    }

                    CallActivity activity = this.callActivity;
                    // The quantity string is requested with count 1 and the peer's display name as
                    // its format argument.
                    String endingText = activity.getResources().getQuantityString(2131886092, 1, FriendNameKt.getDisplayName(callDataClazz.peerUri));
                    AlertBuilder dialogBuilder = new AlertBuilder(activity);
                    dialogBuilder.title = activity.getString(2132017292);
                    dialogBuilder.message = endingText;
                    dialogBuilder.positiveText = activity.getString(2132017927);
                    dialogBuilder.cancelable = false;
                    RxSource convertDialog = AbstractKey.convertToStream(dialogBuilder);
                    ActionHandler accept = new ActionHandler(activity, 9);
                    new DeferredTaskAction(convertDialog, accept, errorHandler, emptyAction).subscribe();
                    return;
                }
                CallActivity session = this.callActivity;
                if (state == 8) {
                    session.switchToEndedFragment(callDataClazz);
                    return;
                }
                session.showErrorDialog(session.getString(2132017832));
                return;
            }
            CallActivity session = this.callActivity;
            session.showErrorDialog(session.getString(2132017836));
            return;
        }
        // Reaching this line means z4 is set or the reason is 0. The finish runs at once for z4
        // and after 1000 ms for a normal end.
        long delayMillis = z4 ? 0L : 1000L;
        MtcDelegate.mainHandler.postDelayed(this.delayedRunnable, delayMillis);
    }

    @Override
    public final void handleNotification(int type, JSONObject obj) {
        // Only type 27 notifications are handled, and the render id is read from the Render field,
        // which is empty when missing.
        if (type == 27) {
            String renderid = obj.optString("Render");
            JTCall joinBroadcaster = this.callData.call;

            // localRendered guards the first local frame, so later notifications with the same id
            // skip this block.
            if (!joinBroadcaster.localRendered && TextUtils.equals(joinBroadcaster.localRenderId, renderid)) {
                joinBroadcaster.localRendered = true;
                joinBroadcaster.onLocalRenderChanged(true, false);
                JTCall call = this.callData.call;
                if (!call.recording) {
                    // Passes true only for video calls. updateLocalVideo still keeps the camera
                    // off if the activity reports it paused.
                    updateLocalVideo(call.video && call.localRendered);
                }
            }
            // The id must match the primary remote render or, while dual camera is active, the
            // dual-camera render. An empty Render with an empty remoteRenderId also matches, but
            // then matchOwner stays false.
            boolean equalsPrimary = TextUtils.equals(this.callData.call.remoteRenderId, renderid);
            boolean equalsAdditional = this.callData.call.isDualCamera() && TextUtils.equals(this.callData.call.dualCameraRenderId, renderid);

            if (equalsPrimary || equalsAdditional) {
                CallActivity callActivity = this.callActivity;
                if (callActivity != null) {
                    SmallVideoController videoLayoutController = callActivity.videoLayoutController;
                    boolean matchOwner;
                    if (!TextUtils.isEmpty(renderid)) {
                        String expectedRenderId;
                        // matchOwner is true only when the id equals the render the controller
                        // expects and the view that should display it carries that same id.
                        // Outside render-view mode, the small video must also be shown.
                        if (videoLayoutController.useRenderView) {
                            expectedRenderId = videoLayoutController.buildVideoStateFromCall(videoLayoutController.canShowVideo()).endpoint.renderId;
                        } else {
                            boolean audioOnly = videoLayoutController.isAudioOnly();
                            CallVideoObserver observer = videoLayoutController.callObserver;
                            expectedRenderId = audioOnly ? observer.callData.call.dualCameraRenderId : observer.callData.call.remoteRenderId;
                        }
                        if (TextUtils.equals(renderid, expectedRenderId)) {
                            if (videoLayoutController.useRenderView) {
                                MtcZmfVideoView renderView = videoLayoutController.renderView;
                                matchOwner = renderView != null && TextUtils.equals(renderid, renderView.getRenderId());
                            } else {
                                MtcZmfVideoView renderView = videoLayoutController.getVideoView(videoLayoutController.isAudioOnly() ? EndpointRole.LOCAL_PRIMARY : EndpointRole.REMOTE_ADDITIONAL);
                                matchOwner = videoLayoutController.isSmallVideoShown() && renderView != null && TextUtils.equals(renderid, renderView.getRenderId());
                            }
                        } else {
                            matchOwner = false;
                        }
                    } else {
                        matchOwner = false;
                    }

                    // PiP state and controls are refreshed on every matching notification, even
                    // when no session is tracked.
                    callActivity.pipController.update();
                    callActivity.updateVideoControllerState();

                    boolean inPip = callActivity.pipController.inPip;
                    ContainerBounds bounds = callActivity.videoLayoutController.getContainerBounds();
                    int[] size;
                    // Invalid container bounds are reported as a 0 by 0 viewport.
                    if (bounds.valid) {
                        size = new int[]{bounds.width, bounds.height};
                    } else {
                        size = new int[]{0, 0};
                    }

                    HashMap<String, Object> props = new HashMap<>();
                    props.put("presentationMode", inPip ? "pip" : "fullscreen");
                    props.put("halfState", callActivity.halfState);
                    props.put("orientation", ThemeUtils.isLandscape(callActivity) ? "landscape" : "portrait");
                    props.put("viewportWidth", size[0]);
                    props.put("viewportHeight", size[1]);
                    // Presentation is allowed only when no doodle, game or image share is showing.
                    // blockedBy names the first blocker in that order, so with both a doodle and a
                    // game shown it is doodle.
                    props.put("presentationAllowed", !callActivity.doodleShown && !callActivity.gameShown && callActivity.imageShareLayout == null);
                    props.put("blockedBy", callActivity.doodleShown ? "doodle" : callActivity.gameShown ? "game" : callActivity.imageShareLayout != null ? "image_share" : "none");
                    // The frame size is added only outside PiP and only when both width and height
                    // are positive. A missing entry becomes zeros and adds nothing. The stored
                    // array is cloned, so the controller's copy is never changed here.
                    if (!inPip) {
                        SmallVideoController controller = callActivity.videoLayoutController;
                        EndpointInfo endpoint = controller.primaryEndpoint.endpoint;
                        int[] ints = (int[]) controller.frameSizes.get(endpoint);
                        int[] frame;
                        if (ints == null) {
                            frame = new int[]{0, 0, 0};
                        } else {
                            frame = (int[]) ints.clone();
                        }

                        int width = frame[0];
                        if (width > 0 && frame[1] > 0) {
                            props.put("frameWidth", width);
                            props.put("frameHeight", frame[1]);
                            props.put("frameRotation", frame[2]);
                        }
                    }

                    JTSession session = callActivity.callPresenter.callData.call;
                    boolean switchable = callActivity.videoLayoutController.isSwitchable();
                    try {
                        // The tracker map is read and changed under its lock. A session id with no
                        // tracked entry ends the handling without reporting.
                        synchronized (AdditionalVideoSessionTracker.lock) {
                            AdditionalVideoSession tracked = (AdditionalVideoSession) AdditionalVideoSessionTracker.sessions.get(session.id);
                            if (tracked != null) {
                                // A tracked session whose render id differs is marked failed
                                // before any properties are copied.
                                if (!Equality.areEqual(tracked.renderId, renderid)) {
                                    AdditionalVideoSessionTracker.markFailed(tracked, "render_id_mismatch");
                                } else {
                                    for (Map.Entry<String, Object> entry : props.entrySet()) {
                                        String key = entry.getKey();
                                        Object value = entry.getValue();
                                        // Only keys in allowedKeys are copied into the session's
                                        // properties, and the others are discarded.
                                        if (AdditionalVideoSessionTracker.allowedKeys.contains(key)) {
                                            tracked.properties.put(key, value);
                                        }
                                    }
                                    // An owner mismatch marks the session failed and stops, so
                                    // render_started and displayed are not reported.
                                    if (!matchOwner) {
                                        AdditionalVideoSessionTracker.markFailed(tracked, "render_owner_mismatch");
                                        return;
                                    }
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    // renderStarted makes render_started fire once per session,
                                    // recording the count and the start time with firstFrame true.
                                    if (!tracked.renderStarted) {
                                        tracked.renderStarted = true;
                                        tracked.renderCount++;
                                        tracked.renderStartedAt = elapsedRealtime;
                                        Map<String, Boolean> extras = Collections.singletonMap("firstFrame", Boolean.TRUE);
                                        AdditionalVideoSessionTracker.reportWithExtras(tracked, "render_started", "requested", "success", "none", extras);
                                    }
                                    // While switchable, shownInPip and shownInHalfState only ever
                                    // turn on, and displayed is reported once with its time.
                                    // Otherwise not_presented is reported once, and only when
                                    // presentation was allowed and nothing blocked it.
                                    if (switchable) {
                                        tracked.shownInPip = tracked.shownInPip || Equality.areEqual(props.get("presentationMode"), "pip");
                                        tracked.shownInHalfState = tracked.shownInHalfState || Equality.areEqual(props.get("halfState"), Boolean.TRUE);
                                        if (!tracked.displayed) {
                                            tracked.displayed = true;
                                            tracked.displayedAt = elapsedRealtime;
                                            AdditionalVideoSessionTracker.report(tracked, "displayed", "requested", "success", "none");
                                        }
                                    } else if (!tracked.notPresentedReported && Equality.areEqual(props.get("presentationAllowed"), Boolean.TRUE)
                                            && Equality.areEqual(props.get("blockedBy"), "none")) {
                                        tracked.notPresentedReported = true;
                                        AdditionalVideoSessionTracker.markFailed(tracked, "not_presented");
                                    }
                                }
                                return;
                            }
                        }
                        return;
                    } catch (Throwable e) {
                        // Any failure during tracking is logged and swallowed, so the notification
                        // callback returns normally.
                        LogUtils.e("JTAdditionalVideoSessionTracker",
                                "track additional video operation failed: render_result", e);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onWifiUnavailable(boolean statusMask) {
        CallActivity activity = this.callActivity;
        if (activity == null) {
            return;
        }
        // The dialog and its dismissal share the DialogFragmentWifiUnavailable tag. That lets a
        // false event close the dialog a true event opened.
        if (statusMask) {

            AlertBuilder dialogBuilder = new AlertBuilder(activity);
            dialogBuilder.tag = "DialogFragmentWifiUnavailable";

            dialogBuilder.message = activity.getString(2132017843);
            dialogBuilder.positiveText = activity.getString(2132017370);
            dialogBuilder.negativeText = activity.getString(2132017483);
            dialogBuilder.cancelable = false;

            RxSource convertDialog = AbstractKey.convertToStream(dialogBuilder);

            CaseDispatcher tryMock = new CaseDispatcher(26);
            // Builds the dialog stream and passes it through the dispatcher stage and
            // ActionHandler 6, then wraps it in ActionRunner(activity, 0) before subscribing.
            ObservableCallable emailConfirmation = new ObservableCallable(convertDialog, tryMock, 3);

            ActionHandler googleRequestId = new ActionHandler(activity, 6);
            DeferredTaskAction userCancel = new DeferredTaskAction(emailConfirmation, googleRequestId, RxDefaults.ERROR_HANDLER, Functions.EMPTY_ACTION);

            ActionRunner observeOnMainThread = new ActionRunner(activity, 0);
            ObservableCallable peekNumber = new ObservableCallable(userCancel, observeOnMainThread, 2);

            peekNumber.subscribe();
            return;
        }

        AlarmManagerScheduler.dismissByTag(activity.getSupportFragmentManager(), "DialogFragmentWifiUnavailable");
    }

    @Override
    public final void onVideoControlsChanged() {
        CallActivity session = this.callActivity;
        if (session != null) {
            session.updateVideoControllerState();
        }
    }

    @Override
    public final void onRefreshRequested() {
        CallActivity session = this.callActivity;
        if (session == null) return;

        // The refresh task is posted to the activity's UI thread, so callers may request it from
        // any thread.
        session.runOnUiThread(new DispatchTask6(session, 1));
    }
}
