package com.cyvabex.cloud.lemon;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the calling-engine stand-in: the other end of a chat. No second client runs here, so this is
 * where a user the engine knows reads the messages the app sent to it and answers: a text or info
 * message of that account goes to the logged-in account (or to a group it is in) the way MtcIm
 * sends one, and the app gets it as MtcImTextDidReceiveNotification / MtcImInfoDidReceiveNotification.
 * The servers' system messages come the same way, from the team account "0_1".
 */
public final class MtcImPeer {

    private MtcImPeer() {
    }

    /** What the user's inbox holds, oldest first: a text's text, an info message's type and content. */
    public static List<String> received(String user) {
        List<String> list = new ArrayList<>();
        Lemon.Account account = Lemon.byUser(user);
        List<MtcIm.Message> inbox = account == null ? null : MtcIm.inboxes.get(account.uid);
        if (inbox != null) {
            for (MtcIm.Message m : inbox) {
                list.add(m.text ? m.content : m.type + ":" + m.content);
            }
        }
        return list;
    }

    /** The user data each message of the user's inbox came with (its MtcImUserDataKey), oldest first. */
    public static List<String> receivedUserData(String user) {
        List<String> list = new ArrayList<>();
        Lemon.Account account = Lemon.byUser(user);
        List<MtcIm.Message> inbox = account == null ? null : MtcIm.inboxes.get(account.uid);
        if (inbox != null) {
            for (MtcIm.Message m : inbox) {
                list.add(m.userData);
            }
        }
        return list;
    }

    /**
     * The user (uid or uri) sends a text to the logged-in account, or to the group of that id, with
     * the user data the app's own messages carry. Returns the message's id, or -1 when the engine
     * knows no such user or no one is logged in.
     */
    public static long sendText(String user, String to, String text) {
        return send(user, to, true, null, text);
    }

    /** The user sends an info message of the type (Sticker, Photo, ...) with its content. */
    public static long sendInfo(String user, String to, String type, String content) {
        return send(user, to, false, type, content);
    }

    /**
     * The team account ("0_1", the servers' own sender) sends the user (uid or uri) a system info message
     * of the type: what the servers send, such as a moment's like ("Moment.Like", the moment's notice as
     * its content). Returns the message's id, or -1 when the engine knows no such user.
     */
    public static long sendSystemInfo(String to, String type, String content) {
        String userData = Lemon.json("MtcImImdnIdKey", "system-" + Lemon.newId(), MtcIm.MtcImUserDataKey, "").toString();
        return MtcIm.send(new Lemon.Account("0_1"), to, false, type, content, userData);
    }

    private static long send(String user, String to, boolean text, String type, String content) {
        Lemon.Account from = Lemon.byUser(user);
        if (from == null || Lemon.loggedIn == null || from == Lemon.loggedIn) {
            return -1;
        }
        String userData = Lemon.json(MtcIm.MtcImDisplayNameKey, from.props.get("Basic.NickName"),
                "MtcImImdnIdKey", "peer-" + Lemon.newId(), MtcIm.MtcImUserDataKey, "").toString();
        return MtcIm.send(from, to == null ? Lemon.loggedIn.uid : to, text, type, content, userData);
    }
}
