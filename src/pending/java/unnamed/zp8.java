/*
 * Pairs a MediaRouter route with a string b; the mutable hb7 field c starts null.
 */
package unnamed;

import android.media.MediaRouter;

public final class zp8 {
    public hb7 c;
    public final MediaRouter.RouteInfo a;
    public final String b;

    public zp8(MediaRouter.RouteInfo a, String b) {
        this.a = a;
        this.b = b;
    }
}
