package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's messages (native Mtc_Im* functions). A text or info message
 * the logged-in account sends to a user the engine knows goes into that user's inbox (the sender
 * gets MtcImSendTextOkNotification / MtcImSendInfoOkNotification, or DidFail for an unknown user).
 * The inbox is handed over when its owner's client refreshes (Mtc_ImRefresh), one
 * MtcImTextDidReceiveNotification / MtcImInfoDidReceiveNotification per message, then
 * MtcImRefreshOkNotification; Mtc_ImNotifyEnd and Mtc_ImMarkRead (MtcImMarkReadOkNotification) acknowledge
 * them.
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
        final boolean text;
        final String type;
        final String content;
        final String userData;
        final long time = System.currentTimeMillis();
        final String label = "im";
        boolean read;

        Message(long id, Lemon.Account from, String to, boolean text, String type, String content, String userData) {
            this.id = id;
            this.from = from.uid;
            this.fromUri = from.uri();
            this.fromName = from.props.get("Basic.NickName");
            this.to = to;
            this.text = text;
            this.type = type;
            this.content = content;
            this.userData = userData;
        }

        JSONObject json() {
            JSONObject o = Lemon.json(MtcImUserUriKey, fromUri, "MtcImSenderUidKey", from, MtcImMsgIdKey, id,
                    MtcImTimeKey, time, MtcImLabelKey, label, MtcImDisplayNameKey, fromName == null ? "" : fromName,
                    MtcImUserDataKey, userData == null ? "" : userData, MtcImCategoryKey, 0);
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
        Lemon.Account peer = Lemon.byUser(to);
        if (peer == null) {
            Lemon.notify(name + "DidFailNotification", cookie, Lemon.json("MtcImReasonKey", 1));
            return MtcConstants.ZOK;
        }
        Message m = new Message(nextMessageId++, from, peer.uid, text, type, content, userData);
        List<Message> inbox = inboxes.get(peer.uid);
        if (inbox == null) {
            inbox = new ArrayList<>();
            inboxes.put(peer.uid, inbox);
        }
        inbox.add(m);
        Lemon.notify(name + "OkNotification", cookie, Lemon.json(MtcImMsgIdKey, m.id, MtcImTimeKey, m.time));
        return MtcConstants.ZOK;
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
