package unnamed;

/**
 * The call's camera-sharing switches (VipBenefitUtils.collectBenefits: the dualCapture and duoFace
 * benefits are listed only while they are on).
 */
public final class CallCameraSharingConfig {

    /** Camera sharing in calls. Value lost: in no source. */
    public static boolean isEnableCallCameraSharing;

    /** Camera sharing in calls with iOS peers. Value lost: in no source. */
    public static boolean isEnableCallCameraSharingIOS;

    /**
     * Holds static switches only; both default to false, so those benefits stay hidden until one
     * is set.
     */
    private CallCameraSharingConfig() {
    }
}
