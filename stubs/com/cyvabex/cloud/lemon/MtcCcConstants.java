package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of the call center: the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcCcConstants {
    String MtcCcApplyDidFailNotification = "MtcCcApplyDidFailNotification";
    String MtcCcApplyOkNotification = "MtcCcApplyOkNotification";
    String MtcCcCheckInDidFailNotification = "MtcCcCheckInDidFailNotification";
    String MtcCcCheckInOkNotification = "MtcCcCheckInOkNotification";
    String MtcCcCheckOutDidFailNotification = "MtcCcCheckOutDidFailNotification";
    String MtcCcCheckOutOkNotification = "MtcCcCheckOutOkNotification";
    String MtcCcCreateDidFailNotification = "MtcCcCreateDidFailNotification";
    String MtcCcCreateOkNotification = "MtcCcCreateOkNotification";
    String MtcCcErrorKey = "MtcCcErrorKey";
    String MtcCcGetWaitCountDidFailNotification = "MtcCcGetWaitCountDidFailNotification";
    String MtcCcGetWaitCountOkNotification = "MtcCcGetWaitCountOkNotification";
    String MtcCcKeepAliveDidFailNotification = "MtcCcKeepAliveDidFailNotification";
    String MtcCcKeepAliveOkNotification = "MtcCcKeepAliveOkNotification";
    String MtcCcWaitCountKey = "MtcCcWaitCountKey";
}
