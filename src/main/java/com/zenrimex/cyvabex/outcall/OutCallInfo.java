package com.zenrimex.cyvabex.outcall;

import com.zenrimex.cyvabex.model.Person;

/**
 * One call out to a phone number (CyvaBex Out): who is called and the state of the call as the
 * out-call screens keep it. OutCallActivity holds one while its screen runs (and
 * OutCallActivity.isActiveCall compares against it); the operation layer and the foreground service
 * read it.
 *
 * <p>state: the screen's call state (OutCallActivity: above 2 is connected, 3 talking); stage: the
 * step the call reached, reported with its end ("talking", "peerJoined", ...); the engine ids are
 * the conference room (confId, out-calls go through a room) or the call (callId) and the notify
 * cookie the screen registered.
 */
public class OutCallInfo {

    /**
     * No field is volatile or guarded, so the screen, the operation layer and the service must
     * order their own reads and writes.
     */
    private Person person;
    /** The number dialled (a phone number). */
    private String phone;
    /** The number as the engine's uri. */
    private String uri;
    private String name;

    /**
     * 0 until the screen sets a state; values above 2 mean connected.
     */
    private int state;
    /**
     * Null until the call reaches its first step.
     */
    private String stage;
    private String stateText;
    private boolean animated;
    private int layoutState;

    /**
     * -1 means no call or room id assigned yet; setting -1 returns to that state.
     */
    private int callId = -1;
    private int confId = -1;
    private long cookie;
    private String sessionId;
    private String scenario;

    private long startTime;
    private long startElapsed;
    /**
     * 0 until setTalkStartTime is called, and getBaseTime returns it unchanged.
     */
    private long talkStartTime;

    private boolean audioStarted;
    private boolean mute;
    private boolean speakerOn;
    private int audioRoute;
    /**
     * False by default; the caller sets it.
     */
    private boolean notified;

    /**
     * 0 and null until the screen sets a credit and its label.
     */
    private int credit;
    private String creditLabel;

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The number dialled (the same as {@link #getPhone()}). */
    public String getNumber() {
        return phone;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public int getLayoutState() {
        return layoutState;
    }

    public void setLayoutState(int layoutState) {
        this.layoutState = layoutState;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getConfId() {
        return confId;
    }

    public void setConfId(int confId) {
        this.confId = confId;
    }

    public long getCookie() {
        return cookie;
    }

    public void setCookie(long cookie) {
        this.cookie = cookie;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartElapsed() {
        return startElapsed;
    }

    public void setStartElapsed(long startElapsed) {
        this.startElapsed = startElapsed;
    }

    public long getTalkStartTime() {
        return talkStartTime;
    }

    public void setTalkStartTime(long talkStartTime) {
        this.talkStartTime = talkStartTime;
    }

    /**
     * The elapsedRealtime the talk began at (the talk start time): the call log's duration counts
     * from it.
     */
    public long getBaseTime() {
        return talkStartTime;
    }

    public boolean isAudioStarted() {
        return audioStarted;
    }

    public void setAudioStarted(boolean audioStarted) {
        this.audioStarted = audioStarted;
    }

    public boolean isMute() {
        return mute;
    }

    /** The microphone is muted (the same as {@link #isMute()}). */
    public boolean isMuted() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    public int getAudioRoute() {
        return audioRoute;
    }

    public void setAudioRoute(int audioRoute) {
        this.audioRoute = audioRoute;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getCreditLabel() {
        return creditLabel;
    }

    public void setCreditLabel(String creditLabel) {
        this.creditLabel = creditLabel;
    }
}
