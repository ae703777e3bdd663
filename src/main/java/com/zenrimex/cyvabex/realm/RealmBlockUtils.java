package com.zenrimex.cyvabex.realm;

import com.zenrimex.cyvabex.friend.ServerFriend;

/** Who counts as a stranger for the block settings. */
public final class RealmBlockUtils {

    private RealmBlockUtils() {
    }

    /** A caller with no stored friend row is a stranger too. */
    public static boolean isStranger(ServerFriend friend) {
        // This short-circuits on null, so isStranger() is never called on a missing row.
        return friend == null || friend.isStranger();
    }
}
