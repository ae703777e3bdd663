package com.cyvabex.cloud.lemon;

import org.json.JSONObject;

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
        for (MtcIm.Message m : inbox(user)) {
            list.add(m.text ? m.content : m.type + ":" + m.content);
        }
        return list;
    }

    /** The user data each message of the user's inbox came with (its MtcImUserDataKey), oldest first. */
    public static List<String> receivedUserData(String user) {
        List<String> list = new ArrayList<>();
        for (MtcIm.Message m : inbox(user)) {
            list.add(m.userData);
        }
        return list;
    }

    /** The messages the engine delivered to the user, oldest first; none when it knows no such user. */
    private static List<MtcIm.Message> inbox(String user) {
        Lemon.Account account = Lemon.byUser(user);
        List<MtcIm.Message> inbox = account == null ? null : MtcIm.inboxes.get(account.uid);
        return inbox == null ? new ArrayList<>() : inbox;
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

    /**
     * The user answers the latest message of her inbox that received() lists as quoted with a text whose user
     * data holds the reply, as the app's replies carry it (CallLogs.createReplyJson: her uid, the message's imdn
     * id, and the imdn id its sender's own chain of replies began with). -1 also when her inbox holds no such message.
     */
    public static long replyText(String user, String to, String text, String quoted) {
        MtcIm.Message message = find(user, quoted);
        if (message == null) {
            return -1;
        }
        String originalImdnId = message.imdnId;
        try {
            JSONObject reply = new JSONObject(new JSONObject(message.userData).getString("reply"));
            if (reply.getString("uid").equals(message.from)) {
                originalImdnId = reply.getString("originalImdnId");
            }
        } catch (Exception ignored) {
        }
        String reply = Lemon.json("uid", Lemon.byUser(user).uid, "imdnId", message.imdnId, "originalImdnId", originalImdnId).toString();
        return send(user, to, true, null, text, Lemon.json("reply", reply).toString());
    }

    /**
     * The user reacts with the emoji to the latest message of her inbox that received() lists as target: a
     * "React" info whose user data names that message (CallLogs.createReactJson). -1 also when there is none.
     */
    public static long react(String user, String to, String emoji, String target) {
        MtcIm.Message message = find(user, target);
        if (message == null) {
            return -1;
        }
        return send(user, to, false, "React", emoji,
                Lemon.json("imdnId", message.imdnId, "uid", message.from, "text", emoji, "ignore", true).toString());
    }

    private static MtcIm.Message find(String user, String listed) {
        int index = received(user).lastIndexOf(listed);
        return index < 0 ? null : inbox(user).get(index);
    }

    private static long send(String user, String to, boolean text, String type, String content) {
        return send(user, to, text, type, content, "");
    }

    private static long send(String user, String to, boolean text, String type, String content, String appUserData) {
        Lemon.Account from = Lemon.byUser(user);
        if (from == null || Lemon.loggedIn == null || from == Lemon.loggedIn) {
            return -1;
        }
        String userData = Lemon.json(MtcIm.MtcImDisplayNameKey, from.props.get("Basic.NickName"),
                "MtcImImdnIdKey", "peer-" + Lemon.newId(), MtcIm.MtcImUserDataKey, appUserData).toString();
        return MtcIm.send(from, to == null ? Lemon.loggedIn.uid : to, text, type, content, userData);
    }
}
