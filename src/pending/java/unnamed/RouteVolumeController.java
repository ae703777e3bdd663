/*
 * Forwards volume requests to a MediaRouter route: an absolute level through requestSetVolume and
 * a relative step through requestUpdateVolume.
 */
package unnamed;

import android.media.MediaRouter;

public final class RouteVolumeController extends VolumeController {
    public final MediaRouter.RouteInfo routeInfo;

    public RouteVolumeController(MediaRouter.RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    @Override
    public final void onSetVolumeTo(int i7) {
        this.routeInfo.requestSetVolume(i7);
    }

    @Override
    public final void onAdjustVolume(int i7) {
        this.routeInfo.requestUpdateVolume(i7);
    }
}
