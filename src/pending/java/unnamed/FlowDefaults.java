package unnamed;

public abstract class FlowDefaults {
    public static final int DEFAULT_CONCURRENCY;

    static {
        // The property is still validated within 1 to Integer.MAX_VALUE with a default of 16.
        // The configured value is read into the field
        DEFAULT_CONCURRENCY = (int) SystemProperties.getLong(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
