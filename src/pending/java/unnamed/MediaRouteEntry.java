/*
 * Immutable pairing of a RouteItem with a MediaRouter user route, both set once at construction.
 */
package unnamed;

import android.media.MediaRouter;

public final class MediaRouteEntry {
    public final RouteItem session;
    public final MediaRouter.UserRouteInfo routeInfo;

    public MediaRouteEntry(RouteItem session, MediaRouter.UserRouteInfo routeInfo) {
        this.session = session;
        this.routeInfo = routeInfo;
    }
}
