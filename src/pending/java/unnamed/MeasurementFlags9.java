/*
 * Declares boolean flags on a wrapper built over the content Uri from FlagUris. The static
 * initializer registers four flag names with their default values and keeps three of them in
 * fields.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags9 {
    public final static FlagValue refreshEventCountFiltersFlag;
    public final static FlagValue useBundleEndTimestampFlag;
    public final static FlagValue useBundleTimestampForEventCountFlag;

    static {
        Uri baseUri = FlagUris.contentUri();

        // The wrapper is built once and shared by all four registrations.
        AppCameraPolicy flagWrapper = new AppCameraPolicy(
                baseUri,
                true,
                true);

        // Registered with a default of true, but the returned value is not stored in any field.
        flagWrapper.createBoolValue(
                "measurement.service.audience.fix_skip_audience_with_failed_filters",
                true);

        // The stored flags all default to false.
        refreshEventCountFiltersFlag = flagWrapper.createBoolValue(
                "measurement.audience.refresh_event_count_filters_timestamp",
                false);

        useBundleEndTimestampFlag = flagWrapper.createBoolValue(
                "measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters",
                false);

        useBundleTimestampForEventCountFlag = flagWrapper.createBoolValue(
                "measurement.audience.use_bundle_timestamp_for_event_count_filters",
                false);
    }
}
