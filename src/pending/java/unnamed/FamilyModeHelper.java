/*
 * Reads and updates family-plan state in the ProfileManager singleton, and compares objects
 * null-safely.
 */
package unnamed;

import com.zenrimex.cyvabex.profile.ProfileManager;

public abstract class FamilyModeHelper {

    public static boolean equalsSafe(Object first, Object second) {
        boolean equal = true;
        // Two nulls or the same reference count as equal; a null first with a non-null second does
        // not.
        if(first != second) {
            if(first == null || !first.equals(second)) {
                equal = false;
            }
        }

        return equal;
    }

    public static void setFamilyDue(long due, boolean active) {
        // Writes nothing when both values match the stored ones; otherwise stores active, reports
        // the VIP type, stores and saves due, then syncs due with the user id.
        if(due != ProfileManager.getInstance().getMyFamilyDue() || active != ProfileManager.getInstance().isMyFamilyActive()) {
            ProfileManager.getInstance().put(active, "isMyFamilyActive");
            VipUtils.reportVipType();
            ProfileManager profile = ProfileManager.getInstance();
            profile.put(due, "myFamilyDue");
            profile.save();
            ConversationRepository.syncFamilyDue(due, ProfileManager.getInstance().getUid()).execute();
        }

    }

    public static boolean isFamilyActive() {
        // True only while the flag is set and due is strictly later than server time.
        return ProfileManager.getInstance().isMyFamilyActive() && ProfileManager.getInstance().getMyFamilyDue() > ServerTimeSync.getServerTimeMillis();
    }
}
