/*
 * Declares an ad bridge. Its create and load methods each return a ListenableFutureLike and take
 * context, placement id, view and callback activity as needed. It also forwards input events and
 * exposes a placement id getter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface AdSdkBridge2 {

    public abstract ListenableFutureLike createDefaultAd();

    public abstract ListenableFutureLike createAd(Context context);

    public abstract ListenableFutureLike createAdWithView(Context context, String placementId, View view, Activity callbackActivity);

    public abstract void onInputEvent(InputEvent event);

    public abstract String getPlacementId();

    public abstract ListenableFutureLike loadAdWithView(Context context, String placementId, View view, Activity callbackActivity);
}
