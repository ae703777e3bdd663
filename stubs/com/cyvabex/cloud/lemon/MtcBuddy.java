package com.cyvabex.cloud.lemon;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the calling engine's buddy service (native Mtc_Buddy* functions), as far as the
 * app calls it: the logged-in account keeps a relation to each user it updates (its key/value
 * pairs, e.g. the friend's tag; the userId it passes is its own), and reads other users' public
 * properties. An unknown user gets the DidFail notification.
 */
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
        JSONObject answer = Lemon.json("Uid", peer.uid);
        for (String name : properties == null ? new String[0] : properties.split(",")) {
            String value = peer.props.get(name.trim());
            if (value != null) {
                try {
                    answer.put(name.trim(), value);
                } catch (Exception ignored) {
                }
            }
        }
        Lemon.notify("MtcBuddyQueryPropertyOkNotification", cookie, answer);
        return MtcConstants.ZOK;
    }
}
