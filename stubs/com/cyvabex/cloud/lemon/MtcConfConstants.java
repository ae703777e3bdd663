package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's constants of conferences: the names of the notifications the
 * engine sends and of the keys of their JSON. Each value is its own name, as the app's code
 * writes them as literals.
 */
public interface MtcConfConstants {
    String MtcConfAddedListKey = "MtcConfAddedListKey";
    String MtcConfBypassDataReceivedNotification = "MtcConfBypassDataReceivedNotification";
    String MtcConfCancelReceivedNotification = "MtcConfCancelReceivedNotification";
    String MtcConfCancelReservationDidFailNotification = "MtcConfCancelReservationDidFailNotification";
    String MtcConfCancelReservationOkNotification = "MtcConfCancelReservationOkNotification";
    String MtcConfCapacityKey = "MtcConfCapacityKey";
    String MtcConfClientCountKey = "MtcConfClientCountKey";
    String MtcConfCountKey = "MtcConfCountKey";
    String MtcConfDataContentKey = "MtcConfDataContentKey";
    String MtcConfDataKey = "MtcConfDataKey";
    String MtcConfDataReceivedNotification = "MtcConfDataReceivedNotification";
    String MtcConfDataTypeKey = "MtcConfDataTypeKey";
    String MtcConfDetailKey = "MtcConfDetailKey";
    String MtcConfDetailReasonKey = "MtcConfDetailReasonKey";
    String MtcConfDidLeaveNotification = "MtcConfDidLeaveNotification";
    String MtcConfDisplayNameKey = "MtcConfDisplayNameKey";
    String MtcConfErrorNotification = "MtcConfErrorNotification";
    String MtcConfEventKey = "MtcConfEventKey";
    String MtcConfIdKey = "MtcConfIdKey";
    String MtcConfInviteReceivedNotification = "MtcConfInviteReceivedNotification";
    String MtcConfIsUpstreamKey = "MtcConfIsUpstreamKey";
    String MtcConfIsVideoKey = "MtcConfIsVideoKey";
    String MtcConfJoinDidFailNotification = "MtcConfJoinDidFailNotification";
    String MtcConfJoinOkNotification = "MtcConfJoinOkNotification";
    String MtcConfJoinedNotification = "MtcConfJoinedNotification";
    String MtcConfLeavedNotification = "MtcConfLeavedNotification";
    String MtcConfListKey = "MtcConfListKey";
    String MtcConfMemberListKey = "MtcConfMemberListKey";
    String MtcConfNetworkStatusChangedNotification = "MtcConfNetworkStatusChangedNotification";
    String MtcConfNetworkStatusKey = "MtcConfNetworkStatusKey";
    String MtcConfNumberKey = "MtcConfNumberKey";
    String MtcConfParticipantChangedNotification = "MtcConfParticipantChangedNotification";
    String MtcConfPartpLstKey = "MtcConfPartpLstKey";
    String MtcConfPartpNetworkStatusListKey = "MtcConfPartpNetworkStatusListKey";
    String MtcConfPartpVolumeLstKey = "MtcConfPartpVolumeLstKey";
    String MtcConfPropertyChangedNotfication = "MtcConfPropertyChangedNotfication";
    String MtcConfQualityGradeKey = "MtcConfQualityGradeKey";
    String MtcConfQueryDidFailNotification = "MtcConfQueryDidFailNotification";
    String MtcConfQueryOkNotification = "MtcConfQueryOkNotification";
    String MtcConfReasonKey = "MtcConfReasonKey";
    String MtcConfRemovedListKey = "MtcConfRemovedListKey";
    String MtcConfRoleKey = "MtcConfRoleKey";
    String MtcConfScreenUserKey = "MtcConfScreenUserKey";
    String MtcConfStateKey = "MtcConfStateKey";
    String MtcConfTextKey = "MtcConfTextKey";
    String MtcConfTextReceivedNotification = "MtcConfTextReceivedNotification";
    String MtcConfTitleKey = "MtcConfTitleKey";
    String MtcConfUpdateTimeKey = "MtcConfUpdateTimeKey";
    String MtcConfUpdatedListKey = "MtcConfUpdatedListKey";
    String MtcConfUriKey = "MtcConfUriKey";
    String MtcConfUserUriKey = "MtcConfUserUriKey";
    String MtcConfVideoSquareKey = "MtcConfVideoSquareKey";
    String MtcConfViewModeKey = "MtcConfViewModeKey";
    String MtcConfVolumeChangedNotification = "MtcConfVolumeChangedNotification";
    String MtcConfVolumeKey = "MtcConfVolumeKey";
    String MtcRegionDescKey = "MtcRegionDescKey";
    String MtcRegionIdKey = "MtcRegionIdKey";
    String MtcRegionNameKey = "MtcRegionNameKey";
}
