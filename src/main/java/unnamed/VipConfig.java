package unnamed;

/**
 * The membership's build switches that the benefit sheet reads (VipBenefitDetailDialogFragment.bindBenefit).
 */
public final class VipConfig {

    /** Whether the family plan is sold under its own button text. Value lost: in no source. */
    public static boolean familyPlanEnabled;

    /**
     * No instances; the class only carries the static switch, which is false until set.
     */
    private VipConfig() {
    }
}
