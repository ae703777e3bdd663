/*
 * Holds the CallItem of the current call for the call screen and exposes its state. Most methods
 * delegate straight to that item. Two methods talk to the MtcCall engine directly, and they act
 * only when the call id is not -1. Two others keep a per-key "introduction shown" flag in MMKV
 * storage. setCallItem must be called before any delegating method, because they all dereference
 * the item.
 */
package com.zenrimex.cyvabex.call.main;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConstants;

public class CallMainModel {

    /**
     * Null until setCallItem runs; every delegating method would then throw a
     * NullPointerException.
     */
    public CallItem mCallItem;

    public void setCallItem(CallItem callItem) {
        mCallItem = callItem;
    }

    public CallItem getCallItem() {
        return mCallItem;
    }

    public boolean isVideo() {
        return mCallItem.isVideo();
    }

    public int getCallState() {
        return mCallItem.getCallState();
    }

    public int getCallId() {
        return mCallItem.getCallId();
    }

    public void setMute(boolean mute) {
        mCallItem.setMute(mute);
    }

    public boolean isMute() {
        return mCallItem.isMute();
    }

    public boolean isCameraOn() {
        return mCallItem.isCameraOn();
    }

    public void setCameraOn(boolean cameraOn) {
        mCallItem.setCameraOn(cameraOn);
    }

    public boolean isRemoteCameraOn() {
        return mCallItem.isRemoteCameraOn();
    }

    public boolean isNightVisionOn() {
        return mCallItem.isNightVisionOn();
    }

    public void setNightVisionOn(boolean nightVisionOn) {
        mCallItem.setNightVisionOn(nightVisionOn);
    }

    public void setVideoReceiveStatus(int status) {
        mCallItem.setVideoReceiveStatus(status);
    }

    public void addCallBack(CallItem.CallItemCallback callItemCallback) {
        mCallItem.addCallItemCallback(callItemCallback);
    }

    public void removeCallback(CallItem.CallItemCallback callItemCallback) {
        mCallItem.removeCallItemCallback(callItemCallback);
    }

    /**
     * An unset key reads as false, so the first check of a key returns true. After
     * setIntroductionDialogShowed(key) it returns false from then on.
     */
    public boolean introductionDialogShouldShow(String key) {
        return !MMKVUtils.getBoolean(key);
    }

    public void setIntroductionDialogShowed(String key) {
        MMKVUtils.setBoolean(key, true);
    }

    /**
     * The -1 check short-circuits, so nothing is sent without a call id. The result is true only
     * when the engine returns ZOK; any other code gives false.
     */
    public boolean sendStreamData(String type,String data) {
        return getCallId() != -1 && MtcCall.Mtc_CallSendStreamData(getCallId(), true, type, data) == MtcConstants.ZOK;
    }

    public void setMainInteractTurnOn(boolean turnOn) {
        mCallItem.setMainBtnInteractTurnOn(turnOn);
    }
    public boolean getMainInteractTurnOn() {
        return mCallItem.isMainBtnInteractTurnOn();
    }

    public CallRecordingState getRecordingState() {
        return mCallItem.getRecordingState();
    }

    /**
     * Always records the change with "self" as its source, so this path cannot mark a change as
     * coming from the peer.
     */
    public void setRecordingState(CallRecordingState state, boolean start) {
        mCallItem.setRecordingState(state, start, "self");
    }

    public boolean isSelfVideoRecord() {
        return mCallItem.isSelfVideoRecord();
    }

    public boolean isPeerRecording() {
        return mCallItem.isPeerRecording();
    }

    public boolean isPeerVideoRecord() {
        return mCallItem.isPeerVideoRecord();
    }

    public boolean isFullScreen() {
        return mCallItem.isFullScreen();
    }

    /**
     * Changes only the engine's microphone state. The CallItem mute flag is left alone; setMute
     * updates that flag separately. With a call id of -1 the call does nothing and logs nothing.
     */
    public void mute(boolean muted) {
        if (getCallId() != -1) {
            MtcCall.Mtc_CallSetMicMute(getCallId(), muted);
            LogUtils.d("CallManager", "Mtc_CallSetMicMute(" + getCallId() + ", " + muted + ")");
        }
    }

    public void switchCamera() {
        mCallItem.switchCamera();
    }

    public boolean hasNight() {
        return mCallItem.isSupportNightVision();
    }

    public void sendToVoiceCall() {
        mCallItem.sendToVoiceCall();
    }
}
