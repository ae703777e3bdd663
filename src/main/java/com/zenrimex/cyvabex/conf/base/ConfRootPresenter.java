/*
 * Presenter for the conference root screen that listens to ConfInfo state changes as a
 * ConfInfoAdapter. It maps each state to a view action: showing the conference, invitee-waiting or
 * redial page, or a failure toast followed by an exit after FINISH_DELAY. onAttachView must run
 * before state callbacks arrive, because the handler dereferences view directly. registerCallback
 * separately subscribes this presenter to the model's ConfInfo.
 */
package com.zenrimex.cyvabex.conf.base;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.push.PushNotificationManager;
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.zenrimex.cyvabex.utils.SettingsCompat;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import java.util.concurrent.TimeUnit;

public class ConfRootPresenter extends ConfInfo.ConfInfoAdapter {

    public ConfRootModel model;
    /**
     * Delay of 4000 ms between showing a failure message and calling onExit.
     */
    public static final long FINISH_DELAY = TimeUnit.SECONDS.toMillis(4);

    public ConfRootPresenter(ConfInfo confInfo) {
        model = new ConfRootModel(confInfo);
    }

    public IConfRootView view;

    public void onAttachView(IConfRootView view) {
        this.view = view;
        model.attachToView();
        // 将当前的状态手动更新一次
        onConfInfoStateChange(0, model.getConfInfoState());

    }

    public void onDetachView() {
        this.view = null;
        model.detachToView();
    }


    public void registerCallback() {
        model.registerCallback(this);
    }

    public void unregisterCallback() {
        model.unregisterCallback(this);
    }

    public void dismissFloatWindow() {
        model.dismissFloatWindow();
    }

    public void checkPermission() {
        view.checkVoicePermission();
    }

    public void updateGroupInfo() {
        model.updateGroupInfo();
    }


    @Override
    public void onConfInfoStateChange(int oldState, int newState) {
        // The checks run in order, and the first match wins. Invalid password, the raw states 8,
        // 12 and 18, and any still-active state keep the current screen. A state that no check
        // matches exits at once.
        if (ConfInfo.isCreating(newState)) {
            view.onShowConfView();
        } else if (ConfInfo.isPrepareStart(newState)) {
            view.onShowConfView();
        } else if (ConfInfo.isReadyToStart(newState)) {
            view.onShowInviteeWaitingView();
        } else if (ConfInfo.isStart(newState)) {
            view.onShowConfView();
        } else if (ConfInfo.isNoResponse(newState)) {
            view.onShowRedialView();
        } else if (ConfInfo.isCreateFailed(newState)) {
            view.showFailedMessage(R.string.Service_unavailable_description, R.drawable.ic_custom_toast_error);
            // The delayed exit checks view again because onDetachView may have cleared it during
            // the delay.
            MtcDelegate.sHandler.postDelayed(() -> {
                if (view != null) {
                    view.onExit();
                }
            }, FINISH_DELAY);
        } else if (ConfInfo.isInvalidPassword(newState)) {
            // nothing to do
        } else if (newState == 8) {
            // nothing to do
        } else if (newState == 12) {
            // nothing to do
        } else if (newState == 18) {
            // nothing to do
        } else if (ConfInfo.isLocked(newState)) {
            view.showFailedMessage(R.string.conf_join_failed_by_locked, R.drawable.ic_custom_toast_conf_join_error);
            MtcDelegate.sHandler.postDelayed(() -> {
                if (view != null) {
                    view.onExit();
                }
            }, FINISH_DELAY);
        } else if (ConfInfo.isKicked(newState)) {
            view.showFailedMessage(R.string.conf_ended_by_kicked, R.drawable.ic_custom_toast_conf_leave);
            MtcDelegate.sHandler.postDelayed(() -> {
                if (view != null) {
                    view.onExit();
                }
            }, FINISH_DELAY);
        } else if (ConfInfo.isOffline(newState)) {
            view.onShowRedialView();
        } else if (ConfInfo.isOver(newState)) {
            view.showFailedMessage(R.string.conf_ended_by_over, R.drawable.ic_custom_toast_conf_info);
            MtcDelegate.sHandler.postDelayed(() -> {
                if (view != null) {
                    view.onExit();
                }
            }, FINISH_DELAY);
        } else if (ConfInfo.isLeave(newState)) {
            view.showFailedMessage(R.string.conf_ended_by_self, R.drawable.ic_custom_toast_conf_leave);
            MtcDelegate.sHandler.postDelayed(() -> {
                if (view != null) {
                    view.onExit();
                }
            }, FINISH_DELAY);
        } else if (newState == 13) {
            view.showFailedMessage(R.string.join_fail, R.drawable.ic_custom_toast_conf_join_error);
            MtcDelegate.sHandler.postDelayed(() -> {
                if (view != null) {
                    view.onExit();
                }
            }, FINISH_DELAY);
        } else if (ConfInfo.isActive(newState)) {
            // do nothing
        } else {
            view.onExit();
        }
    }

    /**
     * @return true 表示已处理，false表示未处理
     */
    public boolean supportBackPressed() {
        // Returns true, consuming the back press, only when the conference is active, floating
        // windows are enabled, overlay permission is missing and hasDrawOverlayShowed reports
        // true. In that case the prompt time is recorded and the permission dialog is shown. The
        // view context must be an RxAppCompatActivity for the cast.
        if (model.isConfActive()) {
            if (MMKVUtils.enableFloatingWindows()) {
                if (!SettingsCompat.canDrawOverlays(view.getContext())) {
                    if (MMKVUtils.hasDrawOverlayShowed()) {
                        MMKVUtils.setDrawOverlayShowedTime();
                        DialogUtils.showDrawOverlayPermissionDialog((RxAppCompatActivity) view.getContext());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void onStart() {
        PushNotificationManager.getInstance().removeConfPushNotificationIfNeed();
    }

    public void rejectCall() {
        // The screen closes first; the model then rejects or leaves the conference depending on
        // its state.
        view.onExit();
        model.rejectCandidate();
    }
}
