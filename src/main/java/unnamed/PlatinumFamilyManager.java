package unnamed;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.ProfileManager;

/**
 * The user's platinum family membership, as the profile stores it: the owner's due time
 * ("platinumFamilyOwnerDue") and the one of a member of someone else's platinum family
 * ("platinumFamilyMemberDue"), each in force while it is later than the server's time (as
 * ServerFamilyManager.isVip reads the family's due). Written from its callers
 * (JTVipPurchaseSupportActivity, VipBenefitUtils, VipStatusHelper).
 */
public final class PlatinumFamilyManager {

    private PlatinumFamilyManager() {
    }

    /** The user owns a platinum family in force. */
    public static boolean isAvailable() {
        // The comparison is strict: a due time equal to the server time counts as expired (due
        // 1000 at time 1000 gives false).
        return ProfileManager.getInstance().getPlatinumFamilyOwnerDue() > ApiTimestamp.INSTANCE.getTimestamp();
    }

    /** The user is a member of someone else's platinum family in force. */
    public static boolean isMember() {
        return ProfileManager.getInstance().getPlatinumFamilyMemberDue() > ApiTimestamp.INSTANCE.getTimestamp();
    }

    /** The user has platinum family access, as its owner or as a member. */
    public static boolean isPlatinumFamilyActive() {
        // Short-circuits, so membership is not read when the user owns one.
        return isAvailable() || isMember();
    }
}
