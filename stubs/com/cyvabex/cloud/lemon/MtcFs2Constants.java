package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of the second file service: the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcFs2Constants {
    String MtcFs2DownloadDidFailNotification = "MtcFs2DownloadDidFailNotification";
    String MtcFs2DownloadOkNotification = "MtcFs2DownloadOkNotification";
    String MtcFs2DownloadProgressNotification = "MtcFs2DownloadProgressNotification";
    String MtcFs2UploadDidFailNotification = "MtcFs2UploadDidFailNotification";
    String MtcFs2UploadOkNotification = "MtcFs2UploadOkNotification";
    String MtcFs2UploadProgressNotification = "MtcFs2UploadProgressNotification";
}
