package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;

/**
 * Group checks the group pickers share (exists in no form; written from its sites).
 */
public final class GroupUtils {

    private GroupUtils() {
    }

    /**
     * A family group takes new members by invitation: they join once they accept (the add-members
     * picker's invite flow and its "Your friends will join the family after accepting your
     * invitations" confirmation; GroupInviteViewHolder's family invitation). Other groups add them
     * directly.
     */
    public static boolean requiresInvite(ServerGroup group) {
        return "family".equals(group.getCategory());
    }

    /**
     * The user's family group, if one is stored: the group of category "family" (written from its sites:
     * VipPurchaseSupportFragment.checkFamilyCreation, VipBenefitsFragment2's family page, ActionLambda).
     */
    public static ServerGroup findFamilyGroup(io.realm.Realm realm) {
        return realm.where(ServerGroup.class).equalTo("category", "family").findFirst();
    }
}
