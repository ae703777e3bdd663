/*
 * Base fragment for conference pages hosted by ConfActivity. On view creation it copies the host's
 * conference info, half-screen state and bar height into fields that subclasses read, and it
 * derives how many video columns fit across the screen.
 */
package com.zenrimex.cyvabex.conf.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.cyvabex.ui.MtcUtils;

public abstract class BaseConfFragment extends BaseFragment {

    public int mMaxSupportedColumnCount;

    public ConfInfo confInfo;
    public boolean isHalf;
    public int halfScreenHeight;
    public int statusBarHeight;

    @NonNull
    @Override
    public String getTrackFrom() {
        return "conf";
    }

    public boolean supportBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be a ConfActivity; any other host throws
        // ClassCastException.
        ConfActivity activity = (ConfActivity) requireActivity();
        // Uses integer division of the screen width by 80dp, e.g. 1080 px at density 3 gives 1080
        // / 240 = 4 columns.
        mMaxSupportedColumnCount = MtcUtils.getDisplayWidth(activity) / ExtendContextKt.dp2px(activity, 80);
        // A confInfo set before the view was created is kept; only a missing one is taken from the
        // activity.
        if (confInfo == null) {
            confInfo = activity.getConfInfo();
        }
        isHalf = activity.isHalf();
        halfScreenHeight = activity.getHalfScreenHeight();
        statusBarHeight = SystemBarUtilsKt.getSafeBarHeight(activity);
    }

    public void onHalfState(boolean isHalf, int halfScreenHeight) {
        this.isHalf = isHalf;
        this.halfScreenHeight = halfScreenHeight;
    }

    public void setLandscapeFullScreen() {
        if (getActivity() instanceof ConfActivity) {
            ((ConfActivity) getActivity()).showFullScreen(false);
        }
    }

    public boolean isPortrait() {
        Context context = getContext();
        // Falls back to the application when the fragment is detached, and reports portrait if
        // neither context is available.
        if (context == null) {
            context = JApplication.instance;
        }
        if (context == null) {
            return true;
        } else {
            return MtcUtils.isPortrait(context);
        }
    }

    public int getColumnCount(int videoCount) {
        // Clamps the count to at least one and at most the smaller of six and the screen limit,
        // e.g. 0 videos give 1, and 8 videos with a limit of 4 give 4.
        int count = Math.max(videoCount, 1);
        return Math.min(count, Math.min(6, mMaxSupportedColumnCount));
    }

    /** Closes the conference screen this page is on (a page cancelled or rejected by the user). */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
