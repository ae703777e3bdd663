package com.cyvabex.cloud.lemon;

public interface MtcMwiConstants
{
    // Message waiting indicator received.
    String MtcMwiReceivedNotification = "MtcMwiReceivedNotification";
}
