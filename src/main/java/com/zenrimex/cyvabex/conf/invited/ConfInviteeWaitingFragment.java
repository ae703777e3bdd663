/*
 * Shows an incoming conference invitation: the conference name, a message with the chairman's
 * name, a grid of the other participants and a slide view for answering or rejecting. Sliding to
 * confirm goes through checkMultipleCall, which asks first in a dialog if a phone call, a regular
 * call or another meeting is active. Otherwise it answers at once. Sliding to cancel rejects the
 * invitation and finishes. While the fragment is started, the conference notification is hidden,
 * and it is shown again on stop. While its view exists, the fragment follows navigation bar height
 * changes and keeps the turn-screen-on window flag set. confInfo, statusBarHeight, isHalf and
 * halfScreenHeight come from BaseConfFragment.
 */
package com.zenrimex.cyvabex.conf.invited;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfGridRvAdapter;
import com.zenrimex.cyvabex.conf.notification.ConfNotificationService;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.events.ConfTracker;
import com.zenrimex.cyvabex.fix.FixGridLayoutManager;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.GlobalManager;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.NavigationBarManager;
import com.zenrimex.cyvabex.view.CallIncomingSlideView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcDelegate;

import java.util.List;

/**
 * Acts as the slide view's callback and as a navigation bar listener, registered in onViewCreated
 * and removed in onDestroyView.
 */
public class ConfInviteeWaitingFragment extends BaseConfFragment implements CallIncomingSlideView.Callback, NavigationBarManager.OnNavigationStateListener {
    @BindView(R.id.root_view)
    public ViewGroup mRootView;
    @BindView(R.id.tv_groupName)
    public TextView mTvGroupName;
    @BindView(R.id.tv_message)
    public TextView mTvGroupMessage;
    @BindView(R.id.rcl_member)
    public RecyclerView mRclMember;
    @BindView(R.id.slide_view_container)
    public ViewGroup mSlideViewContainer;
    @BindView(R.id.conf_incoming_slide_view)
    public CallIncomingSlideView mIncomingSlideView;

    /**
     * Created in initView for each new view and set to null in onDestroyView.
     */
    public ConfGridRvAdapter mGridAdapter;


    public static ConfInviteeWaitingFragment newInstance() {
        return new ConfInviteeWaitingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invitee_waiting;
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public boolean supportBackPressed() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes; the views are still rebuilt, so
        // initView runs again in onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Applies the height known now; later changes arrive through onNavigationStateChanged.
        updateNavigationBarPadding(NavigationBarManager.getInstance().getCurrentHeight());
        NavigationBarManager.getInstance().addNavigationStateListener(this);
        // Lets the invitation turn the screen on; the flag is cleared in onDestroyView so the host
        // window does not keep it afterwards.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While this screen is visible the notification is hidden; onStop shows it again, and show
        // itself falls back to hide once the conference is no longer active.
        ConfNotificationService.hide(getContext(), confInfo);
    }

    @Override
    public void onStop() {
        super.onStop();
        ConfNotificationService.show(getContext(), confInfo);
    }

    @Override
    public void onDestroyView() {
        NavigationBarManager.getInstance().removeNavigationStateListener(this);
        mGridAdapter = null;
        mIncomingSlideView.destroy();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onDestroyView();
    }


    /**
     * 有正常电话通话，询问是否挂掉接听。
     */
    public final void showPhoneCallDialog() {
        // Has one button and cannot be cancelled; confirming only rolls the slide back, without
        // answering, and only if the view is still bound, and completion restores landscape full
        // screen.
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(R.string.Please_hang_up_the_regular_phone_call_before_you_answer, MtcDelegate.getAppName(requireContext())))
                .setPositiveButtonText(getString(R.string.OK))
                .setCancelable(false)
                .build()
                .request()
                .filter(aBoolean -> aBoolean && mIncomingSlideView != null)
                .doOnNext(aBoolean -> mIncomingSlideView.rollBack())
                .doOnComplete(this::setLandscapeFullScreen)
                .subscribe();
    }

    /**
     * 有普通通话，询问是否挂断后接听
     */
    public final void showNormalCallDialog() {
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(R.string.duplicate_incoming_call_with_normal_call_start))
                .setPositiveButtonText(getString(R.string.End_and_answer))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .doOnNext(aBoolean -> {
                    // Positive answers; negative rolls the slide back so the user can slide again,
                    // and doOnTerminate restores full screen after completion or error.
                    if (aBoolean) {
                        answer();
                    } else if (mIncomingSlideView != null) {
                        mIncomingSlideView.rollBack();
                    }
                })
                .doOnTerminate(this::setLandscapeFullScreen)
                .subscribe();
    }

    /**
     * 已在会议中，询问是否离开后接听
     */
    public final void showMeetingCallDialog() {
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(R.string.duplicate_incoming_call_with_meeting_call_start))
                .setPositiveButtonText(getString(R.string.Leave_and_answer))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .doOnNext(aBoolean -> {
                    // Same handling as showNormalCallDialog, shown when another conference is
                    // already active.
                    if (aBoolean) {
                        answer();
                    } else if (mIncomingSlideView != null) {
                        mIncomingSlideView.rollBack();
                    }
                })
                .doOnTerminate(this::setLandscapeFullScreen)
                .subscribe();
    }

    /**
     * Left empty; this screen has no secondary action.
     */
    @Override
    public void callHandleViewSubConfirm() {

    }

    @Override
    public void callHandleViewCancel() {
        reject();
    }

    @Override
    public void callHandleViewConfirm() {
        checkMultipleCall();
    }

    @Override
    public void onNavigationStateChanged(int height, int color) {
        updateNavigationBarPadding(height);
    }

    @Override
    public void onHalfState(boolean half, int halfHeight) {
        super.onHalfState(half, halfHeight);
        setHalfState(half, halfHeight);
    }

    /**
     * In half state the list height is cut to end 8dp above halfHeight, measured from the list's
     * top in the window; for example halfHeight 1200, top 400 and 8dp as 24px give 776. Otherwise
     * the list wraps its content.
     */
    public final void setHalfState(boolean half, int halfHeight) {
        final ViewGroup.LayoutParams lp = mRclMember.getLayoutParams();
        if (half) {
            final int[] location = new int[]{0, 0};
            mRclMember.getLocationInWindow(location);
            lp.height = halfHeight - location[1] - ExtendContextKt.dp2px(getContext(), 8);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mRclMember.setLayoutParams(lp);
    }

    public final void initView() {
        mTvGroupName.setText(confInfo.getName());
        mTvGroupMessage.setText(getString(confInfo.isVideo() ? R.string.conf_video_invite : R.string.conf_invite, confInfo.getChairmanName()));

        mIncomingSlideView.setConfirmBtnImageResource(confInfo.isVideo() ? R.drawable.call_video_answer_state : R.drawable.call_voice_answer_state);
        mIncomingSlideView.setBackgroundStyle(true);
        mIncomingSlideView.setCallback(this);

        // Copies the list so removing self does not change confInfo's own participant list.
        List<ConfParticipant> participants = Lists.newArrayList(confInfo.getConfParticipantList());
        for (ConfParticipant confParticipant : participants) {
            // Removes only the first self entry, and the break right after it stops the for-each
            // iterator from seeing the modified list.
            if (confParticipant.isSelf()) {
                participants.remove(confParticipant);
                break;
            }
        }

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turns off the cross-fade when an item changes, so participant updates redraw in place.
        itemAnimator.setSupportsChangeAnimations(false);
        mRclMember.setItemAnimator(itemAnimator);
        // The column count depends on the number of participants excluding self.
        mRclMember.setLayoutManager(new FixGridLayoutManager(getActivity(), getColumnCount(participants.size())));
        mGridAdapter = new ConfGridRvAdapter(participants, true);
        mGridAdapter.bindToRecyclerView(mRclMember);

        // Applies the half state held by the base class, so a rebuilt view starts at the right
        // size.
        setHalfState(isHalf, halfScreenHeight);
    }

    // 导航栏的高度作为最底部的外边距
    public final void updateNavigationBarPadding(int height) {
        // Resets the padding to the status bar height on top and zero elsewhere; the bottom space
        // goes into the slide container's margin instead.
        ViewCompat.setPaddingRelative(mRootView, 0, statusBarHeight, 0, 0);

        // Guarded because bound view fields are null once the binding is cleared.
        if (mSlideViewContainer != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSlideViewContainer.getLayoutParams();
            layoutParams.bottomMargin = height;
            mSlideViewContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Checks in a fixed order: a system phone call first, then a regular call, then a meeting;
     * only the first match shows a dialog, and answering happens only when none match.
     */
    public final void checkMultipleCall() {
        if (MtcCallDelegate.isInPhoneCall()) {
            showPhoneCallDialog();
        } else if (CallManager.getInstance().isCalling(false)) {
            showNormalCallDialog();
        } else if (ConfManager.getInstance().isCalling(false)) {
            showMeetingCallDialog();
        } else {
            answer();
        }
    }

    public final void answer() {
        GlobalManager.getInstance().superAnswer(confInfo);
    }

    public final void reject() {
        // Marks the call log entry read, rejects through ConfManager, records a missed conference,
        // then closes the screen.
        CallLogManager.markUserAsRead(confInfo.getUid());
        ConfManager.getInstance().reject(confInfo);
        ConfTracker.missed();
        finish();
    }
}
