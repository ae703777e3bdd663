package com.zenrimex.cyvabex;

import com.zenrimex.cyvabex.db.FriendRequestHelpers;
import com.zenrimex.cyvabex.realm.RecommendContact;

import io.realm.Realm;

/**
 * The friends tab's unread counts (its badge and its two headers), from the stored friend requests
 * and the people-you-may-know contacts. Written from its only caller, TabFriendsSupportFragment.
 */
public final class ShowDotUtils {

    private ShowDotUtils() {
    }

    /** The friend requests not read yet. */
    public static long getFriendRequestUnReadCount(Realm realm) {
        // Counts by loading the unread list and taking its size.
        return FriendRequestHelpers.getUnReadList(realm).size();
    }

    /** The people-you-may-know contacts the tab shows and that aren't read yet. */
    public static long getMayKnowToDisplayInFriendsTabUnReadCount(Realm realm) {
        // Deleted contacts and those the tab may not display are left out, so this header counts
        // only rows the tab can show.
        return realm.where(RecommendContact.class)
                .equalTo("canDisplayInFriendsTab", true)
                .equalTo("deleted", false)
                .equalTo("read", false)
                .count();
    }

    /** The tab's badge: both counts together. */
    public static long getFriendsTabUnReadCount(Realm realm) {
        // Two separate queries on the caller's Realm; the badge is their plain sum.
        return getFriendRequestUnReadCount(realm) + getMayKnowToDisplayInFriendsTabUnReadCount(realm);
    }
}
