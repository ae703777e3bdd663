/*
 * Drives the conference screen's logic between a ConfModel built from the ConfInfo and an
 * IConfView, and receives ConfInfo callbacks as a ConfInfoAdapter. The view must be attached with
 * onAttachView before onCreate, because every lifecycle method and callback reads mView. onStart
 * registers the presenter with the model so that state, mute, chairman and screen-share callbacks
 * arrive, and onStop unregisters it. State changes run through an RxJava chain bound to the
 * fragment's DESTROY_VIEW event, so pending steps such as waiting for the chairman are dropped
 * when the view goes.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.event.ConfWaitEvent;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

// Presenter用于实现纯逻辑的分离
public class ConfPresenter extends ConfInfo.ConfInfoAdapter {
    public ConfInfo confInfo;
    public IConfView mView;
    public ConfModel mModel;
    /**
     * Created on the constructing thread's looper and used only to delay resetting the statistics
     * tap count.
     */
    public Handler mPostHandler = new Handler();
    /**
     * Counts consecutive taps on the statistics button; it goes back to 0 on timeout or after the
     * third tap.
     */
    public int mStatisticClickedCount;
    public StatisticsClickTimeOutRunnable mStatisticsRunnable;

    public ConfPresenter(ConfInfo confInfo) {
        this.confInfo = confInfo;
        mModel = new ConfModel(confInfo);
        // Created once and reused, so removeCallbacks in onStatisticsBtnClick can cancel the
        // pending reset by identity.
        mStatisticsRunnable = new StatisticsClickTimeOutRunnable(this);
    }

    public void onAttachView(IConfView view) {
        mView = view;
    }

    public void onCreate() {
        refreshTitle();

        // Each of the four buttons is throttled to drop rapid repeat taps and unsubscribed when
        // the fragment's view is destroyed, so a recreated view gets fresh subscriptions on the
        // next onCreate.
        JTRxView.Companion.throttleClicks(mView.getBtnShare())
            .doOnNext(v -> mView.onShareBtnClick(mView.getBtnShare()))
            .compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe();
        JTRxView.Companion.throttleClicks(mView.getBtnMute())
            .doOnNext(v -> mView.onMuteBtnClick(mView.getBtnMute()))
            .compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe();
        JTRxView.Companion.throttleClicks(mView.getBtnSpeaker())
            .doOnNext(v -> mView.onSpeakerBtnClick(mView.getBtnSpeaker()))
            .compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe();
        JTRxView.Companion.throttleClicks(mView.getBtnCamera())
            .doOnNext(v -> mView.onCameraBtnClick(mView.getBtnCamera()))
            .compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe();
    }

    public void onStart() {
        // From here until onStop the model delivers ConfInfo callbacks to this presenter, and the
        // notification that onStop posts is removed again.
        mModel.registerCallback(this);
        mModel.removeNotification(mView.getContext());
    }

    public void onResume() {
        hideSystemUI(mView.getFragment().requireActivity());
    }

    public void onStop() {
        // Leaving the screen hands the conference to the float window and a notification, then
        // stops callbacks and the chronometer, mirroring onStart.
        mModel.showFloatWindow(mView.getContext());
        mModel.postNotification(mView.getContext());
        mModel.unregisterCallback(this);
        mView.onStopChronometer();
    }

    public boolean isSelfStateMuted() {
        return mModel.isSelfStateMuted();
    }

    public void showFloatWindow() {
        // When the model does not show the float window, the user is asked for the
        // draw-over-other-apps permission instead.
        if (mModel.showFloatWindow(mView.getContext(), true)) return;
        mView.showDrawOverlayPermissionDialog();
    }

    @Override
    public void onConfInfoStateChange(int oldState, int state) {
        // Wraps both states in one RxSource, so paramX is the old state and paramY the new state
        // throughout the chain.
        Observable.just(new RxSource<>(oldState, state))
            .doOnNext(rxSource -> {
                // The large-meeting hint shows only on the exact transition from creating to
                // started.
                if (ConfInfo.isCreating(rxSource.getParamX()) && ConfInfo.isStart(rxSource.getParamY()) && mModel.isLargeMeeting()) {
                    // 底部提示
                    ToastUtils.showExclusiveAccessInfo(mView.getContext(), mView.getContext().getString(R.string.large_meeting_start));
                }
                if (ConfInfo.isPrepareStart(rxSource.getParamY())) {
                    // The camera is set up once the new state is prepare-start, enabled according
                    // to whether the model reports a video conference.
                    ConfManager.getInstance().enableCamera(confInfo, mModel.isVideoConf());
                }
            })
            .flatMap(rxSource -> {
                // Each branch on the new state returns a one-item stream, so the chain completes
                // after the UI update for that state.
                if (ConfInfo.isCreating(rxSource.getParamY())) {
                    return Observable.just(rxSource).doOnNext(rs -> {
                        if (mModel.isServerGroupConf()) {
                            mView.onShowWaitingJoinInMessage();
                        } else {
                            mView.onShowCreatingInMessage();
                        }
                    });
                } else if (ConfInfo.isPrepareStart(rxSource.getParamY())) {
                    return Observable.just(rxSource).doOnNext(rs -> mView.setChronometerText(R.string.conf_joining));
                } else if (ConfInfo.isStart(rxSource.getParamY())) {
                    // The started branch carries the old state forward; an old state of 0 skips
                    // onConfJustStarted.
                    return Observable.just(rxSource.getParamX())
                        .doOnNext(rs -> {
                            if (rs != 0) {
                                mView.onConfJustStarted();
                            }
                        })
                        .flatMap(rs -> {
                            // If joining before the chairman is allowed or the local user is
                            // chairman, the stream continues at once. Otherwise it shows the wait
                            // view, holds until the first ConfWaitEvent arrives on the RxBus, then
                            // hides the view.
                            if (confInfo.isAllowJoinBeforeChairman() || mModel.isChairman()) {
                                return Observable.just(Boolean.FALSE);
                            } else {
                                return Observable.just(Boolean.TRUE)
                                    .doOnNext(b -> mView.onShowWaitView(ConfManager.getInstance().getConf().getConferenceInfo().getTitle(), ConfManager.getInstance().getConf().getConferenceInfo().getStartTime()))
                                    .flatMap(b -> RxBus.getInstance().toObservable(ConfWaitEvent.class).firstOrError().toObservable())
                                    .doOnNext(b -> mView.onHideWaitView());
                            }

                        })
                        .doOnNext(__ -> {
                            // Runs only after any wait has ended, so screen share, chronometer and
                            // title reflect a conference the user has actually entered.
                            checkScreenShare();
                            mView.onStartChronometer();
                            refreshTitle();
                        });

                } else {
                    return Observable.just(rxSource.getParamY())
                        .doOnNext(rs -> {
                            // Every other state stops the chronometer; an ending state also
                            // disables the operate buttons.
                            if (ConfInfo.isEnding(rs)) {
                                mView.enableOperateButtons(false);
                            }
                            mView.onStopChronometer();
                        });
                }
            })
            .compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe();
    }

    @Override
    public void onMuteResult(boolean mute) {
        // A mute by the host always shows a toast. An unmute shows one only while the self
        // participant is still marked muted, and shows a dialog when self audio is not on.
        if (mute) {
            ToastUtils.info(mView.getContext(), R.string.conf_mute_for_host, R.drawable.ic_custom_toast_mute);
        } else {
            if (confInfo.getSelfConfParticipant().isMute()) {
                ToastUtils.info(mView.getContext(), R.string.conf_un_mute_for_host, R.drawable.ic_custom_toast_un_mute);
            }
            // 自己的音频未开启时弹框提示
            if (!confInfo.getSelfConfParticipant().isAudio()) {
                mView.showHostUnMuteSelfDialog();
            }
        }
    }

    @Override
    public void onAllMuteResult(boolean mute) {
        // The toast depends on two flags: a chairman is told that they muted or unmuted everyone,
        // while others are told that the host did.
        boolean isChairman = confInfo.getSelfConfParticipant().isChairman();
        if (isChairman) {
            if (mute) {
                ToastUtils.info(mView.getContext(), R.string.conf_you_mute_all, R.drawable.ic_custom_toast_mute);
            } else {
                ToastUtils.info(mView.getContext(), R.string.conf_you_un_mute_all, R.drawable.ic_custom_toast_un_mute);
            }
        } else {
            if (mute) {
                ToastUtils.info(mView.getContext(), R.string.conf_host_all_mute, R.drawable.ic_custom_toast_mute);
            } else {
                ToastUtils.info(mView.getContext(), R.string.conf_host_all_un_mute, R.drawable.ic_custom_toast_un_mute);
            }
        }
    }

    @Override
    public void onChangeChairmanResult(String oldId, String newId) {
        // Both ids are compared with the local user's uid. The new-chairman case is checked first,
        // so if both ids equal the uid, only the became-host branch runs.
        if (TextUtils.equals(newId, JTProfileManager.getInstance().getUeUid())) {
            mView.onChairmanChanged(true);
            ToastUtils.info(mView.getContext(), R.string.conf_become_new_host, R.drawable.ic_custom_toast_conf_host);
        } else if (TextUtils.equals(oldId, JTProfileManager.getInstance().getUeUid())) {
            mView.onChairmanChanged(false);
            ToastUtils.info(mView.getContext(), R.string.conf_no_host, R.drawable.ic_custom_toast_conf_host);
        } else {
            // When neither id is the local user, the message is the model's chairman name followed
            // by the became-host text.
            String message = mModel.getChairmanName() + mView.getContext().getString(R.string.conf_becomed_new_host);
            ToastUtils.info(mView.getContext(), message, R.drawable.ic_custom_toast_conf_host);
        }
    }

    @Override
    public void onShareScreenResult(boolean enable) {
        if (enable) {
            // Screen video is requested with 3 only while the model's screen-share flag is off,
            // and the view then gets that flag with projecting set to true. Disabling requests 0
            // and clears both flags.
            if (!mModel.isScreenShareEnable()) {
                mModel.requestScreenVideo(3);
            }
            mView.onScreenShareChanged(mModel.isScreenShareEnable(), true);
        } else {
            mModel.requestScreenVideo(0);
            mView.onScreenShareChanged(false, false);
        }
    }


    public void exitConfWithAsk() {
        if (confInfo.getSelfConfParticipant().isChairman()) {
            // 主持人
            mView.showExitConfDialogForChairman(mModel.isConfStart() && (mModel.getConfParticipantList().size() > 1 || mModel.isConfSchedule()));
        } else {
            // 普通成员
            mView.showExitConfDialogForParticipant();
        }
    }

    public void leaveConf() {
        mModel.leave();
    }

    public void stopConf() {
        mModel.stop();
    }


    public final void hideSystemUI(Activity activity) {
        // System bars are changed only when the activity is not portrait and JTUtilsKt.isPad is
        // false.
        if (!MtcUtils.isPortrait(activity) && !JTUtilsKt.isPad(activity)) {
            SystemBarUtilsKt.setSystemUI(activity, 102, 2);
        }
    }

    public final void checkScreenShare() {
        // A null or empty screen user id counts as no share, so this replays onShareScreenResult
        // with the current state.
        onShareScreenResult(!TextUtils.isEmpty(mModel.getScreenUserId()));
    }

    public final void refreshTitle() {
        mView.onSetTitle(mModel.getTitle());
    }

    /**
     * Holds the presenter weakly, so a pending delayed post does not keep it reachable; once the
     * presenter is collected, run does nothing.
     */
    public static class StatisticsClickTimeOutRunnable implements Runnable {
        public WeakReference<ConfPresenter> mWeakPresenter;

        public StatisticsClickTimeOutRunnable(ConfPresenter presenter) {
            mWeakPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void run() {
            ConfPresenter presenter = mWeakPresenter == null ? null : mWeakPresenter.get();
            if (presenter != null) {
                presenter.statisticClickedTimeOut();
            }
        }
    }

    public void onStatisticsBtnClick() {
        // Each tap cancels the pending reset and, below three taps, schedules a new one 500 ms
        // later. For example, taps at 0, 300 and 700 ms reach 3 and open the statistics view,
        // while a gap over 500 ms lets the reset return the count to 0 first.
        mPostHandler.removeCallbacks(mStatisticsRunnable);
        if (++mStatisticClickedCount < 3) {
            mPostHandler.postDelayed(mStatisticsRunnable, 500);
        } else {
            mStatisticClickedCount = 0;
            mView.showStatisticsView(ConfManager.getInstance().getJCConference(), mModel.getUid());
        }
    }

    public final void statisticClickedTimeOut() {
        mStatisticClickedCount = 0;
    }
}
