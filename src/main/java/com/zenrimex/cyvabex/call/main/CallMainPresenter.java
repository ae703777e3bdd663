/*
 * Drives the in-call screen by resolving the call into CallMainModel, pushing the model's state
 * into an ICallMainView, and turning user actions into model changes, CallManager terminations or
 * EventBus CallOperationEvents. attachView reads the call item through the model, so initModel
 * comes first. attachView then registers this presenter for model callbacks, EventBus events and
 * RxBus StopRecordEvents, and detachView undoes the first two. Model callbacks such as
 * onStateChanged and onRecordingStateChanged update buttons, toasts and the recording banner,
 * which is driven through posted CallOperationEvents rather than direct view calls. Own recording
 * moves through the stopped, requesting and recording states held by the model.
 */
package com.zenrimex.cyvabex.call.main;

import android.text.TextUtils;

import com.zenrimex.cyvabex.audio.AndroidAudioManager;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.call.bean.RecordingBean;
import com.zenrimex.cyvabex.call.notification.CallNotificationService;
import com.zenrimex.cyvabex.conf.RingManager;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.event.CallOperationEvent;
import com.zenrimex.cyvabex.event.StatisticsEvent;
import com.zenrimex.cyvabex.event.StopRecordEvent;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.jtcamera.JtCameraUtils;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.SettingsCompat;
import com.cyvabex.R;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcDelegate;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CallMainPresenter extends CallItem.CallItemCallback implements ICallMainPresenter {

    /**
     * Holds the call item and all call and recording state; the presenter itself keeps only the
     * view and the statistics tap counter.
     */
    public final CallMainModel mModel = new CallMainModel();
    /**
     * Set in attachView; most methods use it without a null check, so they must only run after
     * attachView.
     */
    public ICallMainView mView;
    /**
     * Counts consecutive statistics-button taps, each within 500 ms of the previous one;
     * statisticClickedTimeOut resets it to 0.
     */
    public int mStatisticClickedCount;
    /**
     * Posted on MtcDelegate.sHandler to reset the tap counter once taps stop; it holds the
     * presenter weakly, so a pending post does not keep the presenter reachable.
     */
    public final StatisticsClickTimeOutRunnable mStatisticsRunnable = new StatisticsClickTimeOutRunnable(this);

    @Override
    public void initModel(CallItem item) {
        // Prefers the live instance CallManager tracks under the same id, so the model shares
        // state with the call manager; the passed item is used only when no such call is found.
        CallItem current = CallManager.getInstance().getJTCallById(item.getId());
        if (current != null) {
            item = current;
        }
        mModel.setCallItem(item);
    }

    @Override
    public void attachView(ICallMainView view) {
        mView = view;
        // The last flag allows the phone-call option only when the friend's display phone is
        // non-empty.
        mView.onInitView(
                mModel.isVideo(),
                mModel.isCameraOn(),
                mModel.isMute(),
                mModel.hasNight(),
                mModel.isNightVisionOn(),
                !TextUtils.isEmpty(getServerFriend().getDisplayPhone())
        );
        mView.onSetCameraOn(mModel.isCameraOn());
        // Night-vision selection is applied only for video calls.
        if (mModel.isVideo()) {
            mView.onSetNightVisionOn(mModel.isNightVisionOn());
        }
        // Passing the current state as both old and new replays onStateChanged, so button
        // enablement matches the state the call is already in.
        onStateChanged(mModel.getCallState(), mModel.getCallState());
        onFullScreenChanged(mModel.isFullScreen());
        // The record button shows as selected while a request is pending or recording is active;
        // the first argument picks the video or voice button from the model's own-recording kind.
        mView.onSetRecordBtnSelected(mModel.isSelfVideoRecord(), mModel.getRecordingState() == CallRecordingState.CallRecordingStateRequesting || mModel.getRecordingState() == CallRecordingState.CallRecordingStateRecording);
        updateRecordingView();
        mModel.addCallBack(this);
        // Needed for onCallEvent's @Subscribe; EventBus throws if the same subscriber registers
        // twice, so attachView must not run again without detachView.
        EventBus.getDefault().register(this);
        // A StopRecordEvent for own recording moves the model to stopped; otherwise the peer is
        // asked to stop through stream data. This subscription ends when the fragment's view is
        // destroyed, not in detachView.
        RxBus.getInstance().toObservable(StopRecordEvent.class)
                .doOnNext(stopRecordEvent -> {
                    if (stopRecordEvent.isStopSelf()) {
                        mModel.setRecordingState(CallRecordingState.CallRecordingStateStopped, mModel.isSelfVideoRecord());
                    } else {
                        mModel.sendStreamData("record_key", "record_value_stop");
                    }
                }).compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        mModel.removeCallback(this);
    }

    @Override
    public boolean isAttachView() {
        return mView != null;
    }

    @Override
    public CallItem getCallItem() {
        return mModel.getCallItem();
    }

    @Override
    public void endCall() {
        // Uses the same termination code and "self" reason as callPhone.
        CallManager.getInstance().term(mModel.getCallItem(), 1000, "self");
    }

    @Override
    public void mute(boolean mute) {
        mModel.setMute(mute);
        mModel.mute(mute);
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        mView.onFullScreenChanged(fullScreen);
    }

    @Override
    public void turnOnSpeaker(boolean enable) {
        AndroidAudioManager.Companion.getInstance().setSpeakerPhoneOn(enable);
    }

    @Override
    public void turnOnCamera(boolean enable) {
        // Camera switching is not done here; it is posted as CallOperationEvent 7 with the enable
        // flag for whichever subscriber handles it.
        EventBus.getDefault().post(new CallOperationEvent(7).setEnable(enable));
    }

    @Override
    public void turnOnVoiceRecord(boolean enable) {
        // While the model reports that the intro for this key should still show, the dialog
        // replaces the toggle; setIntroductionDialogShowed records the same key.
        if (mModel.introductionDialogShouldShow("key_voice_record_dialog_showed")) {
            mView.showRecordIntroductionDialog(false);
        } else {
            toggleRecord(false);
        }
    }

    @Override
    public void toggleRecord(boolean isVideo) {
        // Only the stopped and recording states act: stopped starts a request, recording asks for
        // confirmation before stopping, and a tap while requesting does nothing.
        CallRecordingState state = mModel.getRecordingState();
        switch (state) {
            case CallRecordingStateStopped:
                // Starts at requesting rather than recording; the later move to recording or back
                // to stopped arrives through onRecordingStateChanged.
                mModel.setRecordingState(CallRecordingState.CallRecordingStateRequesting, isVideo);
                mView.showRecordToast(isVideo ? R.string.vip_video_record_start : R.string.vip_voice_record_start);
                break;
            case CallRecordingStateRecording:
                // Only a positive answer passes the filter. The stop keeps the kind the model
                // holds for own recording, not this call's isVideo.
                new RxBasicConfirmDialog.Builder(mView.getFragment()).setMessage(mView.getContext().getString(R.string.do_you_want_to_stop_recoding)).setPositiveButtonText(mView.getContext().getString(R.string.OK)).setNegativeButtonText(mView.getContext().getString(R.string.Cancel)).build().request()
                        .filter(res -> res)
                        .doOnNext(res -> mModel.setRecordingState(CallRecordingState.CallRecordingStateStopped, mModel.isSelfVideoRecord()))
                        .subscribe();
                break;
        }
    }

    @Override
    public void turnOnVideoRecord(boolean enable) {
        if (mModel.introductionDialogShouldShow("key_video_record_dialog_showed")) {
            mView.showRecordIntroductionDialog(true);
        } else {
            toggleRecord(true);
        }
    }

    @Override
    public void turnOnNightVision(boolean enable) {
        JSONObject object = new JSONObject();
        // Night vision is requested from the remote side as a JSON action over the call's stream
        // data. The view's selection is updated separately by CallOperationEvent 9 in onCallEvent.
        String remoteOpJsonValueFeature = enable ? "remote_op_json_value_feature_night_vision_start" : "remote_op_json_value_feature_night_vision_stop";
        try {
            object.put("remote_op_json_key_feature", remoteOpJsonValueFeature);
            object.put("remote_op_json_key_action", "remote_op_json_value_action_request");
        } catch (JSONException ignore) {
            // On a JSONException nothing is sent.
            return;
        }
        mModel.sendStreamData("remote_action", object.toString());
    }

    @Override
    public void requestAddCall() {
        mView.onRequestAddCall(getServerFriend().getUid(), mModel.isVideo());
    }

    @Override
    public void setIntroductionDialogShowed(boolean isVideo) {
        // Stores the same keys that turnOnVoiceRecord and turnOnVideoRecord check.
        mModel.setIntroductionDialogShowed(isVideo ? "key_video_record_dialog_showed" : "key_voice_record_dialog_showed");
    }

    @Override
    public ServerFriend getServerFriend() {
        return mModel.getCallItem().getServerFriend();
    }

    @Override
    public void postNotification() {
        CallNotificationService.show(mView.getContext(), mModel.getCallItem());
    }

    @Override
    public void removeNotification() {
        CallNotificationService.hide(mView.getContext(), mModel.getCallItem());
    }

    @Override
    public void setMainInteractTurnOn(boolean turnOn) {
        mModel.setMainInteractTurnOn(turnOn);
    }

    @Override
    public boolean hasMainInteractTurnOn() {
        return mModel.getMainInteractTurnOn();
    }

    @Override
    public void checkMinimizeOption() {
        // Overlay permission is needed only when floating windows are enabled in MMKV settings;
        // without it the permission dialog is shown instead of exiting.
        if (MMKVUtils.enableFloatingWindows() && !SettingsCompat.canDrawOverlays(mView.getContext())) {
            mView.showDrawOverlayPermissionDialog();
        } else {
            mView.onExit();
        }
    }

    @Override
    public boolean isFullScreen() {
        return mModel.isFullScreen();
    }

    @Override
    public void callPhone(String phone) {
        // The app call is terminated only when regularCall reports success, so a failed dial
        // leaves it running.
        if (MtcCallDelegate.regularCall(mView.getContext(), phone)) {
            CallManager.getInstance().term(mModel.getCallItem(), 1000, "self");
        }
    }

    @Override
    public void openGame() {
        mView.showChooseGame();
    }

    @Override
    public void onStatisticsBtnClick() {
        // Each tap cancels the pending reset, so taps count as consecutive while each comes within
        // 500 ms of the last.
        MtcDelegate.sHandler.removeCallbacks(mStatisticsRunnable);
        mStatisticClickedCount++;
        // Example: taps at 0, 300 and 600 ms give counts 1, 2 and 3, and the third tap resets the
        // count and posts StatisticsEvent. A gap over 500 ms lets the runnable reset the count to
        // 0 first.
        if (mStatisticClickedCount < 3) {
            MtcDelegate.sHandler.postDelayed(mStatisticsRunnable, 500L);
            return;
        }
        statisticClickedTimeOut();
        EventBus.getDefault().post(new StatisticsEvent(mModel.getCallId(), mModel.isVideo()));
    }

    @Override
    public void toVoiceCall() {
        mModel.setCameraOn(false);
        // Sets the status code that onVideoStatusChanged, when it is the old state, answers by
        // hiding the video-record button.
        mModel.setVideoReceiveStatus(1668245094);
        mModel.sendToVoiceCall();
    }

    @Override
    public void switchCamera() {
        mModel.switchCamera();
    }

    @Override
    public boolean isVideo() {
        return mModel.isVideo();
    }

    @Override
    public boolean isRemoteCameraOn() {
        return mModel.isRemoteCameraOn();
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        // States are ordered integers. Below 7 only the operation buttons are disabled, while flip
        // and phone stay conditional. Exactly 7 enables all buttons and shows video record when
        // the remote camera is on. Above 7 everything is disabled.
        if (newState < 7) {
            mView.onSetOperationBtnEnable(false);
            // Flip requires both camera facings 0 and 1 and the local camera on.
            mView.onSetFlipBtnEnable(JtCameraUtils.checkCameraFacing(mView.getContext(), 1) && JtCameraUtils.checkCameraFacing(mView.getContext(), 0) && mModel.isCameraOn());
            mView.onSetCallPhoneBtnEnable(!TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
        } else if (newState == 7) {
            mView.onSetAllBtnEnable(true);
            mView.onSetFlipBtnEnable(JtCameraUtils.checkCameraFacing(mView.getContext(), 1) && JtCameraUtils.checkCameraFacing(mView.getContext(), 0) && mModel.isCameraOn());
            mView.onSetCallPhoneBtnEnable(!TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
            mView.onShowVideoRecordBtn(mModel.isRemoteCameraOn());
        } else {
            mView.onSetAllBtnEnable(false);
        }
    }

    @Override
    public void onVideoStatusChanged(int changedState, int oldState, int newState) {
        // Switches on the previous status, not the new one: leaving 1852992876 shows the
        // video-record button, leaving 1668245094 hides it, and any other value changes nothing.
        switch (oldState) {
            case 1852992876:
                mView.onShowVideoRecordBtn(true);
                break;
            case 1668245094:
                mView.onShowVideoRecordBtn(false);
                break;
        }
    }

    @Override
    public void onCallTypeChanged(boolean isVideo) {
        if (isVideo) {
            showVideoCallView();
        } else {
            showVoiceCallView();
        }
    }

    @Override
    public void onToggleCamera(boolean enable) {
        // Does nothing when no view has been attached.
        if (mView != null) {
            mView.onSetFlipBtnEnable(enable);
            mView.onSetCameraOn(enable);
        }
    }

    @Override
    public void onRecordingStateChanged(CallRecordingState oldState, CallRecordingState newState, boolean isVideo) {
        // Four transitions are expected and any other pair is logged as an error; the recording
        // banner is refreshed afterwards in every case.
        if (oldState == CallRecordingState.CallRecordingStateStopped && newState == CallRecordingState.CallRecordingStateRequesting) {
            mView.onSetRecordBtnSelected(isVideo, true);
        } else if (oldState == CallRecordingState.CallRecordingStateRequesting && newState == CallRecordingState.CallRecordingStateRecording) {
            // recording started, only the recording view below needs refreshing
        } else if (oldState == CallRecordingState.CallRecordingStateRequesting && newState == CallRecordingState.CallRecordingStateStopped) {
            // Requesting straight to stopped is reported as the friend denying permission, with a
            // one-shot ring.
            mView.onSetRecordBtnSelected(isVideo, false);
            mView.showToastInfo(mView.getContext().getString(isVideo ? R.string.Video_record_permission_denied : R.string.Voice_record_permission_denied, getServerFriend().getDisplayName()), ExtendContextKt.getAttrResId(mView.getContext(), R.attr.icToastConfuseRecord));
            RingManager.getInstance().ringOneShot();
        } else if (oldState == CallRecordingState.CallRecordingStateRecording && newState == CallRecordingState.CallRecordingStateStopped) {
            mView.onSetRecordBtnSelected(isVideo, false);
            // Shows "saved" when the call item is null or isSelfRecordSelfOperating is true;
            // otherwise it says the friend stopped the recording.
            mView.showToastInfo(mModel.getCallItem() == null || mModel.getCallItem().isSelfRecordSelfOperating() ? mView.getContext().getString(R.string.Saved_to_memories) : mView.getContext().getString(R.string.other_has_stop_recoding_format, getServerFriend().getDisplayName(), mView.getContext().getString(isVideo ? R.string.Video_recording_introduce_title : R.string.Voice_recording_introduce_title).toLowerCase()), ExtendContextKt.getAttrResId(mView.getContext(), R.attr.icToastSavedToMemory));
            // Resetting the flag to true makes the next stop read as self-initiated unless
            // something clears it first.
            mModel.getCallItem().setSelfRecordSelfOperating(true);
        } else {
            LogUtils.e("CallMainPresenter", "onRecordingStateChanged error, oldState:" + oldState + ", newState:" + newState + ", isVideo:" + isVideo);
        }
        updateRecordingView();
    }

    @Override
    public void onRecordingFromFriend(boolean state, boolean isVideo) {
        // True announces that the friend started recording. False announces that they stopped,
        // unless isPeerRecordSelfOperating is set, in which case no toast appears.
        if (state) {
            mView.showToastInfo(isVideo ? R.string.Video_recording_hint : R.string.Voice_recording_hint, ExtendContextKt.getAttrResId(mView.getContext(), isVideo ? R.attr.icToastVideoRecord : R.attr.icToastVoiceRecord));
        } else {
            if (mModel.getCallItem() == null) {
                //do nothing
            } else if (mModel.getCallItem().isPeerRecordSelfOperating()) {
                // The flag is consumed, so only the next off event is silent.
                mModel.getCallItem().setPeerRecordSelfOperating(false);
            } else {
                mView.showToastInfo(mView.getContext().getString(R.string.turned_off_format, getServerFriend().getDisplayName(), mView.getContext().getString(isVideo ? R.string.Video_recording_introduce_title : R.string.Voice_recording_introduce_title).toLowerCase()), ExtendContextKt.getAttrResId(mView.getContext(), R.attr.icToastTurnOffRecord));
            }
        }
        updateRecordingView();
    }

    @Override
    public void onPeerRecordNotSupport(boolean isVideo) {
        // Deselects the record button and refreshes the banner when the peer cannot record.
        mView.onSetRecordBtnSelected(isVideo, false);
        updateRecordingView();
    }

    @Override
    public void onPeerNotSupport() {
        mView.showToastFail(mView.getContext().getString(R.string.Operation_not_support_format, ""));
    }

    public final void updateRecordingView() {
        // Priority order: peer recording first, then own recording, then own pending request, else
        // hidden. Example: if both sides record, the banner shows the peer text with sender false
        // and no chronometer.
        if (mModel.isPeerRecording()) {
            //对方录制中,只要对方在录制中无论自己是否录制都提示别人录制中
            setRecordingViewVisible(false, false, mView.getContext().getString(
                    mModel.isPeerVideoRecord() ? R.string.recording_video_format : R.string.recording_voice_format,
                    getServerFriend().getDisplayName()));
        } else if (mModel.getRecordingState() == CallRecordingState.CallRecordingStateRecording) {
            //自己录制中
            setRecordingViewVisible(true, true, "");
        } else if (mModel.getRecordingState() == CallRecordingState.CallRecordingStateRequesting) {
            //自己申请中
            setRecordingViewVisible(true, false, mView.getContext().getString(R.string.Waiting_to_allow_recording_format, getServerFriend().getDisplayName()));
        } else {
            setRecordingViewGone();
        }
    }

    @Subscribe
    public void onCallEvent(CallOperationEvent event) {
        // Only ids 14 and 9 are handled, so the ids this class posts itself (7, 10, 13, 18, 19)
        // are ignored here.
        switch (event.getEventId()) {
            case 14: {
                onToggleCamera(event.isEnable());
                break;
            }
            case 9:
                mView.onSetNightVisionOn(event.isEnable());
                // Keeps the model's flag in step, so later onInitView calls in showVoiceCallView
                // and showVideoCallView pass the same night-vision state.
                mModel.setNightVisionOn(event.isEnable());
                break;
        }
    }

    /**
     * The banner is rendered by an event subscriber: state is packed into a RecordingBean and
     * posted as CallOperationEvent 18. Sender is true for own recording or a pending request and
     * false for the peer's.
     */
    public final void setRecordingViewVisible(boolean sender, boolean startChronometer, String text) {
        RecordingBean bean = new RecordingBean();
        bean.setSender(sender);
        bean.setStartChronometer(startChronometer);
        bean.setText(text);
        EventBus.getDefault().post(new CallOperationEvent(18).setObj(bean));
    }

    public final void setRecordingViewGone() {
        // Posts CallOperationEvent 19 with no payload; updateRecordingView uses it when neither
        // side is recording or requesting.
        EventBus.getDefault().post(new CallOperationEvent(19));
    }

    public final void showVoiceCallView() {
        // Redraws with video forced off, replays the current state for button enablement, leaves
        // the video layout, then posts event 10 and event 13 with enable false.
        mView.onInitView(false, mModel.isCameraOn(), mModel.isMute(), mModel.hasNight(), mModel.isNightVisionOn(), !TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
        onStateChanged(mModel.getCallState(), mModel.getCallState());
        mView.onExitVideoLayoutView();
        EventBus.getDefault().post(new CallOperationEvent(10));
        EventBus.getDefault().post(new CallOperationEvent(13).setEnable(false));
    }

    public final void showVideoCallView() {
        // Unlike the voice variant, this posts no events and leaves the video layout alone; it
        // only redraws and replays the state.
        mView.onInitView(true, mModel.isCameraOn(), mModel.isMute(), mModel.hasNight(), mModel.isNightVisionOn(), !TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
        onStateChanged(mModel.getCallState(), mModel.getCallState());
    }

    public final void statisticClickedTimeOut() {
        // Runs on the third tap and from the delayed runnable.
        mStatisticClickedCount = 0;
    }

    public static class StatisticsClickTimeOutRunnable implements Runnable {

        public final WeakReference<CallMainPresenter> mWeakPresenter;

        public StatisticsClickTimeOutRunnable(CallMainPresenter presenter) {
            mWeakPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void run() {
            // Null-safe on both the reference and its target, so a run after the presenter is
            // collected does nothing.
            CallMainPresenter presenter = mWeakPresenter == null ? null : mWeakPresenter.get();
            if (presenter != null) {
                presenter.statisticClickedTimeOut();
            }
        }
    }

}
