package unnamed;

import com.cyvabex.R;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.profile.ProfileManager;

/** VipType's lookups by wire value: the plan's name, its expiry in the profile, the type itself. */
public final class VipTypeCompanion {

    /**
     * An exact, case-sensitive match against each type's wire value; an unknown value gives null.
     */
    public static VipType fromName(String value) {
        for (VipType type : VipType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public static boolean isVipType(String value) {
        return fromName(value) != null;
    }

    /** The plan's name as the screens show it; an unknown value is shown as it is. */
    public static String getDisplayName(String value) {
        VipType type = fromName(value);
        if (type == null) {
            return value;
        }
        int res;
        switch (type) {
            case Plus: res = R.string.vip_type_plus; break;
            case Education: res = R.string.vip_type_education; break;
            case KidsPremium: res = R.string.vip_type_kids_premium; break;
            case Premium: res = R.string.vip_type_premium; break;
            case Family: res = R.string.vip_type_family; break;
            // The default covers PlatinumFamily and any type not listed above.
            default: res = R.string.vip_type_platinum_family; break;
        }
        // The string is resolved through the application, so no activity is needed.
        return JApplication.instance.getString(res);
    }

    /** When the signed-in account's plan of that type ends (milliseconds); 0 for an unknown type. */
    public static long getExpiryTime(String value) {
        VipType type = fromName(value);
        if (type == null) {
            return 0L;
        }
        ProfileManager profile = ProfileManager.getInstance();
        switch (type) {
            case Plus: return profile.getPlusDue();
            case Education: return profile.getEducationDue();
            case KidsPremium: return profile.getKidsVipDue();
            case Premium: return profile.getPremiumDue();
            // Every type not listed, PlatinumFamily included, reads the family expiry.
            default: return profile.getFamilyDue();
        }
    }
}
