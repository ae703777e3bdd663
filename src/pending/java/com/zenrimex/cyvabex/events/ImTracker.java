package com.zenrimex.cyvabex.events;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.realm.Realm;

/**
 * The IM events' shared values: the "to" value of a chat partner, and the refresh-failure,
 * system-message and registration events.
 */
public final class ImTracker {

    private ImTracker() {
    }

    /**
     * The "to" value of the IM events: the system account, a group, a friend or a stranger.
     */
    public static String person2value(Person person) {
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
        ServerFriend friend = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
        Tracker.track("infoRegistered", "action", "received",
                "to", friend == null ? "stranger" : person2value(Person.create(friend)));
    }
}
