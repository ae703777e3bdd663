/*
 * Declares the presenter contract for a call screen. It is attached to an ICallView and driven by
 * user actions such as camera, full screen, doodle, image share and game requests. It extends the
 * video manager's status callback, so every implementation also receives those status events.
 */
package com.zenrimex.cyvabex.call.base;

import android.view.View;

import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.bean.RecordingBean;
import com.zenrimex.cyvabex.call.video.CallVideoManager;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;

public interface ICallPresenter extends CallVideoManager.VideoManagerStatusCallBack {

    /**
     * Pairs with detachView, which releases the view attached here.
     */
    void attachView(ICallView callView);

    void detachView();

    boolean isFullScreen();

    void showFloatWindow();

    void toggleFullScreen(boolean fullScreen);

    void callPhone(String phone);

    void callPhoneCyvaBexOut();

    CallItem getJtCall();

    boolean supportBackPressed();

    void dismissFloatWindow();

    void refreshFriend();

    void toggleCamera(boolean on);

    /**
     * This takes a RecordingBean, while ICallView.setRecordingViewVisible takes the same flags and
     * text as separate arguments plus a base time.
     */
    void setRecordingViewVisible(RecordingBean recBean);

    void onMobileNetNegative();

    void onBlankSpaceClicked();

    View.OnClickListener getSmallVideoClickListener();

    void setScreenOrientation(boolean landscape);

    void setLocalInSmallVideo(boolean isLocalInSmallVideo);

    void sendUpdateFaceModeInfo();

    void sendStopFaceModeInfo();

    void requestStopRecord();

    /**
     * The requestShow methods pair with onManualHide methods for the doodle, image share and game
     * views.
     */
    void requestShowDoodleView();

    void onManualHideDoodleView();

    void requestShowImageShareView();

    void onManualHideImageShareView();

    void requestShowGameView();

    void requestShowWebGameView(GameBean gameBean, boolean isResponder, boolean resume);

    void onRequestShowWebGameView(String userId);

    void onManualHideGameView();

    void onAudioErrorPositive();

    void onAudioErrorNegative();

    void sendStreamData(String dataName, String value);

    void sendStreamFile(String fileName, String filePath);

    void shareDoodle(int backgroundColor);

    void saveDoodleData(DoodleDelegateData doodleDelegateData);

    void saveDoodleToLocal();

    void saveDoodleColor(int colorInArgb);

    boolean isCallEnded();

    void checkInteractionData();
}
