/*
 * Thin subclass that passes its context, load request and settings source straight to the so
 * constructor.
 */
package unnamed;

import android.content.Context;

import dramerex.hq0;
import dramerex.so;

public final class AdsLoaderView extends so {
    public AdsLoaderView(Context context, AdsLoadRequest adsLoadRequest, hq0 adsSettingsSource) {
        super(context, adsLoadRequest, adsSettingsSource);
    }
}
