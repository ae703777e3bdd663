package unnamed;

/**
 * The push's started flag: set when JusHelper starts fetching the registration token, so that the
 * token is fetched once until JusHelper.stopPush clears it.
 */
public final class PermissionHelper {

    /**
     * Volatile makes a write visible to other threads, but a check followed by a set is still not
     * atomic.
     */
    public static volatile boolean started;

    private PermissionHelper() {
    }
}
