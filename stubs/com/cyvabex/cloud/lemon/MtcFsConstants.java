package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of the file service: the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcFsConstants {
    String MtcFsDownloadDidFailNotification = "MtcFsDownloadDidFailNotification";
    String MtcFsDownloadOkNotification = "MtcFsDownloadOkNotification";
    String MtcFsLinkUriKey = "MtcFsLinkUriKey";
    String MtcFsProgressKey = "MtcFsProgressKey";
    String MtcFsShareDidFailNotification = "MtcFsShareDidFailNotification";
    String MtcFsShareOkNotification = "MtcFsShareOkNotification";
    String MtcFsStatusCodeKey = "MtcFsStatusCodeKey";
    String MtcFsUploadDidFailNotification = "MtcFsUploadDidFailNotification";
    String MtcFsUploadOkNotification = "MtcFsUploadOkNotification";
}
