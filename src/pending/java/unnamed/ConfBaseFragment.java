package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

/**
 * Fragment base for conference screens, which takes its conference data, audio and video state,
 * and column count from a host activity that must be a ConfHost.
 */
abstract public class ConfBaseFragment extends TrackedFragment {
    public int density, columnCount;
    public ConfInfo confInfo;
    public boolean audioEnabled;
    public int videoMode;

    public boolean isConfPage() {
        return this instanceof ConfPageFragment;
    }

    public void setConfState(int videoMode, boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        this.videoMode = videoMode;
    }

    /**
     * Does nothing when the fragment is detached or its activity is not a ConfHost.
     */
    public final void refreshConfView() {
        if (getActivity() instanceof ConfHost) {
            ((ConfHost) getActivity()).refreshConf();
        }
    }

    @Override
    public String getTrackFrom() {
        return "conf";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike refreshConfView, this cast throws ClassCastException if the activity is not a
        // ConfHost.
        final ConfHost host = (ConfHost) requireActivity();
        // Integer division of screen width by an 80dp cell; if dpToPx(80) returns 240 on a
        // 1080-pixel-wide screen, this gives 4 columns.
        columnCount = ScreenUtils.getDisplayMetrics(host).widthPixels / ViewDragCallback.dpToPx(80);
        // A confInfo set before the view exists is kept; only a null one is filled from the host.
        if (confInfo == null) {
            confInfo = host.confInfo;
        }
        audioEnabled = host.audioEnabled;
        videoMode = host.videoMode;
        density = AutoCloseHelper.getDensity(host);
    }
}
