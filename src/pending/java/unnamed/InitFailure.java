/*
 * Audience Network init result that always reports failure, with a message built from the stored
 * throwable by DynamicLoaderFactory.
 */
package unnamed;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

public final class InitFailure implements AudienceNetworkAds.InitResult {
    /**
     * The throwable is kept as given; turning it into text is left to createErrorMessage.
     */
    public final Throwable error;

    public InitFailure(Throwable error) {
        this.error = error;
    }

    @Override // com.facebook.ads.AudienceNetworkAds.InitResult
    public final String getMessage() {
        return DynamicLoaderFactory.createErrorMessage(this.error);
    }

    @Override // com.facebook.ads.AudienceNetworkAds.InitResult
    public final boolean isSuccess() {
        return false;
    }
}
