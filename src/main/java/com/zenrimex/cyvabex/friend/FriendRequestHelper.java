package com.zenrimex.cyvabex.friend;

import io.realm.Realm;

/** Friend counts for the statistics the app reports. */
public final class FriendRequestHelper {

    private FriendRequestHelper() {
    }

    /** How many friends the user has. */
    public static long count(Realm realm) {
        // Uses the friend list's filter: relation 13, without the user's own row.
        return ServerFriendManager.getFriendList(realm).size();
    }
}
