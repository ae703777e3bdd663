package unnamed;

/** The debug switches (BaseTrackActivity's foreground tracking). */
public final class DebugFlags {

    /** Whether the debug tracking is on. Value lost: in no source. */
    public static boolean enabled;

    private DebugFlags() {
    }
}
