/*
 * Shows the controls of a call in progress and passes each tap either to its own presenter or to
 * the host CallActivity's presenter. The presenter answers through the ICallMainView callbacks,
 * which set selection, enabled state and visibility and show toasts and dialogs. The six operation
 * buttons are built in code before attachView, so callbacks such as onInitView find them. They are
 * paged by a lazily made adapter with a row of dots beneath. The system notification is removed
 * while the fragment is started and posted when it stops, and adding a call picks friends and
 * hands them to ConfManager as a new conference.
 */
package com.zenrimex.cyvabex.call.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenrimex.cyvabex.call.BaseCallFragment;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollView;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The page of a call in progress: mute, speaker and hang-up, the feature buttons (doodle, game,
 * voice and video record, image share) and the call's operations (add call, camera, flip, night
 * vision, phone call, voice call) paged three to a row under dots. CallMainPresenter drives it.
 */
public class CallMainFragment extends BaseCallFragment implements ICallMainView {

    @BindView(R.id.feature_container)
    public ConstraintLayout mFeatureContainer;
    @BindView(R.id.cib_call_button_doodle)
    public CircleButton mBtnDoodle1;
    @BindView(R.id.cib_call_button_game)
    public CircleButton mBtnGame1;
    @BindView(R.id.cib_call_button_voice_record)
    public CircleButton mBtnVoiceRecord1;
    @BindView(R.id.cib_call_button_video_record)
    public CircleButton mBtnVideoRecord1;
    @BindView(R.id.cib_call_button_image_share)
    public CircleButton mBtnShareImage1;
    @BindView(R.id.iv_record_vip_icon)
    public ImageView mRecordVipIcon;
    @BindView(R.id.viewpager_container)
    public ViewGroup mViewPagerContainer;
    @BindView(R.id.viewpager_operation)
    public NoScrollViewPager mOperationBtnViewPager;
    @BindView(R.id.ll_dots)
    public LinearLayout mDotViewContainer;
    @BindView(R.id.operation_container)
    public ConstraintLayout mOperationContainer;
    @BindView(R.id.cib_call_button_mute)
    public CircleButton mBtnMute;
    @BindView(R.id.cib_call_button_close1)
    public CircleButton mBtnEndCall;
    @BindView(R.id.cib_call_button_speaker)
    public CircleButton mBtnSpeaker;
    @BindView(R.id.layout_container)
    public ConstraintLayout mLayoutContainer;
    @BindView(R.id.dsv_layout)
    public DiscreteScrollView layoutPicker;
    @BindView(R.id.cib_layout_cancel)
    public CircleButton mBtnLayoutCancel;
    @BindView(R.id.cib_layout_confirm)
    public CircleButton mBtnLayoutConfirm;
    @BindView(R.id.aivLayoutSelectedBg)
    public AppCompatImageView aivLayoutSelectedBg;

    /**
     * Made once with the fragment; attachView in onViewCreated and detachView in onDestroyView tie
     * it to each view the fragment gets in turn.
     */
    public final ICallMainPresenter mPresenter = new CallMainPresenter();

    /** The call's operations, made in code and paged by mOperationBtnViewPager. */
    public CircleButton mBtnAddCall;
    public CircleButton mBtnCamera;
    public CircleButton mBtnFlip;
    public CircleButton mBtnNightVision;
    public CircleButton mBtnCallPhone;
    public CircleButton mBtnVoiceCall;

    /**
     * Created by the first updateOperationPages and cleared in onDestroyView, so a recreated view
     * gets a new adapter set on its new pager.
     */
    public CallOperationViewAdapter mOperationAdapter;

    /**
     * The call item travels in the arguments under "extra_call_item", which the platform keeps
     * when it recreates the fragment.
     */
    public static CallMainFragment newInstance(CallItem callItem) {
        CallMainFragment fragment = new CallMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_call_item", callItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_main;
    }

    @Override
    public String getLogTag() {
        return "CallMainFragment";
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public CallItem getCallItem() {
        // Read back from the presenter, so it is whatever onGetCallItem last passed to initModel.
        return mPresenter.getCallItem();
    }

    @Override
    public void onGetCallItem(CallItem callItem) {
        mPresenter.initModel(callItem);
    }

    @Override
    public CallMainFragment getFragment() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Camera and night vision ask the presenter for the opposite of the button's current
        // selection but do not change it; the selection comes back through onSetCameraOn and
        // onSetNightVisionOn.
        mBtnAddCall = newOperationButton(android.R.drawable.ic_menu_add, v -> mPresenter.requestAddCall());
        mBtnCamera = newOperationButton(android.R.drawable.ic_menu_camera, v -> mPresenter.turnOnCamera(!v.isSelected()));
        mBtnFlip = newOperationButton(android.R.drawable.ic_menu_rotate, v -> mPresenter.switchCamera());
        mBtnNightVision = newOperationButton(android.R.drawable.ic_menu_view, v -> mPresenter.turnOnNightVision(!v.isSelected()));
        // The number is read from the presenter's friend at tap time, not when the button is
        // built.
        mBtnCallPhone = newOperationButton(android.R.drawable.ic_menu_call, v -> mPresenter.callPhone(mPresenter.getServerFriend().getDisplayPhone()));
        mBtnVoiceCall = newOperationButton(android.R.drawable.ic_lock_silent_mode_off, v -> mPresenter.toVoiceCall());

        // Mute and speaker flip their own selection first and then pass the new state, so the
        // button and the request always agree.
        mBtnMute.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            mPresenter.mute(v.isSelected());
        });
        mBtnSpeaker.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            mPresenter.turnOnSpeaker(v.isSelected());
        });
        mBtnEndCall.setOnClickListener(v -> mPresenter.endCall());
        // Leaves the screen with the call going on, as the conference page's minimize button does.
        view.findViewById(R.id.cib_call_button_minimize).setOnClickListener(v -> mPresenter.checkMinimizeOption());
        // Record buttons pass the wanted state; their selection is set later by
        // onSetRecordBtnSelected.
        mBtnVoiceRecord1.setOnClickListener(v -> mPresenter.turnOnVoiceRecord(!v.isSelected()));
        mBtnVideoRecord1.setOnClickListener(v -> mPresenter.turnOnVideoRecord(!v.isSelected()));
        mBtnGame1.setOnClickListener(v -> mPresenter.openGame());
        // Doodle and image sharing go to the host activity's presenter, not to this fragment's.
        mBtnDoodle1.setOnClickListener(v -> getCallActivity().getPresenter().requestShowDoodleView());
        mBtnShareImage1.setOnClickListener(v -> getCallActivity().getPresenter().requestShowImageShareView());
        // Keeps the selected dot in step with swipes between pages.
        mOperationBtnViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
        // Attached last, after every listener and operation button exists.
        mPresenter.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the fragment is started no notification is shown; onStop posts it again, for
        // example when the user leaves the screen during the call.
        mPresenter.removeNotification();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.postNotification();
    }

    @Override
    public void onDestroyView() {
        // Detached before the views are released so the presenter stops calling into them.
        mPresenter.detachView();
        mOperationAdapter = null;
        super.onDestroyView();
    }

    public final CallActivity getCallActivity() {
        // Throws IllegalStateException when detached and ClassCastException if the host is not a
        // CallActivity.
        return (CallActivity) requireActivity();
    }

    /**
     * Only icon and listener are set here; size and placement come from the adapter that pages the
     * button.
     */
    public final CircleButton newOperationButton(int icon, View.OnClickListener listener) {
        CircleButton button = new CircleButton(requireContext());
        button.setImageResource(icon);
        button.setOnClickListener(listener);
        return button;
    }

    /** Pages the operations that apply to the call's type, three to a row, with a dot per page. */
    public final void updateOperationPages(boolean isVideo, boolean hasNight) {
        // Order is add call, camera, then for video flip, night vision (only with hasNight) and
        // voice call, then phone; a voice call gives 3 buttons, video gives 5, or 6 with night
        // vision.
        List<View> views = new ArrayList<>();
        Collections.addAll(views, mBtnAddCall, mBtnCamera);
        if (isVideo) {
            views.add(mBtnFlip);
            if (hasNight) {
                views.add(mBtnNightVision);
            }
            views.add(mBtnVoiceCall);
        }
        views.add(mBtnCallPhone);
        // Later calls restyle the existing adapter instead of replacing it, so the pager keeps the
        // same adapter.
        if (mOperationAdapter == null) {
            mOperationAdapter = new CallOperationViewAdapter(requireContext(), views, isVideo);
            mOperationBtnViewPager.setAdapter(mOperationAdapter);
        } else {
            mOperationAdapter.updateStyle(requireContext(), views, isVideo);
        }
        // Dots are rebuilt every time; the pages > 1 test means one page shows no dots, while two
        // pages give two.
        mDotViewContainer.removeAllViews();
        int pages = mOperationAdapter.getCount();
        for (int i = 0; pages > 1 && i < pages; i++) {
            View dot = new View(requireContext());
            // An eighth of the platform app icon size, used for width, height and start margin; a
            // 48 px icon gives 6 px dots 6 px apart.
            int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 8;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginStart(size);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(android.R.drawable.radiobutton_off_background);
            mDotViewContainer.addView(dot);
        }
        // Marks the dot of the page shown now; with no dots this does nothing.
        updateDots(mOperationBtnViewPager.getCurrentItem());
    }

    /**
     * Only the child at index selected is selected; an index outside the dots leaves all
     * unselected.
     */
    public final void updateDots(int selected) {
        for (int i = 0; i < mDotViewContainer.getChildCount(); i++) {
            mDotViewContainer.getChildAt(i).setSelected(i == selected);
        }
    }

    /**
     * Returning false lets the pager still handle the event, so swipes keep working. Only an up in
     * a video call that comes within the tap timeout of its down counts; a longer press, or any
     * touch in a voice call, does nothing here.
     */
    public boolean onOperationViewPagerTouch(MotionEvent event) {
        // A tap (not a swipe between pages) on the pager's blank space is the screen's blank space:
        // it shows or hides the controls.
        if (event.getAction() == MotionEvent.ACTION_UP && mPresenter.isVideo()
                && event.getEventTime() - event.getDownTime() < ViewConfiguration.getTapTimeout()) {
            getCallActivity().getPresenter().onBlankSpaceClicked();
        }
        return false;
    }

    /**
     * Cancel and confirm both leave the layout picker through onExitVideoLayoutView.
     */
    public void onLayoutCancelBtnClick() {
        onExitVideoLayoutView();
    }

    public void onLayoutConfirmBtnClick() {
        onExitVideoLayoutView();
    }

    public void onStatisticsBtnClick() {
        mPresenter.onStatisticsBtnClick();
    }

    @Override
    public void onInitView(boolean isVideo, boolean isCameraOn, boolean isMute, boolean hasNight, boolean isNightVisionOn, boolean canCallPhone) {
        mBtnMute.setSelected(isMute);
        mBtnVideoRecord1.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mBtnDoodle1.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        updateOperationPages(isVideo, hasNight);
        onSetCameraOn(isCameraOn);
        onSetNightVisionOn(isNightVisionOn);
        onSetCallPhoneBtnEnable(canCallPhone);
    }

    @Override
    public void onExitVideoLayoutView() {
        // Swaps the layout picker for the operation buttons.
        mLayoutContainer.setVisibility(View.GONE);
        mOperationContainer.setVisibility(View.VISIBLE);
    }

    /** Leaves the call screen with the call going on (in its floating window where that is allowed). */
    @Override
    public void onExit() {
        getCallActivity().minimize();
    }

    @Override
    public void onRequestAddCall(String uid, boolean isVideo) {
        // The picked friends and the peer of this call go into a new conference.
        Person peer = Person.create(getCallItem().getServerFriend());
        new RxPickUser.Builder(requireActivity(), "type_friends")
                .setDisabledUids(new ArrayList<>(Collections.singletonList(uid)))
                .setMultipleMode(true)
                .build()
                .request()
                .compose(bindUntilEvent(com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(persons -> {
                    List<Person> people = new ArrayList<>(persons);
                    people.add(0, peer);
                    ArrayList<ServerMember> members = new ArrayList<>();
                    for (Person person : people) {
                        ServerMember member = new ServerMember();
                        member.setUid(person.getUid());
                        member.setName(person.getDisplayName());
                        members.add(member);
                    }
                    // The fifth argument is true only above 16 members: 16 picked friends plus the
                    // peer give 17 and true, 15 plus the peer give 16 and false. Picker errors are
                    // dropped by the empty handler, and DESTROY_VIEW ends the subscription once
                    // the view is gone.
                    ConfManager.getInstance().create(isVideo, null, null, members, members.size() > 16, null);
                }, throwable -> { });
    }

    /**
     * Sets the selection of the video or the voice record button, chosen by isVideo.
     */
    @Override
    public void onSetRecordBtnSelected(boolean isVideo, boolean enable) {
        (isVideo ? mBtnVideoRecord1 : mBtnVoiceRecord1).setSelected(enable);
    }

    @Override
    public void onSetAllBtnEnable(boolean enable) {
        onSetOperationBtnEnable(enable);
        // Covers the five feature buttons and all six operation buttons, including those not on
        // the current pages.
        for (View view : new View[]{mBtnAddCall, mBtnCamera, mBtnFlip, mBtnNightVision, mBtnCallPhone, mBtnVoiceCall}) {
            view.setEnabled(enable);
        }
    }

    @Override
    public void onSetNightVisionOn(boolean isSelected) {
        mBtnNightVision.setSelected(isSelected);
    }

    @Override
    public void onSetOperationBtnEnable(boolean enable) {
        // Feature buttons only; mute, speaker, end call and the operations are left as they are.
        for (View view : new View[]{mBtnDoodle1, mBtnGame1, mBtnVoiceRecord1, mBtnVideoRecord1, mBtnShareImage1}) {
            view.setEnabled(enable);
        }
    }

    @Override
    public void onSetFlipBtnEnable(boolean enable) {
        mBtnFlip.setEnabled(enable);
    }

    @Override
    public void onSetCallPhoneBtnEnable(boolean enable) {
        mBtnCallPhone.setEnabled(enable);
    }

    @Override
    public void onShowVideoRecordBtn(boolean show) {
        // Can override the visibility that onInitView gave from the call type.
        mBtnVideoRecord1.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSetCameraOn(boolean enable) {
        mBtnCamera.setSelected(enable);
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        // Full screen hides the operation, feature and pager containers; the layout picker
        // container is not touched.
        int visibility = fullScreen ? View.GONE : View.VISIBLE;
        mOperationContainer.setVisibility(visibility);
        mFeatureContainer.setVisibility(visibility);
        mViewPagerContainer.setVisibility(visibility);
    }

    @Override
    public void showToastInfo(String message, int drawableRes) {
        // Toasts use requireContext, which throws if the fragment is no longer attached.
        ToastUtils.info(requireContext(), message, drawableRes);
    }

    @Override
    public void showToastInfo(int textRes, int drawableRes) {
        ToastUtils.info(requireContext(), textRes, drawableRes);
    }

    @Override
    public void showToastFail(String message) {
        ToastUtils.fail(requireContext(), message);
    }

    @Override
    public void showRecordToast(int textRes) {
        ToastUtils.success(requireContext(), textRes);
    }

    /** Explains recording once; the record starts when the user goes on. */
    @Override
    public void showRecordIntroductionDialog(boolean isVideo) {
        // Only a confirm passes the filter: on cancel the introduction is not marked shown and no
        // recording starts. On confirm it is marked shown before the record is toggled.
        new com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(isVideo ? R.string.Video_recording_introduce_title : R.string.Voice_recording_introduce_title))
                .setMessage(getString(isVideo ? R.string.Video_recording_introduce_message : R.string.Voice_recording_introduce_message))
                .setPositiveButtonText(getString(R.string.OK))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build().request()
                .compose(bindUntilEvent(com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent.DESTROY_VIEW))
                .filter(ok -> ok)
                .subscribe(ok -> {
                    mPresenter.setIntroductionDialogShowed(isVideo);
                    mPresenter.toggleRecord(isVideo);
                });
    }

    @Override
    public void showChooseGame() {
        // The game choice is shown by the host activity's presenter.
        getCallActivity().getPresenter().requestShowGameView();
    }

    /** Opens the system page where the app may be allowed to draw its floating call window. */
    @Override
    public void showDrawOverlayPermissionDialog() {
        // The package URI opens the settings page on this app's entry rather than on the list of
        // all apps.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().getPackageName())));
    }
}
