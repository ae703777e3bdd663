/*
 * Connects the conference SDK to the app: the singleton registers itself as the JCConference
 * callback and keeps a queue of ConfInfo objects, and state callbacks from the SDK are applied to
 * the head of that queue. create, recreate, answer, join and rejoin each build an RxJava chain
 * that puts a ConfInfo in the queue, waits for the risk and connection transformers, and then
 * calls RxConf. Request-style callbacks finish the Rx emitter that RxConf.poolEmitter returns for
 * their operation id. Incoming conference IM messages are written to Realm and can queue an
 * incoming invite. onConferenceLeave, reject and confEnd messages all end a conference through
 * onHandleConfEnd.
 */
package com.zenrimex.cyvabex.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;
import com.zenrimex.cloud.JCConference;
import com.zenrimex.cloud.JCConferenceCallback;
import com.zenrimex.cloud.JCConferenceCommandInfo;
import com.zenrimex.cloud.JCConferenceInfo;
import com.zenrimex.cloud.JCConferenceInviteInfo;
import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cloud.JCConferenceQueryConfResult;
import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.audio.AndroidAudioManager;
import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.bean.ConfExtraInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.conf.ConfUtils;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.conf.window.ConfFloatWindow;
import com.zenrimex.cyvabex.conf.window.ConfScreenFloatWindow;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.events.ConfTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import unnamed.ChatSupportFragment;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.notification.NotificationManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.push.PushNotificationManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.risk.JusRiskControlKt;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxPredicate;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.Sort;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance(). Every SDK event handler reads the head of confInfoList,
 * so only the conference at the front of the queue is ever updated by SDK events.
 */
public class ConfManager implements JCConferenceCallback {
    /**
     * Conferences this client is tracking, in the order they were offered. peek() gives the
     * current conference and onConferenceLeave polls it off. Entries are also removed by
     * ConfJoinFailRunnable, reject and confEnd handling.
     */
    public final Queue<ConfInfo> confInfoList = Lists.newLinkedList();
    /**
     * Open float windows. showFloatWindow adds at most one per ConfInfo, and dismissFloatWindow
     * takes it away again.
     */
    public final List<ConfFloatWindow> confFloatWindowList = Lists.newArrayList();
    public final List<ConfScreenFloatWindow> confScreenFloatWindowList = Lists.newArrayList();

    public final JCConference conf;

    /**
     * The participant last reported as the loudest talker. onConferenceParticipantVolumeChanged
     * keeps it so it can clear that highlight when another participant takes over.
     */
    public JCConferenceParticipant mCurrentMaxVolumeParticipant;

    /**
     * Private so that the holder's INSTANCE is the only instance. The SDK object is created with
     * this object as its callback, so SDK events start arriving at this class from then on.
     */
    private ConfManager() {
        this.conf = JCConference.create(this);
        this.conf.enableParticipantVolumeChangedNotify(true);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, and
     * class initialisation makes that creation thread-safe without locking.
     */
    public static class SingletonHolder {
        public static final ConfManager INSTANCE = new ConfManager();
    }

    /**
     * Passes raw notification events to the SDK. The SDK's parsing of these events is what makes
     * the onConference* callbacks below fire.
     */
    public void onMtcNotify(String event, int length, String data) {
        conf.dealNotify(event, length, data);
    }

    public JCConference getConf() {
        return conf;
    }

    @Override
    public void onConferenceStateChange(int state, int oldState) {
        log("onConferenceStateChange: " + "state=" + state + ", oldState=" + oldState);
    }

    /**
     * Applies the join result to the head ConfInfo. A successful join copies the SDK's view of the
     * conference into it. A failure schedules a ConfJoinFailRunnable that moves it to a failure
     * state and drops it from the queue.
     */
    @Override
    public void onConferenceJoin(boolean result, int reason) {
        log("onConferenceJoin: " + "result=" + result + ", reason=" + reason
                + (result ? ConfUtils.participant2String(conf.getConferenceInfo().getParticipants().toArray(
                        new JCConferenceParticipant[0])) : ""));
        // Join results are ignored when no conference is queued or when the head is no longer
        // active, for example after it was left while the join was still pending.
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        // Reports the result to the ConfTracker call that matches how the join began: state 1 from
        // create, 2 from recreate, 3 from rejoin, 4 from answer or join.
        if (confInfo.getInfoState() == 1) {
            ConfTracker.createResult(confInfo, result, reason);
        } else if (confInfo.getInfoState() == 2) {
            ConfTracker.recreateResult(confInfo, result, reason);
        } else if (confInfo.getInfoState() == 3) {
            ConfTracker.joinResult(confInfo, result, reason);
        } else if (confInfo.getInfoState() == 4) {
            ConfTracker.acceptResult(confInfo, result, reason);
        }
        if (result) {
            JCConferenceParticipant self = conf.getConferenceInfo().getSelf();
            confInfo.getSelfConfParticipant().setChairman(self != null && self.isChairman());
            // Joining before the chairman counts as allowed when the SDK reports no conference
            // uuid, whatever the flag says.
            confInfo.setAllowJoinBeforeChairman(TextUtils.isEmpty(conf.getConferenceInfo().getUuid())
                    || conf.getConferenceInfo().getAllowJoinBeforeChairman());
            confInfo.setScreenShareUid(conf.getConferenceInfo().getScreenUserId());
            confInfo.setConfNumber(conf.getConferenceInfo().getConfNumber());
            confInfo.setLocked(conf.getConferenceInfo().getLock());
            confInfo.onConfParticipantsNotifyRefresh(conf.getConferenceInfo().getParticipants());

            // The call timer and communication audio mode start here unless this is a group
            // conference still being created. In that case they wait for
            // onConferenceParticipantJoin, which starts them once the state passes isPrepareStart.
            if (!ConfInfo.isCreating(confInfo.getInfoState()) || TextUtils.isEmpty(confInfo.getUid())) {
                confInfo.setBaseTime(SystemClock.elapsedRealtime());
                confInfo.setInfoState(6);
                AndroidAudioManager.Companion.setMode(ServiceUtilKt.getAudioManager(JApplication.instance), AudioManager.MODE_IN_COMMUNICATION);
            }

            conf.setVideoStream("JusCamera@");//设置默认摄像头
            ConfParticipant selfPart = confInfo.getSelfConfParticipant();
            // The SDK's upload flags are compared with the locally chosen ones and changed only
            // when they differ. For example, a user who chose audio-only while the SDK reports
            // video on gets enableUploadVideoStream(false).
            boolean video = conf.getConferenceInfo().getSelf().isVideo();
            if (selfPart.isVideo() != video) {
                conf.enableUploadVideoStream(selfPart.isVideo());
            }
            boolean audio = conf.getConferenceInfo().getSelf().isAudio();
            if (selfPart.isAudio() != audio) {
                conf.enableUploadAudioStream(selfPart.isAudio());
            }

            String screenUid = conf.getConferenceInfo().getScreenUserId();
            // If the SDK still lists this user as the screen sharer at join time, screen sharing
            // is switched off so the session does not start out sharing.
            if (!TextUtils.isEmpty(screenUid) && TextUtils.equals(screenUid, JTProfileManager.getInstance().getUeUid())) {
                conf.enableScreenShare(false);
            }

            // Only the chairman of a group conference, which has a non-empty uid, reports the
            // creation to MtcUserManager.
            if (!TextUtils.isEmpty(confInfo.getUid()) && confInfo.getSelfConfParticipant().isChairman()) {
                MtcUserManager.confCreate(confInfo);
            }

            // Leaves with state 18 as soon as any participant fails the risk check. break stops
            // the loop so leave runs only once.
            for (ConfParticipant p : confInfo.getConfParticipantList()) {
                if (JusRiskControlKt.shouldBlockParticipant(p)) {
                    getInstance().leave(confInfo, 18);
                    break;
                }
            }
        } else if (ConfInfo.isCreating(confInfo.getInfoState())) {
            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, confInfo, 7), 2000L);
        } else if (reason == 11) {
            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, confInfo, 10), 2000L);
        } else if (reason == 12) {
            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, confInfo, 11), 2000L);
        } else if (reason == 15 || reason == 17) {
            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, confInfo, 16), 2000L);
        } else {
            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, confInfo, 13), 2000L);
        }
    }

    @Override
    public void onConferenceLeave(int reason) {
        log("onConferenceLeave: " + "reason=" + reason);
        ConfInfo confInfo = confInfoList.poll();
        if (confInfo == null) {
            return;
        }
        ConfTracker.leave(confInfo, reason);
        try {
            // A conference still being created is given state 9 and keeps it. An inactive one
            // keeps whatever state it already had.
            if (ConfInfo.isCreating(confInfo.getInfoState())) {
                confInfo.setInfoState(9);
                return;
            } else if (!ConfInfo.isActive(confInfo.getInfoState())) {
                return;
            }

            // Maps the SDK leave reason to an end state: 6 gives 14, 7 gives 15, 9 gives 16, and
            // anything else gives 19.
            if (reason == 6) {
                confInfo.setInfoState(14);
            } else if (reason == 7) {
                confInfo.setInfoState(15);
            } else if (reason == 9) {
                confInfo.setInfoState(16);
            } else {
                confInfo.setInfoState(19);
            }
        } finally {
            onHandleConfEnd(confInfo);
        }
    }

    @Override
    public void onConferenceTerm(int operationId, boolean result, int reason) {
        log("onConferenceTerm: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onConferenceParticipantJoin(JCConferenceParticipant participant) {
        log("onConferenceParticipantJoin: " + ConfUtils.participant2String(participant));
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        if (ConfInfo.isPrepareStart(confInfo.getInfoState())) {
            confInfo.setBaseTime(SystemClock.elapsedRealtime());
            confInfo.setInfoState(6);
            AndroidAudioManager.Companion.setMode(ServiceUtilKt.getAudioManager(JApplication.instance), AudioManager.MODE_IN_COMMUNICATION);
        }
        // onConfParticipantNotifyJoin returns the app-side participant. That participant is what
        // the risk check inspects, and a failed check leaves the conference with state 18.
        ConfParticipant p = confInfo.onConfParticipantNotifyJoin(participant);
        if (JusRiskControlKt.shouldBlockParticipant(p)) {
            getInstance().leave(confInfo, 18);
        }
    }

    @Override
    public void onConferenceParticipantLeft(JCConferenceParticipant participant) {
        log("onConferenceParticipantLeft: " + ConfUtils.participant2String(participant));
        ConfInfo confInfo = confInfoList.peek();
        // A null participant is ignored here, so onConfParticipantNotifyLeft never receives null.
        if (confInfo == null || participant == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        confInfo.onConfParticipantNotifyLeft(participant);
    }

    @Override
    public void onConferenceParticipantUpdate(JCConferenceParticipant participant, JCConferenceParticipant.ChangedParam changedParam) {
        log("onConferenceParticipantUpdate: " + ConfUtils.participant2String(participant)
                + ", volumeStatusChanged=" + changedParam.volumeStatusChanged
                + ", netStatusChanged=" + changedParam.netStatusChanged
                + ", isVideoChanged=" + changedParam.isVideoChanged
                + ", isAudioChanged=" + changedParam.isAudioChanged
                + ", isMuteChanged=" + changedParam.isMuteChanged
        );
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        confInfo.onConfParticipantNotifyChange(participant, changedParam);
    }

    @Override
    public void onConferenceCandidatesChanged(List<String> addList, List<String> removeList) {
        log("onConferenceCandidatesChanged:"
                + ((addList != null) ? "addList:" + addList + ", " : "")
                + ((removeList != null) ? "removeList:" + removeList : ""));
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isStart(confInfo.getInfoState())) {
            return;
        }
        List<JCConferenceParticipant> newList = null;
        for (int i = 0; addList != null && i < addList.size(); i++) {
            JCConferenceParticipant newParticipant = conf.getConferenceInfo().getParticipant(addList.get(i));
            if (newList == null) {
                newList = Lists.newArrayList(newParticipant);
            } else {
                newList.add(newParticipant);
            }
        }
        confInfo.onConfParticipantNotifyCandidatesChanged(newList, removeList);
    }

    @Override
    public void onConferenceParticipantVolumeChanged(List<JCConferenceParticipant> list) {
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        JCConferenceParticipant participant = null;
        int maxVolume = 0;
        for (JCConferenceParticipant p : list) {
            if (p.isTalking() && p.getVolume() > maxVolume) {
                maxVolume = p.getVolume();
                participant = p;
            }
        }
        if (participant != null) {
            // A new speaker replaces the current one only if they are a different user and louder
            // by more than 10. With the current speaker stored at volume 30, a newcomer at 38
            // differs by 8 and is ignored, while one at 45 differs by 15 and takes over. When
            // nobody was highlighted, the loudest talker is taken at once.
            if (mCurrentMaxVolumeParticipant == null
                    || (!TextUtils.equals(participant.getUserId(), mCurrentMaxVolumeParticipant.getUserId())
                    && (participant.getVolume() - mCurrentMaxVolumeParticipant.getVolume()) > 10)) {
                if (mCurrentMaxVolumeParticipant != null) {
                    confInfo.onConferenceParticipantVolumeChanged(mCurrentMaxVolumeParticipant, false);
                }
                mCurrentMaxVolumeParticipant = participant;
                confInfo.onConferenceParticipantVolumeChanged(mCurrentMaxVolumeParticipant, true);
            }
        } else {
            // With no talker at all in the batch, the old highlight is cleared and the field is
            // reset to null.
            if (mCurrentMaxVolumeParticipant != null) {
                confInfo.onConferenceParticipantVolumeChanged(mCurrentMaxVolumeParticipant, false);
                mCurrentMaxVolumeParticipant = null;
            }
        }
    }

    @Override
    public void onReserveResult(int operationId, boolean result, int reason, JCConferenceReserveInfo info) {
        log("onReserveResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(info);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onCancelReserveResult(int operationId, boolean result, int reason) {
        log("onCancelReserveResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onEditReserveResult(int operationId, boolean result, int reason) {
        log("onEditReserveResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onDeleteReserveResult(int operationId, boolean result, int reason) {
        log("onDeleteReserveResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onReserveAddMemberResult(int operationId, boolean result, int reason) {
        log("onReserveAddMemberResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onReserveRemoveSelfResult(int operationId, boolean result, int reason) {
        log("onReserveRemoveSelfResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onRefreshReservedConfResult(int operationId, boolean result, int reason, long lastUpdateTime, List<JCConferenceReserveInfo> addList,
                                            List<JCConferenceReserveInfo> updateList, List<String> removeList) {
        // On success the emitter gets one map with the added, updated and removed reservations
        // under "add", "update" and "remove", plus the server's "lastUpdateTime" for the next
        // refresh.
        log("onRefreshReservedConfResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            Map<String, Object> map = Maps.newHashMap();
            map.put("add", addList);
            map.put("update", updateList);
            map.put("remove", removeList);
            map.put("lastUpdateTime", lastUpdateTime);
            emitter.onNext(map);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onLockResult(int operationId, boolean result, int reason) {
        log("onLockResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
    }

    @Override
    public void onDelayResult(int operationId, boolean result, int reason) {
        log("onDelayResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
    }

    @Override
    public void onChangeChairmanResult(int operationId, boolean result, int reason) {
    }

    @Override
    public void onImportCandidatesResult(int operationId, boolean result, int reason) {
        log("onImportCandidatesResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onInviteReceived(JCConferenceInfo confInfo, JCConferenceParticipant participant, JCConferenceInviteInfo inviteInfo) {
    }

    @Override
    public void onInviteResult(int operationId, boolean result, int reason) {
    }

    @Override
    public void onInviteSipUserResult(int operationId, boolean result, int reason) {
    }

    @Override
    public void onSendChatInfoResult(int operationId, boolean result, int reason) {
        log("onSendChatInfoResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onChatInfoReceived(String from, String chatInfo, boolean isPrivate) {
    }

    @Override
    public void onUpdateParticipantExpandInfoResult(int operationId, boolean result, int reason) {
    }

    /**
     * Runs the delayed failure path for a join or create. It first updates the
     * scheduled-conference records, then sets the chosen failure state on the ConfInfo and removes
     * it from the shared queue.
     */
    public static class ConfJoinFailRunnable implements Runnable {
        public final Queue<ConfInfo> confInfoList;
        public final ConfInfo confInfo;
        public final int infoState;

        public ConfJoinFailRunnable(Queue<ConfInfo> confInfoList, ConfInfo confInfo, int infoState) {
            this.confInfoList = confInfoList;
            this.confInfo = confInfo;
            this.infoState = infoState;
        }

        @Override
        public void run() {
            // Only infoState 16 first calls correctExpiredState for this conference number. Every
            // state then clears the in-conference flag with changeConfScheduleInConf(number,
            // false). The ConfInfo is updated and taken out of the queue only when that chain
            // emits, and it runs on the scheduler that realmTransformer supplies.
            Observable.just(infoState == 16).flatMap(aBoolean -> {
                if (aBoolean) {
                    return ConfScheduledManager.correctExpiredState(confInfo.getConfNumber());
                }
                return Observable.just(false);
            }).flatMap(aBoolean -> ConfScheduledManager.changeConfScheduleInConf(
                    confInfo.getConfNumber(), false)
            ).compose(RxUtilsKt.realmTransformer()).doOnNext(aBoolean -> confInfoList.remove(confInfo.setInfoState(infoState))).subscribe();
        }
    }

    @Override
    public void onQueryReservedConfResult(int operationId, boolean result, int reason, JCConferenceQueryConfResult jcConferenceQueryConfResult) {
        log("onQueryReservedConfResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(jcConferenceQueryConfResult);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onQuerySingleConfResult(int operationId, boolean result, int reason, JCConferenceReserveInfo jcConferenceReserveInfo) {
        log("onQuerySingleConfResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason);
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result) {
            emitter.onNext(jcConferenceReserveInfo);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    @Override
    public void onMessageReceive(String serverGroupId, String from, String chatInfo) {
    }

    @Override
    public void onReserveConfStart(JCConferenceReserveInfo jcConferenceReserveInfo) {
    }

    @Override
    public void onCommandReceivedResult(JCConferenceCommandInfo commandInfo) {
        log("onCommandReceivedResult: " + "JCConferenceCommandInfo.type = " + commandInfo.type);
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        switch (commandInfo.type) {
            case 1:
                confInfo.setLocked(commandInfo.changedConfInfo.getLock());
                break;
            // An all-mute command updates both the conference-level all-mute result and each
            // participant's mute flag.
            case 3:
                confInfo.onAllMuteResult(commandInfo.changedConfInfo.getAllMute());
                confInfo.onConfParticipantNotifyAllMute(commandInfo.changedConfInfo.getAllMute());
                break;
            case 2:
                confInfo.onConfParticipantNotifyMute(commandInfo.changedParticipants);
                break;
            case 4:
                confInfo.onConfParticipantNotifyChairman(commandInfo.changedParticipants);
                break;
            // Command type 9 makes the SDK extend the conference by calling delay(15).
            case 9:
                conf.delay(15);
                break;
            case 6:
                confInfo.onScreenShareResult(true);
                break;
            case 7:
                confInfo.onScreenShareResult(false);
                break;
        }
    }

    @Override
    public void onQueryGoingConfResult(int operationId, boolean result, int reason, JCConferenceInfo confInfo,
            List<JCConferenceParticipant> memberList) {
        log("onQueryGoingConfResult: " + "operationId=" + operationId + ", result=" + result + ", reason=" + reason
                + ", conferenceInfo=" + ConfUtils.conferenceInfo2String(confInfo)
                + ", memberList=" + (memberList == null ? "null" : memberList.size()));
        ObservableEmitter<Object> emitter = RxConf.poolEmitter(operationId);
        if (emitter == null) {
            return;
        }
        if (result && confInfo != null && memberList != null && memberList.size() > 0) {
            emitter.onNext(new ConfQuery(confInfo, memberList));
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new MtcException(reason));
            }
        }
    }

    /**
     * Captures the fields of one conference IM message so that onConfInviteReceived can be run
     * later on whichever thread or handler this runnable is posted to.
     */
    public static class ConfInviteReceivedRunnable implements Runnable {
        public final String serverGroupId;
        public final String serverGroupName;
        public final String senderUid;
        public final String senderName;
        public final String info;
        public final long timestamp;
        public final int msgId;
        public final String imdnId;

        public ConfInviteReceivedRunnable(String serverGroupId, String serverGroupName, String senderUid, String senderName, String info,
                                          long timestamp, int msgId, String imdnId) {
            this.serverGroupId = serverGroupId;
            this.serverGroupName = serverGroupName;
            this.senderUid = senderUid;
            this.senderName = senderName;
            this.info = info;
            this.timestamp = timestamp;
            this.msgId = msgId;
            this.imdnId = imdnId;
        }

        @Override
        public void run() {
            ConfManager.getInstance().onConfInviteReceived(serverGroupId, serverGroupName,
                    senderUid, senderName, info, timestamp, msgId, imdnId);
        }
    }

    /**
     * Handles a conference message from a group chat. It always records the message in the chat
     * history. A confEnd message ends the matching queued conferences. A confStart or confInvite
     * that includes this user goes through a query pipeline that queues an incoming conference.
     */
    public final void onConfInviteReceived(String serverGroupId, String serverGroupName, String senderUid, String senderName, String content, long timestamp,
                                      int msgId, String imdnId) {
        // Content that cannot be parsed into ConfContentInfo is dropped before anything is logged
        // or stored.
        ConfContentInfo ci = JSONHelper.fromJson(content, ConfContentInfo.class);
        if (ci == null) {
            return;
        }

        log("onConfInviteReceived: " + "serverGroupId=" + serverGroupId
                + ", serverGroupName=" + serverGroupName
                + ", senderUid=" + senderUid
                + ", senderName=" + senderName
                + ", timestamp=" + timestamp
                + ", msgId=" + msgId
                + ", imdnId=" + imdnId);

        // Only confStart, confEnd and confInvite are handled. An invite that does not list this
        // user is dropped entirely, so it is not even stored as a chat message.
        if (!"confStart".equals(ci.getMtcConfInfoContentKey())
                && !"confEnd".equals(ci.getMtcConfInfoContentKey())
                && !"confInvite".equals(ci.getMtcConfInfoContentKey())) {
            return;
        }

        if ("confInvite".equals(ci.getMtcConfInfoContentKey()) && !ci.includeMyself()) {
            return;
        }

        boolean isStart = "confStart".equals(ci.getMtcConfInfoContentKey())
                || "confInvite".equals(ci.getMtcConfInfoContentKey());

        // A message whose sender is this user, for example an echo of our own start notice, is
        // stored as an outgoing log. Any other message is stored as incoming, and its read state
        // depends on whether it includes this user.
        if (TextUtils.equals(senderUid, JTProfileManager.getInstance().getUeUid())) {
            handleConfOutIm(serverGroupId, serverGroupName, msgId, imdnId, content);
        } else {
            try (Realm realm = RealmHelper.getInstance()) {
                handleConfIncomingIm(realm, serverGroupId, serverGroupName, senderUid, senderName, isStart, content, timestamp, msgId, imdnId, ci.includeMyself());
            }
        }

        // For confEnd, every queued conference with the same conference number is given state 19,
        // ended, and removed through the iterator. The iterator's remove avoids a
        // ConcurrentModificationException on the queue.
        if (!isStart) {
            Iterator<ConfInfo> it = confInfoList.iterator();
            while (it.hasNext()) {
                ConfInfo c = it.next();
                if (!TextUtils.equals(c.getConfNumber(), ci.getMtcConfNumberKey())) {
                    continue;
                }
                c.setInfoState(19);
                onHandleConfEnd(c);
                it.remove();
            }
            return;
        }

        if (!ci.includeMyself()) {
            return;
        }

        // Waits for the connection, then builds a join ConfInfo from the message and queries the
        // group's ongoing conferences. The ConfInfo is kept only if the query returns a conference
        // with the same number and the participant list includes this user.
        Observable.just(true)
                .compose(RxUtilsKt.connectTransformer())
                .zipWith(Observable.just(ConfInfo.newJoinConf(serverGroupId, serverGroupName, senderUid, senderName, ci, msgId)),
                        (aBoolean, confInfo) -> confInfo)
                .flatMap(param -> RxConf.queryByGroupID(param.getUid())
                        .filter(new RxPredicate<ConfQuery, ConfInfo>(param) {
                            @Override
                            public boolean test(ConfQuery confQuery) {
                                return TextUtils.equals(confQuery.getConfNumber(), getParam().getConfNumber());
                            }
                        })
                        .zipWith(Observable.just(param), (confQuery, confInfo) ->
                                confInfo.setVideo(confQuery.isVideo())
                                        .setConfParticipantList(confQuery.getParticipantList())
                        )
                )
                .doOnNext(confInfo -> {
                    for (int i = 0; i < confInfo.getConfParticipantList().size(); i++) {
                        ConfParticipant p = confInfo.getConfParticipantList().get(i);
                        if (p.isSelf()) {
                            confInfo.setSelfConfParticipant(p);
                            break;
                        }
                    }
                })
                .filter(confInfo -> confInfo.getSelfConfParticipant() != null)
                .timeout(5, TimeUnit.MINUTES)
                .doOnNext(confInfo -> confInfo.setInfoState(5))
                .doOnNext(ConfInfo::startTimeOut)
                .doOnNext(confInfoList::offer)
                .doOnNext(confInfo -> GlobalManager.getInstance().addIncomingSession(JApplication.instance, confInfo))
                .doOnSubscribe(disposable -> ConfTracker.received())
                .doOnError(throwable -> ConfTracker.missed())
                .onErrorResumeNext(Observable.empty())
                .doOnTerminate(() -> PushNotificationManager.getInstance().removeConfPushNotificationIfNeed())
                .subscribe();
    }

    /**
     * Stores our own conference message as an outgoing Conf call log in state 104. When addMessage
     * returns null the conversation is not updated, so the conversation list changes only when a
     * message is actually added.
     */
    public static void handleConfOutIm(String uid, String displayName, int msgId, String imdnId, String body) {
        final CallLog log = CallLog.newOutCallLog(Person.create(null, uid, displayName), "Conf", body);
        log.setMsgId(msgId);
        log.setImdnId(imdnId);
        log.setState(104);
        RealmTask.execute(new RealmRunnable<CallLog>(log) {
            @Override
            public void run(Realm realm, CallLog log) {
                CallLog addMessage = MessageStorage.addMessage(realm, log);
                if (addMessage == null) {
                    return;
                }
                ConversationManagerKt.updateToConversation(realm, addMessage);
            }
        });
    }

    /**
     * Stores another member's conference message as an incoming Conf call log. The read state
     * decides whether it later counts as missed in onHandleConfEnd, which looks for readState
     * below 2.
     */
    public static void handleConfIncomingIm(Realm realm, String uid, String displayName, String sender, String senderName, boolean isCreate, String body, long timestamp,
                                             int msgId, String imdnId, boolean include) {
        final CallLog log = CallLog.newInCallLog(realm, msgId, uid, null, displayName, "Conf", body, null, timestamp, sender, senderName, imdnId, false);
        int readState = 2;

        // A message is left unread (0) only when it is a start or invite that includes this user
        // and that group's chat is not the one currently open. Otherwise it is stored as read (2).
        if (include
                && isCreate
                && !TextUtils.equals(ChatSupportFragment.currentChatUid, uid)) {
            readState = 0;
        }
        log.setReadState(readState);
        RealmTask.execute(new RealmRunnable<CallLog>(log) {
            @Override
            public void run(Realm realm, CallLog log) {
                CallLog addMessage = MessageStorage.addMessage(realm, log);
                if (addMessage == null) {
                    return;
                }
                ConversationManagerKt.updateToConversation(realm, addMessage);
            }
        });
    }

    public boolean isCalling(boolean includeMinimize) {
        return isCalling(includeMinimize, null);
    }

    /**
     * Reports whether any queued conference other than c is in a call. With includeMinimize the
     * test is isActive, otherwise the stricter isCalling. Passing null for c excludes nothing.
     */
    public boolean isCalling(boolean includeMinimize, @Nullable ConfInfo c) {
        for (ConfInfo confInfo : confInfoList) {
            if (confInfo.equals(c)) {
                continue;
            }
            if (includeMinimize ? ConfInfo.isActive(confInfo.getInfoState()) :
                    ConfInfo.isCalling(confInfo.getInfoState())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the SDK parameters for starting a conference. A non-empty uid marks a group
     * conference, and only a group conference gets ConfCloseWhenAlone=1 and the ConfMoreInfo
     * payload.
     */
    public final Map<String, String> getConfInfoCreateParam(boolean isVideo, String uid, String name, String displayName, List<Map<String, String>> candList,
                                                       boolean isLarge, String password, String confImdnId) {
        boolean isGroup = !TextUtils.isEmpty(uid);
        Map<String, String> createParam = Maps.newHashMap();
        createParam.put("ConfCloseWhenAlone", isGroup ? "1" : "0");
        createParam.put("maxResolution", String.valueOf(0));
        createParam.put("VideoSquare", "1");
        createParam.put("title", name);
        // Large meetings raise both capacity and maxSender to 50. Otherwise both are 16.
        createParam.put("capacity", isLarge ? "50" : "16");
        createParam.put("maxSender", isLarge ? "50" : "16");
        createParam.put("confExpand", JSONHelper.toJson(new ConfExtraInfo(isVideo)));
        createParam.put("partDisplayName", displayName);
        createParam.put("partUploadAudio", "1");
        createParam.put("partUploadVideo", isVideo ? "1" : "0");
        createParam.put("SmoothMode", "1");
        if (!TextUtils.isEmpty(password)) {
            createParam.put("password", password);
        }
        // For a group conference, each candidate map is turned into a JSON object. The confStart
        // and confEnd contents are then embedded as JSON strings inside ConfMoreInfo. Start reuses
        // the caller's confImdnId, while end gets a new random UUID.
        if (isGroup) {
            JSONArray ja = new JSONArray();
            for (Map<String, String> p : candList) {
                JSONObject jo = new JSONObject();
                for (String key : p.keySet()) {
                    try {
                        jo.put(key, p.get(key));
                    } catch (JSONException e) {
                    }
                }
                ja.put(jo);
            }
            Map<String, Object> confStartContent = Maps.newHashMap();
            confStartContent.put("MtcConfInfoContentKey", "confStart");
            confStartContent.put("MtcConfCandListKey", ja);
            confStartContent.put("MtcConfDisplayNameKey", name);
            confStartContent.put("confVideo", isVideo ? "1" : "0");
            confStartContent.put("confImdnId", confImdnId);
            Map<String, String> confEndContent = Maps.newHashMap();
            confEndContent.put("MtcConfInfoContentKey", "confEnd");
            confEndContent.put("confImdnId", UUID.randomUUID().toString());
            Map<String, Object> confInfo = Maps.newHashMap();
            confInfo.put("MtcConfInfoTypeKey", "Conf");
            confInfo.put("MtcConfGroupIdKey", uid);
            confInfo.put("MtcConfStartInfoKey", new JSONObject(confStartContent).toString());
            confInfo.put("MtcConfEndInfoKey", new JSONObject(confEndContent).toString());
            confInfo.put("MtcImDisplayNameKey", displayName);
            createParam.put("ConfMoreInfo", new JSONObject(confInfo).toString());
        }
        return createParam;
    }

    /**
     * Join parameters start with audio upload on and video upload off. They allow joining before
     * the chairman but not joining a terminated conference. The password is added only when it is
     * non-empty.
     */
    public final Map<String, String> getConfInfoJoinParam(String displayName, String password) {
        Map<String, String> createParam = Maps.newHashMap();
        createParam.put("partDisplayName", displayName);
        createParam.put("partUploadAudio", "1");
        createParam.put("partUploadVideo", "0");
        createParam.put("CanJoinTerminatedConf", "0");
        createParam.put("CanJoinConfBeforeChairman", "1");
        createParam.put("capacity", "16");
        createParam.put("maxSender", "16");
        if (!TextUtils.isEmpty(password)) {
            createParam.put("password", password);
        }
        return createParam;
    }

    public final Map<String, String> getConfParticipantParam(String userId, String displayName) {
        Map<String, String> invitedParam = Maps.newHashMap();
        invitedParam.put("MtcConfInfoUserIdKey", userId);
        invitedParam.put("MtcConfDisplayNameKey", displayName);
        return invitedParam;
    }

    /**
     * Content for a confInvite message. The confVideo and confImdnId values match the keys written
     * into confStart content by getConfInfoCreateParam.
     */
    public static Map<String, String> getConfInfoInviteParam(boolean isVideo, String confImdnId) {
        Map<String, String> confInfo = new HashMap<>();
        confInfo.put("MtcConfInfoContentKey", "confInvite");
        confInfo.put("confVideo", isVideo ? "1" : "0");
        confInfo.put("confImdnId", confImdnId);
        return confInfo;
    }

    /**
     * Starts a new conference. The ConfInfo is queued, the session screen is opened and
     * onHandleConfStart runs before the risk check and the connection wait. So the UI and queue
     * reflect the call even if starting it later fails.
     */
    public void create(boolean isVideo, String uid, String name, List<ServerMember> memberList, boolean isLargeMeeting, String password) {
        log("create, uid=" + uid);

        ConfInfo confInfo = ConfInfo.newCreateConf(uid, name, isVideo, memberList, isLargeMeeting, password);
        String selfUid = JTProfileManager.getInstance().getUeUid();
        String selfDisplayName = JTProfileManager.getInstance().getDisplayName();
        List<Map<String, String>> paramList = Lists.newArrayList();
        // Every participant except this user becomes a candidate entry. This user's entry in the
        // participant list only overrides the display name sent to the SDK.
        for (ConfParticipant candidate : confInfo.getConfParticipantList()) {
            if (!TextUtils.equals(selfUid, candidate.getPerson().getUid())) {
                paramList.add(getConfParticipantParam(candidate.getPerson().getUid(),
                        candidate.getPerson().getDisplayName()));
            } else {
                selfDisplayName = candidate.getPerson().getDisplayName();
            }
        }
        Observable.just(confInfo)
                .doOnNext(ConfTracker::create)
                .doOnNext(confInfoList::offer)
                .doOnNext((param) -> SessionActivity.launch(JApplication.instance, param))
                .doOnNext(this::onHandleConfStart)
                .compose(JusRiskControlKt.confRiskTransformer())
                .compose(RxUtilsKt.connectTransformer())
                .map(confInfo1 -> {
                    if (!ConfInfo.isActive(confInfo1.getInfoState())) {
                        throw Exceptions.propagate(new MtcException("Conf is not active"));
                    }
                    return confInfo1;
                })
                .zipWith(Observable.just(getConfInfoCreateParam(isVideo, uid, name, selfDisplayName, paramList,
                        isLargeMeeting, password, confInfo.getImdnId())), (confInfo1, s) -> s)
                .flatMap(RxConf::start)
                .doOnError(new RxConsumer<ConfInfo, Void, Throwable>(confInfo) {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed start is handled after 500 ms. Reason -164 ends the conference
                        // in state 8 and any other failure in state 7.
                        if (throwable instanceof MtcException
                                && ((MtcException) throwable).getReason() == -164) {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    8), 500);
                        } else {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    7), 500);
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Starts a fresh conference from an existing ConfInfo. The old conference number is cleared
     * and a new imdn id is made, so the new start message is not taken for the old one. Unlike
     * create, it does not launch the session screen.
     */
    public void recreate(ConfInfo confInfo) {
        log("recreate, uid=" + confInfo.getUid() + ", name=" + confInfo.getName());

        confInfo.setConfNumber(null);
        confInfo.setImdnId(UUID.randomUUID().toString());
        confInfo.setInfoState(2);
        String selfUid = JTProfileManager.getInstance().getUeUid();
        String selfDisplayName = JTProfileManager.getInstance().getDisplayName();
        List<Map<String, String>> paramList = Lists.newArrayList();
        for (ConfParticipant candidate : confInfo.getConfParticipantList()) {
            if (!TextUtils.equals(selfUid, candidate.getPerson().getUid())) {
                paramList.add(getConfParticipantParam(candidate.getPerson().getUid(),
                        candidate.getPerson().getDisplayName()));
            } else {
                selfDisplayName = candidate.getPerson().getDisplayName();
            }
        }
        Observable.just(confInfo)
                .doOnNext(ConfTracker::recreate)
                .doOnNext(confInfoList::offer)
                .doOnNext(this::onHandleConfStart)
                .compose(JusRiskControlKt.confRiskTransformer())
                .compose(RxUtilsKt.connectTransformer())
                .map(confInfo1 -> {
                    if (!ConfInfo.isActive(confInfo1.getInfoState())) {
                        throw Exceptions.propagate(new MtcException("Conf is not active"));
                    }
                    return confInfo1;
                })
                .zipWith(Observable.just(getConfInfoCreateParam(confInfo.isVideo(), confInfo.getUid(), confInfo.getName(),
                        selfDisplayName, paramList,
                        confInfo.isLargeMeeting(), confInfo.getPassword(), confInfo.getImdnId())), (confInfo1, s) -> s)
                .flatMap(RxConf::start)
                .doOnError(new RxConsumer<ConfInfo, Void, Throwable>(confInfo) {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof MtcException
                                && ((MtcException) throwable).getReason() == -164) {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    8), 500);
                        } else {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    7), 500);
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Accepts an incoming conference. State 4 is set before the checks, and the failure states are
     * 12 for reason -164 or 13 otherwise.
     */
    public void answer(ConfInfo confInfo) {
        log("answer"
                + ", uid=" + confInfo.getUid()
                + ", name=" + confInfo.getName()
                + ", number=" + confInfo.getConfNumber());

        Observable.just(confInfo)
                .doOnNext(info -> info.setInfoState(4))
                .doOnNext(info -> ConfTracker.accept())
                .doOnNext(this::onHandleConfStart)
                .compose(JusRiskControlKt.confRiskTransformer())
                .compose(RxUtilsKt.connectTransformer())
                .map(info -> {
                    if (!ConfInfo.isActive(info.getInfoState())) {
                        throw Exceptions.propagate(new MtcException("Conf is not active"));
                    }
                    return info;
                })
                .flatMap(info -> {
                    String joinDisplayName = null;
                    // Joins with this user's display name from the group's member list when it can
                    // be found and is non-empty. Otherwise it falls back to the profile display
                    // name.
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup group = ServerGroupHelpers.getGroupById(realm, info.getUid());
                        ServerMember groupMember;
                        if (group != null && (groupMember = group.getServerMembers().where()
                                .equalTo("uid", JTProfileManager.getInstance().getUeUid())
                                .findFirst()) != null) {
                            joinDisplayName = groupMember.getDisplayName();
                        }
                    }
                    if (TextUtils.isEmpty(joinDisplayName)) {
                        joinDisplayName = JTProfileManager.getInstance().getDisplayName();
                    }

                    return RxConf.join(info.getConfNumber(), getConfInfoJoinParam(joinDisplayName, null));
                })
                .zipWith(Observable.just(confInfo.getConfNumber()), (s, s2) -> s2)
                .flatMap(s -> ConfScheduledManager.changeConfScheduleInConf(s,
                        true).compose(RxUtilsKt.realmTransformer()))
                .doOnError(new RxConsumer<ConfInfo, Void, Throwable>(confInfo) {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof MtcException
                                && ((MtcException) throwable).getReason() == -164) {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    12), 500);
                        } else {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    13), 500);
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Joins a conference found by a query. A queued ConfInfo with the same number is reused in
     * state 4, so repeated joins do not add duplicates. Otherwise a new one is built from the
     * query and queued.
     */
    public void join(ConfQuery confQuery) {
        log("join"
                + ", uid=" + confQuery.getServerGroupId()
                + ", number=" + confQuery.getConfNumber());

        ConfInfo confInfo = null;
        for (ConfInfo info : confInfoList) {
            if (TextUtils.equals(info.getConfNumber(), confQuery.getConfNumber())) {
                confInfo = info;
                break;
            }
        }

        if (confInfo != null) {
            confInfo.setInfoState(4);
        } else {
            confInfo = ConfInfo.newJoinConf(confQuery);
            confInfoList.offer(confInfo);
        }

        Observable.just(confInfo)
                .doOnNext(info -> ConfTracker.join(!TextUtils.isEmpty(info.getUid())))
                .doOnNext((param) -> SessionActivity.launch(JApplication.instance, param))
                .doOnNext(this::onHandleConfStart)
                .compose(RxUtilsKt.connectTransformer())
                .compose(JusRiskControlKt.confRiskTransformer())
                .map(info -> {
                    if (!ConfInfo.isActive(info.getInfoState())) {
                        throw Exceptions.propagate(new MtcException("Conf is not active"));
                    }
                    return info;
                })
                .flatMap(info -> RxConf.join(info.getConfNumber(),
                        getConfInfoJoinParam(JTProfileManager.getInstance().getDisplayName(), null)))
                .zipWith(Observable.just(confInfo.getConfNumber()), (s, s2) -> s2)
                .flatMap(s -> ConfScheduledManager.changeConfScheduleInConf(s,
                        true).compose(RxUtilsKt.realmTransformer()))
                .doOnError(new RxConsumer<ConfInfo, Void, Throwable>(confInfo) {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof MtcException
                                && ((MtcException) throwable).getReason() == -164) {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    12), 500);
                        } else {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    13), 500);
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Joins again with an existing ConfInfo in state 3. It is offered to the queue only if no
     * entry has the same conference number. It joins with the stored self display name and the
     * conference password.
     */
    public void rejoin(ConfInfo confInfo) {
        log("rejoin"
                + ", uid=" + confInfo.getUid()
                + ", number=" + confInfo.getConfNumber());

        Observable.just(confInfo)
                .map(confInfo1 -> {
                    boolean has = false;
                    Iterator<ConfInfo> it = confInfoList.iterator();
                    while (it.hasNext()) {
                        ConfInfo ci = it.next();
                        if (TextUtils.equals(ci.getConfNumber(), confInfo1.getConfNumber())) {
                            has = true;
                            break;
                        }
                    }
                    confInfo1.setInfoState(3);
                    if (has) {
                        log("rejoin, confInfo has added");
                    } else {
                        confInfoList.offer(confInfo1);
                    }
                    return confInfo1;
                })
                .doOnNext(info -> ConfTracker.rejoin(!TextUtils.isEmpty(info.getUid())))
                .doOnNext(this::onHandleConfStart)
                .compose(JusRiskControlKt.confRiskTransformer())
                .compose(RxUtilsKt.connectTransformer())
                .map(info -> {
                    if (!ConfInfo.isActive(info.getInfoState())) {
                        throw Exceptions.propagate(new MtcException("Conf is not active"));
                    }
                    return info;
                })
                .flatMap(info -> RxConf.join(info.getConfNumber(),
                        getConfInfoJoinParam(info.getSelfConfParticipant().getPerson().getDisplayName(), info.getPassword())))
                .zipWith(Observable.just(confInfo.getConfNumber()), (s, s2) -> s2)
                .flatMap(s -> ConfScheduledManager.changeConfScheduleInConf(s,
                        true).compose(RxUtilsKt.realmTransformer()))
                .doOnError(new RxConsumer<ConfInfo, Void, Throwable>(confInfo) {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof MtcException
                                && ((MtcException) throwable).getReason() == -164) {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    12), 500);
                        } else {
                            MtcDelegate.sHandler.postDelayed(new ConfJoinFailRunnable(confInfoList, getParamX(),
                                    13), 500);
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * The final state is set before asking the SDK to leave. onConferenceLeave may still replace
     * it if the state is still active when the callback arrives.
     */
    public void leave(ConfInfo confInfo, int infoState) {
        confInfo.setInfoState(infoState);
        conf.leave();
    }

    /**
     * A user-initiated leave ends with state 17, which is one of the two states onHandleConfEnd
     * accepts for a rating prompt.
     */
    public void leave(ConfInfo confInfo) {
        log("leave"
                + ", uid=" + confInfo.getUid()
                + ", name=" + confInfo.getName()
                + ", number=" + confInfo.getConfNumber());
        leave(confInfo, 17);
    }

    /**
     * Ending the conference for everyone marks it 16. onHandleConfEnd reads that value when it
     * saves the connected time.
     */
    public void stop(ConfInfo confInfo) {
        log("stop"
                + ", uid=" + confInfo.getUid()
                + ", name=" + confInfo.getName()
                + ", " + confInfo.getConfNumber());
        confInfo.setInfoState(16);
        conf.stop();
    }

    public JCConference getJCConference() {
        return conf;
    }

    /****************************************自己控制******************************************/
    public boolean mute(boolean isMute, String uid) {
        return conf.mute(isMute, uid);
    }

    public void muteAll(boolean isMute) {
        conf.muteAll(isMute);
    }

    public void changeChairman(String uid) {
        conf.changeChairman(uid);
    }

    public boolean lock() {
        return conf.lock();
    }

    public boolean kick(ConfParticipant participant) {
        // The SDK kick takes a list, so the single user id is wrapped in a one-item list.
        return conf.kick(Lists.newArrayList(participant.getPerson().getUid()));
    }

    /**
     * Rejecting an invite removes it with state 19 and runs the end handling here, since no SDK
     * leave follows. Only then is the candidate rejection sent for that conference number.
     */
    public void reject(ConfInfo confInfo) {
        confInfoList.remove(confInfo.setInfoState(19));
        onHandleConfEnd(confInfo);
        conf.rejectCandidate(confInfo.getConfNumber());
    }

    /**
     * The local self participant and its listeners are updated before the SDK call. The 2 passed
     * to onConfParticipantNotifyChangeManual is the value used for audio changes, where
     * enableSelfVideo passes 4.
     */
    public void enableSelfAudio(boolean enable) {
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null) {
            return;
        }
        ConfParticipant selfConfParticipant = confInfo.getSelfConfParticipant();
        selfConfParticipant.setAudio(enable);
        confInfo.onConfParticipantNotifyChangeManual(selfConfParticipant, 2);
        conf.enableUploadAudioStream(enable);
    }

    public void enableSelfVideo(boolean enable) {
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null) {
            return;
        }
        ConfParticipant selfConfParticipant = confInfo.getSelfConfParticipant();
        selfConfParticipant.setVideo(enable);
        confInfo.onConfParticipantNotifyChangeManual(selfConfParticipant, 4);
        conf.enableUploadVideoStream(enable);
    }

    /**
     * Starts or stops the local camera for this conference id. The self video flag and the upload
     * stream change only when the camera call reports success.
     */
    public void enableCamera(ConfInfo confInfo, boolean enable) {
        boolean enableSuccess;
        if (enable) {
            enableSuccess = MtcVideoManager.getInstance().start(JApplication.instance, Integer.valueOf(confInfo.getId()), MtcVideoManager.getSessionSize(), 1);
        } else {
            enableSuccess = MtcVideoManager.getInstance().stop(Integer.valueOf(confInfo.getId()));
        }
        if (enableSuccess) {
            ConfManager.getInstance().enableSelfVideo(enable);
        }
    }

    /**
     * Asks for a remote participant's video at a given size. Self and repeat requests are skipped,
     * and the size is stored only when the SDK accepts the request, so a refused request can be
     * retried.
     */
    public void requestVideoStream(ConfParticipant confParticipant, int cif) {
        if (confParticipant.isSelf()) {
            return;
        }
        if (confParticipant.getPictureSize() == cif) {
            return;
        }
        if (conf.requestVideo(confParticipant.getPerson().getUid(), cif)) {
            confParticipant.setPictureSize(cif);
        }
    }

    /**
     * Returns false with no current conference. Turning sharing off updates the ConfInfo before
     * the SDK call. Turning it on relies on the later command callback of type 6.
     */
    public boolean enableScreenShare(boolean enable) {
        ConfInfo confInfo = confInfoList.peek();
        if (confInfo == null) {
            return false;
        }
        if (!enable) {
            confInfo.onScreenShareResult(false);
        }
        return conf.enableScreenShare(enable);
    }

    public void requestScreenVideo(int pictureSize) {
        conf.requestScreenVideo(getScreenRenderId(), pictureSize);
    }

    /**
     * Returns null while the SDK has no conference info, and requestScreenVideo then passes that
     * null on.
     */
    public String getScreenRenderId() {
        JCConferenceInfo mconf = conf.getConferenceInfo();
        return mconf != null ? mconf.getScreenRenderId() : null;
    }

    public String getScreenUserId() {
        JCConferenceInfo mconf = conf.getConferenceInfo();
        return mconf != null ? mconf.getScreenUserId() : null;
    }

    /**
     * Shows at most one float window per conference, matched by isPermissionGranted. Nothing is
     * shown for an inactive conference or while screen sharing is enabled. The window gets the
     * inverse of the R.bool.isLight resource.
     */
    public void showFloatWindow(Context context, ConfInfo confInfo) {
        if (confInfo == null
                || !ConfInfo.isActive(confInfo.getInfoState())
                || confInfo.isScreenShareEnable()) {
            return;
        }
        for (ConfFloatWindow floatWindow : confFloatWindowList) {
            if (floatWindow.isPermissionGranted(confInfo)) {
                return;
            }
        }
        ConfFloatWindow floatWindow = new ConfFloatWindow(context, confInfo,
                !context.getResources().getBoolean(R.bool.isLight));
        floatWindow.show();
        confFloatWindowList.add(floatWindow);
    }

    public void dismissFloatWindow(ConfInfo confInfo) {
        if (confInfo == null) {
            return;
        }
        // Walks backwards so that removing a window does not shift the windows still to be
        // visited.
        for (int i = confFloatWindowList.size() - 1; i >= 0; i--) {
            ConfFloatWindow floatWindow = confFloatWindowList.get(i);
            if (floatWindow.isPermissionGranted(confInfo)) {
                floatWindow.dismiss();
                confFloatWindowList.remove(floatWindow);
            }
        }
    }

    public void showScreenFloatWindow(Context context, ConfInfo confInfo) {
        if (confInfo == null || !ConfInfo.isActive(confInfo.getInfoState())) {
            return;
        }
        for (ConfScreenFloatWindow floatWindow : confScreenFloatWindowList) {
            if (floatWindow.isPermissionGranted(confInfo)) {
                return;
            }
        }
        ConfScreenFloatWindow floatWindow = new ConfScreenFloatWindow(context, confInfo);
        floatWindow.show();
        confScreenFloatWindowList.add(floatWindow);
    }

    public void dismissScreenFloatWindow(ConfInfo confInfo) {
        if (confInfo == null) {
            return;
        }
        for (int i = confScreenFloatWindowList.size() - 1; i >= 0; i--) {
            ConfScreenFloatWindow floatWindow = confScreenFloatWindowList.get(i);
            if (floatWindow.isPermissionGranted(confInfo)) {
                floatWindow.dismiss();
                confScreenFloatWindowList.remove(floatWindow);
            }
        }
    }

    /**
     * Runs at the start of every outgoing or answered join. It clears any incoming-call session
     * for this conference and records the join time that onHandleConfEnd uses for the rating
     * check.
     */
    public final void onHandleConfStart(ConfInfo confInfo) {
        GlobalManager.getInstance().removeIncomingSession(JApplication.instance, confInfo);
        confInfo.setJoinBaseTime(SystemClock.elapsedRealtime());
    }

    /**
     * Common end handling: schedules background work, removes the incoming session, may post a
     * missed-conference notification, stops screen sharing, sets rating eligibility and saves the
     * connected time.
     */
    public final void onHandleConfEnd(ConfInfo confInfo) {
        JApplication.scheduleBackground();
        GlobalManager.getInstance().removeIncomingSession(JApplication.instance, confInfo);
        new RealmTask<ConfInfo, Void, ConfInfo>() {
            @Override
            public ConfInfo doInBackground(ConfInfo... confInfos) {
                return confInfos[0];
            }

            @Override
            public void onPostExecute(ConfInfo confInfo) {
                // For a normal ending, the newest unread Conf log of this group is posted as a
                // notification. copyFromRealm detaches it so it stays usable after the Realm
                // closes.
                if (ConfInfo.isEndedNormal(confInfo.getInfoState())) {
                    try (Realm realm = RealmHelper.getInstance()) {
                        CallLog missedConfLog = realm.where(CallLog.class)
                                .equalTo("uid", confInfo.getUid())
                                .equalTo("type", "Conf")
                                .lessThan("readState", 2)
                                .sort("timestamp", Sort.DESCENDING)
                                .findFirst();
                        if (missedConfLog != null) {
                            NotificationManager.post(realm.copyFromRealm(missedConfLog));
                        }
                    }
                }
            }
        }.execute(confInfo);
        if (confInfo.isScreenShareEnable()) {
            confInfo.onScreenShareResult(false);
        }

        // Rating is allowed only after a leave (17) or stop (16) with more than one participant
        // and at least 5 minutes since joining. For example, joining at 1,000,000 ms elapsed and
        // ending at 1,400,000 ms gives 400,000 ms, which is more than the 300,000 ms limit.
        RatingManager.setConfQualityOk(
                (confInfo.getInfoState() == 17
                        || confInfo.getInfoState() == 16)
                        && confInfo.getMaxParticipantNumber() > 1
                        && confInfo.getJoinBaseTime() > 0
                        && SystemClock.elapsedRealtime() - confInfo.getJoinBaseTime() > TimeUnit.MINUTES.toMillis(5)
        );
        // A base time of 0 means the call never counted as connected, so no duration is saved.
        // Otherwise the elapsed time is stored, with a flag for whether the conference was stopped
        // (16).
        if (confInfo.getBaseTime() > 0) {
            long duration = SystemClock.elapsedRealtime() - confInfo.getBaseTime();
            ConfScheduledManager.updateConfScheduleConnectedTime(confInfo, duration, confInfo.getInfoState() == 16, true)
                    .subscribeOn(RxSchedulers.Companion.realmThread())
                    .subscribe();
        }
    }

    public ConfInfo getTopConfInfo() {
        return confInfoList.peek();
    }

    /**
     * Linear search of the queue by local id. Returns null when no queued conference has that id.
     */
    @Nullable
    public ConfInfo getConfInfo(int id) {
        for (ConfInfo c : confInfoList) {
            if (c.getId() == id) {
                return c;
            }
        }
        return null;
    }

    public static void log(String message) {
        LogUtils.d("ConfManager", message);
    }

    public static ConfManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
