/*
 * Sixteen pipeline timing stages, each bound to a fixed lowercase snake_case name returned by
 * getMetricName, with getEntries exposing the constants in declaration order as a Kotlin
 * EnumEntries list.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Each constant carries the string name used when reporting that pipeline timing.
 */
public enum PipelineMetric {
    PUBLICATION_LOCK_WAIT("publication_lock_wait"),
    INPUT_FULL_COPY("input_full_copy"),
    INPUT_CROP_COPY("input_crop_copy"),
    INPUT_COPY_TOTAL("input_copy_total"),
    HOST_RGBA_DIRECT_COPY("host_rgba_direct_copy"),
    PROCESSOR_WALL("processor_wall"),
    RESTORE_FULL_STORAGE_COPY("restore_full_storage_copy"),
    RESTORE_SOURCE_COPY("restore_source_copy"),
    RESTORE_FAST_COPY("restore_fast_copy"),
    /**
     * The four rotation constants cover 0, 90, 180 and 270, one per right-angle step.
     */
    RESTORE_SCALE_ROTATE_0("restore_scale_rotate_0"),
    RESTORE_SCALE_ROTATE_90("restore_scale_rotate_90"),
    RESTORE_SCALE_ROTATE_180("restore_scale_rotate_180"),
    RESTORE_SCALE_ROTATE_270("restore_scale_rotate_270"),
    RESTORE_TOTAL("restore_total"),
    PUBLISH_LOCK_WAIT("publish_lock_wait"),
    HOST_CALLBACK("host_callback");

    private final String metricName;

    private static final EnumEntries entries;

    PipelineMetric(String metricName) {
        this.metricName = metricName;
    }

    public final String getMetricName() {
        return this.metricName;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    static {
        // Built from values() once during class initialization, after every constant exists, so
        // getEntries never returns null.
        entries = EnumEntriesKt.enumEntries(values());
    }
}
