/*
 * Final subclass of dramerex.fo whose only constructor passes its eleven arguments straight to the
 * superclass unchanged; it adds no fields or behavior.
 */
package unnamed;

import java.util.Optional;

public final class AdLoaderRequest extends dramerex.fo {

    public AdLoaderRequest(String adUnitId, dramerex.a2 adUnit, dramerex.gv adFormat, dramerex.gd3 adSize, Optional adapter, dramerex.z2 adListener, dramerex.bh0 adEventHandler, unnamed.AdContext adContext, dramerex.pb2 adNetworkParams, dramerex.lv2 adTrackingInfo, dramerex.sb2 adPlacement) {
        super(adUnitId, adUnit, adFormat, adSize, adapter, adListener, adEventHandler, adContext, adNetworkParams, adTrackingInfo, adPlacement);
    }

}
