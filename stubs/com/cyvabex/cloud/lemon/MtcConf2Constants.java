package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of conferences of the second conference service: the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcConf2Constants {
    String MtcConf2CancelReservationDidFailNotification = "MtcConf2CancelReservationDidFailNotification";
    String MtcConf2CancelReservationOkNotification = "MtcConf2CancelReservationOkNotification";
    String MtcConf2ChangeChairmanDidFailNotification = "MtcConf2ChangeChairmanDidFailNotification";
    String MtcConf2ChangeChairmanOkNotification = "MtcConf2ChangeChairmanOkNotification";
    String MtcConf2ChangeDisplayNameDidFailNotification = "MtcConf2ChangeDisplayNameDidFailNotification";
    String MtcConf2ChangeDisplayNameOkNotification = "MtcConf2ChangeDisplayNameOkNotification";
    String MtcConf2ChangeRoleDidFailNotification = "MtcConf2ChangeRoleDidFailNotification";
    String MtcConf2ChangeRoleOkNotification = "MtcConf2ChangeRoleOkNotification";
    String MtcConf2DataReceivedNotification = "MtcConf2DataReceivedNotification";
    String MtcConf2DelayDidFailNotification = "MtcConf2DelayDidFailNotification";
    String MtcConf2DelayOkNotification = "MtcConf2DelayOkNotification";
    String MtcConf2DidLeaveNotification = "MtcConf2DidLeaveNotification";
    String MtcConf2EditReserveDidFailNotification = "MtcConf2EditReserveDidFailNotification";
    String MtcConf2EditReserveOkNotification = "MtcConf2EditReserveOkNotification";
    String MtcConf2ErrorNotification = "MtcConf2ErrorNotification";
    String MtcConf2InviteDidFailNotification = "MtcConf2InviteDidFailNotification";
    String MtcConf2InviteOkNotification = "MtcConf2InviteOkNotification";
    String MtcConf2JoinDidFailNotification = "MtcConf2JoinDidFailNotification";
    String MtcConf2JoinOkNotification = "MtcConf2JoinOkNotification";
    String MtcConf2JoinedNotification = "MtcConf2JoinedNotification";
    String MtcConf2LockDidFailNotification = "MtcConf2LockDidFailNotification";
    String MtcConf2LockOkNotification = "MtcConf2LockOkNotification";
    String MtcConf2MessageReceivedNotification = "MtcConf2MessageReceivedNotification";
    String MtcConf2MuteUserDidFailNotification = "MtcConf2MuteUserDidFailNotification";
    String MtcConf2MuteUserOkNotification = "MtcConf2MuteUserOkNotification";
    String MtcConf2NetworkStatusChangedNotification = "MtcConf2NetworkStatusChangedNotification";
    String MtcConf2PropertyChangedNotfication = "MtcConf2PropertyChangedNotfication";
    String MtcConf2QueryByIdDidFailNotification = "MtcConf2QueryByIdDidFailNotification";
    String MtcConf2QueryByIdOkNotification = "MtcConf2QueryByIdOkNotification";
    String MtcConf2QueryDidFailNotification = "MtcConf2QueryDidFailNotification";
    String MtcConf2QueryGoingDidFailNotification = "MtcConf2QueryGoingDidFailNotification";
    String MtcConf2QueryGoingOkNotification = "MtcConf2QueryGoingOkNotification";
    String MtcConf2QueryOkNotification = "MtcConf2QueryOkNotification";
    String MtcConf2QueryReservedDidFailNotification = "MtcConf2QueryReservedDidFailNotification";
    String MtcConf2QueryReservedOkNotification = "MtcConf2QueryReservedOkNotification";
    String MtcConf2RefreshDidFailNotification = "MtcConf2RefreshDidFailNotification";
    String MtcConf2RefreshOkNotification = "MtcConf2RefreshOkNotification";
    String MtcConf2ReserveDidFailNotification = "MtcConf2ReserveDidFailNotification";
    String MtcConf2ReserveOkNotification = "MtcConf2ReserveOkNotification";
    String MtcConf2SetExCfgDidFailNotification = "MtcConf2SetExCfgDidFailNotification";
    String MtcConf2SetExCfgOkNotification = "MtcConf2SetExCfgOkNotification";
    String MtcConf2TerminateDidFailNotification = "MtcConf2TerminateDidFailNotification";
    String MtcConf2TerminateOkNotification = "MtcConf2TerminateOkNotification";
    String MtcConf2UnlockDidFailNotification = "MtcConf2UnlockDidFailNotification";
    String MtcConf2UnlockOkNotification = "MtcConf2UnlockOkNotification";
    String MtcConf2UnmuteUserDidFailNotification = "MtcConf2UnmuteUserDidFailNotification";
    String MtcConf2UnmuteUserOkNotification = "MtcConf2UnmuteUserOkNotification";
    String MtcConf2ValidChatPermissionFailedNotification = "MtcConf2ValidChatPermissionFailedNotification";
    String MtcConf2ValidChatPermissionOkNotification = "MtcConf2ValidChatPermissionOkNotification";
    String MtcConf2VolumeChangedNotification = "MtcConf2VolumeChangedNotification";
}
