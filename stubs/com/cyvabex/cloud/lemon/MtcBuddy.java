package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's buddy service (native Mtc_Buddy* functions), as far as the
 * app calls it: the logged-in account keeps a relation to each user it updates (its key/value
 * pairs, e.g. the friend's tag; the userId it passes is its own), and reads other users' public
 * properties. An unknown user gets the DidFail notification. An application (a friend request) is
 * kept for the account it is sent to, and reaches the app when that account is logged in
 * (MtcBuddyApplyReceivedNotification); accepting it makes the two accounts related both ways
 * (MtcBuddyApplyCompletedNotification). The other account's side, as no second client runs here,
 * is MtcBuddyPeer's.
 */

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class MtcBuddy implements MtcBuddyConstants {

    /** Each account's relations: owner uid, then the other user's uid, then key/value. */
    static final Map<String, Map<String, Map<String, String>>> relations = new HashMap<>();

    public static int Mtc_BuddyUpdateRelation(long cookie, int relation, String userId, String remoteUser,
                                              String key, String value) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddyUpdateRelation: not logged in");
        }
        Lemon.Account peer = Lemon.byUser(remoteUser);
        if (peer == null) {
            Lemon.notify("MtcBuddyUpdateRelationDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
            return MtcConstants.ZOK;
        }
        Map<String, Map<String, String>> own = relations.get(account.uid);
        if (own == null) {
            own = new HashMap<>();
            relations.put(account.uid, own);
        }
        Map<String, String> pairs = own.get(peer.uid);
        if (pairs == null) {
            pairs = new HashMap<>();
            own.put(peer.uid, pairs);
        }
        pairs.put("Relation", String.valueOf(relation));
        if (key != null) {
            pairs.put(key, value);
        }
        Lemon.notify("MtcBuddyUpdateRelationOkNotification", cookie, Lemon.json("Uid", peer.uid));
        return MtcConstants.ZOK;
    }

    /** properties: the names asked for, comma separated; the answer holds those the user has. */
    public static int Mtc_BuddyQueryProperty(long cookie, String userId, String properties) {
        if (Lemon.loggedIn == null) {
            return Lemon.fail("Mtc_BuddyQueryProperty: not logged in");
        }
        Lemon.Account peer = Lemon.byUser(userId);
        if (peer == null) {
            Lemon.notify("MtcBuddyQueryPropertyDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
            return MtcConstants.ZOK;
        }
        // The answer's form is the app's bean.UserPropQueryInfo: the user's uri and uid, and the
        // properties asked for (by their server names) under MtcBuddyPropertyKey.
        JSONObject props = new JSONObject();
        for (String name : properties == null ? new String[0] : properties.split(",")) {
            String value = peer.props.get(name.trim());
            if (value != null) {
                try {
                    props.put(name.trim(), value);
                } catch (Exception ignored) {
                }
            }
        }
        Lemon.notify("MtcBuddyQueryPropertyOkNotification", cookie,
                Lemon.json("UserUri", peer.uri(), "Rid", peer.uid, "MtcBuddyPropertyKey", props));
        return MtcConstants.ZOK;
    }

    /** An application not answered yet: who sent it to whom, with what it carried. */
    static final class Application {
        final long id;
        final Lemon.Account from;
        final Lemon.Account to;
        final int relation;
        final String description;
        final String tag;
        final long time = System.currentTimeMillis();

        Application(Lemon.Account from, Lemon.Account to, int relation, String description, String tag) {
            this.id = Lemon.newId();
            this.from = from;
            this.to = to;
            this.relation = relation;
            this.description = description;
            this.tag = tag;
        }
    }

    /** The applications waiting for an answer, by id. */
    static final Map<Long, Application> applications = new LinkedHashMap<>();

    private static Map<String, String> pairs(String ownerUid, String peerUid) {
        Map<String, Map<String, String>> own = relations.get(ownerUid);
        if (own == null) {
            own = new HashMap<>();
            relations.put(ownerUid, own);
        }
        Map<String, String> pairs = own.get(peerUid);
        if (pairs == null) {
            pairs = new HashMap<>();
            own.put(peerUid, pairs);
        }
        return pairs;
    }

    /** The account's relations, each with its key/value pairs. */
    public static int Mtc_BuddyRefresh(long cookie, long userId) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddyRefresh: not logged in");
        }
        org.json.JSONArray list = new org.json.JSONArray();
        Map<String, Map<String, String>> own = relations.get(account.uid);
        if (own != null) {
            for (Map.Entry<String, Map<String, String>> e : own.entrySet()) {
                JSONObject one = Lemon.json("Uid", e.getKey());
                for (Map.Entry<String, String> pair : e.getValue().entrySet()) {
                    try {
                        one.put(pair.getKey(), pair.getValue());
                    } catch (Exception ignored) {
                    }
                }
                list.put(one);
            }
        }
        Lemon.notify("MtcBuddyRefreshOkNotification", cookie, Lemon.json("Uid", account.uid, "Relations", list));
        return MtcConstants.ZOK;
    }

    /** A passing status (e.g. "typing") of the account; no other client is there to be told. */
    public static int Mtc_BuddySetTransientStatus(long cookie, String userId, String name, String value) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddySetTransientStatus: not logged in");
        }
        account.status.put(name, value);
        Lemon.notify("MtcBuddySetMyStatusOkNotification", cookie, Lemon.json("Uid", account.uid));
        return MtcConstants.ZOK;
    }

    public static int Mtc_BuddySetRelations(long cookie, String userId) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddySetRelations: not logged in");
        }
        Lemon.notify("MtcBuddySetRelationsOkNotification", cookie, Lemon.json("Uid", account.uid));
        return MtcConstants.ZOK;
    }

    /** A relation to a known user, with its tag (extra) when one is given. */
    public static int Mtc_BuddyAddRelation(long cookie, int relation, String userId, String remoteUser,
                                           String tag, String extra) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddyAddRelation: not logged in");
        }
        Lemon.Account peer = Lemon.byUser(remoteUser);
        if (peer == null) {
            Lemon.notify("MtcBuddyAddRelationDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
            return MtcConstants.ZOK;
        }
        Map<String, String> pairs = pairs(account.uid, peer.uid);
        pairs.put("Relation", String.valueOf(relation));
        if (tag != null && !tag.isEmpty()) {
            pairs.put("Tag", tag);
        }
        Lemon.notify("MtcBuddyAddRelationOkNotification", cookie, Lemon.json("Uid", peer.uid));
        return MtcConstants.ZOK;
    }

    /**
     * The uids of the accounts that the uris name: userAccounts is a JSON array of uris, the answer a
     * JSON array of [uri, uid] pairs, one for each uri that names an account.
     */
    public static int Mtc_BuddyQueryUserId(long cookie, String userAccounts) {
        if (Lemon.loggedIn == null) {
            return Lemon.fail("Mtc_BuddyQueryUserId: not logged in");
        }
        org.json.JSONArray pairs = new org.json.JSONArray();
        try {
            org.json.JSONArray uris = new org.json.JSONArray(userAccounts);
            for (int i = 0; i < uris.length(); i++) {
                Lemon.Account peer = Lemon.byUser(uris.optString(i));
                if (peer != null) {
                    pairs.put(new org.json.JSONArray().put(uris.optString(i)).put(peer.uid));
                }
            }
        } catch (org.json.JSONException e) {
            return Lemon.fail("Mtc_BuddyQueryUserId: " + e.getMessage());
        }
        Lemon.notify("MtcBuddyQueryUserIdOkNotification", cookie, pairs.toString());
        return MtcConstants.ZOK;
    }

    /**
     * Not an engine call: the uid of the account a uri names, or null. The servers stand-in
     * (LoopbackServer's /relation/toUid) answers from it, both standing in for one back end.
     */
    public static String uidOfAccount(String uri) {
        Lemon.Account account = Lemon.byUser(uri);
        return account == null ? null : account.uid;
    }

    /** The relation the account keeps to the user (0: none). */
    public static int Mtc_BuddyGetRelationStatus(long cookie, String userId) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddyGetRelationStatus: not logged in");
        }
        Lemon.Account peer = Lemon.byUser(userId);
        if (peer == null) {
            Lemon.notify("MtcBuddyGetRelationStatusDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
            return MtcConstants.ZOK;
        }
        Lemon.notify("MtcBuddyGetRelationStatusOkNotification", cookie,
                Lemon.json("Uid", peer.uid, "RelationType", relationOf(account.uid, peer.uid)));
        return MtcConstants.ZOK;
    }

    /**
     * An application of the logged-in account to a known user: the app passes that user's uid in
     * userId, then the request's description (the invite info) and the tags it gives her. It is kept
     * for her, and reaches the app at once when she is the one logged in.
     */
    public static int Mtc_BuddyApplyRelation(long cookie, String userId, int relation, String description,
                                             String tag, String extra) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddyApplyRelation: not logged in");
        }
        Lemon.Account peer = Lemon.byUser(userId);
        if (peer == null || peer == account) {
            Lemon.notify("MtcBuddyApplyRelationDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
            return MtcConstants.ZOK;
        }
        if (relationOf(account.uid, peer.uid) == relation && relationOf(peer.uid, account.uid) == relation) {
            // Related already: the app takes 2025 as "friends already".
            Lemon.notify("MtcBuddyApplyRelationDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 2025));
            return MtcConstants.ZOK;
        }
        apply(account, peer, relation, description, tag);
        Lemon.notify("MtcBuddyApplyRelationOkNotification", cookie, Lemon.json("Uid", peer.uid));
        return MtcConstants.ZOK;
    }

    /** Keeps the application for the account it is sent to, and tells the app when she is logged in. */
    static Application apply(Lemon.Account from, Lemon.Account to, int relation, String description, String tag) {
        Application application = new Application(from, to, relation, description, tag);
        applications.put(application.id, application);
        if (to == Lemon.loggedIn) {
            Lemon.notify("MtcBuddyApplyReceivedNotification", 0, Lemon.json("ApplyId", application.id,
                    "MsgId", application.id, "Rid", from.uid, "InviteeUid", to.uid, "RelationType", relation,
                    "DisplayName", displayName(from), "Description", description, "Time", application.time));
        }
        return application;
    }

    /**
     * The logged-in account accepts the application applyId sent to it by remoteUser, giving the
     * relation its tags: both accounts are then related.
     */
    public static int Mtc_BuddyAcceptRelation(long cookie, long applyId, String remoteUser, String tag) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddyAcceptRelation: not logged in");
        }
        Application application = applications.get(applyId);
        if (application == null || application.to != account || application.from != Lemon.byUser(remoteUser)) {
            Lemon.notify("MtcBuddyAcceptRelationDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
            return MtcConstants.ZOK;
        }
        accept(application, tag);
        Lemon.notify("MtcBuddyAcceptRelationOkNotification", cookie, Lemon.json("Uid", application.from.uid));
        return MtcConstants.ZOK;
    }

    /** Relates both accounts as the application asked, and tells the app when one of them is logged in. */
    static void accept(Application application, String tag) {
        applications.remove(application.id);
        relate(application.from, application.to, application.relation, application.tag);
        relate(application.to, application.from, application.relation, tag);
        if (application.from == Lemon.loggedIn || application.to == Lemon.loggedIn) {
            Lemon.Account other = application.from == Lemon.loggedIn ? application.to : application.from;
            Lemon.notify("MtcBuddyApplyCompletedNotification", 0, Lemon.json("Rid", application.from.uid,
                    "InviteeUid", application.to.uid, "MtcBuddyUpdatedRelationKey",
                    Lemon.json("RelationType", application.relation, "DisplayName", displayName(other))));
        }
    }

    private static void relate(Lemon.Account owner, Lemon.Account peer, int relation, String tag) {
        Map<String, String> pairs = pairs(owner.uid, peer.uid);
        pairs.put("Relation", String.valueOf(relation));
        if (tag != null && !tag.isEmpty()) {
            pairs.put("Tag", tag);
        }
    }

    /** The account's name as others see it: its nickname, else the id it signed up with. */
    static String displayName(Lemon.Account account) {
        String name = account.props.get("Basic.NickName");
        if (name == null || name.isEmpty()) {
            for (String id : account.ids.values()) {
                return id;
            }
            return account.uid;
        }
        return name;
    }

    /** The relation the user keeps to this account (0: none). */
    public static int Mtc_BuddyCheckRelation(long cookie, String userId) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddyCheckRelation: not logged in");
        }
        Lemon.Account peer = Lemon.byUser(userId);
        if (peer == null) {
            Lemon.notify("MtcBuddyCheckRelationDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
            return MtcConstants.ZOK;
        }
        Lemon.notify("MtcBuddyCheckRelationOkNotification", cookie,
                Lemon.json("Uid", peer.uid, "RelationType", relationOf(peer.uid, account.uid)));
        return MtcConstants.ZOK;
    }

    private static int relationOf(String ownerUid, String peerUid) {
        Map<String, Map<String, String>> own = relations.get(ownerUid);
        Map<String, String> pairs = own == null ? null : own.get(peerUid);
        String relation = pairs == null ? null : pairs.get("Relation");
        return relation == null ? 0 : Integer.parseInt(relation);
    }
}
