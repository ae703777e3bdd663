/*
 * Static helpers over stored groups. They decide by category whether a group is the family group,
 * find that group in Realm, and apply a profile update to a group object. requiresInvite and
 * isValidGroup both reduce to the same category test, and findFamilyGroup queries the same
 * "family" value, so a change to that string must be made in isFamily and in the query alike.
 * applyUpdate writes to the managed group it is given, so it needs an open Realm write
 * transaction.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.utils.StringUtils;

import org.json.JSONObject;

/**
 * Group checks the group pickers share (exists in no form; written from its sites).
 */
public final class GroupUtils {

    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private GroupUtils() {
    }

    /**
     * A family group takes new members by invitation: they join once they accept (the add-members
     * picker's invite flow and its "Your friends will join the family after accepting your
     * invitations" confirmation; GroupInviteViewHolder's family invitation). Other groups add them
     * directly.
     */
    public static boolean requiresInvite(ServerGroup group) {
        return isFamily(group);
    }

    /** A group of category "family". */
    private static boolean isFamily(ServerGroup group) {
        // Putting the literal first means a group with a null category gives false instead of
        // throwing.
        return "family".equals(group.getCategory());
    }

    /**
     * The user's family group, if one is stored: the group of category "family" (written from its sites:
     * VipPurchaseSupportFragment.checkFamilyCreation, VipBenefitsNewFragment's family page, ActionLambda).
     */
    public static ServerGroup findFamilyGroup(io.realm.Realm realm) {
        // findFirst returns null when no family group is stored, so every caller has to handle
        // null.
        return realm.where(ServerGroup.class).equalTo("category", "family").findFirst();
    }

    /**
     * A group's ProfileUpdate notice (MessageDispatcher, inside its realm transaction). Body lost;
     * written from its site and the program's group refresh (MtcGroupManager keeps a group's name,
     * with its sort key, and its permission from the server's group properties, "Name" and
     * "Permission"): those of the update's fields that are present are applied.
     */
    public static void applyUpdate(ServerGroup group, JSONObject updateFields) {
        // has() is checked first so that a missing key leaves the name untouched. A key that is
        // present overwrites the name even when its value is empty.
        if (updateFields.has("Name")) {
            String name = updateFields.optString("Name");
            group.setName(name);
            // The sort key is recomputed from the new name so that ordering by it stays in step
            // with the name.
            group.setSortKey(StringUtils.toPinyin(name));
        }
        if (updateFields.has("Permission")) {
            // optInt falls back to 0 when the value cannot be read as a number, so a malformed
            // Permission is stored as 0.
            group.setPermission(updateFields.optInt("Permission"));
        }
    }

    /**
     * The member MessageDispatcher compares with the signed-in user after a group's ProfileUpdate
     * (its follow-up runs only when that member is someone else). Body lost; written from its site:
     * the group's owner, the member whose changes a group's profile carries.
     */
    public static ServerMember findMember(ServerGroup group) {
        // The owner is returned whoever sent the update, so the caller's comparison is always made
        // against the owner.
        return group.getOwner();
    }

    /**
     * Whether a group keeps a kid's messages from a former friend as they are
     * (ServerFriendUtils.updateCallLogsKidsStranger; its local is named isKidsGroup). Body lost;
     * written from its site: the kids' family group.
     */
    public static boolean isValidGroup(ServerGroup group) {
        return isFamily(group);
    }
}
