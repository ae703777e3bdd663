/*
 * Operations the presenter calls on the call screen: supplying a Context and fragment, redrawing
 * the controls, enabling buttons, showing toasts and dialogs, and exiting.
 */
package com.zenrimex.cyvabex.call.main;

import android.content.Context;

public interface ICallMainView {
    Context getContext();

    /**
     * The presenter binds its StopRecordEvent subscription to this fragment's view lifecycle and
     * builds the stop-recording confirmation dialog on it.
     */
    CallMainFragment getFragment();

    /**
     * The presenter passes canCallPhone as true only when the friend's display phone is non-empty.
     */
    void onInitView(boolean isVideo, boolean isCameraOn, boolean isMute, boolean hasNight, boolean isNightVisionOn, boolean canCallPhone);

    void onExitVideoLayoutView();

    void onExit();

    void onRequestAddCall(String uid, boolean isVideo);

    /**
     * isVideo picks the video or voice record button, and enable is its selected state.
     */
    void onSetRecordBtnSelected(boolean isVideo, boolean enable);

    void onSetAllBtnEnable(boolean enable);

    void onSetNightVisionOn(boolean isSelected);

    void onSetOperationBtnEnable(boolean enable);

    void onSetFlipBtnEnable(boolean enable);

    void onSetCallPhoneBtnEnable(boolean enable);

    void onShowVideoRecordBtn(boolean show);

    void onSetCameraOn(boolean enable);

    void onFullScreenChanged(boolean fullScreen);

    void showToastInfo(String message, int drawableRes);

    void showToastInfo(int textRes, int drawableRes);

    void showToastFail(String message);

    void showRecordToast(int textRes);

    void showRecordIntroductionDialog(boolean isVideo);

    void showChooseGame();

    void showDrawOverlayPermissionDialog();
}
