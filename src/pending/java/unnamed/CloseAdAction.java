/*
 * Ad action of type GMSG_CLOSE. When the ad has an overlay, it stores the CUSTOM value on that
 * overlay and finishes the overlay's activity if it has one. It is never blocking, has no tracking
 * id and returns itself as its action.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;
import kotlin.Unit;

public final class CloseAdAction
implements AdAction {
    @Override
    public final Object execute(dramerex.lw0 arg2, Map map, ContinuationHandle arg3) {
        // Without an overlay nothing is closed, and the result is still Unit.
        AdOverlay overlay = arg2.m;
        if (overlay != null) {
            dramerex.nu closeReason = dramerex.nu.CUSTOM;
            // This cast requires the overlay to be a ds0; any other AdOverlay implementation would
            // throw a ClassCastException here.
            dramerex.ds0 ds02 = (dramerex.ds0) overlay;
            ds02.t = closeReason;
            Activity activity2 = ds02.l;
            if (activity2 != null) {
                activity2.finish();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final dramerex.ru0 getType() {
        return dramerex.ru0.GMSG_CLOSE;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

    @Override
    public final String getTrackingId() {
        return null;
    }

    @Override
    public final AdAction asAction() {
        return this;
    }

    @Override
    public final void validate(String string2) {
        // Calling getClass only forces a NullPointerException for a null string; the content is
        // not checked.
        string2.getClass();
    }
}
