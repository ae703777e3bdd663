package com.zenrimex.cyvabex.events;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.realm.Realm;
import unnamed.ApiException;

/**
 * The IM events' shared values: the "to" value of a chat partner, and the refresh-failure,
 * system-message and registration events, and the messages' send results.
 */
public final class ImTracker {

    private static final String TAG = "ImTracker";

    /** "ImUsed" goes out once per process, with the first message sent. */
    public static boolean imUsedReported;

    private ImTracker() {
    }

    /**
     * The "to" value of the IM events: the system account, a group, a friend or a stranger.
     */
    public static String person2value(Person person) {
        // System is checked first, then group ids, so neither is ever reported as friend or
        // stranger.
        String uid = person.uid;
        if (MtcExtUtils.isSystemUid(uid)) {
            return "system";
        }
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(uid)) {
            return "group";
        }
        return person.isFriendPeople() ? "friend" : "stranger";
    }

    /** The engine's reason code of a failed IM refresh, as the "error" value. */
    public static String getMtcImDidFailReason(MtcException ex) {
        return String.valueOf(ex.getReason());
    }

    public static void refreshFail(String reason, int times) {
        // times is sent as text, e.g. 3 becomes "3".
        Tracker.track("imRefreshFail", "error", reason, "times", String.valueOf(times));
    }

    public static void systemMsgShare(CallLog log) {
        Tracker.track("systemMsg", "action", "share", "type", log.getType());
    }

    public static void systemMsgForward(CallLog log) {
        Tracker.track("systemMsg", "action", "forward", "type", log.getType());
    }

    /** A contact's registration notice arrived; "to" says what the sender is to this user. */
    public static void infoRegisteredReceived(Realm realm, String uid) {
        // findFirst gives null when no server friend has this uid. That sender is then reported as
        // "stranger" without building a Person.
        ServerFriend friend = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
        Tracker.track("infoRegistered", "action", "received",
                "to", friend == null ? "stranger" : person2value(Person.create(friend)));
    }

    /** The chat partner of a message. */
    public static Person getPerson(CallLog log) {
        return Person.create(log);
    }

    /** The "type" value of the IM send events: the message's type. */
    public static String getMessageType(CallLog log) {
        return log.getType();
    }

    /** The "error" value of a failed send: the server's code (as getMtcImDidFailReason). */
    public static String getErrorMessage(ApiException ex) {
        // The numeric code as decimal text, e.g. 403 becomes "403".
        return String.valueOf(ex.code);
    }

    /** A message's send result, to the log: its id and type, the result and where it was sent from. */
    public static void trackSendResult(CallLog log, boolean ok, int code, String error, String from) {
        // Goes to the log only, not to Tracker.
        LogUtils.d(TAG, "imSendResult, imdnId=" + log.getImdnId() + ", type=" + log.getType() + ", ok=" + ok
                + ", code=" + code + ", error=" + error + ", from=" + from);
    }

    /** A failed send also goes to the feedback log, as a failed download or upload does (OSSTracker). */
    public static void reportFailure(String error, String msgType, String uid) {
        LogUtils.feedback("im_send_error:" + error + ", type=" + msgType + ", uid=" + uid, "im_send_error");
    }

    /** A failed send: its "imSendResult" event, its log line and the feedback. */
    public static void handleError(CallLog log, String from, ApiException ex) {
        Person person = getPerson(log);
        String msgType = getMessageType(log);
        String error = getErrorMessage(ex);
        String country = person.loginCountry;
        // A null login country is sent as "none" so the value is never empty.
        Tracker.track("imSendResult", "type", msgType, "to", person2value(person), "country", country == null ? "none" : country,
                "from", from, "result", "fail", "error", error);
        // The same failure goes to three places in this order: the event, the log line and the
        // feedback log.
        trackSendResult(log, false, ex.code, error, from);
        reportFailure(error, msgType, log.getUid());
    }
}
