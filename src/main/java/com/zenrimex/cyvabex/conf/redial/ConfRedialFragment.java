/*
 * Shows the screen used when a conference call cannot continue. It has a cancel button that
 * finishes the fragment and a second button that either rejoins or redials. The offline state of
 * the inherited confInfo decides three things: the message, the button label set in initView, and
 * which presenter call the button makes. onViewCreated builds the presenter around confInfo,
 * attaches this fragment as its view and subscribes to navigation bar height changes.
 * onDestroyView undoes these steps in reverse order.
 */
package com.zenrimex.cyvabex.conf.redial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.zenrimex.cyvabex.utils.NavigationBarManager;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;
import com.cyvabex.view.CircleButton;

public class ConfRedialFragment extends BaseConfFragment implements IConfRedialView,
        NavigationBarManager.OnNavigationStateListener {
    @BindView(R.id.rel_root_view)
    public RelativeLayout mRootView;
    @BindView(R.id.tv_groupName)
    public TextView mTvGroupName;
    @BindView(R.id.tv_message)
    public TextView mTvGroupMessage;
    @BindView(R.id.btn_cancel)
    public CircleButton mCircleButtonCancel;
    @BindView(R.id.btn_redial)
    public CircleButton mCircleButtonRedial;
    @BindView(R.id.tv_redial)
    public TextView mTvRedial;

    public ConfRedialPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redial;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists only from here on. The click handlers and onDestroyView call it, so
        // they rely on the view having been created.
        mPresenter = new ConfRedialPresenter(confInfo);
        mPresenter.onAttachView(this);
        initView();
        NavigationBarManager.getInstance().addNavigationStateListener(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops height callbacks from padding mRootView while the view is
        // being torn down.
        NavigationBarManager.getInstance().removeNavigationStateListener(this);
        mPresenter.onDetachView();
        super.onDestroyView();
    }

    /**
     * The orientation argument is ignored, so every height change pads the root view. This
     * includes a phone in landscape, where initView skipped the initial padding.
     */
    @Override
    public void onNavigationStateChanged(int height, int orientation) {
        updateNavigationBarPadding(height);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelBtnClick() {
        finish();
    }

    @OnClick(R.id.btn_redial)
    public void onRedialBtnClick() {
        // Uses the same offline test as initView, so the action matches the label shown: Rejoin
        // calls rejoin and Redial calls redial.
        if (ConfInfo.isOffline(confInfo.getInfoState())) {
            mPresenter.rejoin();
        } else {
            mPresenter.redial();
        }
    }

    public final void initView() {
        // TextUtils.isEmpty is true for both null and empty, so a conference without a name shows
        // its formatted number instead.
        mTvGroupName.setText(!TextUtils.isEmpty(confInfo.getName()) ? confInfo.getName() : ConfNumberFormatUtils.format(confInfo.getConfNumber()));
        if (ConfInfo.isOffline(confInfo.getInfoState())) {
            mTvGroupMessage.setText(R.string.conf_ended_by_offline);
            mTvRedial.setText(R.string.Rejoin);
        } else {
            mTvGroupMessage.setText(R.string.No_answer);
            mTvRedial.setText(R.string.Redial);
        }
        ConfViewUtils.colorCircleButtonCancelRedial(mCircleButtonCancel, R.drawable.ic_call_end_call);
        // The answer icon follows the call type: video calls get the video icon and all others get
        // the voice icon.
        ConfViewUtils.colorCircleButtonAnswer(mCircleButtonRedial, confInfo.isVideo() ? R.drawable.ic_call_video_answer : R.drawable.ic_call_voice_answer);

        // Keep the content above the navigation bar on tablets and in portrait
        if (JTUtilsKt.isPad(requireContext())) {
            updateNavigationBarPadding(NavigationBarManager.getInstance().getCurrentHeight());
        } else if (MtcUtils.isPortrait(requireContext())) {
            updateNavigationBarPadding(NavigationBarManager.getInstance().getCurrentHeight());
        }
    }

    /**
     * Replaces all padding: the top is the inherited status bar height, the bottom is the given
     * navigation bar height, and the sides are zero. A height of 0 removes the bottom inset.
     */
    public final void updateNavigationBarPadding(int height) {
        mRootView.setPadding(0, statusBarHeight, 0, height);
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    public static ConfRedialFragment newInstance() {
        return new ConfRedialFragment();
    }
}
