package com.cyvabex.cloud.lemon;

import org.json.JSONObject;

/**
 * Part of the calling-engine stand-in: another account's side of the buddy service. No second
 * client runs here, so this is where that account acts, in a run or a test: it sends the logged-in
 * account an application (a friend request), which the app gets as
 * MtcBuddyApplyReceivedNotification, or accepts the application the app sent it, which the app gets
 * as MtcBuddyApplyCompletedNotification.
 */
public final class MtcBuddyPeer {

    private MtcBuddyPeer() {
    }

    /**
     * The account of the user (uid or uri) asks the logged-in account to be friends (relation 13),
     * with the message written on the request. Returns the application's id, or INVALIDID when the
     * engine knows no such user or no one is logged in.
     */
    public static long apply(String user, String message) {
        Lemon.Account from = Lemon.byUser(user);
        if (from == null || Lemon.loggedIn == null || from == Lemon.loggedIn) {
            return MtcConstants.INVALIDID;
        }
        // The description in the form the app's own request sends (bean.ServerBuddyInviteInfo).
        JSONObject description = Lemon.json("message", message, "from", "CyvaBex ID");
        return MtcBuddy.apply(from, Lemon.loggedIn, 13, description.toString(), null).id;
    }

    /**
     * The account of the user accepts the application that the account of applicant (uid or uri)
     * sent it. Returns false when there is no such application.
     */
    public static boolean accept(String user, String applicant) {
        Lemon.Account to = Lemon.byUser(user);
        Lemon.Account from = Lemon.byUser(applicant);
        for (MtcBuddy.Application application : MtcBuddy.applications.values()) {
            if (application.to == to && application.from == from) {
                MtcBuddy.accept(application, null);
                return true;
            }
        }
        return false;
    }
}
