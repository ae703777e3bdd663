package unnamed;

/**
 * The build switch ParentalControlNudgeHelper.sendSystemNudgeIfNeeded reads (the mediasoup build
 * skips the system nudge).
 */
public final class Config {
    /** Value lost: in no source. */
    public static boolean isMediasoup;

    /**
     * No instances: the class only holds the static switch.
     */
    private Config() {
    }
}
