/*
 * Reasons attached to a metric, each carrying the lower snake-case string that getMetricName
 * returns.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MetricReason {
    CONFIG_TRANSITION("config_transition"),
    NOT_READY("not_ready"),
    EXCLUSIVE_BUSY("exclusive_busy"),
    INSTALLATION_STALE("installation_stale"),
    GENERATION_STALE("generation_stale"),
    OUT_OF_ORDER("out_of_order"),
    PROCESSOR_DROP("processor_drop"),
    INPUT_COPY_FAILURE("input_copy_failure"),
    RESTORE_FAILURE("restore_failure"),
    PUBLICATION_FAILURE("publication_failure"),
    ERROR_FALLBACK("error_fallback"),
    CLOSED("closed");

    private final String metricName;

    MetricReason(String metricName) {
        this.metricName = metricName;
    }

    public final String getMetricName() {
        return metricName;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * Built once from values() during class initialisation. The enum constants already exist by
     * then because they are initialised first.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
