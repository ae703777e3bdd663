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
}
