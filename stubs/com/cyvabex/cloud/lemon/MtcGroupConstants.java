package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of groups: the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcGroupConstants {
    String MtcGroupChangedNotification = "MtcGroupChangedNotification";
    String MtcGroupCreateDidFailNotification = "MtcGroupCreateDidFailNotification";
    String MtcGroupCreateOkNotification = "MtcGroupCreateOkNotification";
    String MtcGroupRefreshDidFailNotification = "MtcGroupRefreshDidFailNotification";
    String MtcGroupRefreshOkNotification = "MtcGroupRefreshOkNotification";
    String MtcGroupRemoveDidFailNotification = "MtcGroupRemoveDidFailNotification";
    String MtcGroupRemoveOkNotification = "MtcGroupRemoveOkNotification";
    String MtcGroupRemoveRelationDidFailNotification = "MtcGroupRemoveRelationDidFailNotification";
    String MtcGroupRemoveRelationOkNotification = "MtcGroupRemoveRelationOkNotification";
    String MtcGroupSetPropertiesDidFailNotification = "MtcGroupSetPropertiesDidFailNotification";
    String MtcGroupSetPropertiesOkNotification = "MtcGroupSetPropertiesOkNotification";
    String MtcGroupSetRelationsDidFailNotification = "MtcGroupSetRelationsDidFailNotification";
    String MtcGroupSetRelationsOkNotification = "MtcGroupSetRelationsOkNotification";
}
