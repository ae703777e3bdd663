package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of instant messages: the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcImConstants {
    String MtcImCategoryKey = "MtcImCategoryKey";
    String MtcImDisplayNameKey = "MtcImDisplayNameKey";
    String MtcImInfoContentKey = "MtcImInfoContentKey";
    String MtcImInfoDidReceiveNotification = "MtcImInfoDidReceiveNotification";
    String MtcImInfoTypeKey = "MtcImInfoTypeKey";
    String MtcImLabelKey = "MtcImLabelKey";
    String MtcImMsgIdKey = "MtcImMsgIdKey";
    String MtcImSendInfoDidFailNotification = "MtcImSendInfoDidFailNotification";
    String MtcImSendInfoOkNotification = "MtcImSendInfoOkNotification";
    String MtcImTimeKey = "MtcImTimeKey";
    String MtcImUserDataKey = "MtcImUserDataKey";
    String MtcImUserUriKey = "MtcImUserUriKey";
}
