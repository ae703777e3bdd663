/*
 * Declares what a call screen must offer its presenter. This covers showing and hiding the doodle,
 * image share, game and dialog views, updating state, voice and video views, and running the
 * chronometer. getActivity exposes the hosting CallActivity. Most methods take plain values, so
 * the view does not read the call item itself, except onShowAbnormalView, which receives a
 * CallItem.
 */
package com.zenrimex.cyvabex.call.base;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.game.bean.GameRecord;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;

import java.io.File;

public interface ICallView {

    void finishAllRequestDialog();

    void finishGameWebView();

    CallActivity getActivity();

    Bitmap getDoodleCachedBitmap();

    Bitmap getDoodleShareBackground();

    boolean handleBlankSpaceClicked();

    boolean isHalfState();

    void onDismissSavingDoodleDialog();

    void onExit();

    void onFullScreenChanged(boolean fullScreen);

    void onHideDoodleView();

    void onHideImageShareView();

    void onHideMessage();

    void onHideWifiUnavailableDialog();

    void onRemoteVideoFreezeChanged(boolean reason);

    void onRemoteVideoPaused();

    void onRemoteVideoResume();

    void onShowAbnormalView(final CallItem callItem);

    void onShowAudioErrorDialog(boolean show);

    /**
     * doodleDelegateData is marked Nullable, so implementations must handle null.
     */
    void onShowDoodleView(final int bgColor, final String mCyvaBexId, final String mDisplayName, final boolean isFullScreen, final int doodleColor, @Nullable final DoodleDelegateData doodleDelegateData);

    void onShowErrorMessage(String msg);

    void onShowGameView(final int bgColor, String mCyvaBexId, String mDisplayName, boolean isFullScreen, GameRecord gameRecord);

    void onShowGameWebView(String url, String topic, boolean isFullScreen);

    void onShowImageShareView(final int bgColor);

    void onShowInComingView();

    void onShowMainView();

    void onShowMessage(String msg);

    void onShowName(String name);

    void onShowSharedImage(Bitmap bitmap);

    void onShowWifiUnavailableDialog();

    /**
     * baseTimeMs is a base time in milliseconds, and CallModel exposes such times through
     * getTalkingBeginTime and getRecordBaseTime.
     */
    void onStartChronometer(long baseTimeMs);

    void onStopChronometer();

    void onStopFaceMode();

    void onUpdateDoodle(final String userId, final String value);

    void onUpdateFaceMode(final boolean faceMode, final boolean local);

    void onUpdateGameView(final int state, final String userId, final String data);

    void onUpdateStateView(int state);

    void onUpdateVideoSource();

    void onUpdateVideoView();

    void onUpdateVoiceView();

    void onVideoPositionChanged(boolean isVideoInSmall);

    void onVideoRenderDidFailed();

    void receiveGameWebMessage(String json);

    void requestSaveDoodleToLocal();

    void saveDoodleFile(File file);

    void setActivityOrientation(boolean orientationState);

    /**
     * This receives RecordingBean's isSender, isStartChronometer and text as separate arguments,
     * with baseTime added.
     */
    void setRecordingViewVisible(boolean isSender, boolean isStartChronometer, long baseTime, String text);

    void showCallFailDialog(String topic);
}
