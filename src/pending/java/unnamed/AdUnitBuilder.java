/*
 * Builds a BannerRequest for an ad unit from the inherited builder fields plus a primary banner
 * size and a list of sizes. Both constructors set the two size fields. One takes the primary size
 * from the first list entry, and the other wraps a single size in a one-element list.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class AdUnitBuilder extends BaseAdRequestBuilder {
    public final BannerSize adSize;
    public final List adSizes;
    public AdRequestOptions requestOptions;

    public AdUnitBuilder(String adUnitId, List sizes) {
        super(adUnitId);
        // These getClass calls throw NullPointerException on a null id or list, after super has
        // already received the id.
        adUnitId.getClass();
        sizes.getClass();
        // The primary size is the first entry; adSizes is taken from CollectionUtils.toList over
        // the whole given list.
        BannerSize primarySize = (BannerSize) CollectionUtils.first(sizes);
        List remainingSizes = CollectionUtils.toList(sizes);
        this.adSize = primarySize;
        this.adSizes = remainingSizes;
    }

    public AdUnitBuilder(String adUnitId, BannerSize size) {
        super(adUnitId);
        adUnitId.getClass();
        size.getClass();
        List sizeList = CollectionsKt.listOf(size);
        this.adSize = size;
        this.adSizes = sizeList;
    }

    @Override
    public final AdRequestBuilder self() {
        return this;
    }

    public final BannerRequest build() {
        String id = this.adUnitId;
        // A null ad unit id is rejected through CaseDispatcher.throwIllegalArgument; the return
        // after it runs only if that call returns.
        if (id == null) {
            CaseDispatcher.throwIllegalArgument("Ad unit ID cannot be null.");
            return null;
        }
        String clientId = this.clientId;
        Bundle collapsingPositionMode = this.extras;
        String reserved = this.placementId;
        AdRequestOptions reserved2 = this.requestOptions;
        // requestOptions is the one field set after construction and is passed as is, possibly
        // null.
        return new BannerRequest(id, this.requestAgent, clientId, this.keywords, collapsingPositionMode, this.contentUrl, this.neighboringContentUrls, this.customTargeting, reserved, this.adSize, this.adSizes, reserved2, false);
    }
}
