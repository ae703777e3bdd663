package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's messages (native Mtc_Im* functions). A text or info message
 * the logged-in account sends to a user the engine knows, or to a group's members, goes into each
 * recipient's inbox (the sender gets MtcImSendTextOkNotification / MtcImSendInfoOkNotification, or
 * DidFail for an unknown user or group). The sender's user data, a JSON object, is unpacked as the
 * message's display name, imdn id and own user data; the message's box (MtcImLabelKey) is
 * "P2P/<sender uid>", or "Org/<group id>" with category 2 in a group. A message to the account that
 * is logged in is delivered at once (MtcImTextDidReceiveNotification / MtcImInfoDidReceiveNotification);
 * the others wait until their owner's client refreshes (Mtc_ImRefresh: one notification per message,
 * then MtcImRefreshOkNotification). Mtc_ImNotifyEnd and Mtc_ImMarkRead (MtcImMarkReadOkNotification)
 * acknowledge them. MtcImPeer is the other end, the user who reads and answers.
 */

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MtcIm implements MtcImConstants {

    static final class Message {
        final long id;
        final String from;
        final String fromUri;
        final String fromName;
        final String to;
        final String box;
        final int category;
        final String imdnId;
        final boolean text;
        final String type;
        final String content;
        final String userData;
        final long time = System.currentTimeMillis();

        boolean read;

        Message(long id, Lemon.Account from, String to, String group, boolean text, String type, String content, String userData) {
            JSONObject data = null;
            try {
                data = userData == null || !userData.startsWith("{") ? null : new JSONObject(userData);
            } catch (Exception ignored) {
            }
            this.id = id;
            this.from = from.uid;
            this.fromUri = from.uri();
            this.fromName = data != null && data.has(MtcImDisplayNameKey) ? data.optString(MtcImDisplayNameKey)
                    : from.props.get("Basic.NickName");
            this.to = to;
            this.box = group != null ? "Org/" + group : "P2P/" + from.uid;
            this.category = group != null ? 2 : 0;
            this.imdnId = data != null ? data.optString("MtcImImdnIdKey") : "";
            this.text = text;
            this.type = type;
            this.content = content;
            this.userData = data != null ? data.optString(MtcImUserDataKey) : userData;
        }

        JSONObject json() {
            JSONObject o = Lemon.json(MtcImUserUriKey, fromUri, "MtcImSenderUidKey", from, MtcImMsgIdKey, id,
                    MtcImTimeKey, time, MtcImLabelKey, box, MtcImDisplayNameKey, fromName == null ? "" : fromName,
                    MtcImUserDataKey, userData == null ? "" : userData, MtcImCategoryKey, category, "MtcImImdnIdKey", imdnId);
            try {
                if (text) {
                    o.put("MtcImTextKey", content);
                } else {
                    o.put(MtcImInfoTypeKey, type);
                    o.put(MtcImInfoContentKey, content);
                }
            } catch (Exception ignored) {
            }
            return o;
        }
    }

    /** Each user's messages by uid, in the order they came. */
    static final Map<String, List<Message>> inboxes = new HashMap<>();
    private static long nextMessageId = 1;

    private static int send(long cookie, String to, boolean text, String type, String content, String userData) {
        Lemon.Account from = Lemon.loggedIn;
        if (from == null) {
            return Lemon.fail("Mtc_ImSend: not logged in");
        }
        String name = text ? "MtcImSendText" : "MtcImSendInfo";
        long id = send(from, to, text, type, content, userData);
        if (id < 0) {
            Lemon.notify(name + "DidFailNotification", cookie, Lemon.json("MtcImReasonKey", 1));
            return MtcConstants.ZOK;
        }
        Lemon.notify(name + "OkNotification", cookie, Lemon.json(MtcImMsgIdKey, id, MtcImTimeKey, System.currentTimeMillis()));
        return MtcConstants.ZOK;
    }

    /**
     * Puts a message of the account into the inbox of the user, or of each other member of the group,
     * that to names, and delivers it at once to the account that is logged in. Returns its id, or -1
     * when the engine knows no such user or group.
     */
    static long send(Lemon.Account from, String to, boolean text, String type, String content, String userData) {
        List<String> recipients = new ArrayList<>();
        MtcGroup.Group group = MtcGroup.groups.get(to);
        if (group != null) {
            for (String member : group.relations.keySet()) {
                if (!member.equals(from.uid)) {
                    recipients.add(member);
                }
            }
        } else {
            Lemon.Account peer = Lemon.byUser(to);
            if (peer == null) {
                return -1;
            }
            recipients.add(peer.uid);
        }
        long id = nextMessageId++;
        for (String uid : recipients) {
            Message m = new Message(id, from, uid, group != null ? to : null, text, type, content, userData);
            List<Message> inbox = inboxes.get(uid);
            if (inbox == null) {
                inbox = new ArrayList<>();
                inboxes.put(uid, inbox);
            }
            inbox.add(m);
            if (Lemon.loggedIn != null && Lemon.loggedIn.uid.equals(uid)) {
                Lemon.notify(m.text ? "MtcImTextDidReceiveNotification" : MtcImInfoDidReceiveNotification, 0, m.json());
            }
        }
        return id;
    }

    public static int Mtc_ImSendText(long cookie, String to, String text, String userData) {
        return send(cookie, to, true, null, text, userData);
    }

    public static int Mtc_ImSendInfo(long cookie, String to, String type, String content, String userData) {
        return send(cookie, to, false, type, content, userData);
    }

    /** Hands the logged-in account the messages of its inbox it hasn't acknowledged yet. */
    public static int Mtc_ImRefresh(long cookie, String label, long fromId) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_ImRefresh: not logged in");
        }
        List<Message> inbox = inboxes.get(account.uid);
        if (inbox != null) {
            for (Message m : inbox) {
                if (m.id > fromId) {
                    Lemon.notify(m.text ? "MtcImTextDidReceiveNotification" : MtcImInfoDidReceiveNotification, 0, m.json());
                }
            }
        }
        Lemon.notify("MtcImRefreshOkNotification", cookie, Lemon.json());
        return MtcConstants.ZOK;
    }

    /** The app has taken the message: the engine drops it from the inbox. */
    public static int Mtc_ImNotifyEnd(String label, long id) {
        Lemon.Account account = Lemon.loggedIn;
        List<Message> inbox = account == null ? null : inboxes.get(account.uid);
        if (inbox != null) {
            for (Iterator<Message> it = inbox.iterator(); it.hasNext(); ) {
                if (it.next().id == id) {
                    it.remove();
                }
            }
        }
        return MtcConstants.ZOK;
    }

    /** Marks the messages of a sender up to an id as read. */
    public static int Mtc_ImMarkRead(long cookie, String from, long maxId) {
        Lemon.Account account = Lemon.loggedIn;
        if (account == null) {
            return Lemon.fail("Mtc_ImMarkRead: not logged in");
        }
        List<Message> inbox = inboxes.get(account.uid);
        if (inbox != null) {
            for (Message m : inbox) {
                if (m.id <= maxId && (m.from.equals(from) || m.fromUri.equals(from))) {
                    m.read = true;
                }
            }
        }
        Lemon.notify("MtcImMarkReadOkNotification", cookie, Lemon.json(MtcImMsgIdKey, maxId));
        return MtcConstants.ZOK;
    }
}
