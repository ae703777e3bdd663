/*
 * Runs the in-conference screen. It binds the call controls with ButterKnife, sends button taps to
 * a ConfPresenter, to ConfManager and to RxJava dialog or permission flows, and redraws itself
 * from state pushed by the shared confInfo through participant, attribute and full-screen
 * callbacks. onViewCreated must create the presenter before the views are initialised, because
 * initViews reads the mute state through it. It then registers every observer and listener, and
 * onDestroyView removes the same set again. A two-page pager holds the screen-share page at index
 * 0 and the participant view at index 1; screen-share events switch between them. The alpha of the
 * operation background follows the full-screen and video state.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.beust.jcommander.internal.Lists;
import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cloud.JCConference;
import com.zenrimex.cyvabex.audio.AndroidAudioManager;
import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.dialog.CameraPreviewDialogFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfInfoDialogFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfMoreFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfParticipantListFragment;
import com.zenrimex.cyvabex.conf.dialog.rx.RxCameraPreview;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.conf.scheduled.dialog.RxTextDetail;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.zenrimex.cyvabex.dialog.BasicSingleSelectDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxSingleSelectDialog;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.im.ShareManager;
import com.zenrimex.cyvabex.jtcamera.screen.MtcScreenCaptureManager;
import com.zenrimex.cyvabex.jtcamera.screen.RxScreenCapturePermissions;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.GlobalManager;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity;
import com.zenrimex.cyvabex.rx.lifecycle.RxFragment;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.NavigationBarManager;
import com.zenrimex.cyvabex.utils.SettingsCompat;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewImplKt;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.zenrimex.cyvabex.view.StatisticsConf;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;
import com.cyvabex.view.CircleButton;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.text.DateFormat;
import java.util.List;
import java.util.Set;

public class ConfFragment extends BaseConfFragment implements IConfView, NavigationBarManager.OnNavigationStateListener, ConfInfo.OnConfParticipantsObserver, ConfInfo.OnConfAttributesObserver, AndroidAudioManager.OnWebRTCAudioDeviceChangeListener {

    /**
     * Page 0 of the pager, assigned in PageAdapter.instantiateItem; it stays null until the pager
     * has built that page, and onHalfState forwards the half-screen state to it.
     */
    public ConfScreenShareFragment confScreenShareFragment;
    /**
     * Page 1 of the pager, assigned in PageAdapter.instantiateItem; like the screen-share page, it
     * must exist before onHalfState is called.
     */
    public ConfViewFragment confViewFragment;

    /**
     * Created anew in every onViewCreated and attached to this view; the start, resume and stop
     * lifecycle callbacks are passed on to it.
     */
    public ConfPresenter mPresenter;

    @BindView(R.id.chronometer_conf)
    public Chronometer mConfChronometer;
    @BindView(R.id.cl_bottom_button_container)
    public ViewGroup mBottomButtonContainer;
    @BindView(R.id.cl_top_button_container)
    public ViewGroup mTopButtonContainer;
    @BindView(R.id.fl_conf_wait)
    public FrameLayout mConfWaitView;
    @BindView(R.id.conf_button_speaker)
    public CircleButton mBtnSpeaker;
    @BindView(R.id.conf_button_end)
    public CircleButton mBtnEnd;
    @BindView(R.id.conf_button_minimize)
    public ImageView mBtnMinimize;
    @BindView(R.id.conf_button_member)
    public ImageView mBtnMember;
    @BindView(R.id.conf_button_add)
    public ImageView mBtnAdd;
    @BindView(R.id.conf_button_camera)
    public CircleButton mBtnCamera;
    @BindView(R.id.conf_button_more)
    public CircleButton mBtnMore;
    @BindView(R.id.conf_button_screen_share)
    public CircleButton mBtnShare;
    @BindView(R.id.conf_button_mute)
    public CircleButton mBtnMute;
    @BindView(R.id.conf_icon_lock)
    public ImageView mIvLock;
    @BindView(R.id.conf_button_detail)
    public ImageView mBtnConfDetail;
    @BindView(R.id.tv_conf_name)
    public TextView mTvConfName;
    @BindView(R.id.viewPager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.pager_indicator)
    public FixedCirclePageIndicator mPagerIndicator;
    @BindView(R.id.rl_root_view)
    public ViewGroup mRootView;
    @BindView(R.id.fl_operation_background)
    public ViewGroup mOperationBackground;

    /**
     * Fade animator for the operation background; it is non-null only between
     * startBackgroundAnimation creating one and cancelBackgroundAnimator clearing it.
     */
    public ObjectAnimator mBackgroundAlphaAnimator;
    /**
     * Statistics overlay created lazily by showStatisticsView and detached and cleared in
     * onDestroyView, so the next view gets a fresh one.
     */
    public StatisticsConf mStatistics;

    /**
     * Full-screen listener registered on confInfo; onViewCreated also calls it directly with the
     * current state so the bars match from the start.
     */
    public final ConfInfo.ConfInfoAdapter confInfoAdapter = new ConfInfo.ConfInfoAdapter() {
        @Override
        public void onFullScreenChanged(boolean fullScreen) {
            // INVISIBLE rather than GONE keeps the button bars' space in the layout, so content
            // does not shift when full screen toggles.
            mTopButtonContainer.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);
            mBottomButtonContainer.setVisibility(!fullScreen ? View.VISIBLE : View.INVISIBLE);
            // The dark background is shown only outside full screen, and only when the pager can
            // scroll (a screen share is on page 0) or at least one participant has video.
            startBackgroundAnimation((mViewPager.canScroll || isVideoState()) && !fullScreen);
            // The activity takes care of the system bars; leaving full screen passes false to
            // exitFullScreen.
            if (fullScreen) {
                ((ConfActivity) requireActivity()).showFullScreen(true);
            } else {
                ((ConfActivity) requireActivity()).exitFullScreen(false);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conference;
    }

    @Override
    public boolean supportBackPressed() {
        // Back is consumed only to close a visible statistics overlay; returning false leaves back
        // handling to the caller.
        if (mStatistics == null || !mStatistics.isShow()) {
            return false;
        } else {
            mStatistics.hideStatistics();
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and so its presenter and fields, across activity recreation;
        // the views are still rebuilt, which is why onViewCreated registers everything again.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initViews, because isSelfStateMuted reads the mute state
        // through it.
        mPresenter = new ConfPresenter(confInfo);
        mPresenter.onAttachView(this);
        mPresenter.onCreate();
        confInfo.addConfParticipantsObserver(this);
        confInfo.addConfAttributesObserver(this);
        confInfo.addConfAdapter(confInfoAdapter);

        initViews();
        initViewPage();
        // The lock observer reports only changes, so the lock icon is set from the current state
        // once here.
        onConfLockChanged();

        updateTopButtonMargin();
        NavigationBarManager.getInstance().addNavigationStateListener(this);
        // The listener fires only when the navigation bar changes, so the current height and
        // orientation are applied straight away.
        updateNavigationBarPadding(NavigationBarManager.getInstance().getCurrentHeight(), NavigationBarManager.getInstance().getCurrentOrientation());
        confInfoAdapter.onFullScreenChanged(confInfo.isFullScreen());

        // Keeps the speaker button icon in step with audio routing; the matching removal is the
        // first step of onDestroyView.
        AndroidAudioManager.Companion.getInstance().addOnWebRTCAudioDeviceChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The camera preview dialog is built with the half-screen layout values, so it is
        // dismissed on rotation instead of being left with stale sizes.
        DialogFragmentUtils.removeDialogFragment(requireActivity().getSupportFragmentManager(), CameraPreviewDialogFragment.class.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroyView() {
        // Undoes every registration made in onViewCreated, so that objects outliving the view do
        // not call into destroyed widgets.
        AndroidAudioManager.Companion.getInstance().removeOnWebRTCAudioDeviceChangeListener(this);
        confInfo.removeConfParticipantsObserver(this);
        confInfo.removeConfAttributesObserver(this);
        confInfo.removeConfAdapter(confInfoAdapter);
        NavigationBarManager.getInstance().removeNavigationStateListener(this);
        if (mStatistics != null) {
            if (mStatistics.isShow()) {
                mStatistics.hideStatistics();
            }
            // The overlay is detached from its old root so that the next showStatisticsView
            // creates one inside the new view hierarchy.
            if (mStatistics.getParent() != null) {
                ((ViewGroup) mStatistics.getParent()).removeView(mStatistics);
            }
            mStatistics = null;
        }
        // Dismisses the dialogs opened from this screen, which hold confInfo and refer to the
        // views that are being torn down.
        DialogFragmentUtils.removeDialogFragment(requireActivity().getSupportFragmentManager(), ConfInfoDialogFragment.class.getName());
        DialogFragmentUtils.removeDialogFragment(requireActivity().getSupportFragmentManager(), ConfMoreFragment.class.getName());
        DialogFragmentUtils.removeDialogFragment(requireActivity().getSupportFragmentManager(), CameraPreviewDialogFragment.class.getName());
        // Stops any fade that is still running so it does not keep animating a view that no longer
        // exists.
        cancelBackgroundAnimator();
        // The super call comes last so that every cleanup step above still runs against live
        // views.
        super.onDestroyView();
    }

    /**
     * ConfParticipantsObserver
     */
    @Override
    public void onConfParticipantJoin(int index, ConfParticipant newConfParticipant, boolean joinInSelf) {
        // The join toast is shown only when the callback flags the join with joinInSelf.
        if (joinInSelf) {
            ToastUtils.info(getContext(), getString(R.string.conf_join_group_calling, newConfParticipant.getPerson().getDisplayName()), R.drawable.ic_custom_toast_conf_join);
        }
    }

    @Override
    public void onConfParticipantLeft(int index, ConfParticipant oldConfParticipant, boolean leftInSelf) {
        // The leave toast is shown only when leftInSelf is true.
        if (leftInSelf) {
            ToastUtils.info(getContext(), getString(R.string.conf_leave_group_call, oldConfParticipant.getPerson().getDisplayName()), R.drawable.ic_custom_toast_conf_leave);
        }
    }

    @Override
    public void onConfParticipantChanged(int index, ConfParticipant oldConfParticipant, int propFlags) {
        // When bit 0x20 is set, only the join toast is shown and the mute check is skipped.
        // Otherwise bit 1 or 2 updates the mute button, and only for the local user. Bit 4 is
        // checked on its own below, so propFlags 0x24 gives the toast plus a camera update but no
        // mute update.
        if ((propFlags & 0x20) == 0x20) {
            ToastUtils.info(getContext(), getString(R.string.conf_join_group_calling, oldConfParticipant.getPerson().getDisplayName()), R.drawable.ic_custom_toast_conf_join);
        } else {
            if ((propFlags & 1) == 1
                    || (propFlags & 2) == 2) {
                // Other participants' changes must not change the local mute button, so the change
                // is first matched against the local user's uid.
                if (TextUtils.equals(oldConfParticipant.getPerson().getUid(), JTProfileManager.getInstance().getUeUid())) {
                    mBtnMute.setSelected(oldConfParticipant.isStateMute());
                }
            }
        }
        // Bit 4 updates the camera button's selected state from the local participant's video
        // flag, whatever the other bits hold.
        if ((propFlags & 4) == 4) {
            if (TextUtils.equals(oldConfParticipant.getPerson().getUid(), JTProfileManager.getInstance().getUeUid())) {
                mBtnCamera.setSelected(oldConfParticipant.isVideo());
            }
        }
    }

    @Override
    public void onConfParticipantRangeInsert(int startIndex, List<ConfParticipant> newConfParticipantList) {

    }

    @Override
    public void onConfParticipantRangeRemoved(int startIndex, List<ConfParticipant> oldConfParticipantList) {

    }

    @Override
    public void onConfParticipantRangeChanged(int startIndex, int count, int propFlags) {
        if ((propFlags & 1) == 1) {
            // Finds where the local participant sits in the list and reacts only if that index
            // falls inside the changed range. For example, startIndex 3 and count 2 cover indices
            // 3 and 4.
            int index = confInfo.getConfParticipantList().indexOf(confInfo.getSelfConfParticipant());
            if (index >= startIndex && index <= (startIndex + (count - 1))) {
                mBtnMute.setSelected(confInfo.getSelfConfParticipant().isStateMute());
            }
        }
    }

    /**
     * ConfInfo.OnConfAttributesObserver
     */

    @Override
    public void onChairmanChanged(boolean isChairman) {

    }

    @Override
    public void onShowWaitingJoinInMessage() {
        mConfChronometer.setText(R.string.Waiting_others);
    }

    @Override
    public void onShowCreatingInMessage() {
        mConfChronometer.setText(R.string.Connecting);
    }

    @Override
    public void onStartChronometer() {
        // The base time comes from confInfo, so the elapsed time counts from the conference's own
        // start time rather than from when this view appeared.
        mConfChronometer.setBase(confInfo.getBaseTime());
        mConfChronometer.start();
    }

    @Override
    public void onStopChronometer() {
        mConfChronometer.stop();
    }

    @Override
    public void showExitConfDialogForChairman(boolean isHost) {
        Observable.just(isHost)
                .flatMap(v -> {
                    // With isHost true, a two-item picker is shown: choosing finish stops the
                    // conference and any other choice leaves it. With isHost false, only a confirm
                    // to finish is offered.
                    if (v) {
                        return RxSingleSelectDialog.Companion.request(this, Lists.newArrayList(new BasicSingleSelectDialogFragment.ItemData(R.string.leave_conference, getString(R.string.leave_conference)),
                                        new BasicSingleSelectDialogFragment.ItemData(R.string.finish_conference, getString(R.string.finish_conference))))
                                .doOnNext(itemId -> {
                                    if (itemId == R.string.finish_conference) {
                                        mPresenter.stopConf();
                                    } else {
                                        mPresenter.leaveConf();
                                    }
                                });
                    } else {
                        // filter passes only the positive button, so Cancel ends the flow without
                        // a call.
                        return new RxBasicConfirmDialog.Builder(this)
                                .setPositiveButtonText(getString(R.string.finish_conference))
                                .setNegativeButtonText(getString(R.string.Cancel))
                                .build()
                                .request()
                                .filter(positive -> positive)
                                .doOnNext(positive -> mPresenter.stopConf());
                    }
                })
                .subscribe();
    }

    @Override
    public void showExitConfDialogForParticipant() {
        new RxBasicConfirmDialog.Builder(this)
                .setPositiveButtonText(getString(R.string.leave_conference))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(positive -> positive)
                .doOnNext(positive -> mPresenter.leaveConf())
                .subscribe();
    }

    @Override
    public void setChronometerText(int message) {
        mConfChronometer.setText(message);
    }

    @Override
    public void showDrawOverlayPermissionDialog() {
        DialogUtils.showDrawOverlayPermissionDialog((RxAppCompatActivity) requireActivity());
    }

    @Override
    public void showHostUnMuteSelfDialog() {
        // doOnTerminate restores landscape full screen after the dialog closes, whichever button
        // was pressed.
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.conf_host_un_mute_self_dialog_title))
                .setPositiveButtonText(getString(R.string.Unmute))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(positive -> positive)
                .doOnNext(positive -> ConfManager.getInstance().enableSelfAudio(true))
                .doOnTerminate(this::setLandscapeFullScreen)
                .subscribe();
    }

    @Override
    public void enableOperateButtons(boolean enable) {
        // Turns every control on the screen on or off together. The image buttons go through
        // setIvBtnEnable so that their tint also changes.
        mBtnEnd.setEnabled(enable);
        mBtnMinimize.setEnabled(enable);
        setIvBtnEnable(mBtnMember, enable);
        setIvBtnEnable(mBtnAdd, enable);
        setIvBtnEnable(mBtnConfDetail, enable);
        mTvConfName.setEnabled(enable);
        mBtnShare.setEnabled(enable);
        mBtnMute.setEnabled(enable);
        mBtnSpeaker.setEnabled(enable);
        mBtnCamera.setEnabled(enable);
        mBtnMore.setEnabled(enable);
    }

    @Override
    public void showStatisticsView(JCConference jcConference, String width) {
        // The first call creates the overlay at MATCH_PARENT (-1) in both directions. Each later
        // call just toggles it between shown and hidden.
        if (mStatistics == null) {
            mStatistics = new StatisticsConf(mRootView.getContext().getApplicationContext(), jcConference, width);
            mRootView.addView(mStatistics, -1, -1);
        }
        if (mStatistics.isShow()) {
            mStatistics.hideStatistics();
        } else {
            mStatistics.showStatistics();
        }
    }

    @Override
    public void onSetTitle(String title) {
        mTvConfName.setText(title);
        // An empty title hides both the name and the detail button; a non-empty one shows both.
        mTvConfName.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mBtnConfDetail.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNavigationStateChanged(int height, int orientation) {
        updateNavigationBarPadding(height, orientation);
    }

    public final void updateTopButtonMargin() {
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTopButtonContainer.getLayoutParams();
        // In the half-screen state the top bar sits 20dp below the half-screen area; otherwise it
        // sits just below the status bar.
        layoutParams.topMargin = isHalf ? (halfScreenHeight + ExtendContextKt.dp2px(getContext(), 20)) : statusBarHeight;
        mTopButtonContainer.setLayoutParams(layoutParams);
    }

    /**
     * Button Click
     */

    @OnClick(R.id.conf_button_end)
    public void onExitConfBtnClick() {
        mPresenter.exitConfWithAsk();
    }

    @OnClick(R.id.conf_button_more)
    public void onMoreOperationBtnClick() {
        ConfMoreFragment.showDialog(requireActivity(), confInfo);
    }

    @Override
    public void onShareBtnClick(View v) {
        // A selected share button means this device is sharing, so a tap stops the share.
        // Otherwise a non-empty screen user id that is not the local uid means someone else is
        // sharing, so a dialog is shown instead of starting a new share.
        if (mBtnShare.isSelected()) {
            ConfManager.getInstance().enableScreenShare(false);
        } else {
            if (!TextUtils.isEmpty(ConfManager.getInstance().getScreenUserId())
                    && !TextUtils.equals(ConfManager.getInstance().getScreenUserId(), JTProfileManager.getInstance().getUeUid())) {
                showCannotScreenShareDialogWhenSharing();
            } else {
                startScreen();
            }
        }
    }

    public final void showCannotScreenShareDialogWhenSharing() {
        // If the sharer is not found among the participants, the message is built with an empty
        // name.
        ConfParticipant confParticipant = confInfo.getConfParticipant(confInfo.getScreenShareUid());
        String displayName = confParticipant != null ? confParticipant.getPerson().getDisplayName() : "";
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.cannot_start_screen, displayName))
                .setPositiveButtonText(getString(R.string.OK))
                .build()
                .request()
                .subscribe();
    }

    @SuppressLint("NewApi")
    public final void startScreen() {
        // The overlay permission check runs before capture permission is asked, so a missing
        // overlay permission ends the flow at its dialog.
        if (!checkScreenFloatWindowPermission()) {
            return;
        }
        new RxScreenCapturePermissions(this)
                .request()
                .map(success -> {
                    // Capture starts only if permission was granted and the conference is still
                    // active. In every other case the capture manager is stopped for this
                    // conference id. The success flag is passed on unchanged.
                    if (success && ConfInfo.isActive(confInfo.getInfoState())) {
                        MtcScreenCaptureManager.getInstance().start(confInfo.getId());
                        ConfManager.getInstance().enableScreenShare(true);
                    } else {
                        MtcScreenCaptureManager.getInstance().stop(confInfo.getId());
                    }
                    return success;
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    public final boolean checkScreenFloatWindowPermission() {
        // Floating windows need the overlay permission; ask for it and stop here if it is missing
        if (MMKVUtils.enableFloatingWindows() && !SettingsCompat.canDrawOverlays(getContext())) {
            DialogUtils.showDrawOverlayPermissionDialog((RxAppCompatActivity) requireActivity());
            return false;
        }
        return true;
    }

    @Override
    public void onMuteBtnClick(View v) {
        toggleSelfAudio(this, confInfo.getSelfConfParticipant());
    }

    /**
     * Static so that other screens can reuse it with their own RxFragment. If muted, a
     * non-chairman is asked first, while a chairman unmutes directly and turns audio on if it is
     * off. If not muted, self audio is simply toggled.
     */
    public static void toggleSelfAudio(RxFragment fragment, ConfParticipant selfParticipant) {
        if (selfParticipant.isMute()) {
            if (!selfParticipant.isChairman()) {
                showUnMuteSelfDialog(fragment, selfParticipant);
            } else {
                ConfManager.getInstance().mute(false, selfParticipant.getPerson().getUid());
                if (!selfParticipant.isAudio()) {
                    ConfManager.getInstance().enableSelfAudio(true);
                }
            }
        } else {
            ConfManager.getInstance().enableSelfAudio(!selfParticipant.isAudio());
        }
    }

    /**
     * zipWith pairs the dialog answer with the participant. The positive button means "stay muted"
     * and turns audio off if it is on; cancel turns audio on if it is off.
     */
    public static void showUnMuteSelfDialog(RxFragment fragment, ConfParticipant confParticipant) {
        new RxBasicConfirmDialog.Builder(fragment)
                .setMessage(fragment.getString(R.string.conf_un_mute_self_dialog_title))
                .setPositiveButtonText(fragment.getString(R.string.stay_muted))
                .setNegativeButtonText(fragment.getString(R.string.Cancel))
                .build()
                .request()
                .zipWith(Observable.just(confParticipant), RxSource::new)
                .doOnNext(confirmToParticipantSource -> {

                    if (confirmToParticipantSource.getParamX()) {
                        //stay mute
                        if (confirmToParticipantSource.getParamY().isAudio()) {
                            ConfManager.getInstance().enableSelfAudio(false);
                        }
                    } else {
                        //cancel ,so un mute
                        if (!confirmToParticipantSource.getParamY().isAudio()) {
                            ConfManager.getInstance().enableSelfAudio(true);
                        }
                    }
                })
                .subscribe();
    }

    @OnClick(R.id.iv_statistic)
    public void onStatisticsBtnClick() {
        mPresenter.onStatisticsBtnClick();
    }

    @Override
    public void onSpeakerBtnClick(View view) {
        AndroidAudioManager audioManager = AndroidAudioManager.Companion.getInstance();
        // When Bluetooth is among the devices, a tap opens the device menu. Otherwise it toggles
        // the speakerphone, with the button's selected state standing for speaker on.
        if (audioManager.getDevices().contains(WebRTCAudioApi.AudioDevice.BLUETOOTH)) {
            popupAudioDevices(view);
        } else {
            boolean isSpeakerOn = !view.isSelected();
            view.setSelected(isSpeakerOn);
            audioManager.setSpeakerPhoneOn(isSpeakerOn);
        }
    }

    @OnClick(R.id.conf_button_minimize)
    public void onMinimizedBtnClick() {
        mPresenter.showFloatWindow();
    }

    @Override
    public void onCameraBtnClick(View v) {
        // Called from the bottom bar button; passing false lets the camera preview use this
        // button.
        onToggleVideo(v, false);
    }

    public void onDialogCameraBtnClick() {
        // Called from a dialog; passing true makes the camera preview get no target view.
        onToggleVideo(mBtnCamera, true);
    }

    @Override
    public View getBtnShare() {
        return mBtnShare;
    }

    @Override
    public View getBtnMute() {
        return mBtnMute;
    }

    @Override
    public View getBtnSpeaker() {
        return mBtnSpeaker;
    }

    @Override
    public View getBtnCamera() {
        return mBtnCamera;
    }

    @Override
    public void onConfJustStarted() {
        // Add and share are turned off in initViews until the conference has started; this turns
        // them on once it does.
        setIvBtnEnable(mBtnAdd, true);
        mBtnShare.setEnabled(true);
    }

    @OnClick(R.id.conf_button_member)
    public void onMemberBtnClick() {
        ConfParticipantListFragment.showDialog(requireActivity(), confInfo);
    }

    @OnClick({R.id.tv_conf_name, R.id.conf_button_detail})
    public void onConfDetailBtnClick() {
        ConfInfoDialogFragment.showDialog(requireActivity(), confInfo);
    }

    public final void onToggleVideo(final View targetButton, boolean fromDialog) {
        // Only a granted camera permission goes on to the preview; a denial ends the flow
        // silently.
        JTPermissions.Companion.requestForCallCamera(this)
                .filter(permission -> permission.granted)
                .doOnNext(permission -> showVideoPreview(targetButton, fromDialog))
                .subscribe();
    }

    public final void onWaitViewTurnCamera(final CheckBox cameraCheckBox) {
        JTPermissions.Companion.requestForCallCamera(this)
                .filter(permission -> permission.granted)
                .doOnNext(permission -> {
                    // The checkbox is flipped only after permission is granted, and its new value
                    // is stored in confInfo.
                    cameraCheckBox.setChecked(!cameraCheckBox.isChecked());
                    confInfo.setTurnOnCamera(cameraCheckBox.isChecked());
                })
                .subscribe();
    }

    @Override
    public void onHalfState(boolean isHalf, int halfScreenHeight) {
        super.onHalfState(isHalf, halfScreenHeight);
        // Both pager pages must already exist here, since their fields are dereferenced without a
        // null check.
        confScreenShareFragment.onHalfState(isHalf, halfScreenHeight);
        confViewFragment.onHalfState(isHalf, halfScreenHeight);
        updateTopButtonMargin();
    }

    public final void initViews() {
        ConfViewUtils.colorEndCircleButton(mBtnEnd, R.drawable.call_decline_state);
        ConfViewUtils.confColorNormalCircleButton(mBtnShare, R.drawable.conf_screen_share_state);
        ConfViewUtils.confColorNormalCircleButton(mBtnMute, R.drawable.call_mute_state);
        ConfViewUtils.confColorNormalCircleButton(mBtnCamera, R.drawable.call_camera_state);
        ConfViewUtils.confColorNormalCircleButton(mBtnMore, R.drawable.conf_more_state);

        setIvBtnEnable(mBtnConfDetail, true);
        setIvBtnEnable(mBtnMember, true);
        // Add and share start disabled until the conference state counts as started;
        // onConfJustStarted enables them later.
        setIvBtnEnable(mBtnAdd, ConfInfo.isStart(confInfo.getInfoState()));
        mBtnShare.setEnabled(ConfInfo.isStart(confInfo.getInfoState()));

        mBtnMute.setSelected(isSelfStateMuted());
        mBtnCamera.setSelected(confInfo.getSelfConfParticipant().isVideo());
    }

    public final void initViewPage() {
        mViewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
        // Opens on the participant page (index 1) with swiping turned off; only a failed
        // screen-share event in onScreenShareChanged enables swiping to page 0.
        mViewPager.setCurrentItem(1);
        mViewPager.setScrollEnabled(false);
        mPagerIndicator.setViewPager(mViewPager);
    }

    @OnClick(R.id.conf_button_add)
    public void onAddMemberBtnClick() {
        if (confInfo.isLocked()) {
            // A null local participant counts as not the chairman.
            boolean isSelfChairman = confInfo.getSelfConfParticipant() != null && confInfo.getSelfConfParticipant().isChairman();
            new RxBasicConfirmDialog.Builder(this)
                    .setMessage(getString(isSelfChairman ? R.string.conf_lock_self : R.string.conf_lock_prompt))
                    .setPositiveButtonText(getString(isSelfChairman ? R.string.conf_un_lock_prompt : R.string.OK))
                    .setNegativeButtonText(isSelfChairman ? getString(R.string.Cancel) : "")
                    .build()
                    .request()
                    .zipWith(Observable.just(isSelfChairman), (aBoolean, selfChairman) -> aBoolean && selfChairman)
                    .filter(unlock -> unlock)
                    .doOnNext(p -> ConfManager.getInstance().lock())
                    .subscribe();
        } else {
            // With a non-empty uid, the picked users are invited through RxConf. Without one, a
            // text invitation carrying the conference number is sent over IM to each picked
            // contact.
            if (!TextUtils.isEmpty(confInfo.getUid())) {
                new RxPickUser.Builder(requireActivity(), "type_members_call")
                        .setGroupId(confInfo.getUid())
                        .setDisabledUids(confInfo.getConfParticipantUid())
                        .build()
                        .request()
                        .flatMap(data -> RxConf.invite(confInfo, data))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
            } else {
                new RxPickUser.Builder(requireActivity(), "type_share_conf")
                        .setConfNumber(confInfo.getConfNumber())
                        .setDisabledUids(confInfo.getConfParticipantUid())
                        .build()
                        .request()
                        .doOnNext(data -> {
                            // Builds three lines: the invite title, the formatted PIN, and the
                            // invite link text built from the conference number.
                            String str = getString(R.string.Conf_invite_title) + "\n"
                                    + getString(R.string.colon_format_translate, getString(R.string.Pin), ConfNumberFormatUtils.format(confInfo.getConfNumber())) + "\n"
                                    + getString(R.string.discover_conf_invite_url, confInfo.getConfNumber());
                            for (Person contact : data) {
                                ShareManager.shareTextToIm(str, contact);
                            }
                        })
                        .doOnNext(data -> ToastUtils.success(requireContext(), R.string.has_bean_sent, R.drawable.ic_custom_toast_success))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
            }
        }
    }

    public final void updateNavigationBarPadding(int height, int orientation) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomButtonContainer.getLayoutParams();
        // The bottom bar is lifted by the navigation bar height only in portrait outside full
        // screen; in every other case its margin is zero.
        if (!confInfo.isFullScreen() && orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.bottomMargin = height;
        } else {
            params.bottomMargin = 0;
        }
        mBottomButtonContainer.setLayoutParams(params);
    }

    public final boolean isSelfStateMuted() {
        return mPresenter.isSelfStateMuted();
    }

    public void onBlankSpaceClicked() {
        // Taps before the conference has started are ignored. After that, full screen toggles only
        // when there is video or a screen-share page to show.
        if (!ConfInfo.isStart(confInfo.getInfoState())) return;
        if (isVideoState() || mViewPager.canScroll) {
            confInfo.setFullScreen(!confInfo.isFullScreen());
        }
    }

    public final void popupAudioDevices(View anchor) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        popup.setGravity(Gravity.START);
        ViewImplKt.setForceShowIcon(popup);
        Menu menu = popup.getMenu();
        boolean isLight = !getResources().getBoolean(R.bool.isLight);
        int order = 0;
        boolean isRTL = ContextUtils.isRtl(anchor.getContext());
        // Each device becomes a menu item with id 0 to 3, and order follows the iteration order of
        // getDevices. Any device other than speaker, wired headset or Bluetooth falls to id 0,
        // which the click handler maps back to EARPIECE.
        for (WebRTCAudioApi.AudioDevice audioDevice : AndroidAudioManager.Companion.getInstance().getDevices()) {
            CharSequence title;
            int icon;
            int itemId;
            switch (audioDevice) {
                case SPEAKER_PHONE:
                    title = getString(R.string.Speaker);
                    icon = isLight ? R.drawable.ic_call_speaker : R.drawable.ic_call_speaker_selected;
                    itemId = 1;
                    break;
                case WIRED_HEADSET:
                    title = getString(R.string.Headset);
                    icon = isLight ? R.drawable.ic_call_headset : R.drawable.ic_call_headset_selected;
                    itemId = 2;
                    break;
                case BLUETOOTH:
                    title = getString(R.string.Bluetooth);
                    icon = isLight ? R.drawable.ic_call_bluetooth : R.drawable.ic_call_bluetooth_selected;
                    itemId = 3;
                    break;
                default:
                    title = getString(R.string.Receiver);
                    icon = isLight ? R.drawable.ic_call_receiver : R.drawable.ic_call_receiver_selected;
                    itemId = 0;
                    break;
            }
            // In right-to-left layouts the items are added without icons.
            menu.add(0, itemId, order++, title).setIcon(isRTL ? null : AppCompatResources.getDrawable(anchor.getContext(), icon));
        }

        // Item ids map back to the same devices used when the menu was built; returning true marks
        // the click as handled.
        popup.setOnMenuItemClickListener(item -> {
            WebRTCAudioApi.AudioDevice audioDevice;
            switch (item.getItemId()) {
                case 1:
                    audioDevice = WebRTCAudioApi.AudioDevice.SPEAKER_PHONE;
                    break;
                case 2:
                    audioDevice = WebRTCAudioApi.AudioDevice.WIRED_HEADSET;
                    break;
                case 3:
                    audioDevice = WebRTCAudioApi.AudioDevice.BLUETOOTH;
                    break;
                default:
                    audioDevice = WebRTCAudioApi.AudioDevice.EARPIECE;
                    break;
            }
            AndroidAudioManager.Companion.getInstance().setAudioDevice(audioDevice);
            return true;
        });
        popup.show();
    }

    public final void setIvBtnEnable(final ImageView imageView, boolean enable) {
        // A disabled button is tinted white at 15% alpha, and an enabled one full white; the
        // enabled flag is set along with the tint.
        int color = enable ? Color.WHITE : MtcThemeColor.getColorAlpha(Color.WHITE, 0.15f);
        imageView.setImageDrawable(DrawableUtils.tintColor(imageView.getDrawable(), color));
        imageView.setEnabled(enable);
    }

    @Override
    public void onConfLockChanged() {
        mIvLock.setVisibility(confInfo.isLocked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowWaitView(final String confKey, long startTime) {
        // If the wait view is already showing, it is not inflated a second time; onHideWaitView
        // empties the container so the next call can build it again.
        if (mConfWaitView.getVisibility() == View.VISIBLE) {
            return;
        }
        View waitView = View.inflate(getContext(), R.layout.view_conf_wait, null);
        Toolbar toolBar = waitView.findViewById(R.id.toolbar);
        TextView tvConfTitle = waitView.findViewById(R.id.tv_conf_title);
        TextView tvConfTime = waitView.findViewById(R.id.tv_conf_time);
        ViewGroup llTurnMic = waitView.findViewById(R.id.ll_turn_mic);
        final CheckBox cbConfTurnMic = waitView.findViewById(R.id.cb_conf_turn_mic);
        ViewGroup llTurnSpeaker = waitView.findViewById(R.id.ll_turn_speaker);
        final CheckBox cbConfTurnSpeaker = waitView.findViewById(R.id.cb_conf_turn_speaker);
        ViewGroup llTurnVideo = waitView.findViewById(R.id.ll_turn_video);
        final CheckBox cbConfTurnVideo = waitView.findViewById(R.id.cb_conf_turn_video);
        ProgressBar pbLoading = waitView.findViewById(R.id.pb_loading);

        // The three checkboxes start from the choices stored in confInfo.
        cbConfTurnMic.setChecked(confInfo.isTurnMic());
        cbConfTurnSpeaker.setChecked(confInfo.isTurnOnSpeaker());
        cbConfTurnVideo.setChecked(confInfo.isTurnOnCamera());

        // A single always-visible Leave action opens a confirm dialog; only the positive answer
        // leaves the conference.
        toolBar.getMenu().add(0, 1, 0, R.string.Leave).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolBar.setOnMenuItemClickListener(item -> {
            new RxBasicConfirmDialog.Builder(ConfFragment.this)
                    .setMessage(ConfFragment.this.getString(R.string.conf_wait_leave))
                    .setPositiveButtonText(ConfFragment.this.getString(R.string.leave_conference))
                    .setNegativeButtonText(ConfFragment.this.getString(R.string.Cancel))
                    .build()
                    .request()
                    .filter(leave -> leave)
                    .doOnNext(leave -> ConfManager.getInstance().leave(confInfo))
                    .subscribe();
            return true;
        });

        // The mic and speaker rows flip their checkbox and store the new value in confInfo right
        // away.
        llTurnMic.setOnClickListener(v -> {
            cbConfTurnMic.setChecked(!cbConfTurnMic.isChecked());
            confInfo.setTurnMic(cbConfTurnMic.isChecked());
        });

        llTurnSpeaker.setOnClickListener(v -> {
            cbConfTurnSpeaker.setChecked(!cbConfTurnSpeaker.isChecked());
            confInfo.setTurnOnSpeaker(cbConfTurnSpeaker.isChecked());
        });

        // The video row goes through the camera permission request first, unlike the mic and
        // speaker rows.
        llTurnVideo.setOnClickListener(v -> {
            onWaitViewTurnCamera(cbConfTurnVideo);
        });

        tvConfTitle.setOnClickListener(v -> {
            new RxTextDetail.Builder(this)
                    .setContent(confKey)
                    .build()
                    .request()
                    .subscribe();
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolBar.getLayoutParams();
        // The toolbar's top margin is set to the safe bar height so it sits below the system bar.
        layoutParams.topMargin = SystemBarUtilsKt.getSafeBarHeight(requireActivity());
        toolBar.setLayoutParams(layoutParams);

        pbLoading.setIndeterminateDrawable(DrawableUtils.tintColor(pbLoading.getIndeterminateDrawable(),
                Color.GRAY));
        TintUtils.drawConfListItemBackground(llTurnMic);
        TintUtils.drawConfListItemBackground(llTurnSpeaker);
        TintUtils.drawConfListItemBackground(llTurnVideo);

        toolBar.setTitle(confKey);
        tvConfTitle.setText(confKey);
        // The start time is shown with a medium date and a short time format.
        tvConfTime.setText(ConfScheduledUtils.getDateTimeInstance(startTime, DateFormat.MEDIUM, DateFormat.SHORT));
        mConfWaitView.addView(waitView);
        mConfWaitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideWaitView() {
        // Clearing the children and hiding the container lets onShowWaitView build the view again
        // later.
        mConfWaitView.removeAllViews();
        mConfWaitView.setVisibility(View.GONE);
    }

    @Override
    public void onScreenShareChanged(boolean success, boolean fromScreenShare) {
        // For an event from screen sharing, success returns to page 1 and locks the pager, while
        // failure opens page 0 with swiping and the indicator on and shows the background unless
        // in full screen. Any other event deselects share, returns to page 1, and, if nobody has
        // video, leaves full screen or fades the background out.
        if (fromScreenShare) {
            setScreenShareSelected(success);
            if (success) {
                mViewPager.setCurrentItem(1);
                mViewPager.setScrollEnabled(false);
                mPagerIndicator.setVisibility(View.GONE);
            } else {
                mViewPager.setCurrentItem(0);
                mViewPager.setScrollEnabled(true);
                mPagerIndicator.setVisibility(View.VISIBLE);
                startBackgroundAnimation(!confInfo.isFullScreen());
            }
        } else {
            setScreenShareSelected(false);
            mViewPager.setCurrentItem(1);
            mViewPager.setScrollEnabled(false);
            mPagerIndicator.setVisibility(View.GONE);
            if (!isVideoState()) {
                if (confInfo.isFullScreen()) {
                    confInfo.setFullScreen(false);
                } else {
                    startBackgroundAnimation(false);
                }
            }
        }
    }

    public final void showVideoPreview(final View targetButton, boolean fromDialog) {
        // If the button is already selected, conference video is stopped and the result is paired
        // with false, so video is disabled only when the stop returns true. Otherwise a preview
        // session is started under a new id and shown in the camera preview. The chosen camera
        // then starts conference video, and only a true start enables self video.
        Observable.just(new RxParameter<>(targetButton, fromDialog))
                .flatMap(p -> p.getParamX().isSelected() ? Observable.just(new RxParameter<>(MtcVideoManager.getInstance().stop(confInfo.getId()), false)) :
                        Observable.just(p)
                                .map(p2 -> {
                                    int sessionId = GlobalManager.getInstance().getNewId();
                                    boolean started = MtcVideoManager.getInstance().start(requireContext(), sessionId, MtcVideoManager.getSessionSize(), 1);
                                    // When the preview session fails to start, it is stopped and
                                    // the error reaches doOnError, which shows a toast.
                                    if (!started) {
                                        MtcVideoManager.getInstance().stop(sessionId);
                                        throw Exceptions.propagate(new MtcException(-146));
                                    }
                                    return new RxParameter<>(p2, sessionId);
                                })
                                .flatMap(p2 -> new RxCameraPreview(requireActivity(), p2.getParamX().getParamY() ? null : p2.getParamX().getParamX(), p2.getParamY(), isHalf, halfScreenHeight)
                                        .request()
                                        .map(camera -> new RxParameter<>(MtcVideoManager.getInstance().start(requireContext(), confInfo.getId(), MtcVideoManager.getSessionSize(), camera), true))))
                .doOnNext(p -> {
                    if (p.getParamX()) {
                        ConfManager.getInstance().enableSelfVideo(p.getParamY());
                    }
                })
                .doOnError(throwable -> ToastUtils.fail(requireContext(), R.string.Camera_device_error, R.drawable.ic_custom_toast_error))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    public final void setScreenShareSelected(boolean isSelect) {
        mBtnShare.setSelected(isSelect);
    }

    public void startBackgroundAnimation(boolean isOpen) {
        // The alpha is read before cancelling so that a new fade continues from wherever an
        // interrupted one stopped. If the alpha is already at the target, no animator is made and
        // nothing starts.
        float currentAlpha = mOperationBackground.getAlpha();
        cancelBackgroundAnimator();
        if (isOpen && currentAlpha != 1) {
            // Fades toward fully opaque over 200 ms, from the alpha read above.
            mBackgroundAlphaAnimator = ObjectAnimator.ofFloat(mOperationBackground, "alpha", currentAlpha, 1).setDuration(200);
        } else if (!isOpen && currentAlpha != 0) {
            mBackgroundAlphaAnimator = ObjectAnimator.ofFloat(mOperationBackground, "alpha", currentAlpha, 0).setDuration(200);
        }
        if (mBackgroundAlphaAnimator != null) {
            mBackgroundAlphaAnimator.start();
        }
    }

    public final void cancelBackgroundAnimator() {
        if (mBackgroundAlphaAnimator != null) {
            // Cleared after cancel so that startBackgroundAnimation does not start the old
            // animator again.
            mBackgroundAlphaAnimator.cancel();
            mBackgroundAlphaAnimator = null;
        }
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public void onWebRTCAudioDeviceChanged(@NonNull WebRTCAudioApi.AudioDevice selectedDevice, @NonNull Set<? extends WebRTCAudioApi.AudioDevice> devices) {
        // With Bluetooth available, the button icon follows the selected device; without it, the
        // speaker icon is always used. The button shows as selected whenever Bluetooth is present
        // or the speaker is selected.
        boolean hasBluetooth = devices.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH);
        int action;
        if (hasBluetooth) {
            switch (selectedDevice) {
                case BLUETOOTH:
                    action = ExtendContextKt.getAttrResId(requireContext(), R.attr.callBluetoothStateCute);
                    break;
                case WIRED_HEADSET:
                    action = ExtendContextKt.getAttrResId(requireContext(), R.attr.callHeadsetStateCute);
                    break;
                case SPEAKER_PHONE:
                    action = ExtendContextKt.getAttrResId(requireContext(), R.attr.callSpeakerState);
                    break;
                default: /* WEBRTC_AUDIO_DEVICE_EARPIECE */
                    action = ExtendContextKt.getAttrResId(requireContext(), R.attr.callReceiverState);
                    break;
            }
        } else {
            action = ExtendContextKt.getAttrResId(requireContext(), R.attr.callSpeakerState);
        }
        ConfViewUtils.confColorNormalCircleButton(mBtnSpeaker, action);

        boolean isSpeakerOn = hasBluetooth || selectedDevice == WebRTCAudioApi.AudioDevice.SPEAKER_PHONE;
        mBtnSpeaker.setSelected(isSpeakerOn);
    }

    public final boolean isVideoState() {
        // Video state means at least one uid in confInfo's video participant list.
        return confInfo.getVideoParticipantUidList().size() > 0;
    }

    public int getBottomButtonHeight() {
        return mBottomButtonContainer.getHeight();
    }

    /**
     * Gives the pager two fixed pages: index 0 creates the screen-share page and every other index
     * creates the participant view.
     */
    public class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            if (position == 0) {
                return ConfScreenShareFragment.newInstance();
            } else {
                return ConfViewFragment.newInstance();
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // FragmentPagerAdapter reuses fragments already attached to the fragment manager and
            // calls getItem only when none exists, so the page fields are captured here to always
            // point at the live instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                confScreenShareFragment = (ConfScreenShareFragment) fragment;
            } else {
                confViewFragment = (ConfViewFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    public static ConfFragment newInstance() {
        return new ConfFragment();
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "conf";
    }

    @Override
    public ConfFragment getFragment() {
        return this;
    }
}
