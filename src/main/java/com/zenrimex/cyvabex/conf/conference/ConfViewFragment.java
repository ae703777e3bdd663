package com.zenrimex.cyvabex.conf.conference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.cyvabex.R;

/**
 * The conference's video page, the second page of ConfFragment's pager (the first is
 * ConfScreenShareFragment). Its views are the ones ConfViewFragment_ViewBinding binds; a tap on
 * blank space goes to the conference screen, as on the screen-share page. The first commit's
 * ConfViewFragment.2.java is the other version's page.
 */
public class ConfViewFragment extends BaseConfFragment {
    @BindView(R.id.videoLargeRecyclerView)
    public RecyclerView videoLargeRecyclerView;
    @BindView(R.id.ll_small_video_container)
    public ViewGroup mSmallVideoContainer;
    @BindView(R.id.videoSmallRecyclerView)
    public RecyclerView videoSmallRecyclerView;
    @BindView(R.id.ivVoiceState)
    public ImageView fixedVideoVoiceState;
    @BindView(R.id.videoFixedView)
    public View videoFixedView;
    @BindView(R.id.audioFocusRecyclerView)
    public RecyclerView audioFocusRecyclerView;

    public ConfFragment confFragment;

    public static ConfViewFragment newInstance() {
        return new ConfViewFragment();
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseConfFragment current = ((ConfActivity) requireActivity()).getCurrentFragment();
        if (current instanceof ConfFragment) {
            confFragment = (ConfFragment) current;
        }
    }

    @OnClick(R.id.rl_root_view)
    public void onBlankSpaceClicked() {
        confFragment.onBlankSpaceClicked();
    }
}
