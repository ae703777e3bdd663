/*
 * Lists six reasons a render can fail, each carrying a lowercase snake_case metric name; ENTRIES
 * is built once from values() and shared through getEntries().
 */
package unnamed;

public enum RenderFailureReason {
    BUSY("busy"),
    RENDER_PENDING_REPLACED("render_pending_replaced"),
    CONFIG_STALE("config_stale"),
    ERROR_FALLBACK("error_fallback"),
    WORKER_REJECTED("worker_rejected"),
    CLOSED("closed");

    private static final g23 ENTRIES = EnumEntriesFactory.entriesOf(values());
    private final String metricName;

    private RenderFailureReason(String str) {
        this.metricName = str;
    }

    public static g23 getEntries() {
        return ENTRIES;
    }

    public final String getMetricName() {
        return this.metricName;
    }
}
