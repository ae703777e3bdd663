package unnamed;

public abstract class FlowDefaults {
    public static final int DEFAULT_CONCURRENCY;

    static {
        // The property is still validated within 1 to Integer.MAX_VALUE with a default of 16.
        DEFAULT_CONCURRENCY = 0;
        // The configured value is read, but the field keeps 0
        SystemProperties.getLong(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
