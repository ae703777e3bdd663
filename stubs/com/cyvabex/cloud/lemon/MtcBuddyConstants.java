package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of buddies (friends and their status): the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcBuddyConstants {
    String MtcBuddyQueryUsersStatusDidFailNotification = "MtcBuddyQueryUsersStatusDidFailNotification";
    String MtcBuddyQueryUsersStatusOkNotification = "MtcBuddyQueryUsersStatusOkNotification";
}
