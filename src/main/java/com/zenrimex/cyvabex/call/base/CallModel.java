/*
 * Wraps one CallItem and gives call screens a single place to read and change its state. Nearly
 * every method forwards to that item. Three kinds of work go elsewhere: floating windows go
 * through the CallManager singleton, and stream data and files go through MtcCall. Several checks
 * compare the raw call state number with 3 and 7 to classify the call.
 */
package com.zenrimex.cyvabex.call.base;

import android.content.Context;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.bean.StreamDataBean;
import com.zenrimex.cyvabex.manager.CallManager;
import com.cyvabex.cloud.lemon.MtcCall;

public class CallModel {

    /**
     * This is the same instance that getJtCall returns and that is passed to CallManager, so flags
     * set through this model, such as full screen or camera, are seen by every holder of the item.
     */
    public final CallItem mJtCall;

    public CallModel(CallItem jtCall) {
        mJtCall = jtCall;
    }

    public boolean isVideoCall() {
        return mJtCall.isVideoCall();
    }

    public boolean isVideo() {
        return mJtCall.isVideo();
    }

    public int getCallState() {
        return mJtCall.getCallState();
    }

    public int getCallId() {
        return mJtCall.getCallId();
    }

    public String getUserId() {
        // The user id, name and phone are all read from the item's friend record on each call and
        // are not cached here.
        return mJtCall.getServerFriend().getUid();
    }

    public String getName() {
        return mJtCall.getServerFriend().getDisplayName();
    }

    public String getPhone() {
        return mJtCall.getServerFriend().getDisplayPhone();
    }

    public boolean isCameraOn() {
        return mJtCall.isCameraOn();
    }

    public boolean isRemoteCameraOn() {
        return mJtCall.isRemoteCameraOn();
    }

    public boolean isRemoteVideoStarted() {
        return mJtCall.isRemoteVideoStarted();
    }

    public boolean isFullScreen() {
        return mJtCall.isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        mJtCall.setFullScreen(fullScreen);
    }

    public void setFullScreenWhenStartTalking() {
        // Full screen turns on only for a video call whose remote video has started, and any other
        // case switches it off. For example, an audio call, or a video call still waiting for
        // remote video, leaves full screen false.
        mJtCall.setFullScreen(mJtCall.isVideo() && mJtCall.isRemoteVideoStarted());
    }

    // State 7 is the talking state
    public boolean isTalking() {
        return mJtCall.getCallState() == 7;
    }

    public boolean isCallActive() {
        // Whether the call is active is decided by CallItem's static rule on the raw state, not by
        // the number ranges used in the nearby checks.
        return CallItem.isActive(mJtCall.getCallState());
    }

    public boolean isIncomingState() {
        return mJtCall.isIncomingState();
    }

    public void showFloatWindow(Context context) {
        CallManager.getInstance().showFloatWindow(context, mJtCall);
    }

    public void dismissFloatWindow() {
        CallManager.getInstance().dismissFloatWindow(mJtCall);
    }

    public CallItem getJtCall() {
        return mJtCall;
    }

    public void addCallItemCallback(CallItem.CallItemCallback callItemCallback) {
        mJtCall.addCallItemCallback(callItemCallback);
    }

    public void removeCallItemCallback(CallItem.CallItemCallback callItemCallback) {
        mJtCall.removeCallItemCallback(callItemCallback);
    }

    public void addStreamDataCallback(CallItem.StreamDataCallback streamDataCallback) {
        mJtCall.addStreamDataCallback(streamDataCallback);
    }

    public void removeStreamDataCallback(CallItem.StreamDataCallback streamDataCallback) {
        mJtCall.removeStreamDataCallback(streamDataCallback);
    }

    public void sendStreamData(String dataName, String value) {
        // The data is sent at once through MtcCall, keyed by this call's id, and nothing is queued
        // or kept here.
        MtcCall.Mtc_CallSendStreamData(mJtCall.getCallId(), true, dataName, value);
    }

    public void sendStreamFile(String fileName, String filePath) {
        // Like sendStreamData, this sends at once through MtcCall with the current call id, and it
        // passes null as the last argument.
        MtcCall.Mtc_CallSendStreamFile(mJtCall.getCallId(), fileName, filePath, null);
    }

    // Any state after talking means the call has ended
    public boolean isCallEnded() {
        return mJtCall.getCallState() > 7;
    }

    public long getTalkingBeginTime() {
        // The talking start time is the item's base time, which is a separate value from
        // getRecordBaseTime.
        return mJtCall.getBaseTime();
    }

    public long getRecordBaseTime() {
        return mJtCall.getRecordBaseTime();
    }

    public boolean isStrangerCall() {
        return mJtCall.isStranger();
    }

    public boolean isInteractionOn(int type) {
        return mJtCall.isInteractionOn(type);
    }

    public void setInteractionOn(int type) {
        mJtCall.setInteractionOn(type);
    }

    public void setInteractionOff(int type) {
        mJtCall.setInteractionOff(type);
    }

    public void restoreInteractionData(int type) {
        mJtCall.restoreInteractionData(type);
    }

    public StreamDataBean getInteractionData(int type) {
        return mJtCall.getInteractionData(type);
    }

    public boolean isCallingOut() {
        // Calling out covers every state up to 3. Talking is exactly 7 and ended is above 7, so
        // states 4, 5 and 6 match none of isCallingOut, isTalking and isCallEnded.
        return mJtCall.getCallState() <= 3;
    }

    public int getDoodleColor() {
        return mJtCall.getDoodleColor();
    }

    public void saveDoodleColor(int colorInArgb) {
        // The colour is stored on the call item, so getDoodleColor returns it later for the same
        // call.
        mJtCall.setDoodleColor(colorInArgb);
    }

    public String getLocalRenderId() {
        return mJtCall.getLocalRenderId();
    }

    public String getRemoteRenderId() {
        return mJtCall.getRemoteRenderId();
    }

    public boolean isLocalViewInSmallVideo() {
        return mJtCall.isLocalViewInSmallVideo();
    }

    public void setLocalViewInSmallVideo(boolean localViewInSmallVideo) {
        mJtCall.setLocalViewInSmallVideo(localViewInSmallVideo);
    }

    public void setCameraOn(boolean cameraOn) {
        mJtCall.setCameraOn(cameraOn);
    }

    public int[] getSmallVideoSize() {
        return mJtCall.getSmallVideoSize();
    }

    public boolean videoSnapshot(String path) {
        return mJtCall.videoSnapshot(path);
    }

    public boolean restoreVideo() {
        return mJtCall.restoreVideo();
    }

    public boolean setVideoRenderDidStarted(String peerId) {
        return mJtCall.setVideoRenderDidStarted(peerId);
    }

    public boolean isPeerRecording() {
        return mJtCall.isPeerRecording();
    }

    public int getVideoReceiveStatus() {
        return mJtCall.getVideoReceiveStatus();
    }

    public int getErrorType() {
        return mJtCall.getErrorType();
    }

    public boolean isMainVideoLayoutTurnOn() {
        return mJtCall.isMainVideoLayoutTurnOn();
    }
}
