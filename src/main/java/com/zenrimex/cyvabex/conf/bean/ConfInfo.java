package com.zenrimex.cyvabex.conf.bean;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.conf.event.ConfWaitEvent;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.session.SessionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One conference the user is in, is starting or is asked into: the model ConfManager keeps in its
 * queue and the conference screens observe.
 *
 * <p>The state ({@link #getInfoState()}) follows ConfManager and ConfUtils.getMessage:
 * <ul>
 * <li>0 made, not started yet;</li>
 * <li>1 creating, 2 creating again (redial): waiting for the others ({@link #isCreating});</li>
 * <li>3 rejoining, 4 joining (answer or join by number); 1 to 4 are {@link #isPrepareStart}: the
 * join has begun and the clock has not;</li>
 * <li>5 asked in, ringing ({@link #isReadyToStart});</li>
 * <li>6 talking ({@link #isStart}); 1 to 6 are {@link #isActive};</li>
 * <li>ended: 7 create failed, 8 create refused by the risk check, 9 ended while still waiting for the
 * others (no answer: the redial screen), 10 wrong password, 11 locked, 12 join refused by the risk
 * check, 13 join failed, 14 kicked, 15 ended by the chairman or its time (over), 16 lost or gone
 * (offline: the rejoin screen), 17 left by the user, 18 left because a member is blocked, 19
 * ended (the conference ended, was rejected or the invitation rang out).</li>
 * </ul>
 * The reasons map to these in ConfManager (onConferenceJoin, onConferenceLeave, the fail runnable).
 *
 * <p>Observers: {@link ConfInfoAdapter} for state and conference-wide events,
 * {@link OnConfParticipantsObserver} for members, {@link OnConfAttributesObserver} for the lock.
 * They are told on the main thread. Member changes carry flags: {@link #FLAG_MUTE} (chairman's
 * mute), {@link #FLAG_AUDIO}, {@link #FLAG_VIDEO}, {@link #FLAG_CHAIRMAN}, {@link #FLAG_SPEAKING},
 * {@link #FLAG_JOIN} (a candidate joined), {@link #FLAG_NET}.
 */
public class ConfInfo extends SessionInfo {

    /**
     * Each flag is its own bit so several can be reported in one change, from 0x1 up to 0x40.
     */
    public static final int FLAG_MUTE = 0x1;
    public static final int FLAG_AUDIO = 0x2;
    public static final int FLAG_VIDEO = 0x4;
    public static final int FLAG_CHAIRMAN = 0x8;
    public static final int FLAG_SPEAKING = 0x10;
    public static final int FLAG_JOIN = 0x20;
    public static final int FLAG_NET = 0x40;

    /**
     * How long an invitation rings before it counts as missed: five minutes, what the app waits
     * for the invited conference to show up (ConfManager.onConfInviteReceived's timeout).
     */
    public static final long INVITE_TIMEOUT_MS = 5 * 60 * 1000L;

    /**
     * Bound to the main looper; every observer call and the invitation timeout run on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The group of a group conference, "" for a conference by number (discover). */
    private String uid = "";
    private String name;
    private String confNumber;
    private String password;
    private boolean video;
    private boolean largeMeeting;
    /** The id of the confStart message the creator sends the group (confImdnId). */
    private String imdnId;
    /** The chat message of an invitation. */
    private int msgId;
    /** Who asked this user in (an invitation): the chairman until the conference says otherwise. */
    private String senderUid;
    private String senderName;

    private int infoState;
    private long joinBaseTime;
    private boolean locked;
    private boolean allowJoinBeforeChairman;
    private String screenShareUid;
    private boolean fullScreen;
    private boolean turnMic = true;
    private boolean turnOnCamera;
    private boolean turnOnSpeaker;
    private boolean showingNotification;
    private int maxParticipantNumber;
    private int viewCount;

    /**
     * Copy-on-write so observer loops and engine callbacks on other threads can iterate while
     * members are added or removed.
     */
    private List<ConfParticipant> confParticipantList = new CopyOnWriteArrayList<>();
    private ConfParticipant selfConfParticipant;

    private final List<ConfInfoAdapter> adapters = new CopyOnWriteArrayList<>();
    private final List<OnConfParticipantsObserver> participantsObservers = new CopyOnWriteArrayList<>();
    private final List<OnConfAttributesObserver> attributesObservers = new CopyOnWriteArrayList<>();
    private Runnable timeoutRunnable;

    public ConfInfo() {
        super();
    }

    // ------------------------------------------------------------------ making one

    /**
     * A conference this user starts: for a group (uid non-empty) its members are the candidates,
     * this user among them; otherwise only this user. The confStart message gets a fresh id.
     */
    public static ConfInfo newCreateConf(String uid, String name, boolean isVideo, List<ServerMember> memberList,
                                         boolean isLargeMeeting, String password) {
        ConfInfo confInfo = new ConfInfo();
        // Never null: a missing group becomes "".
        confInfo.uid = uid == null ? "" : uid;
        confInfo.name = name;
        confInfo.video = isVideo;
        confInfo.largeMeeting = isLargeMeeting;
        confInfo.password = password;
        // A fresh id each time, so two conferences started from the same group carry different
        // confStart ids.
        confInfo.imdnId = UUID.randomUUID().toString();
        // Camera and speaker start on for a video conference and off for a voice one.
        confInfo.turnOnCamera = isVideo;
        confInfo.turnOnSpeaker = isVideo;
        if (memberList != null) {
            for (ServerMember member : memberList) {
                confInfo.confParticipantList.add(ConfParticipant.createFromPerson(Person.create(member)));
            }
        }
        ConfParticipant self = confInfo.ensureSelf();
        self.setVideo(isVideo);
        self.setAudio(true);
        // Starts in creating (1); the clock starts at talking (6).
        confInfo.infoState = 1;
        return confInfo;
    }

    /** Joining a conference found by a query (or by its number alone). */
    public static ConfInfo newJoinConf(ConfQuery confQuery) {
        ConfInfo confInfo = new ConfInfo();
        confInfo.uid = confQuery.getServerGroupId() == null ? "" : confQuery.getServerGroupId();
        confInfo.name = confQuery.getTitle();
        confInfo.confNumber = confQuery.getConfNumber();
        confInfo.password = confQuery.getPassword();
        confInfo.locked = confQuery.isLocked();
        confInfo.video = confQuery.isVideo();
        confInfo.confParticipantList.addAll(confQuery.getParticipantList());
        ConfParticipant self = confInfo.ensureSelf();
        // A joiner starts with audio on and video off (ConfManager.getConfInfoJoinParam).
        self.setAudio(true);
        self.setVideo(false);
        // Starts in joining (4).
        confInfo.infoState = 4;
        return confInfo;
    }

    /**
     * An invitation from a group's chat (confStart / confInvite): the group, who sent it, the
     * conference number and the message. ConfManager then fills the members from the running
     * conference and rings it (state 5).
     */
    public static ConfInfo newJoinConf(String serverGroupId, String serverGroupName, String senderUid, String senderName,
                                       ConfContentInfo contentInfo, int msgId) {
        ConfInfo confInfo = new ConfInfo();
        confInfo.uid = serverGroupId == null ? "" : serverGroupId;
        confInfo.name = serverGroupName;
        confInfo.senderUid = senderUid;
        confInfo.senderName = senderName;
        confInfo.confNumber = contentInfo.getMtcConfNumberKey();
        confInfo.video = contentInfo.isConfVideo();
        confInfo.msgId = msgId;
        // The state stays 0 here; the invitation only rings once ConfManager sets 5 and starts the
        // timeout.
        confInfo.turnOnCamera = confInfo.video;
        confInfo.turnOnSpeaker = confInfo.video;
        return confInfo;
    }

    /** This user's entry in the list, added when the list has none. */
    private ConfParticipant ensureSelf() {
        // Matched by uid; an entry without a person never counts as this user.
        String selfUid = JTProfileManager.getInstance().getUeUid();
        for (ConfParticipant p : confParticipantList) {
            if (p.getPerson() != null && TextUtils.equals(p.getPerson().getUid(), selfUid)) {
                selfConfParticipant = p;
                return p;
            }
        }
        ConfParticipant self = new ConfParticipant(Person.create(null, selfUid, JTProfileManager.getInstance().getDisplayName()));
        // Added in front, so when the list had no self entry this user is always first.
        confParticipantList.add(0, self);
        selfConfParticipant = self;
        return self;
    }

    // ------------------------------------------------------------------ parcel

    public ConfInfo(Parcel in) {
        super(in);
        uid = in.readString();
        name = in.readString();
        confNumber = in.readString();
        password = in.readString();
        video = in.readByte() != 0;
        largeMeeting = in.readByte() != 0;
        imdnId = in.readString();
        msgId = in.readInt();
        senderUid = in.readString();
        senderName = in.readString();
        infoState = in.readInt();
        joinBaseTime = in.readLong();
        locked = in.readByte() != 0;
        allowJoinBeforeChairman = in.readByte() != 0;
        screenShareUid = in.readString();
        fullScreen = in.readByte() != 0;
        turnMic = in.readByte() != 0;
        turnOnCamera = in.readByte() != 0;
        turnOnSpeaker = in.readByte() != 0;
        showingNotification = in.readByte() != 0;
        maxParticipantNumber = in.readInt();
        List<ConfParticipant> list = in.createTypedArrayList(ConfParticipant.CREATOR);
        confParticipantList = new CopyOnWriteArrayList<>(list == null ? new ArrayList<>() : list);
        // An index of -1, or one outside the restored list, leaves the self entry null rather than
        // throwing.
        int selfIndex = in.readInt();
        selfConfParticipant = selfIndex >= 0 && selfIndex < confParticipantList.size() ? confParticipantList.get(selfIndex) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in ConfInfo(Parcel) field for field,
        // after SessionInfo's own fields; adding, removing or reordering a field on one side only
        // shifts every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(confNumber);
        dest.writeString(password);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeByte((byte) (largeMeeting ? 1 : 0));
        dest.writeString(imdnId);
        dest.writeInt(msgId);
        dest.writeString(senderUid);
        dest.writeString(senderName);
        dest.writeInt(infoState);
        dest.writeLong(joinBaseTime);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (allowJoinBeforeChairman ? 1 : 0));
        dest.writeString(screenShareUid);
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeByte((byte) (turnMic ? 1 : 0));
        dest.writeByte((byte) (turnOnCamera ? 1 : 0));
        dest.writeByte((byte) (turnOnSpeaker ? 1 : 0));
        dest.writeByte((byte) (showingNotification ? 1 : 0));
        dest.writeInt(maxParticipantNumber);
        dest.writeTypedList(confParticipantList);
        // The self entry is written as its index in the list just written, or -1 when there is
        // none, so the reading side can point back at the same unparcelled object instead of a
        // separate copy.
        dest.writeInt(selfConfParticipant == null ? -1 : confParticipantList.indexOf(selfConfParticipant));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfInfo> CREATOR = new Creator<ConfInfo>() {
        @Override
        public ConfInfo createFromParcel(Parcel in) {
            return new ConfInfo(in);
        }

        @Override
        public ConfInfo[] newArray(int size) {
            return new ConfInfo[size];
        }
    };

    // ------------------------------------------------------------------ states

    public static boolean isCreating(int state) {
        return state == 1 || state == 2;
    }

    public static boolean isPrepareStart(int state) {
        return state >= 1 && state <= 4;
    }

    public static boolean isReadyToStart(int state) {
        return state == 5;
    }

    public static boolean isStart(int state) {
        return state == 6;
    }

    public static boolean isActive(int state) {
        return state >= 1 && state <= 6;
    }

    /** In the conference or on the way in; a ringing invitation is active but not calling. */
    public static boolean isCalling(int state) {
        return isActive(state) && !isReadyToStart(state);
    }

    /** Over: any state after talking. */
    public static boolean isEnding(int state) {
        return state >= 7;
    }

    public static boolean isCreateFailed(int state) {
        return state == 7;
    }

    public static boolean isNoResponse(int state) {
        return state == 9;
    }

    public static boolean isInvalidPassword(int state) {
        return state == 10;
    }

    public static boolean isLocked(int state) {
        return state == 11;
    }

    public static boolean isKicked(int state) {
        return state == 14;
    }

    public static boolean isOver(int state) {
        return state == 15;
    }

    public static boolean isOffline(int state) {
        return state == 16;
    }

    public static boolean isLeave(int state) {
        return state == 17;
    }

    /** Ended without the user leaving it (ended, rejected or rang out). */
    public static boolean isEndedNormal(int state) {
        return state == 19;
    }

    public int getInfoState() {
        return infoState;
    }

    /** Sets the state and tells the adapters (old, new) when it changed; returns this. */
    public ConfInfo setInfoState(int state) {
        // The old state is kept before the write so the adapters get the real (old, new) pair;
        // setting the same state again tells nobody.
        int old = infoState;
        infoState = state;
        // Any state other than ringing (5) cancels a pending invitation timeout, so a timeout can
        // only end a conference that is still ringing; answering or rejecting never has to cancel
        // it by hand.
        if (!isReadyToStart(state) && timeoutRunnable != null) {
            MAIN.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        if (old != state) {
            onMain(() -> {
                for (ConfInfoAdapter a : adapters) {
                    a.onConfInfoStateChange(old, state);
                }
            });
        }
        return this;
    }

    @Override
    public boolean isIncomingState() {
        return isReadyToStart(infoState);
    }

    /**
     * Rings the invitation for {@link #INVITE_TIMEOUT_MS}: if it is still ringing then, it is
     * missed and ends as 19 (ConfManager takes it out of its queue).
     */
    public void startTimeOut() {
        // Calling this again restarts the full five minutes; the earlier runnable is dropped, so
        // at most one timeout is pending per conference.
        if (timeoutRunnable != null) {
            MAIN.removeCallbacks(timeoutRunnable);
        }
        timeoutRunnable = () -> {
            // Cleared first so that the setInfoState(19) below does not try to remove the runnable
            // that is running.
            timeoutRunnable = null;
            if (isReadyToStart(infoState)) {
                ConfManager manager = ConfManager.getInstance();
                // It leaves the manager's list before the state moves to 19, so adapters reacting
                // to the change no longer find it there; onHandleConfEnd runs last, after the
                // state is final.
                manager.confInfoList.remove(this);
                setInfoState(19);
                manager.onHandleConfEnd(this);
            }
        };
        MAIN.postDelayed(timeoutRunnable, INVITE_TIMEOUT_MS);
    }

    // ------------------------------------------------------------------ properties

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getConfNumber() {
        return confNumber;
    }

    public ConfInfo setConfNumber(String confNumber) {
        this.confNumber = confNumber;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public boolean isVideo() {
        return video;
    }

    public ConfInfo setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public boolean isLargeMeeting() {
        return largeMeeting;
    }

    public String getImdnId() {
        return imdnId;
    }

    public void setImdnId(String imdnId) {
        this.imdnId = imdnId;
    }

    public int getMsgId() {
        return msgId;
    }

    public long getJoinBaseTime() {
        return joinBaseTime;
    }

    public void setJoinBaseTime(long joinBaseTime) {
        this.joinBaseTime = joinBaseTime;
    }

    public boolean isLocked() {
        return locked;
    }

    /** Tells the attribute observers when the lock changed. */
    public void setLocked(boolean locked) {
        boolean changed = this.locked != locked;
        this.locked = locked;
        if (changed) {
            onMain(() -> {
                for (OnConfAttributesObserver o : attributesObservers) {
                    o.onConfLockChanged();
                }
            });
        }
    }

    public boolean isAllowJoinBeforeChairman() {
        return allowJoinBeforeChairman;
    }

    public void setAllowJoinBeforeChairman(boolean allow) {
        allowJoinBeforeChairman = allow;
    }

    public String getScreenShareUid() {
        return screenShareUid;
    }

    public void setScreenShareUid(String uid) {
        screenShareUid = uid;
    }

    /** This user is sharing the screen. */
    public boolean isScreenShareEnable() {
        // False when nobody shares or someone else does.
        return !TextUtils.isEmpty(screenShareUid)
                && TextUtils.equals(screenShareUid, JTProfileManager.getInstance().getUeUid());
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        boolean changed = this.fullScreen != fullScreen;
        this.fullScreen = fullScreen;
        if (changed) {
            onMain(() -> {
                for (ConfInfoAdapter a : adapters) {
                    a.onFullScreenChanged(fullScreen);
                }
            });
        }
    }

    public boolean isTurnMic() {
        return turnMic;
    }

    public void setTurnMic(boolean turnMic) {
        this.turnMic = turnMic;
    }

    public boolean isTurnOnCamera() {
        return turnOnCamera;
    }

    public void setTurnOnCamera(boolean turnOnCamera) {
        this.turnOnCamera = turnOnCamera;
    }

    public boolean isTurnOnSpeaker() {
        return turnOnSpeaker;
    }

    public void setTurnOnSpeaker(boolean turnOnSpeaker) {
        this.turnOnSpeaker = turnOnSpeaker;
    }

    public boolean isShowingNotification() {
        return showingNotification;
    }

    public void setShowingNotification(boolean showing) {
        showingNotification = showing;
    }

    /** A conference screen shows this conference (attachToView/detachToView pair up). */
    public void attachToView() {
        viewCount++;
    }

    public void detachToView() {
        // Never goes below zero, so an extra detach cannot hide a later attach.
        if (viewCount > 0) {
            viewCount--;
        }
    }

    public boolean isAttachedToView() {
        return viewCount > 0;
    }

    /** The most members in the conference at once, this user included. */
    public int getMaxParticipantNumber() {
        return maxParticipantNumber;
    }

    /** The chairman's name; for an invitation not yet joined, who sent it. */
    public String getChairmanName() {
        for (ConfParticipant p : confParticipantList) {
            // The first chairman with a person wins; with none, the sender's name, which is null
            // for a conference this user created or joined by query.
            if (p.isChairman() && p.getPerson() != null) {
                return p.getPerson().getDisplayName();
            }
        }
        return senderName;
    }

    // ------------------------------------------------------------------ members

    public List<ConfParticipant> getConfParticipantList() {
        return confParticipantList;
    }

    public ConfInfo setConfParticipantList(List<ConfParticipant> list) {
        // Always copied into a fresh list; a null list becomes empty. Later changes to the
        // caller's list do not reach this one.
        confParticipantList = new CopyOnWriteArrayList<>(list == null ? new ArrayList<>() : list);
        // A self entry that is not in the new list is dropped, so getSelfConfParticipant never
        // points at a member outside the list.
        if (selfConfParticipant != null && !confParticipantList.contains(selfConfParticipant)) {
            selfConfParticipant = null;
        }
        countJoined();
        return this;
    }

    public ConfParticipant getSelfConfParticipant() {
        return selfConfParticipant;
    }

    public void setSelfConfParticipant(ConfParticipant self) {
        selfConfParticipant = self;
    }

    @Nullable
    public ConfParticipant getConfParticipant(String uid) {
        for (ConfParticipant p : confParticipantList) {
            if (p.getPerson() != null && TextUtils.equals(p.getPerson().getUid(), uid)) {
                return p;
            }
        }
        return null;
    }

    /** The uids of everyone in the list (joined or asked in). */
    public ArrayList<String> getConfParticipantUid() {
        ArrayList<String> uids = new ArrayList<>();
        for (ConfParticipant p : confParticipantList) {
            if (p.getPerson() != null) {
                uids.add(p.getPerson().getUid());
            }
        }
        return uids;
    }

    /** The uids of the joined members sending video. */
    public List<String> getVideoParticipantUidList() {
        List<String> uids = new ArrayList<>();
        for (ConfParticipant p : confParticipantList) {
            if (p.isJoined() && p.isVideo() && p.getPerson() != null) {
                uids.add(p.getPerson().getUid());
            }
        }
        return uids;
    }

    private void countJoined() {
        int joined = 0;
        for (ConfParticipant p : confParticipantList) {
            if (p.isJoined()) {
                joined++;
            }
        }
        // Only grows: 3 joined and then one leaving still reads 3; the list is counted again on
        // every refresh, join and list replacement.
        maxParticipantNumber = Math.max(maxParticipantNumber, joined);
    }

    /** The member of an engine participant, found by uid (null if not in the list). */
    private ConfParticipant find(JCConferenceParticipant participant) {
        return participant == null ? null : getConfParticipant(participant.getUserId());
    }

    /**
     * After joining: the engine's member list. Members it has are updated (or added); asked-in
     * candidates it does not have stay as they are. This user's own switches stay local: they are
     * what the user chose before joining, which ConfManager sends to the engine.
     */
    public void onConfParticipantsNotifyRefresh(List<JCConferenceParticipant> participants) {
        if (participants != null) {
            for (JCConferenceParticipant jp : participants) {
                ConfParticipant p = find(jp);
                if (p == null) {
                    confParticipantList.add(ConfParticipant.create(jp));
                } else if (p == selfConfParticipant) {
                    p.setJoined(jp.isJoined());
                    p.setChairman(jp.isChairman());
                    p.setMute(jp.isMute());
                } else {
                    p.update(jp);
                }
            }
        }
        countJoined();
        // A snapshot fixes the count told to observers; the range covers the whole list with the
        // four flags that a refresh may change.
        List<ConfParticipant> all = new ArrayList<>(confParticipantList);
        onMain(() -> {
            for (OnConfParticipantsObserver o : participantsObservers) {
                o.onConfParticipantRangeChanged(0, all.size(), FLAG_MUTE | FLAG_AUDIO | FLAG_VIDEO | FLAG_CHAIRMAN);
            }
        });
    }

    /**
     * A member joined: an asked-in candidate becomes joined ({@link #FLAG_JOIN}), anyone else is
     * added. Returns the member. When the chairman joins a conference this user waits in, the wait
     * ends (ConfWaitEvent).
     */
    public ConfParticipant onConfParticipantNotifyJoin(JCConferenceParticipant participant) {
        ConfParticipant p = find(participant);
        // Read before the member list changes; the observers get whether the conference was
        // already talking.
        boolean inCall = isStart(infoState);
        if (p != null) {
            p.update(participant);
            // A joined candidate is no longer an invitation.
            p.invited = false;
            int index = confParticipantList.indexOf(p);
            final ConfParticipant changed = p;
            onMain(() -> {
                for (OnConfParticipantsObserver o : participantsObservers) {
                    o.onConfParticipantChanged(index, changed, FLAG_JOIN);
                }
            });
        } else {
            p = ConfParticipant.create(participant);
            confParticipantList.add(p);
            // The new member is appended, so its index is the last one at the time of the add.
            int index = confParticipantList.indexOf(p);
            final ConfParticipant added = p;
            onMain(() -> {
                for (OnConfParticipantsObserver o : participantsObservers) {
                    o.onConfParticipantJoin(index, added, inCall);
                }
            });
        }
        countJoined();
        // Fires when a chairman arrives and this user is a known non-chairman; with no self entry
        // nothing is posted.
        if (p.isChairman() && selfConfParticipant != null && !selfConfParticipant.isChairman()) {
            RxBus.getInstance().post(new ConfWaitEvent());
        }
        return p;
    }

    /** A member left: taken out of the list. */
    public void onConfParticipantNotifyLeft(JCConferenceParticipant participant) {
        ConfParticipant p = find(participant);
        if (p == null) {
            return;
        }
        // The index is taken before removal, which is what observers need to find the row that
        // went away.
        int index = confParticipantList.indexOf(p);
        confParticipantList.remove(p);
        boolean inCall = isStart(infoState);
        onMain(() -> {
            for (OnConfParticipantsObserver o : participantsObservers) {
                o.onConfParticipantLeft(index, p, inCall);
            }
        });
    }

    /** The engine's change of a member's state: the flags name what changed. */
    public void onConfParticipantNotifyChange(JCConferenceParticipant participant, JCConferenceParticipant.ChangedParam changedParam) {
        ConfParticipant p = find(participant);
        if (p == null) {
            return;
        }
        int flags = 0;
        if (changedParam.isMuteChanged) {
            flags |= FLAG_MUTE;
        }
        if (changedParam.isAudioChanged) {
            flags |= FLAG_AUDIO;
        }
        if (changedParam.isVideoChanged) {
            flags |= FLAG_VIDEO;
        }
        if (changedParam.netStatusChanged) {
            flags |= FLAG_NET;
        }
        // For this user only the mute comes from the engine; the other switches stay local, as in
        // the refresh.
        if (p == selfConfParticipant) {
            p.setMute(participant.isMute());
        } else {
            p.update(participant);
        }
        notifyChanged(p, flags);
    }

    /** This user changed a switch of its own entry (ConfManager.enableSelfAudio/Video). */
    public void onConfParticipantNotifyChangeManual(ConfParticipant participant, int flags) {
        notifyChanged(participant, flags);
    }

    private void notifyChanged(ConfParticipant p, int flags) {
        // The index is looked up now, when the change happens; a member no longer in the list (-1)
        // or a change with no flags tells nobody. Flags combine bitwise: a mute and a video change
        // give 0x1 | 0x4 = 0x5.
        int index = confParticipantList.indexOf(p);
        if (index < 0 || flags == 0) {
            return;
        }
        onMain(() -> {
            for (OnConfParticipantsObserver o : participantsObservers) {
                o.onConfParticipantChanged(index, p, flags);
            }
        });
    }

    /**
     * The chairman muted or unmuted members. For this user the adapters hear it first (they read
     * whether the chairman had muted it before).
     */
    public void onConfParticipantNotifyMute(List<JCConferenceParticipant> participants) {
        if (participants == null) {
            return;
        }
        for (JCConferenceParticipant jp : participants) {
            ConfParticipant p = find(jp);
            if (p == null) {
                continue;
            }
            // For this user the new mute value is set inside the posted runnable, after the
            // adapters ran, so onMuteResult can still read the chairman's earlier mute on this
            // entry.
            if (p == selfConfParticipant) {
                boolean mute = jp.isMute();
                onMain(() -> {
                    for (ConfInfoAdapter a : adapters) {
                        a.onMuteResult(mute);
                    }
                    p.setMute(mute);
                });
            } else {
                p.setMute(jp.isMute());
            }
            // When called off the main thread this is posted after the runnable above, so member
            // observers see the value already written.
            notifyChanged(p, FLAG_MUTE);
        }
    }

    /** The chairman muted or unmuted everyone but itself. */
    public void onConfParticipantNotifyAllMute(boolean mute) {
        for (ConfParticipant p : confParticipantList) {
            // The chairman keeps its own mute state; the range covers the whole list because any
            // other member may have changed.
            if (!p.isChairman()) {
                p.setMute(mute);
            }
        }
        int count = confParticipantList.size();
        onMain(() -> {
            for (OnConfParticipantsObserver o : participantsObservers) {
                o.onConfParticipantRangeChanged(0, count, FLAG_MUTE);
            }
        });
    }

    public void onAllMuteResult(boolean mute) {
        onMain(() -> {
            for (ConfInfoAdapter a : adapters) {
                a.onAllMuteResult(mute);
            }
        });
    }

    /** The chairman changed: the members' flags follow, the adapters hear old and new uid. */
    public void onConfParticipantNotifyChairman(List<JCConferenceParticipant> participants) {
        if (participants == null) {
            return;
        }
        // The previous chairman is the last entry marked chairman before the engine's list is
        // applied; null when nobody was.
        String oldId = null;
        String newId = null;
        for (ConfParticipant p : confParticipantList) {
            if (p.isChairman()) {
                oldId = p.getUid();
            }
        }
        for (JCConferenceParticipant jp : participants) {
            ConfParticipant p = find(jp);
            if (p == null) {
                continue;
            }
            p.setChairman(jp.isChairman());
            if (jp.isChairman()) {
                newId = p.getUid();
            }
            notifyChanged(p, FLAG_CHAIRMAN);
        }
        // If the engine's list does not include the previous chairman, its flag would stay set; it
        // is cleared here so only one member keeps it.
        if (newId != null && oldId != null && !TextUtils.equals(oldId, newId)) {
            ConfParticipant old = getConfParticipant(oldId);
            if (old != null) {
                old.setChairman(false);
                notifyChanged(old, FLAG_CHAIRMAN);
            }
        }
        // Adapters hear only a real change to a known new chairman; from may be null when there
        // was none before.
        if (newId != null && !TextUtils.equals(oldId, newId)) {
            String from = oldId;
            String to = newId;
            onMain(() -> {
                for (ConfInfoAdapter a : adapters) {
                    a.onChangeChairmanResult(from, to);
                }
            });
            if (selfConfParticipant != null && !selfConfParticipant.isChairman()) {
                RxBus.getInstance().post(new ConfWaitEvent());
            }
        }
    }

    /**
     * Candidates changed: new ones (the engine's participants; null entries are ids it does not
     * know) are added as asked in, removed ones that have not joined are taken out.
     */
    public void onConfParticipantNotifyCandidatesChanged(List<JCConferenceParticipant> newList, List<String> removeList) {
        if (newList != null) {
            List<ConfParticipant> added = new ArrayList<>();
            // The size is read before any add, so the inserted range begins at the old end: with 4
            // members and 2 new candidates, start is 4 and they take places 4 and 5.
            int start = confParticipantList.size();
            for (JCConferenceParticipant jp : newList) {
                // Null entries and people already in the list are skipped, so a repeated candidate
                // list adds no duplicates.
                if (jp == null || find(jp) != null) {
                    continue;
                }
                ConfParticipant p = ConfParticipant.createFromPerson(
                        Person.create(null, jp.getUserId(), jp.getDisplayName()));
                confParticipantList.add(p);
                added.add(p);
            }
            if (!added.isEmpty()) {
                onMain(() -> {
                    for (OnConfParticipantsObserver o : participantsObservers) {
                        o.onConfParticipantRangeInsert(start, added);
                    }
                });
            }
        }
        if (removeList != null) {
            for (String uid : removeList) {
                ConfParticipant p = getConfParticipant(uid);
                // A candidate who has already joined stays even if the engine drops the candidacy.
                if (p == null || p.isJoined()) {
                    continue;
                }
                // The index is taken before removing; each removal is its own event, so later
                // indexes already account for the earlier removals.
                int index = confParticipantList.indexOf(p);
                confParticipantList.remove(p);
                List<ConfParticipant> removed = new ArrayList<>();
                removed.add(p);
                onMain(() -> {
                    for (OnConfParticipantsObserver o : participantsObservers) {
                        o.onConfParticipantRangeRemoved(index, removed);
                    }
                });
            }
        }
    }

    /** The loudest talker changed: speaking marks it (ConfManager keeps at most one marked). */
    public void onConferenceParticipantVolumeChanged(JCConferenceParticipant participant, boolean speaking) {
        ConfParticipant p = find(participant);
        if (p == null) {
            return;
        }
        // Sets only this member; which one else gets unmarked is up to the caller.
        p.speaking = speaking;
        notifyChanged(p, FLAG_SPEAKING);
    }

    /**
     * Screen sharing started (true: the engine's current sharer is taken) or stopped; the adapters
     * hear it.
     */
    public void onScreenShareResult(boolean enable) {
        // Stopping clears the sharer uid, so every member's sharing flag is false afterwards.
        screenShareUid = enable ? ConfManager.getInstance().getScreenUserId() : null;
        for (ConfParticipant p : confParticipantList) {
            p.sharingScreen = enable && TextUtils.equals(p.getUid(), screenShareUid);
        }
        onMain(() -> {
            for (ConfInfoAdapter a : adapters) {
                a.onShareScreenResult(enable);
            }
        });
    }

    // ------------------------------------------------------------------ observers

    public void addConfAdapter(ConfInfoAdapter adapter) {
        // Null and repeat registrations are ignored, so each observer is told once per event.
        if (adapter != null && !adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    public void removeConfAdapter(ConfInfoAdapter adapter) {
        adapters.remove(adapter);
    }

    public void addConfParticipantsObserver(OnConfParticipantsObserver observer) {
        if (observer != null && !participantsObservers.contains(observer)) {
            participantsObservers.add(observer);
        }
    }

    public void removeConfParticipantsObserver(OnConfParticipantsObserver observer) {
        participantsObservers.remove(observer);
    }

    public void addConfAttributesObserver(OnConfAttributesObserver observer) {
        if (observer != null && !attributesObservers.contains(observer)) {
            attributesObservers.add(observer);
        }
    }

    public void removeConfAttributesObserver(OnConfAttributesObserver observer) {
        attributesObservers.remove(observer);
    }

    /**
     * Runs at once on the main thread and posts otherwise; callers on a worker thread therefore
     * return before observers run, and what observers see is whatever the fields hold when the
     * post runs.
     */
    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /** State and conference-wide events; every method does nothing unless overridden. */
    public static class ConfInfoAdapter {
        public void onConfInfoStateChange(int oldState, int newState) {
        }

        /** The chairman muted (true) or unmuted this user. */
        public void onMuteResult(boolean mute) {
        }

        public void onAllMuteResult(boolean mute) {
        }

        public void onChangeChairmanResult(String oldId, String newId) {
        }

        public void onShareScreenResult(boolean enable) {
        }

        public void onFullScreenChanged(boolean fullScreen) {
        }
    }

    /** Members; the index is the member's place in {@link #getConfParticipantList()}. */
    public interface OnConfParticipantsObserver {
        /** inCall: the conference was already talking when the member came. */
        void onConfParticipantJoin(int index, ConfParticipant participant, boolean inCall);

        void onConfParticipantLeft(int index, ConfParticipant participant, boolean inCall);

        void onConfParticipantChanged(int index, ConfParticipant participant, int flags);

        void onConfParticipantRangeChanged(int startIndex, int count, int flags);

        void onConfParticipantRangeInsert(int startIndex, List<ConfParticipant> participants);

        void onConfParticipantRangeRemoved(int startIndex, List<ConfParticipant> participants);
    }

    /** The conference's own attributes. */
    public interface OnConfAttributesObserver {
        void onConfLockChanged();
    }

    // ------------------------------------------------------------------ identity

    /** The same session (id), as CallItem does. */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ConfInfo && ((ConfInfo) o).getId() == getId());
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfInfo{" + super.toString() + ", uid=" + uid + ", name=" + name + ", number=" + confNumber
                + ", state=" + infoState + ", video=" + video + ", members=" + confParticipantList.size() + '}';
    }
}
