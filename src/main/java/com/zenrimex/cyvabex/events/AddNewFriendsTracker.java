/*
 * Sends an addFriend event whose type is "uid" when isUID is true, else "phone".
 */
package com.zenrimex.cyvabex.events;

public class AddNewFriendsTracker {
    public static void addFriend(String from, boolean isUID) {
        Tracker.track("addFriend", "from", from, "type", isUID ? "uid" : "phone");
    }
}
