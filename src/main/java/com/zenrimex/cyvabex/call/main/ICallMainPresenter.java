/*
 * Contract the call screen uses to drive its presenter: lifecycle, call controls, recording and
 * night-vision toggles, notifications, minimizing, and the statistics button.
 */
package com.zenrimex.cyvabex.call.main;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.friend.ServerFriend;

public interface ICallMainPresenter {
    /**
     * Call before attachView, which reads the call item from the model.
     */
    void initModel(CallItem callItem);

    void attachView(ICallMainView view);

    void detachView();

    boolean isAttachView();

    CallItem getCallItem();

    void endCall();

    void mute(boolean mute);

    void turnOnSpeaker(boolean enable);

    void turnOnCamera(boolean enable);

    void turnOnVoiceRecord(boolean enable);

    void turnOnVideoRecord(boolean enable);

    void requestAddCall();

    /**
     * The implementation acts on the current recording state; isVideo only picks the kind when a
     * new request starts.
     */
    void toggleRecord(boolean isVideo);

    void setIntroductionDialogShowed(boolean isVideo);

    void turnOnNightVision(boolean enable);

    ServerFriend getServerFriend();

    void postNotification();

    void removeNotification();

    void setMainInteractTurnOn(boolean turnOn);

    boolean hasMainInteractTurnOn();

    void checkMinimizeOption();

    boolean isFullScreen();

    void callPhone(String number);

    void openGame();

    void onStatisticsBtnClick();

    void toVoiceCall();

    void switchCamera();

    boolean isVideo();

    boolean isRemoteCameraOn();
}
