/*
 * Enumerates three fallback reasons, each carrying a snake_case metric name returned by
 * getMetricName. getEntries returns one EnumEntries built from values() at class load.
 */
package unnamed;

public enum FallbackReason {
   FAILURE_BACKOFF("failure_backoff"),
   ERROR_FALLBACK("error_fallback"),
   WORKER_REJECTED("worker_rejected");

   private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

   private final String metricName;

   private FallbackReason(String metricName) {
      this.metricName = metricName;
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   public final String getMetricName() {
      return this.metricName;
   }
}
