package com.cyvabex.cloud.lemon;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.UUID;

/**
 * Part of the calling-engine stand-in: another member of a conference of MtcConf2. No second
 * client runs here, so this is where another account (one the engine knows, made by the app's
 * sign-up) joins a conference by its number and leaves it, in a run or a test, as its client would:
 * the engine checks the conference's password as it does for the app, and this client, when it is
 * in that conference, gets the member's join (MtcConf2JoinedNotification and the server's "join"
 * message) and leave ("leave"). The last member out ends the conference.
 */
public final class MtcConfPeer {

    private MtcConfPeer() {
    }

    private static MtcConf2.Conf conf(String number) {
        try {
            return MtcConf2.byNumber.get(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The account of the user (uid or uri) joins the conference of that number under the display
     * name. Returns the engine's reason: 0 when it is in, 2517 for no such conference or account,
     * 2505 when locked, 2506 for a wrong password.
     */
    public static int join(String user, String number, String password, String displayName) {
        MtcConf2.Conf conf = conf(number);
        Lemon.Account account = Lemon.byUser(user);
        if (conf == null || account == null) {
            return 2517;
        }
        String id = MtcConf2.memberId(account);
        boolean member = conf.members.containsKey(id) || id.equals(conf.creator);
        if (conf.locked && !member) {
            return 2505;
        }
        if (!member && !conf.password.isEmpty() && !conf.password.equals(password)) {
            return 2506;
        }
        MtcConf2.Member m = conf.members.get(id);
        if (m == null) {
            m = new MtcConf2.Member(id, displayName);
            conf.members.put(id, m);
        }
        m.name = displayName;
        m.joined = true;
        m.mute = conf.allMute && !m.chairman;
        if (MtcConf2.joined.containsKey(conf.id)) {
            // The server's message first, then the media's joined notification: the SDK reports the
            // member once it has both, keeping the member the message describes.
            MtcConf2.message(conf, "join", "memberList",
                    conf.memberList(Collections.singletonList(m)).toString());
            Lemon.notify(MtcConf2Constants.MtcConf2JoinedNotification, 0,
                    Lemon.json(MtcConfConstants.MtcConfIdKey, conf.id, MtcConfConstants.MtcConfUserUriKey, id));
        }
        return MtcConstants.ZOK;
    }

    /** The account leaves the conference; false when it is not in it. */
    public static boolean leave(String user, String number) {
        MtcConf2.Conf conf = conf(number);
        Lemon.Account account = Lemon.byUser(user);
        MtcConf2.Member m = conf == null || account == null ? null : conf.members.get(MtcConf2.memberId(account));
        if (m == null || !m.joined) {
            return false;
        }
        m.joined = false;
        if (MtcConf2.joined.containsKey(conf.id)) {
            MtcConf2.message(conf, "leave", MtcConfConstants.MtcConfReasonKey, 0, "memberList",
                    conf.memberList(Collections.singletonList(m)).toString());
        }
        MtcConf2.endWhenEmpty(conf);
        return true;
    }

    /**
     * The account books a conference for later as its client's SDK does (the reservation JSON that
     * JCConferenceReserveInfo.toJsonString writes), with itself as the creator. Returns the
     * reservation as the engine answers it (with its confUuid and confId), or null for no such account.
     */
    public static JSONObject reserve(String user, String value) throws JSONException {
        Lemon.Account account = Lemon.byUser(user);
        if (account == null) {
            return null;
        }
        JSONObject o = new JSONObject(value);
        String uuid = UUID.randomUUID().toString();
        o.put("confUuid", uuid);
        o.put("confId", String.valueOf(MtcConf2.nextNumber++));
        o.put("createUserIdentity", MtcConf2.memberId(account));
        MtcConf2.reservations.put(uuid, o);
        return o;
    }
}
