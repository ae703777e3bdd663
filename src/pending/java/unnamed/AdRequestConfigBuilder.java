/*
 * Collects ad request settings in public mutable fields, each starting at its unspecified or
 * default value. build passes their current values to a new AdRequestConfig, so fields changed
 * between calls show up in the next build.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class AdRequestConfigBuilder {
    public TagForChildDirectedTreatment childDirected = TagForChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
    public UnderAgeOfConsentTag underAgeOfConsent = UnderAgeOfConsentTag.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
    public MaxAdContentRating maxAdContentRating = MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED;
    public final ArrayList testDeviceIds = CollectionsKt.arrayListOf(new String[]{""});
    public RatingMode ratingMode = RatingMode.DEFAULT;

    public final AdRequestConfig build() {
        return new AdRequestConfig(this.childDirected, this.underAgeOfConsent, this.maxAdContentRating, this.testDeviceIds, this.ratingMode);
    }
}
