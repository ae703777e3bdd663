package unnamed;

/** The debug switches (BaseTrackActivity's foreground tracking). */
public final class DebugFlags {

    /** Whether the debug tracking is on. Value lost: in no source. */
    public static boolean enabled;

    /**
     * Whether the coupon offer is available (the purchase page's auto-renew note, VipPurchaseSupportFragment).
     * Value lost: in no source.
     */
    public static boolean isCouponAvailable() {
        return false;
    }

    private DebugFlags() {
    }
}
