/*
 * Shows a small conference dialog with two actions: switching between the front and back camera,
 * and locking the conference. When the view is created, it sets which buttons are visible and
 * enabled from the camera hardware and the current ConfInfo state. It then registers itself as a
 * participant and attribute observer, and registers an adapter for state changes; onDestroyView
 * removes all three. Click streams are throttled and bound to end at DESTROY_VIEW. Observer
 * callbacks keep each button's enabled, visible and selected state in step with the conference,
 * and the lock button appears only to the chairman.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.zenrimex.cyvabex.jtcamera.JtCameraUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

import java.util.List;

public class ConfMoreFragment extends BaseConfDialogFragment implements ConfInfo.OnConfParticipantsObserver, ConfInfo.OnConfAttributesObserver {

    @BindView(R.id.conf_button_flip)
    public CircleButton mBtnFlip;
    @BindView(R.id.conf_text_flip)
    public TextView mTvFlip;
    @BindView(R.id.conf_lock_btn)
    public CircleButton mBtnLock;
    @BindView(R.id.conf_lock_txt)
    public TextView mTvLock;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_more;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DialogUtils.setDialogDimAmount(this, 0);
        // Flip is offered only when the device reports both a front and a back camera; with one
        // camera, both the button and its label are set to GONE, so they take no layout space.
        boolean hasFlip = false;
        if (JtCameraUtils.checkCameraFacing(getContext(), Camera.CameraInfo.CAMERA_FACING_FRONT) &&
                JtCameraUtils.checkCameraFacing(getContext(), Camera.CameraInfo.CAMERA_FACING_BACK)) {
            hasFlip = true;
        }
        mBtnFlip.setVisibility(hasFlip ? View.VISIBLE : View.GONE);
        mTvFlip.setVisibility(hasFlip ? View.VISIBLE : View.GONE);

        // These registrations are undone in onDestroyView; the three add and remove calls must
        // stay paired, or this fragment keeps receiving callbacks after its view is gone.
        confInfo.addConfParticipantsObserver(this);
        confInfo.addConfAttributesObserver(this);
        confInfo.addConfAdapter(confInfoAdapter);

        // Flip starts enabled only while the own participant has video; later changes arrive
        // through onConfParticipantChanged.
        mBtnFlip.setEnabled(confInfo.getSelfConfParticipant().isVideo());
        // Lock starts disabled until the conference has started; confInfoAdapter enables it when a
        // start state arrives later.
        mBtnLock.setEnabled(ConfInfo.isStart(confInfo.getInfoState()));
        changeBtn();
        onConfLockChanged();

        ConfViewUtils.confColorNormalCircleButton(mBtnFlip, R.drawable.call_flip_state);
        ConfViewUtils.confColorNormalCircleButton(mBtnLock, R.drawable.conf_lock_state);
        // throttleClicks drops rapid repeated taps, and binding until DESTROY_VIEW ends each
        // subscription together with the view.
        JTRxView.Companion.throttleClicks(mBtnFlip).doOnNext(v -> onFlip())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        JTRxView.Companion.throttleClicks(mBtnLock).doOnNext(v -> onLockClicked())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public void onDestroyView() {
        confInfo.removeConfParticipantsObserver(this);
        confInfo.removeConfAttributesObserver(this);
        confInfo.removeConfAdapter(confInfoAdapter);
        super.onDestroyView();
    }

    /**
     * Shows the lock button and its label only to the chairman; it runs at view creation and again
     * when a participant joins outside a call.
     */
    public final void changeBtn() {
        if (confInfo.getSelfConfParticipant().isChairman()) {
            mBtnLock.setVisibility(View.VISIBLE);
            mTvLock.setVisibility(View.VISIBLE);
        } else {
            mBtnLock.setVisibility(View.GONE);
            mTvLock.setVisibility(View.GONE);
        }
    }

    public final void onFlip() {
        MtcVideoManager.getInstance().switchCamera();
        dismiss();
    }

    public final void onLockClicked() {
        // The lock request is sent only while the state is active and no longer creating;
        // otherwise the tap is ignored and the dialog stays open.
        if (ConfInfo.isActive(confInfo.getInfoState()) && !ConfInfo.isCreating(confInfo.getInfoState())) {
            ConfManager.getInstance().lock();
            dismiss();
        }
    }

    /**
     * Only ever enables the lock button; it never disables it when the state moves away from a
     * started one.
     */
    public final ConfInfo.ConfInfoAdapter confInfoAdapter = new ConfInfo.ConfInfoAdapter() {
        @Override
        public void onConfInfoStateChange(int oldState, int newState) {
            super.onConfInfoStateChange(oldState, newState);
            if (ConfInfo.isStart(newState)) {
                mBtnLock.setEnabled(true);
            }
        }
    };

    @Override
    public void onConfParticipantJoin(int pos, ConfParticipant confParticipant, boolean inCall) {
        // Only joins reported with inCall false re-check the lock button's visibility.
        if (!inCall) {
            changeBtn();
        }
    }

    @Override
    public void onConfParticipantLeft(int pos, ConfParticipant confParticipant, boolean inCall) {

    }

    @Override
    public void onConfParticipantChanged(int pos, ConfParticipant confParticipant, int action) {
        // Only changes to the own participant matter, matched by comparing its uid with the
        // profile's uid.
        if (TextUtils.equals(confParticipant.getPerson().getUid(), JTProfileManager.getInstance().getUeUid())) {
            // bit 4: video state changed
            if ((action & 4) == 4) {
                mBtnFlip.setEnabled(confParticipant.isVideo());
            }
        }
    }

    @Override
    public void onConfParticipantRangeChanged(int index, int count, int flag) {

    }

    @Override
    public void onConfParticipantRangeInsert(int start, List<ConfParticipant> list) {

    }

    @Override
    public void onConfParticipantRangeRemoved(int start, List<ConfParticipant> list) {

    }

    @Override
    public void onConfLockChanged() {
        // The selected state mirrors the lock only for the chairman; for others the button is
        // hidden and its state is left unchanged.
        if (confInfo.getSelfConfParticipant().isChairman()) {
            mBtnLock.setSelected(confInfo.isLocked());
        }
    }

    public static ConfMoreFragment showDialog(FragmentActivity activity, ConfInfo confInfo) {
        Bundle args = new Bundle();
        args.putParcelable("conf_info", confInfo);
        // ConfInfo travels as a parcelable under the "conf_info" argument key, and the new
        // fragment is created and shown through DialogFragmentUtils.
        return DialogFragmentUtils.showDialogFragment(activity, ConfMoreFragment.class, activity.getSupportFragmentManager(), args);
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "confMore";
    }
}
