/*
 * Shows the screen that another participant is sharing in a scalable video view, with a loading
 * overlay until the video starts rendering. A ConfInfoAdapter reacts to conference start, share
 * changes and full-screen changes, and routes them into setScreenShare. A Zmf observer catches the
 * render notification that swaps the overlay for the video and fills the sharer's name. Both
 * listeners are registered in onViewCreated and removed in onDestroyView. Taps on blank space are
 * forwarded to the activity's ConfFragment.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.ui.media.ScalableViewContainer;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.R;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfObserver;

import org.json.JSONObject;

public class ConfScreenShareFragment extends BaseConfFragment implements ZmfObserver {
    @BindView(R.id.scalableViewContainer)
    public ScalableViewContainer scalableViewContainer;
    @BindView(R.id.mtcZmfVideoView)
    public MtcZmfVideoView mtcZmfVideoView;
    @BindView(R.id.cl_loading)
    public ViewGroup llLoading;
    @BindView(R.id.tv_loading)
    public TextView tvLoading;
    @BindView(R.id.tv_share)
    public TextView mShare;

    /**
     * Holds the sharer's name last passed to setScreenShare; the render notification reads it to
     * fill the share label.
     */
    public String displayName;
    public ConfFragment confFragment;

    public final ConfInfo.ConfInfoAdapter confInfoAdapter = new ConfInfo.ConfInfoAdapter() {
        @Override
        public void onConfInfoStateChange(int oldState, int state) {
            if (ConfInfo.isStart(state)) {
                checkScreenShare();
            }
        }

        @Override
        public void onShareScreenResult(boolean enable) {
            // When confInfo already reports screen share enabled, the view is cleared instead of
            // showing a remote render. Only otherwise are the sharer's render id and display name
            // looked up; the name stays null if the uid has no participant.
            String displayName = null;
            if (enable) {
                if (isScreenShareEnable()) {
                    setScreenShare(null, null);
                } else {
                    ConfParticipant confParticipant = getConfParticipant(getScreenUserId());
                    if (confParticipant != null) displayName = confParticipant.getPerson().getDisplayName();
                    setScreenShare(getScreenRenderId(), displayName);
                }
            } else {
                setScreenShare(null, null);
            }
        }

        @Override
        public void onFullScreenChanged(boolean full) {
            setShareNameVisibility(full);
        }
    };

    public static ConfScreenShareFragment newInstance() {
        return new ConfScreenShareFragment();
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_screen_share_conference;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resolved first, so blank-space taps have a ConfFragment to forward to.
        initConfFragment();
        confInfo.addConfAdapter(confInfoAdapter);
        // Right after registering, replays the current state with old state 0 and the current
        // full-screen flag, so the view matches a conference already in progress without waiting
        // for the next change.
        confInfoAdapter.onConfInfoStateChange(0, confInfo.getInfoState());
        confInfoAdapter.onFullScreenChanged(confInfo.isFullScreen());
        scalableViewContainer.setOnScalableViewClickListener(scalableViewContainer -> onBlankSpaceClicked());
        setHalfState(isHalf, halfScreenHeight);
        Zmf.addObserver(this);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Resets any zoom when the fragment is hidden; the null check covers the case where the
        // view is not bound.
        if (scalableViewContainer != null) scalableViewContainer.resetScale();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super, so no callback touches views that are being
        // released.
        confInfo.removeConfAdapter(confInfoAdapter);
        Zmf.removeObserver(this);
        super.onDestroyView();
    }

    @OnClick(R.id.rl_root_view)
    public void onBlankSpaceClicked() {
        confFragment.onBlankSpaceClicked();
    }

    public final void initConfFragment() {
        ConfActivity confActivity = (ConfActivity) requireActivity();
        // confFragment is set only when the activity's current fragment is a ConfFragment;
        // otherwise it keeps its previous value.
        BaseConfFragment baseConfFragment = confActivity.getCurrentFragment();
        if (baseConfFragment instanceof ConfFragment) {
            confFragment = (ConfFragment) baseConfFragment;
        }
    }

    public final String getScreenRenderId() {
        return ConfManager.getInstance().getScreenRenderId();
    }

    public final String getScreenUserId() {
        return confInfo.getScreenShareUid();
    }

    public final boolean isScreenShareEnable() {
        return confInfo.isScreenShareEnable();
    }

    public final ConfParticipant getConfParticipant(String uid) {
        return confInfo.getConfParticipant(uid);
    }

    @Override
    public void handleNotification(int event, JSONObject info) {
        switch (event) {
            case 27: {
                // Event 27 is acted on only when its Render value equals this view's render id, so
                // notifications for other renders are ignored.
                String render = info.optString("Render");
                if (TextUtils.equals(mtcZmfVideoView.getRenderId(), render)) {
                    llLoading.setVisibility(View.GONE);
                    mtcZmfVideoView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(displayName)) {
                        mShare.setText(getString(R.string.share_name, displayName));
                        // The name label becomes visible here only in full screen, matching what
                        // onFullScreenChanged sets.
                        if (confInfo.isFullScreen() && mShare.getVisibility() != View.VISIBLE) {
                            mShare.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHalfState(boolean half, int halfScreenHeight) {
        super.onHalfState(half, halfScreenHeight);
        setHalfState(half, halfScreenHeight);
    }

    public final void setHalfState(boolean half, int halfScreenHeight) {
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (half) {
            // Half height leaves an 8 dp margin. For example, a halfScreenHeight of 800 px at
            // density 2 gives 800 − 16 = 784 px, and the container and loading overlay get the
            // same height.
            height = halfScreenHeight - ExtendContextKt.dp2px(requireContext(), 8f);
        }
        ViewGroup.LayoutParams layoutParams = scalableViewContainer.getLayoutParams();
        layoutParams.height = height;
        scalableViewContainer.setLayoutParams(layoutParams);
        layoutParams = llLoading.getLayoutParams();
        layoutParams.height = height;
        llLoading.setLayoutParams(layoutParams);
    }

    public final void setScreenShare(String renderId, String displayName) {
        // Returns early when there is no new render and none is currently showing.
        if (TextUtils.isEmpty(renderId) && TextUtils.isEmpty(mtcZmfVideoView.getRenderId())) return;
        this.displayName = displayName;
        // Compared before setRenderSource, because after that call the two ids would always be
        // equal.
        boolean renderChange = !TextUtils.equals(mtcZmfVideoView.getRenderId(), renderId);
        mtcZmfVideoView.setRenderSource(renderId);
        // An empty render id hides the video and clears the name label.
        if (TextUtils.isEmpty(renderId)) {
            mtcZmfVideoView.setVisibility(View.GONE);
            mShare.setText("");
            mShare.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(displayName)) {
            tvLoading.setText(getString(R.string.has_started_screen_sharing, displayName));
        }
        // The overlay is toggled only on a real render change, so repeating the same id does not
        // cover a running video again. A new id shows the overlay until notification 27 for that
        // id hides it.
        if (renderChange) {
            llLoading.setVisibility(TextUtils.isEmpty(renderId) ? View.GONE : View.VISIBLE);
        }
    }

    public final void setShareNameVisibility(boolean visible) {
        mShare.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void checkScreenShare() {
        // Uses the same rule as the presenter: a non-empty screen user id means sharing is on.
        confInfoAdapter.onShareScreenResult(!TextUtils.isEmpty(getScreenUserId()));
    }
}
