package com.zenrimex.cyvabex.realm;

import io.realm.Realm;
import io.realm.RealmQuery;

/** The queries of the recommended contacts ("people you may know") that the friend screens show. */
public class RecommendContactStorage {

    /** The recommendations the friends tab shows: not deleted, allowed there, in the server's order. */
    public static RealmQuery<RecommendContact> getPeopleYouMayKnownToDisplayInFriendsTabQuery(Realm realm) {
        // Returns the query unrun, so the caller chooses findAll or findAllAsync and the thread.
        return realm.where(RecommendContact.class)
                .equalTo("deleted", false)
                .equalTo("canDisplayInFriendsTab", true)
                .sort("index");
    }

    /** Marks the recommendations who have since become friends as deleted, so no list shows them. */
    public static void markFriendsAsDelete() {
        Realm realm = RealmHelper.getInstance();
        try {
            // executeTransaction commits the whole loop or, if it throws, none of it. The finally
            // block closes the Realm either way.
            realm.executeTransaction(r -> {
                for (RecommendContact contact : r.where(RecommendContact.class).equalTo("deleted", false).findAll()) {
                    if (contact.isFriend()) {
                        contact.deleted = true;
                    }
                }
            });
        } finally {
            realm.close();
        }
    }
}
