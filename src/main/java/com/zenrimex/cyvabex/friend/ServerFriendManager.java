package com.zenrimex.cyvabex.friend;

import com.zenrimex.cyvabex.profile.ProfileManager;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/** The friends in the database: relationType 13, the user's own row left out, by sort key. */
public final class ServerFriendManager {

    private ServerFriendManager() {
    }

    private static RealmQuery<ServerFriend> queryFriends(Realm realm) {
        // Reads the profile uid on every call, so the list follows the account that is signed in.
        return realm.where(ServerFriend.class)
                .equalTo("relationType", 13)
                .notEqualTo("uid", ProfileManager.getInstance().uid)
                .sort("sortKey", Sort.ASCENDING);
    }

    public static RealmResults<ServerFriend> getFriendList(Realm realm) {
        return queryFriends(realm).findAll();
    }

    public static RealmResults<ServerFriend> getFriendListAsync(Realm realm) {
        // The results stay empty until loading finishes; Realm's async queries need a Looper
        // thread.
        return queryFriends(realm).findAllAsync();
    }
}
