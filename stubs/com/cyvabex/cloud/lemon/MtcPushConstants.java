package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of push parameters: the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcPushConstants {
    String MtcPushCheckInFailNotification = "MtcPushCheckInFailNotification";
    String MtcPushCheckInOkNotification = "MtcPushCheckInOkNotification";
    String MtcPushCheckOutFailNotification = "MtcPushCheckOutFailNotification";
    String MtcPushCheckOutOkNotification = "MtcPushCheckOutOkNotification";
    String MtcPushReasonKey = "MtcPushReasonKey";
    String MtcPushStubKey = "MtcPushStubKey";
    String MtcPushUpdateFailNotification = "MtcPushUpdateFailNotification";
    String MtcPushUpdateOkNotification = "MtcPushUpdateOkNotification";
}
