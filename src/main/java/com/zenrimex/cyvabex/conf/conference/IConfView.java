/*
 * Contract that ConfPresenter drives: the view supplies its context, fragment and four action
 * buttons, and receives calls for the title, chronometer, waiting and creating messages, chairman
 * and screen-share changes, exit dialogs and statistics.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

import com.zenrimex.cloud.JCConference;

public interface IConfView {
    void onHideWaitView();

    void onShowWaitView(String title, long startTime);

    void enableOperateButtons(boolean enable);

    Context getContext();

    void onChairmanChanged(boolean isChairman);

    void onMuteBtnClick(View mtcBtnMute);

    void onCameraBtnClick(View btnCamera);

    void onSpeakerBtnClick(View btnSpeaker);

    void showHostUnMuteSelfDialog();

    void showDrawOverlayPermissionDialog();

    View getBtnMute();

    View getBtnShare();

    View getBtnSpeaker();

    View getBtnCamera();

    void onShareBtnClick(View mtcBtnShare);

    void onSetTitle(String title);

    void onStartChronometer();

    void onStopChronometer();

    void setChronometerText(@StringRes int text);

    void onShowCreatingInMessage();

    void onShowWaitingJoinInMessage();

    /**
     * The presenter uses this fragment for lifecycle-bound subscriptions and to reach its
     * activity.
     */
    ConfFragment getFragment();

    /**
     * ConfPresenter.exitConfWithAsk passes true only for a started conference that has more than
     * one participant or is scheduled.
     */
    void showExitConfDialogForChairman(boolean allowAnotherChairman);

    void showExitConfDialogForParticipant();

    void onConfJustStarted();

    void onScreenShareChanged(boolean showProjectBtn, boolean projecting);

    void showStatisticsView(JCConference jcConference, String uid);
}
