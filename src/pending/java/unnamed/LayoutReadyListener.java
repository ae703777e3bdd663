/*
 * Before the call screen draws, it calls removePreDrawListener and updates the layout margins. On
 * a foldable display, and only while neither doodle nor game is shown, it switches to the video
 * layout. Returning true lets the frame draw.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class LayoutReadyListener implements ViewTreeObserver.OnPreDrawListener {
    public final CallActivity activity;

    public LayoutReadyListener(CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public final boolean onPreDraw() {
        CallActivity activity = this.activity;
        activity.removePreDrawListener();
        activity.updateLayoutMargins();
        if (ThemeUtils.isFoldableMode(activity) && !activity.doodleShown && !activity.gameShown) {
            activity.updateVideoLayout(true);
        }
        return true;
    }
}
