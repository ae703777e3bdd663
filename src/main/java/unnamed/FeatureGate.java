package unnamed;

/**
 * The switch CallNotificationHelper reads before it builds a conversation notification: on, the
 * messaging style is dropped and the unread count goes into the title.
 */
public final class FeatureGate {
    /** Value lost: in no source. */
    private static boolean enabled;

    private FeatureGate() {
    }

    // Body lost; written from its sites (CallNotificationHelper's conversation notification).
    public static boolean isEnabled() {
        // Nothing in this class assigns enabled, so this returns the field's default, false.
        return enabled;
    }
}
