/*
 * Mediates between one call's model and its screen: view requests become model calls, and model,
 * stream-data and engine callbacks become view updates. attachView registers the presenter with
 * the model and with Zmf, detachView removes it, and most methods use the mView set in between.
 * Doodle, game and image share use interaction codes 1, 2 and 4 in the model, and stored stream
 * data for them is replayed by checkInteractionData. Sharing is an Rx pipeline guarded by
 * mIsSharing, and audio errors are retried through a counter before the user is asked.
 */
package com.zenrimex.cyvabex.call.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;

import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.audio.JTAudioSessionKt;
import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.call.DoodleShareHelper;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.bean.RecordingBean;
import com.zenrimex.cyvabex.call.bean.StreamDataBean;
import com.zenrimex.cyvabex.call.game.manager.GameManager;
import com.zenrimex.cyvabex.call.utils.CallStreamDataHelper;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.MyFavoriteManager;
import com.zenrimex.cyvabex.event.CallOperationEvent;
import com.zenrimex.cyvabex.event.StopRecordEvent;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.zenrimex.cyvabex.jtcamera.JtCameraEvent;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareImageConfig;
import com.zenrimex.cyvabex.utils.CallUtils;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.SettingsCompat;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfObserver;
import com.cyvabex.ui.BitmapFactoryUtils;
import com.cyvabex.ui.BitmapUtil;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance gets call-item events, peer stream data and engine notifications, because it
 * extends CallItemCallback and implements StreamDataCallback and ZmfObserver.
 */
public class CallPresenter extends CallItem.CallItemCallback implements
        ICallPresenter, CallItem.StreamDataCallback, ZmfObserver {

    /**
     * Built from the call item in the constructor and never replaced, so every query and command
     * goes to the same model.
     */
    public final CallModel mModel;
    /**
     * Set by attachView; detachView leaves it unchanged. Callbacks that check it for null return
     * early instead of touching the view.
     */
    public ICallView mView;

    /**
     * Counts audio-session restarts in audioErrorOccurred. It rises to 3 and stops there, so
     * errors one to three restart the session and every later error shows the dialog.
     */
    public int mCallAudioErrorTime;
    /**
     * True from subscription until termination of the share pipeline; share returns early while it
     * is set so two shares never overlap.
     */
    public boolean mIsSharing;

    public CallPresenter(CallItem jtCall) {
        mModel = new CallModel(jtCall);
    }

    /**
     * Order matters: callbacks are registered before the current state is replayed, so no change
     * is missed between replay and registration.
     */
    @Override
    public void attachView(ICallView iCallView) {
        mView = iCallView;
        mView.onShowName(mModel.getName());
        mModel.addCallItemCallback(this);
        mModel.addStreamDataCallback(this);
        Zmf.addObserver(this);
        // Camera events with name code 32 make the view show a render failure, only while the call
        // is video. The subscription ends when the activity is destroyed, not in detachView.
        RxBus.getInstance().toObservable(JtCameraEvent.class)
                .filter(e -> e.getEventName() == 32)
                .filter(e -> isVideo())
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(e -> mView.onVideoRenderDidFailed())
                .compose(mView.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
        // Replays the current state as both old and new, so a view attached mid-call shows the
        // right screen and message at once.
        onStateChanged(mModel.getCallState(), mModel.getCallState());

        // Video is restored for every state except 0.
        if (mModel.getCallState() != 0) {
            restoreVideo();
        }
    }

    /**
     * Reverses the registrations from attachView; the camera-event subscription lives on until
     * activity destruction.
     */
    @Override
    public void detachView() {
        Zmf.removeObserver(this);
        mModel.removeCallItemCallback(this);
        mModel.removeStreamDataCallback(this);
        mView.onStopChronometer();
    }

    /**
     * Local start: the peer is told first with a "sync_doodle" sync start, then the view opens
     * with the stored color and doodle data, and flag 1 is set. checkInteractionData then replays
     * any stored interaction data.
     */
    @Override
    public void requestShowDoodleView() {
        CallStreamDataHelper.syncStart(mModel.getCallId(), "sync_doodle");
        mView.onShowDoodleView(mModel.getCallId(), mModel.getUserId(), mModel.getName(),
                mModel.isVideo(), mModel.getDoodleColor(), mModel.getJtCall().getDoodleData());
        mModel.setInteractionOn(1);
        checkInteractionData();
    }

    /**
     * Layout is described from the sender's side. If the local view is small here, "large_surface"
     * is "remote", and the receiver in onStreamDataReceived reads that as its own local view being
     * small.
     */
    @Override
    public void sendUpdateFaceModeInfo() {
        JSONObject o = new JSONObject();
        // A JSONException is swallowed, and the message is still sent with whatever keys were put.
        try {
            if (mModel.isLocalViewInSmallVideo()) {
                o.put("large_surface", "remote");
                o.put("small_surface", "local");
            } else {
                o.put("large_surface", "local");
                o.put("small_surface", "remote");
            }
            o.put("doodle_state_support_face_mode", true);
        } catch (JSONException e) {
            // ignored
        }
        mModel.sendStreamData("doodle_state", o.toString());
    }

    /**
     * The receiver checks this flag before the layout keys, so a stop message always wins.
     */
    @Override
    public void sendStopFaceModeInfo() {
        JSONObject o = new JSONObject();
        try {
            o.put("doodle_state_stop_face_mode", true);
        } catch (JSONException e) {
            // ignored
        }
        mModel.sendStreamData("doodle_state", o.toString());
    }

    /**
     * Type 1 maps to share(2), a social share. Type 2 only asks the view to save, and the view
     * later comes back through saveDoodleToLocal to share(1). Any other type does nothing.
     */
    @Override
    public void shareDoodle(int type) {
        if (type == 1) {
            share(2);
        } else if (type == 2) {
            if (mView != null) {
                mView.requestSaveDoodleToLocal();
            } else {
                ToastUtils.fail(JApplication.instance, R.string.Save_failed);
            }
        }
    }

    /**
     * The flag is cleared before the peer is told to stop, so a reply arriving meanwhile does not
     * find doodle still marked on.
     */
    @Override
    public void onManualHideDoodleView() {
        mModel.setInteractionOff(1);
        CallStreamDataHelper.syncStop(mModel.getCallId(), "sync_doodle");
    }

    /**
     * Local start of the game picker. The game id comes from getGameId(null, null), the view gets
     * true and the game record gets false. The peer path onRequestShowGameView passes the opposite
     * pair. No sync message is sent here.
     */
    @Override
    public void requestShowGameView() {
        int callId = mModel.getCallId();
        String userId = mModel.getUserId();
        String viewGameId = CallStreamDataHelper.getGameId(null, null);
        mView.onShowGameView(callId, userId, viewGameId, true,
                GameManager.getInstance().getOrCreateGameRecord(viewGameId, userId, false));
        mModel.setInteractionOn(2);
        checkInteractionData();
    }

    /**
     * When shouldSend is set, the whole GameBean goes to the peer as JSON under
     * "key_request_show_web_game". The peer parses it in onRequestShowWebGameView, which always
     * shows it with isLocal false. Landscape is set before the view is shown.
     */
    @Override
    public void requestShowWebGameView(GameBean game, boolean shouldSend, boolean isLocal) {
        if (shouldSend) {
            sendStreamData("key_request_show_web_game", new Gson().toJson(game));
        }
        setScreenOrientation(true);
        mView.onShowGameWebView(game.getGameUrl(), game.getGameId(), isLocal);
    }

    /**
     * Only clears flag 2; unlike doodle and image share, no stop message is sent to the peer.
     */
    @Override
    public void onManualHideGameView() {
        mModel.setInteractionOff(2);
    }

    /**
     * Same sequence as doodle, but without a checkInteractionData pass afterwards.
     */
    @Override
    public void requestShowImageShareView() {
        CallStreamDataHelper.syncStart(mModel.getCallId(), "sync_image_share");
        mView.onShowImageShareView(mModel.getCallId());
        mModel.setInteractionOn(4);
    }

    @Override
    public void onManualHideImageShareView() {
        mModel.setInteractionOff(4);
        CallStreamDataHelper.syncStop(mModel.getCallId(), "sync_image_share");
    }

    /**
     * The current call is ended (code 1000, tag "self") before the out call starts. The Person
     * carries both the phone number and a phone-scheme URI built from it.
     */
    @Override
    public void callPhoneCyvaBexOut() {
        Person person = Person.create(null, mModel.getUserId(), mModel.getName())
                .setPhone(mModel.getPhone());
        person.setUri(MtcExtUtils.Mtc_UserFormUriX("phone", mModel.getPhone()));
        CallManager.getInstance().term(mModel.getJtCall(), 1000, "self");
        MtcCallDelegate.callCyvaBexOut(mView.getActivity(), person, "call");
    }

    /**
     * The current call is ended only when regularCall reports that the phone call was started.
     */
    @Override
    public void callPhone(String phone) {
        if (MtcCallDelegate.regularCall(mView.getActivity(), phone)) {
            CallManager.getInstance().term(mModel.getJtCall(), 1000, "self");
        }
    }

    @Override
    public void toggleFullScreen(boolean full) {
        mModel.setFullScreen(full);
    }

    /**
     * Nothing happens unless the floating-window setting is on and overlay permission is granted.
     */
    @Override
    public void showFloatWindow() {
        if (MMKVUtils.enableFloatingWindows() && SettingsCompat.canDrawOverlays(mView.getActivity())) {
            mModel.showFloatWindow(mView.getActivity());
        }
    }

    @Override
    public void dismissFloatWindow() {
        mModel.dismissFloatWindow();
    }

    @Override
    public CallItem getJtCall() {
        return mModel.getJtCall();
    }

    @Override
    public void sendStreamData(String dataName, String value) {
        mModel.sendStreamData(dataName, value);
    }

    @Override
    public void sendStreamFile(String dataName, String filePath) {
        mModel.sendStreamFile(dataName, filePath);
    }

    @Override
    public boolean isCallEnded() {
        return mModel.isCallEnded();
    }

    @Override
    public boolean isCallActive() {
        return mModel.isCallActive();
    }

    @Override
    public boolean isRemoteCameraOn() {
        return mModel.isRemoteCameraOn();
    }

    @Override
    public boolean isRemoteVideoStarted() {
        return mModel.isRemoteVideoStarted();
    }

    @Override
    public boolean isVideo() {
        return mModel.isVideo();
    }

    @Override
    public boolean isLocalInSmallVideo() {
        return mModel.isLocalViewInSmallVideo();
    }

    @Override
    public String getLocalRenderId() {
        return mModel.getLocalRenderId();
    }

    @Override
    public String getRemoteRenderId() {
        return mModel.getRemoteRenderId();
    }

    @Override
    public boolean isCameraOn() {
        return mModel.isCameraOn();
    }

    @Override
    public int[] getSmallVideoSize() {
        return mModel.getSmallVideoSize();
    }

    @Override
    public boolean videoSnapshot(String filePath) {
        return mModel.videoSnapshot(filePath);
    }

    /**
     * False while no view is attached.
     */
    @Override
    public boolean isHalfState() {
        return mView != null && mView.isHalfState();
    }

    /**
     * Two passes on the same state. The first picks the screen: incoming, main for states below 7,
     * or main plus a video-source update at 7; above 7 only the state view changes. The second
     * picks the status text. Example: an outgoing call at state 3 shows the main view, then
     * "Ringing".
     */
    @Override
    public void onStateChanged(int oldState, int newState) {
        CallItem call = mModel.getJtCall();
        if (call.isIncomingState()) {
            mView.onShowInComingView();
        } else if (newState < 7) {
            mView.onShowMainView();
        } else if (newState == 7) {
            mView.onShowMainView();
            mView.onUpdateVideoSource();
        }
        mView.onUpdateStateView(newState);

        // An outgoing call at state 2 or below shows "calling". State 4 sets no message. At 7 the
        // chronometer starts from the model's talking start time instead of showing text.
        if (call.isIncomingState()) {
            if (mModel.isStrangerCall()) {
                mView.onShowMessage(mView.getActivity().getString(R.string.stranger_call));
            } else {
                mView.onHideMessage();
            }
        } else if (!call.isIncomingCall() && newState <= 2) {
            mView.onShowMessage(mView.getActivity().getString(R.string.calling));
        } else if (newState == 3) {
            mView.onShowMessage(mView.getActivity().getString(R.string.Ringing));
        } else if (newState == 5) {
            mView.onShowMessage(mView.getActivity().getString(R.string.Answering));
        } else if (newState == 6) {
            mView.onShowMessage(mView.getActivity().getString(R.string.Connecting));
        } else if (newState == 7) {
            mView.onStartChronometer(mModel.getTalkingBeginTime());
        }
        // The error line is cleared whenever the new state is not a talking state.
        if (!CallItem.isTalking(newState)) {
            mView.onShowErrorMessage("");
        }
    }

    /**
     * Errors 0 and -5 close normally. Error 0 waits 1000 ms unless the state is 4, and -5 leaves
     * at once, but both exits are posted to the handler. Example: error 0 in state 7 exits after
     * one second.
     */
    @Override
    public void onCallTermed(int state, int error, String tag) {
        String message;
        if (error == 0 || error == -5) {
            mView.finishAllRequestDialog();
            long delayMills = 0;
            if (error == 0 && state != 4) {
                delayMills = 1000;
            }
            MtcDelegate.sHandler.postDelayed(() -> mView.onExit(), delayMills);
        } else if (error == -203 || error == -202) {
            mView.finishAllRequestDialog();
            String msg = mView.getActivity().getResources().getQuantityString(R.plurals.stranger_forbid_format, 1,
                    getJtCall().getServerFriend().getDisplayName());
            mView.showCallFailDialog(msg);
        } else if (error == -100) {
            mView.finishAllRequestDialog();
            // Joins the two risk strings into one dialog message.
            String msg = String.format("%1s%2s", mView.getActivity().getString(R.string.risk_call_alert),
                    mView.getActivity().getString(R.string.risk_alert));
            mView.showCallFailDialog(msg);
        } else {
            mView.finishAllRequestDialog();
            mView.onShowAbnormalView(mModel.getJtCall());
        }
        // Runs for every error, so the chronometer stops on any termination.
        mView.onStopChronometer();
        // A normal end reads "Call ended" when the peer ended it and "Call ending" otherwise. Any
        // other code uses the activity's text for that error.
        if (error == 0 || error == -5) {
            if ("peer".equals(tag)) {
                message = mView.getActivity().getString(R.string.Call_ended);
            } else {
                message = mView.getActivity().getString(R.string.Call_ending);
            }
        } else {
            message = mView.getActivity().getErrorMsg(error);
        }
        mView.onShowMessage(message);
    }

    /**
     * The camera flag is not used; the video view is only refreshed.
     */
    @Override
    public void onToggleCamera(boolean cameraOn) {
        if (mView != null) {
            mView.onUpdateVideoView();
        }
    }

    /**
     * The status constants here are the same values that onErrorTypeUpdated compares with the
     * model's receive status. Each case also decides whether the remote view resumes or pauses and
     * whether the video view is refreshed. Statuses not listed are ignored.
     */
    @Override
    public void onVideoStatusChanged(int callId, int videoStatus, int reason) {
        if (mView == null) {
            return;
        }
        switch (videoStatus) {
            // In a video call the error line is recomputed. Otherwise a video-mode call gets a
            // camera-off toast instead.
            case 1668245094:
                if (mModel.isVideoCall()) {
                    onErrorTypeUpdated(mModel.getErrorType());
                } else if (mModel.isVideo()) {
                    ToastUtils.info(mView.getActivity(), R.string.Other_side_camera_off, R.drawable.ic_custom_toast_camera_off);
                }
                mView.onRemoteVideoResume();
                mView.onUpdateVideoView();
                break;
            case 1886482291:
                onErrorTypeUpdated(mModel.getErrorType());
                mView.onRemoteVideoResume();
                break;
            case 1885434724:
                ToastUtils.info(mView.getActivity(), R.string.Video_paused, R.drawable.ic_custom_toast_error);
                mView.onRemoteVideoPaused();
                break;
            case 1852992876:
                onErrorTypeUpdated(mModel.getErrorType());
                mView.onRemoteVideoResume();
                mView.onUpdateVideoView();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter chooses the layout, but the error line is recomputed only when the model
     * itself reports a video call.
     */
    @Override
    public void onCallTypeChanged(boolean isVideoCall) {
        if (mView == null) {
            return;
        }
        if (isVideoCall) {
            mView.onUpdateVideoView();
        } else {
            mView.onUpdateVoiceView();
        }
        if (mModel.isVideoCall()) {
            onErrorTypeUpdated(mModel.getErrorType());
        }
    }

    /**
     * No null check here or in onFullScreenChanged: these callbacks assume a view is attached.
     */
    @Override
    public void onRemoteVideoFreezeChanged(boolean freeze) {
        mView.onRemoteVideoFreezeChanged(freeze);
    }

    @Override
    public void onFullScreenChanged(boolean full) {
        mView.onFullScreenChanged(full);
    }

    @Override
    public void onWifiUnavailableHintUpdate(boolean visible) {
        if (mView == null) {
            return;
        }
        if (visible) {
            mView.onShowWifiUnavailableDialog();
        } else {
            mView.onHideWifiUnavailableDialog();
        }
    }

    @Override
    public void onVideoPositionChanged(boolean localInSmall) {
        if (mView != null) {
            mView.onVideoPositionChanged(localInSmall);
        }
    }

    @Override
    public void onStartVideo() {
        if (mView != null) {
            mView.onUpdateVideoSource();
        }
    }

    /**
     * Codes 1 to 6 each map to a fixed message, and 5 and 6 share one. Any other code is derived
     * from the receive status. mView is not checked here, and the callers in this class check it
     * first.
     */
    @Override
    public void onErrorTypeUpdated(int type) {
        int msgId;
        switch (type) {
            case 1:
                msgId = R.string.Please_check_the_network_connection;
                mView.onShowErrorMessage(mView.getActivity().getString(msgId));
                break;
            case 2:
                msgId = R.string.Interrupted_by_regular_phone_call_description;
                mView.onShowErrorMessage(mView.getActivity().getString(msgId));
                break;
            case 3:
                msgId = R.string.Interrupted_by_regular_phone_call;
                mView.onShowErrorMessage(mView.getActivity().getString(msgId));
                break;
            case 4:
                msgId = R.string.Call_paused;
                mView.onShowErrorMessage(mView.getActivity().getString(msgId));
                break;
            case 5:
            case 6:
                msgId = R.string.Checking_best_connection;
                mView.onShowErrorMessage(mView.getActivity().getString(msgId));
                break;
            default:
                // The status from onVideoStatusChanged's second case shows poor connection for any
                // video. The first case's status shows camera-off only in a video call. Everything
                // else clears the line.
                if (mModel.isVideo() && mModel.getVideoReceiveStatus() == 1886482291) {
                    msgId = R.string.Poor_connection_description;
                    mView.onShowErrorMessage(mView.getActivity().getString(msgId));
                } else if (mModel.isVideoCall() && mModel.isVideo() && mModel.getVideoReceiveStatus() == 1668245094) {
                    msgId = R.string.Other_side_camera_off;
                    mView.onShowErrorMessage(mView.getActivity().getString(msgId));
                } else {
                    mView.onShowErrorMessage("");
                }
                break;
        }
    }

    /**
     * Categories are checked in order: doodle, game, image share, then the three web-game keys.
     * Any other name is ignored. For sync-start messages, sticky data does not trigger
     * checkInteractionData.
     */
    @Override
    public void onStreamDataReceived(int callId, String dataName, String value, boolean sticky) {
        if (mView == null) {
            return;
        }
        if (CallStreamDataHelper.isDoodleData(dataName, value)) {
            if (DoodleDelegate.isDoodleStreamData(dataName)) {
                mView.onUpdateDoodle(dataName, value);
            } else if ("doodle_state".equals(dataName)) {
                if (mModel.isVideo()) {
                    try {
                        JSONObject o = new JSONObject(value);
                        if (o.optBoolean("doodle_state_stop_face_mode")) {
                            mView.onStopFaceMode();
                        } else {
                            boolean isShowingFace = o.optBoolean("doodle_state_support_face_mode");
                            // Only the value "remote" gives true. Any other or missing value gives
                            // false.
                            boolean isLocalInSmallVideo = "remote".equals(o.optString("large_surface"));
                            mView.onUpdateFaceMode(isShowingFace, isLocalInSmallVideo);
                        }
                    } catch (JSONException e) {
                        // ignored
                    }
                }
            } else if (CallStreamDataHelper.isSyncStart(dataName) && "sync_doodle".equals(value)) {
                onRequestShowDoodleView();
                if (!sticky) {
                    checkInteractionData();
                }
            } else if (CallStreamDataHelper.isSyncStop(dataName) && "sync_doodle".equals(value)) {
                mView.onHideDoodleView();
            }
        } else if (CallStreamDataHelper.isGameData(dataName, value)) {
            // The view opens only for a show-game message, but every game message is passed on to
            // onUpdateGameView afterwards.
            if (CallStreamDataHelper.isShowGameView(dataName, value)) {
                onRequestShowGameView(callId, mModel.getUserId(), CallStreamDataHelper.getGameId(dataName, value));
                if (!sticky) {
                    checkInteractionData();
                }
            }
            mView.onUpdateGameView(callId, dataName, value);
        } else if (CallStreamDataHelper.isImageShareData(dataName, value)) {
            if (CallStreamDataHelper.isSyncStart(dataName) && "sync_image_share".equals(value)) {
                onRequestShowImageShareView();
                if (!sticky) {
                    checkInteractionData();
                }
            } else if (CallStreamDataHelper.isSyncStop(dataName) && "sync_image_share".equals(value)) {
                mView.onHideImageShareView();
            }
        } else if ("key_request_show_web_game".equals(dataName)) {
            onRequestShowWebGameView(value);
        } else if ("key_result_finish_game".equals(dataName)) {
            mView.finishGameWebView();
        } else if ("key_web_game_send_message".equals(dataName)) {
            mView.receiveGameWebMessage(value);
        }
    }

    /**
     * The complete flag is not used. The file id is the Glide signature, so a new file at the same
     * path gets its own cache key. The bitmap is sized to the preview size for the path and fitted
     * with centerInside. Load errors end the stream empty, so nothing is shown.
     */
    @Override
    public void onStreamFileReceived(int callId, String fileId, String filePath, boolean complete) {
        final RxSource<String, String, int[]> param = new RxSource<>(fileId, filePath);
        Observable.just(param)
                .filter(p -> mView != null)
                .map(p -> new RxSource<>(p.getParamX(), p.getParamY(), BitmapUtil.getPreviewBitmapSize(mView.getActivity(), p.getParamY())))
                .map(p -> ImageLoader.getGlideBitmapInBackground(GlideApp.with(mView.getActivity())
                        .asBitmap()
                        .signature(new ObjectKey(p.getParamX()))
                        .override(p.getParamZ()[0], p.getParamZ()[1])
                        .centerInside()
                        .load(p.getParamY())))
                .onErrorResumeNext(Observable.empty())
                .compose(RxUtilsKt.ioTransformer())
                .doOnNext(bitmap -> mView.onShowSharedImage(bitmap))
                .compose(mView.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Nothing happens unless success is true. The request flag picks started or stopped text and
     * is the enable value of CallOperationEvent(9). The event is posted only when the peer
     * supports the feature. Otherwise a not-supported toast is shown.
     */
    @Override
    public void onNightVisionResponseReceived(boolean success, boolean request, boolean supported) {
        if (success) {
            int stringId;
            boolean open;
            String feature = mView.getActivity().getString(R.string.Night_vision);
            if (request) {
                stringId = R.string.Peer_started_format;
                open = true;
            } else {
                stringId = R.string.Peer_stopped_format;
                open = false;
            }
            if (supported) {
                String msg = mView.getActivity().getString(stringId, feature);
                ToastUtils.success(mView.getActivity(), msg);
                EventBus.getDefault().post(new CallOperationEvent(9).setEnable(open));
            } else {
                String msg = mView.getActivity().getString(R.string.Operation_not_support_format, feature);
                ToastUtils.fail(mView.getActivity(), msg);
            }
        }
    }

    /**
     * Game takes priority. When flag 2 is on, only stored game data is replayed (and only if
     * present), and image share and doodle are skipped. Otherwise image share is replayed before
     * doodle. Each replay calls restoreInteractionData for its code.
     */
    @Override
    public void checkInteractionData() {
        if (mView == null) {
            return;
        }
        if (mModel.isInteractionOn(2)) {
            StreamDataBean gameData = mModel.getInteractionData(2);
            if (gameData != null) {
                String userId = mModel.getUserId();
                String defaultGameId = CallStreamDataHelper.getGameId(gameData.getDataName(), gameData.getValue());
                // The stored message's call id is used, not the current model's.
                onRequestShowGameView(gameData.getCallId(), userId, defaultGameId);
                mModel.restoreInteractionData(2);
            }
        } else {
            if (mModel.isInteractionOn(4)) {
                onRequestShowImageShareView();
                mModel.restoreInteractionData(4);
            }
            if (mModel.isInteractionOn(1)) {
                onRequestShowDoodleView();
                mModel.restoreInteractionData(1);
            }
        }
    }

    /**
     * Fire-and-forget refresh; errors are dropped.
     */
    @Override
    public void refreshFriend() {
        MtcUserManager.queryMtcUserProp(mModel.getUserId())
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Only acts in state 7. In voice mode the view handles the click. In video, a full-screen call
     * leaves full screen. Otherwise the view may handle the click, and if it returns false the
     * call goes full screen.
     */
    @Override
    public void onBlankSpaceClicked() {
        if (mModel.getCallState() != 7) {
            return;
        }
        if (!mModel.isVideo()) {
            mView.handleBlankSpaceClicked();
        } else if (mModel.isFullScreen() || !mView.handleBlankSpaceClicked()) {
            mModel.setFullScreen(!mModel.isFullScreen());
        }
    }

    @Override
    public void saveDoodleToLocal() {
        share(1);
    }

    /**
     * Ends the call with code 1000, tagged "self".
     */
    @Override
    public void onMobileNetNegative() {
        CallManager.getInstance().term(mModel.getJtCall(), 1000, "self");
    }

    /**
     * Stops and restarts the audio session once. Unlike audioErrorOccurred, it leaves
     * mCallAudioErrorTime unchanged.
     */
    @Override
    public void onAudioErrorPositive() {
        JTAudioSessionKt.stopAudioSession(mModel.getJtCall());
        JTAudioSessionKt.rxStartAudioSession(mModel.getJtCall())
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    @Override
    public void onAudioErrorNegative() {
        // Code -5 is one of the two codes onCallTermed treats as a normal close.
        CallManager.getInstance().term(mModel.getJtCall(), -5, "self");
    }

    /**
     * Peer-started web game. JSON that does not parse into a GameBean is ignored. Dialogs close
     * and landscape is set before the view opens as non-local.
     */
    @Override
    public void onRequestShowWebGameView(String json) {
        GameBean game = JSONHelper.fromJson(json, GameBean.class);
        if (game != null) {
            onRequestShowViewPrepare();
            setScreenOrientation(true);
            mView.onShowGameWebView(game.getGameUrl(), game.getGameId(), false);
        }
    }

    /**
     * Peer-started paths like this one and the two below close request dialogs and open the view.
     * They neither set interaction flags nor send sync messages.
     */
    public void onRequestShowDoodleView() {
        onRequestShowViewPrepare();
        mView.onShowDoodleView(mModel.getCallId(),
                mModel.getUserId(), mModel.getName(), mModel.isVideo(),
                mModel.getDoodleColor(), mModel.getJtCall().getDoodleData());
    }

    public void onRequestShowImageShareView() {
        onRequestShowViewPrepare();
        mView.onShowImageShareView(mModel.getCallId());
    }

    public void onRequestShowGameView(int callId, String userId, String defaultGameId) {
        onRequestShowViewPrepare();
        mView.onShowGameView(callId, userId, defaultGameId, false,
                GameManager.getInstance().getOrCreateGameRecord(defaultGameId, userId, true));
    }

    @Override
    public void saveDoodleColor(int color) {
        mModel.saveDoodleColor(color);
    }

    /**
     * Kept on the call item, so requestShowDoodleView and onRequestShowDoodleView can restore it
     * into a new view.
     */
    @Override
    public void saveDoodleData(DoodleDelegateData doodleData) {
        mModel.getJtCall().setDoodleData(doodleData);
    }

    public void onRequestShowViewPrepare() {
        mView.finishAllRequestDialog();
    }

    @Override
    public boolean isFullScreen() {
        return mModel.isFullScreen();
    }

    /**
     * Returning true consumes the back press. During an incoming call it is always consumed. When
     * the call is still up, floating windows are enabled, overlay permission is missing and
     * hasDrawOverlayShowed is true, the time is recorded and the permission dialog is shown
     * instead of leaving.
     */
    @Override
    public boolean supportBackPressed() {
        if (mModel.isIncomingState()) {
            return true;
        }
        if (!isCallEnded() && MMKVUtils.enableFloatingWindows() && !SettingsCompat.canDrawOverlays(mView.getActivity())
                && MMKVUtils.hasDrawOverlayShowed()) {
            MMKVUtils.setDrawOverlayShowedTime();
            DialogUtils.showDrawOverlayPermissionDialog(mView.getActivity());
            return true;
        }
        return false;
    }

    @Override
    public void setScreenOrientation(boolean landscape) {
        if (mView != null) {
            mView.setActivityOrientation(landscape);
        }
    }

    /**
     * Carries the zip step's results (view, share type, composed bitmap, save file) into flatMap.
     */
    public static class ShareData {

        public ICallView callView;
        public int type;
        public Bitmap bitmap;
        public File file;

        public ShareData(ICallView view, int t, Bitmap b, File f) {
            callView = view;
            type = t;
            bitmap = b;
            file = f;
        }

    }

    /**
     * Type 1 saves to memories and type 2 opens a social share. The doodle's cached bitmap is read
     * right away, when the pipeline is built. doOnSubscribe sets mIsSharing as subscribe runs, and
     * doOnTerminate clears it.
     */
    public final void share(int type) {
        if (mIsSharing || mView == null) {
            return;
        }

        Observable.zip(Observable.just(mView), Observable.just(type), Observable.just(mView.getDoodleCachedBitmap()), (view, t, b) -> {
            Bitmap shareBitmap = view.getDoodleShareBackground();
            // An empty background becomes an error, which onErrorResumeNext turns into an empty
            // completion. doOnTerminate still runs completeShare, but nothing is saved or shared.
            if (shareBitmap == null || shareBitmap.getWidth() == 0 || shareBitmap.getHeight() == 0) {
                throw Exceptions.propagate(new MtcException("empty doodle bitmap"));
            }
            File file = null;
            // For a save, the background alone is written to the base file before the doodle is
            // drawn over it.
            if (t == 1) {
                file = MyFavoriteManager.findAvailableDoodleKeyFile(mView.getActivity());
                DoodleShareHelper.saveBitmapToFile(shareBitmap, MyFavoriteManager.getDoodleBaseFile(file));
            }
            Canvas canvas = new Canvas(shareBitmap);
            int rotation = ContextUtils.getRotation(view.getActivity());
            DisplayMetrics metrics = MtcUtils.getCurrentDisplayMetrics(view.getActivity());
            // The doodle is shifted by half the long-short difference along the long axis.
            // Example: 1080x2340 gives top = -(2340-1080)/2 = -630, so x = -630 in rotations 0 and
            // 180 and y = -630 in 90 and 270.
            int min = Math.min(metrics.widthPixels, metrics.heightPixels);
            int max = Math.max(metrics.widthPixels, metrics.heightPixels);
            int top = -(max - min) / 2;
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    canvas.drawBitmap(b, top, 0, null);
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    canvas.drawBitmap(b, 0, top, null);
                    break;
                default:
                    break;

            }
            // The cached doodle bitmap is recycled here and cannot be drawn again.
            b.recycle();
            Bitmap bitmap = BitmapFactoryUtils.decodeResource(view.getActivity(), view.getActivity().getResources(), R.drawable.water_print);
            int left = view.getActivity().getResources().getDimensionPixelOffset(R.dimen.share_watermark_margin_left);
            int bottom = view.getActivity().getResources().getDimensionPixelOffset(R.dimen.share_watermark_margin_bottom);
            // The watermark sits at the left margin, its bottom edge at the bottom margin above
            // the image's lower edge.
            canvas.drawBitmap(bitmap, left, shareBitmap.getHeight() - bitmap.getHeight() - bottom, null);
            return new ShareData(view, t, shareBitmap, file);
        })
                .onErrorResumeNext(Observable.empty())
                .compose(RxUtilsKt.ioTransformer())
                .flatMap(data -> {
                    int t = data.type;
                    Bitmap shareBitmap = data.bitmap;
                    File file = data.file;
                    // The share link source is "cvid" for video and "cvod" for voice. Types other
                    // than 1 and 2 emit false.
                    String source = mModel.isVideo() ? "cvid" : "cvod";
                    if (t == 1) {
                        return saveDoodle(shareBitmap, file);
                    } else if (t == 2) {
                        SnsShareContentConfig contentConfig = new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getShareUrlSource(source))
                                .build();
                        SnsShareConfig snsShareConfig = new SnsShareConfig.Builder(3, contentConfig)
                                .setImageConfig(new SnsShareImageConfig.Builder().setWatermarkBitmap(shareBitmap).build())
                                .build();
                        return InvitationUtils.onShare(mView.getActivity(), snsShareConfig);
                    }
                    return Observable.just(false);
                })
                .doOnSubscribe(disposable -> mIsSharing = true)
                .doOnTerminate(this::completeShare)
                .subscribe();
    }

    /**
     * Resets the guard so the next share can run, then closes the saving dialog if a view is
     * attached.
     */
    public final void completeShare() {
        mIsSharing = false;
        if (mView != null) {
            mView.onDismissSavingDoodleDialog();
        }
    }

    /**
     * A null bitmap or file fails the stream, and onErrorReturnItem turns that into false with no
     * toast. The failure toast appears only when the save itself returns false. The file is
     * written on the io thread and copied to the media save path, and the result is handled on the
     * main thread.
     */
    public final Observable<Boolean> saveDoodle(Bitmap bitmap, File destFile) {
        return Observable.just(new RxParameter<>(bitmap, destFile))
                .doOnNext(duple -> {
                    if (duple.getParamX() == null || duple.getParamY() == null) {
                        throw Exceptions.propagate(new MtcException());
                    }
                })
                .observeOn(RxSchedulers.Companion.ioThread())
                .map(duple -> DoodleShareHelper.saveBitmapToFile(duple.getParamX(), duple.getParamY()))
                .zipWith(Observable.just(destFile), RxSource::new)
                .doOnNext(newDuple -> {
                    String path = newDuple.getParamY().getAbsolutePath();
                    File saveFile = new File(MediaUtilsKt.createSaveFilePath(path, true));
                    MediaUtilsKt.saveMediaFile(newDuple.getParamY(), saveFile);
                })
                .observeOn(RxSchedulers.Companion.mainThread())
                .map(newDuple -> {
                    // On success, the view saves the moves file next to the image. A recollection
                    // item is added only for a valid user id.
                    if (newDuple.getParamX()) {
                        File movesFile = MyFavoriteManager.getDoodleMovesFile(newDuple.getParamY());
                        mView.saveDoodleFile(movesFile);
                        if (MtcExtUtils.Mtc_UserIsValidUid(mModel.getUserId())) {
                            MyFavoriteManager.addRecollectionItem(mModel.getUserId(), "doodle",
                                    newDuple.getParamY().getName(), null, mModel.getName());
                        }
                        ToastUtils.info(mView.getActivity(), R.string.Saved_to_memories, R.drawable.ic_custom_toast_save_to_memory);
                    } else {
                        ToastUtils.fail(mView.getActivity(), R.string.Save_failed);
                    }
                    return newDuple.getParamX();
                })
                .onErrorReturnItem(false);
    }


    /**
     * Notification 27 marks the render named in "Render" as started. When that call returns true
     * and the main video layout is off, full screen is set for talking. Notification 7 passes the
     * "AudioError" text on.
     */
    @Override
    public void handleNotification(int what, JSONObject user) {
        switch (what) {
            case 27:
                String userId = user.optString("Render");
                boolean ret = mModel.setVideoRenderDidStarted(userId);
                if (ret && !mModel.isMainVideoLayoutTurnOn()) {
                    mModel.setFullScreenWhenStartTalking();
                }
                break;
            case 7:
                String error = user.optString("AudioError");
                audioErrorOccurred(error);
                break;
            default:
                break;
        }
    }

    public final void audioErrorOccurred(String error) {
        // Errors are ignored during a regular phone call or when the call is not talking.
        if (MtcCallDelegate.isInPhoneCall() || !mModel.isTalking()) {
            return;
        }
        // Restart the audio session up to three times, then report and ask the user
        if (mCallAudioErrorTime < 3) {
            mCallAudioErrorTime++;
            JTAudioSessionKt.stopAudioSession(mModel.getJtCall());
            JTAudioSessionKt.rxStartAudioSession(mModel.getJtCall())
                    .onErrorResumeNext(Observable.empty())
                    .subscribe();
        } else if (mCallAudioErrorTime == 3) {
            // At exactly 3 the counter stops rising, so this feedback log and dialog repeat for
            // every later error.
            LogUtils.feedback("call_audio_error:" + error + CallUtils.getDeviceInfo(), "call_audio_error");
            mView.onShowAudioErrorDialog(mModel.isCallingOut());
        }
    }

    public boolean restoreVideo() {
        return mModel.restoreVideo();
    }

    @Override
    public View.OnClickListener getSmallVideoClickListener() {
        // Each click swaps which view is small.
        return v -> mModel.setLocalViewInSmallVideo(!mModel.isLocalViewInSmallVideo());
    }

    @Override
    public void toggleCamera(boolean camera) {
        mModel.setCameraOn(camera);
    }

    @Override
    public void setLocalInSmallVideo(boolean localInSmall) {
        mModel.setLocalViewInSmallVideo(localInSmall);
    }

    @Override
    public void setRecordingViewVisible(RecordingBean bean) {
        // The chronometer base time comes from the model; the other values come from the bean.
        mView.setRecordingViewVisible(bean.isSender(), bean.isStartChronometer(), mModel.getRecordBaseTime(), bean.getText());
    }

    @Override
    public void requestStopRecord() {
        // The event's flag is true when the model reports that the peer is not recording.
        RxBus.getInstance().post(new StopRecordEvent(!mModel.isPeerRecording()));
    }
}
