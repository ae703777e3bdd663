package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of 1:1 calls: the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcCallConstants {
    String MtcCallAlertTypeKey = "MtcCallAlertTypeKey";
    String MtcCallAlertedNotification = "MtcCallAlertedNotification";
    String MtcCallBodyKey = "MtcCallBodyKey";
    String MtcCallConnectingNotification = "MtcCallConnectingNotification";
    String MtcCallDataNameKey = "MtcCallDataNameKey";
    String MtcCallDataValueKey = "MtcCallDataValueKey";
    String MtcCallDescriptionKey = "MtcCallDescriptionKey";
    String MtcCallDidTermNotification = "MtcCallDidTermNotification";
    String MtcCallIdKey = "MtcCallIdKey";
    String MtcCallIncomingNotification = "MtcCallIncomingNotification";
    String MtcCallInfoReceivedNotification = "MtcCallInfoReceivedNotification";
    String MtcCallIsSendKey = "MtcCallIsSendKey";
    String MtcCallIsVideoKey = "MtcCallIsVideoKey";
    String MtcCallMissedNotification = "MtcCallMissedNotification";
    String MtcCallNetworkStatusChangedNotification = "MtcCallNetworkStatusChangedNotification";
    String MtcCallNetworkStatusKey = "MtcCallNetworkStatusKey";
    String MtcCallPeerNameKey = "MtcCallPeerNameKey";
    String MtcCallPeerUriKey = "MtcCallPeerUriKey";
    String MtcCallReceiveCurBitRateKey = "MtcCallReceiveCurBitRateKey";
    String MtcCallReceiveJitterKey = "MtcCallReceiveJitterKey";
    String MtcCallReceiveLostRatioKey = "MtcCallReceiveLostRatioKey";
    String MtcCallReceiveRttKey = "MtcCallReceiveRttKey";
    String MtcCallServerIdKey = "MtcCallServerIdKey";
    String MtcCallStartTimeKey = "MtcCallStartTimeKey";
    String MtcCallStatusCodeKey = "MtcCallStatusCodeKey";
    String MtcCallStreamDataReceivedNotification = "MtcCallStreamDataReceivedNotification";
    String MtcCallTalkingNotification = "MtcCallTalkingNotification";
    String MtcCallTermedNotification = "MtcCallTermedNotification";
    String MtcCallTryingNotification = "MtcCallTryingNotification";
    String MtcCallVideoReceiveStatusChangedNotification = "MtcCallVideoReceiveStatusChangedNotification";
    String MtcCallVideoStatusKey = "MtcCallVideoStatusKey";
}
