package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's buddy service (native Mtc_Buddy* functions), as far as the
 * app calls it: the logged-in account keeps a relation to each user it updates (its key/value
 * pairs, e.g. the friend's tag; the userId it passes is its own), and reads other users' public
 * properties. An unknown user gets the DidFail notification. No other client runs here, so no
 * application from another user ever arrives: accepting one fails, and an application sent is
 * kept, unanswered.
 */

import java.util.HashMap;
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

    /** Applications this account sent: the other user's uid, then the relation asked for. */
    static final Map<String, Map<String, Integer>> applications = new HashMap<>();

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

    /** The uid of the account a uri (or uid) names. */
    public static int Mtc_BuddyQueryUserId(long cookie, String userAccount) {
        if (Lemon.loggedIn == null) {
            return Lemon.fail("Mtc_BuddyQueryUserId: not logged in");
        }
        Lemon.Account peer = Lemon.byUser(userAccount);
        if (peer == null) {
            Lemon.notify("MtcBuddyQueryUserIdDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
            return MtcConstants.ZOK;
        }
        Lemon.notify("MtcBuddyQueryUserIdOkNotification", cookie, Lemon.json("Uid", peer.uid));
        return MtcConstants.ZOK;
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

    /** An application to a known user: kept, and never answered, as no other client runs here. */
    public static int Mtc_BuddyApplyRelation(long cookie, String userId, int relation, String remoteUser,
                                             String reason, String extra) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_BuddyApplyRelation: not logged in");
        }
        Lemon.Account peer = Lemon.byUser(remoteUser);
        if (peer == null) {
            Lemon.notify("MtcBuddyApplyRelationDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
            return MtcConstants.ZOK;
        }
        Map<String, Integer> sent = applications.get(account.uid);
        if (sent == null) {
            sent = new HashMap<>();
            applications.put(account.uid, sent);
        }
        sent.put(peer.uid, relation);
        Lemon.notify("MtcBuddyApplyRelationOkNotification", cookie, Lemon.json("Uid", peer.uid));
        return MtcConstants.ZOK;
    }

    /** No application from another user reaches this account here, so none can be accepted. */
    public static int Mtc_BuddyAcceptRelation(long cookie, long applyId, String remoteUser, String tag) {
        if (Lemon.loggedIn == null) {
            return Lemon.fail("Mtc_BuddyAcceptRelation: not logged in");
        }
        Lemon.notify("MtcBuddyAcceptRelationDidFailNotification", cookie, Lemon.json("MtcBuddyReasonKey", 1));
        return MtcConstants.ZOK;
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
