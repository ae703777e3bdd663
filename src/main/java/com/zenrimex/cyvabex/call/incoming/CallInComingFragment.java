/*
 * Incoming-call screen. It passes the CallItem to a presenter and forwards the slide view's
 * answer, camera-off answer and reject gestures to it; the presenter then shows a conflict dialog
 * or answers. For a fresh call, creating the view rings, cancels the incoming notification, starts
 * call-log handling and asks for permissions, rejecting the call if a check fails. The call
 * notification is hidden while the screen is started and posted again on stop. The height of the
 * navigation bar sets the bottom spacing of the answer controls.
 */
package com.zenrimex.cyvabex.call.incoming;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.call.BaseCallFragment;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.conf.RingManager;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.ui.settings.SettingsCallNavFragment;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.NavigationBarManager;
import com.zenrimex.cyvabex.view.CallIncomingSlideView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.TimeUnit;

/**
 * 来电界面
 */

public class CallInComingFragment extends BaseCallFragment implements ICallInComingView, CallIncomingSlideView.Callback, NavigationBarManager.OnNavigationStateListener {

    @BindView(R.id.rl_root_view)
    public ViewGroup mRootView;
    @BindView(R.id.call_incoming_slide_view)
    public CallIncomingSlideView mIncomingSlideView;
    @BindView(R.id.answer_view_bottom_space)
    public Space mAnswerBottomSpace;

    /**
     * attachView and getCallItem read the model that initModel fills in onGetCallItem, so
     * initModel must have run before onViewCreated.
     */
    public final ICallInComingPresenter mPresenter = new CallInComingPresenter();

    public CallInComingFragment() {
    }

    /**
     * The item is stored in the arguments under "extra_call_item".
     */
    public static CallInComingFragment newInstance(CallItem callItem) {
        CallInComingFragment fragment = new CallInComingFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_call_item", callItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_in_coming;
    }

    @Override
    public CallItem getCallItem() {
        return mPresenter.getCallItem();
    }

    @Override
    public void onGetCallItem(CallItem callItem) {
        mPresenter.initModel(callItem);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 来电时点亮屏幕
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // attachView must come before getCallItem().addCallItemCallback, since it also sends the
        // first onInitView with the current video flag.
        mPresenter.attachView(this);
        mPresenter.getCallItem().addCallItemCallback(mCallItemCallback);
        mIncomingSlideView.setCallback(this);
        // Applies the current navigation bar height at once, then listens for later changes.
        updateNavigationBarPadding(NavigationBarManager.getInstance().getCurrentHeight(), NavigationBarManager.getInstance().getCurrentOrientation());
        NavigationBarManager.getInstance().addNavigationStateListener(this);

        CallItem callItem = mPresenter.getCallItem();
        // This setup runs only while the call state is 0. Setting it to 4 here means a recreated
        // view for the same call skips the ringing and the permission flow.
        if (callItem.getCallState() == 0) {
            callItem.setCallState(4);
            callItem.cancelDelayShowIncomingNotification();
            CallItem.cancelIncomingNotification(requireContext(), callItem.getServerCallId());
            RingManager.getInstance().ringIncoming(requireContext(), callItem);
            // After the fragment reaches START, two merged branches run. One waits 1000 ms and
            // calls CallLogManager.onCallInit only if the state is still below 7. The other asks
            // for video or voice permissions and then may prompt about cellular data. Any error in
            // the second branch rejects the call and is then swallowed by onErrorResumeNext.
            Observable.just(callItem)
                    .compose(waitForLifecycle(FragmentEvent.START))
                    .compose(RxUtilsKt.appStartTransformer())
                    .flatMap(callItem1 -> Observable.merge(
                            Observable.just(callItem1)
                                    .delay(1000, TimeUnit.MILLISECONDS)
                                    .filter(callItem2 -> callItem2.getCallState() < 7)
                                    .doOnNext(CallLogManager::onCallInit),
                            Observable.just(callItem1.isVideoCall())
                                    .flatMap(videoCall -> {
                                        if (videoCall) {
                                            return JTPermissions.Companion.requestForVideoCall(this);
                                        } else {
                                            return JTPermissions.Companion.requestForVoiceCall(this);
                                        }
                                    })
                                    .doOnNext(new RxConsumer<Boolean, Void, JTPermissions.JTPermission>(callItem1.isVideoCall()) {
                                        @Override
                                        public void accept(JTPermissions.JTPermission jtPermission) {
                                            if (jtPermission.granted) {
                                                // 权限申请通过并且是视频默认开启摄像头
                                                if (getParamX()) {
                                                    mPresenter.getCallItem().setCameraOn(true);
                                                }
                                                return;
                                            }
                                            // A denial throws, and so rejects the call, when a
                                            // rationale may still be shown or when the
                                            // never-ask-again case does not send the user to
                                            // settings. In the remaining denied case the chain
                                            // simply continues.
                                            if (jtPermission.shouldShowRequestPermissionRationale
                                                    || !jtPermission.getGoSettingWhenShowDenyWithNeverAskAgainRationale()) {
                                                throw Exceptions.propagate(new MtcException("permission deny"));
                                            }
                                        }
                                    })
                                    .zipWith(
                                            Observable.just(callItem1.isVideoCall()),
                                            (jtPermission, videoCall) -> videoCall)
                                    .map(videoCall -> videoCall
                                            && SettingsCallNavFragment.mobileNetPromptForVideoCall()
                                            && MtcDelegate.netIsCellular())
                                    .flatMap(netIsCellular -> {
                                        // This is true only for a video call when the prompt
                                        // setting is on and the network is cellular. A voice call
                                        // on cellular skips the dialog and emits true.
                                        if (netIsCellular) {
                                            return new RxBasicConfirmDialog.Builder(this)
                                                    .setMessage(getString(R.string.Mobile_net_prompt_description))
                                                    .setPositiveButtonText(getString(R.string.Continue))
                                                    .setNegativeButtonText(getString(R.string.End_call))
                                                    .setCancelable(false)
                                                    .build()
                                                    .request()
                                                    .map(aBoolean -> {
                                                        // The dialog cannot be cancelled, so one of its
                                                        // buttons decides. "End call" emits false and throws
                                                        // here, which leads to doOnError and rejectCall.
                                                        if (!aBoolean) {
                                                            throw Exceptions.propagate(new MtcException("disable on cellular net"));
                                                        }
                                                        return true;
                                                    });
                                        }
                                        return Observable.just(true);
                                    })
                                    .doOnError(throwable -> mPresenter.rejectCall())
                                    .onErrorResumeNext(Observable.empty())))
                    .subscribe();
        }
    }

    /**
     * Mirrors call-type changes onto the enabled state of the slide view's secondary button. It is
     * added in onViewCreated and removed in onDestroyView.
     */
    public final CallItem.CallItemCallback mCallItemCallback = new CallItem.CallItemCallback() {
        @Override
        public void onCallTypeChanged(boolean callType) {
            mIncomingSlideView.setSubBtnEnable(callType);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The presenter needs the attached view's context. attachView in onViewCreated runs before
        // onStart.
        mPresenter.removeNotification();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.postNotification();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onViewCreated. After detachView, isAttachView is false,
        // so the guarded slide callbacks do nothing.
        NavigationBarManager.getInstance().removeNavigationStateListener(this);
        mIncomingSlideView.destroy();
        mPresenter.getCallItem().removeCallItemCallback(mCallItemCallback);
        mPresenter.detachView();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The slide view is told about configuration changes only on a pad.
        if (JTUtilsKt.isPad(requireContext())) {
            mIncomingSlideView.onConfigurationChanged();
        }
    }

    /**
     * Offers only OK. It never answers; confirming just rolls the slide view back, if the view
     * still exists, and doFinally restores landscape full screen.
     */
    @Override
    public void showPhoneCallDialog() {
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(R.string.Please_hang_up_the_regular_phone_call_before_you_answer, MtcDelegate.getAppName(requireContext())))
                .setPositiveButtonText(getString(R.string.OK))
                .build()
                .request()
                .filter(aBoolean -> aBoolean && mIncomingSlideView != null)
                .doOnNext(aBoolean -> mIncomingSlideView.rollBack())
                .doFinally(this::setLandscapeFullScreen)
                .subscribe();
    }

    /**
     * The positive button calls presenter.answer directly, which skips the remaining conflict
     * checks and the camera-off path. Cancel rolls the slide back.
     */
    @Override
    public void showNormalCallDialog() {
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(R.string.duplicate_incoming_call_with_normal_call_start))
                .setPositiveButtonText(getString(R.string.End_and_answer))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        mPresenter.answer();
                    } else {
                        if (mIncomingSlideView != null) {
                            mIncomingSlideView.rollBack();
                        }
                    }
                })
                .doFinally(this::setLandscapeFullScreen)
                .subscribe();
    }

    /**
     * Same as the normal-call dialog, but doOnTerminate runs setLandscapeFullScreen on completion
     * or error only, not when the stream is disposed.
     */
    @Override
    public void showMeetingCallDialog() {
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(R.string.duplicate_incoming_call_with_meeting_call_start))
                .setPositiveButtonText(getString(R.string.Leave_and_answer))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        mPresenter.answer();
                    } else {
                        if (mIncomingSlideView != null) {
                            mIncomingSlideView.rollBack();
                        }
                    }
                })
                .doOnTerminate(this::setLandscapeFullScreen)
                .subscribe();
    }

    @Override
    public void onInitView(boolean isVideoCall) {
        mIncomingSlideView.setSubBtnEnable(isVideoCall);
        // The dark background is used for video calls or under a dark theme.
        mIncomingSlideView.setBackgroundStyle(isVideoCall || ThemeManager.getInstance().isDarkTheme(requireContext()));
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void callHandleViewConfirm() {
        // The guard exists because the presenter's checks call methods on mView.
        if (!mPresenter.isAttachView()) {
            return;
        }
        mPresenter.checkMultipleCall(false);
    }

    /**
     * Answers with the camera off after the same conflict checks.
     */
    @Override
    public void callHandleViewSubConfirm() {
        mPresenter.checkMultipleCall(true);
    }

    @Override
    public void callHandleViewCancel() {
        if (!mPresenter.isAttachView()) {
            return;
        }
        // The presenter closes the screen first, then ends the call through CallManager.
        mPresenter.rejectCall();
    }

    @Override
    public String getLogTag() {
        return "CallInComingFragment";
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public void onNavigationStateChanged(int height, int orientation) {
        updateNavigationBarPadding(height, orientation);
    }

    /**
     * This only runs when a portrait layout exists. The bottom margin equals the bar height in
     * portrait, or on a pad whose reported orientation is portrait; otherwise it is 0. For
     * example, a portrait phone with a 126 px bar gets 126, and a landscape phone gets 0.
     */
    public final void updateNavigationBarPadding(int height, int orientation) {
        if (hasPortraitView()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mAnswerBottomSpace.getLayoutParams();
            if (MtcUtils.isPortrait(requireContext()) || (JTUtilsKt.isPad(requireContext()) && orientation == Configuration.ORIENTATION_PORTRAIT)) {
                layoutParams.bottomMargin = height;
            } else {
                layoutParams.bottomMargin = 0;
            }
            mAnswerBottomSpace.setLayoutParams(layoutParams);
        }
    }
}
