/*
 * Media projection callback that only logs, at level 3 under the JTScreenCapture tag: resizes
 * (width and height joined by StringUtils3.joinInts), visibility changes and stop.
 */
package unnamed;

import android.media.projection.MediaProjection;

public final class ScreenCaptureCallback extends MediaProjection.Callback {
    @Override
    public final void onCapturedContentResize(int width, int height) {
        AppLog.printLog(3, "JTScreenCapture", StringUtils3.joinInts("onCapturedContentResize:", width, height, "x"));
    }

    @Override
    public final void onCapturedContentVisibilityChanged(boolean z) {
        AppLog.printLog(3, "JTScreenCapture", "onCapturedContentVisibilityChanged:" + z);
    }

    @Override
    public final void onStop() {
        AppLog.printLog(3, "JTScreenCapture", "onStop");
    }
}
