package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of the client (login, logout, provision): the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcCliConstants {
    String MtcCliReconnectOkNotification = "MtcCliReconnectOkNotification";
    String MtcCliReconnectingNotification = "MtcCliReconnectingNotification";
    String MtcCliServerDidLogoutNotification = "MtcCliServerDidLogoutNotification";
    String MtcCliServerLoginDidFailNotification = "MtcCliServerLoginDidFailNotification";
    String MtcCliServerLoginOkNotification = "MtcCliServerLoginOkNotification";
    String MtcCliServerLogoutedNotification = "MtcCliServerLogoutedNotification";
    String MtcCliStatusCodeKey = "MtcCliStatusCodeKey";
}
