package com.zenrimex.cloud;

import java.util.List;

/**
 * What the conference SDK reports to the app (ConfManager implements it); operationId is the
 * cookie the operation returned.
 */
public interface JCConferenceCallback {

    /**
     * Both states are passed so a listener can react to the transition, not only to the new state.
     */
    void onConferenceStateChange(int state, int oldState);

    void onConferenceJoin(boolean result, int reason);

    void onConferenceLeave(int reason);

    /**
     * In the result callbacks operationId matches the int the operation returned, which tells
     * concurrent requests of the same kind apart.
     */
    void onConferenceTerm(int operationId, boolean result, int reason);

    void onConferenceParticipantJoin(JCConferenceParticipant participant);

    void onConferenceParticipantLeft(JCConferenceParticipant participant);

    void onConferenceParticipantUpdate(JCConferenceParticipant participant, JCConferenceParticipant.ChangedParam changedParam);

    void onConferenceCandidatesChanged(List<String> addList, List<String> removeList);

    void onConferenceParticipantVolumeChanged(List<JCConferenceParticipant> list);

    void onReserveResult(int operationId, boolean result, int reason, JCConferenceReserveInfo info);

    void onCancelReserveResult(int operationId, boolean result, int reason);

    void onEditReserveResult(int operationId, boolean result, int reason);

    void onDeleteReserveResult(int operationId, boolean result, int reason);

    void onReserveAddMemberResult(int operationId, boolean result, int reason);

    void onReserveRemoveSelfResult(int operationId, boolean result, int reason);

    /**
     * A refresh reports its changes in three lists: reservations added, reservations updated, and
     * the ids of those removed.
     */
    void onRefreshReservedConfResult(int operationId, boolean result, int reason, long lastUpdateTime,
                                     List<JCConferenceReserveInfo> addList, List<JCConferenceReserveInfo> updateList,
                                     List<String> removeList);

    void onLockResult(int operationId, boolean result, int reason);

    void onDelayResult(int operationId, boolean result, int reason);

    void onChangeChairmanResult(int operationId, boolean result, int reason);

    void onImportCandidatesResult(int operationId, boolean result, int reason);

    void onInviteReceived(JCConferenceInfo confInfo, JCConferenceParticipant participant, JCConferenceInviteInfo inviteInfo);

    void onInviteResult(int operationId, boolean result, int reason);

    void onInviteSipUserResult(int operationId, boolean result, int reason);

    void onSendChatInfoResult(int operationId, boolean result, int reason);

    void onChatInfoReceived(String from, String chatInfo, boolean isPrivate);

    void onUpdateParticipantExpandInfoResult(int operationId, boolean result, int reason);

    /**
     * result is the success flag; result2 carries the query's data.
     */
    void onQueryReservedConfResult(int operationId, boolean result, int reason, JCConferenceQueryConfResult result2);

    void onQuerySingleConfResult(int operationId, boolean result, int reason, JCConferenceReserveInfo info);

    void onMessageReceive(String serverGroupId, String from, String chatInfo);

    void onReserveConfStart(JCConferenceReserveInfo info);

    void onCommandReceivedResult(JCConferenceCommandInfo commandInfo);

    /**
     * memberList holds the participants of the ongoing conference that was found.
     */
    void onQueryGoingConfResult(int operationId, boolean result, int reason, JCConferenceInfo confInfo,
                                List<JCConferenceParticipant> memberList);
}
