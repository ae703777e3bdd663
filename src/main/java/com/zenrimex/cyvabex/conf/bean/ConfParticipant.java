package com.zenrimex.cyvabex.conf.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;

/**
 * One member of a conference as the conference screens show it: who it is (person), whether it is
 * in the conference or only asked in (online / invited), and its media state.
 *
 * <p>Media state has two sides. {@link #isAudio()} / {@link #isVideo()} are what the member sends
 * (the local switches for the user's own entry, the engine's state for the others);
 * {@link #isMute()} is the chairman's mute on the member. {@link #isStateMute()} is what the mute
 * button shows: muted by the chairman or not sending audio.
 *
 * <p>The parcel holds person, host, muted, videoOff, online, sharingScreen, handRaised, speaking,
 * statusText, role and invited in that order (the order the app's merged parcel creator reads), then
 * audio and the picture size.
 */
public class ConfParticipant implements Parcelable {

    public Person person;
    /** The chairman. */
    public boolean host;
    /** Muted by the chairman. */
    public boolean muted;
    /** Not sending video. */
    public boolean videoOff;
    /** In the conference (joined); false for a candidate that was asked in but has not joined. */
    public boolean online = true;
    public boolean sharingScreen;
    public boolean handRaised;
    /** The loudest talker right now (ConfManager picks one). */
    public boolean speaking;
    public String statusText;
    /** The engine's member role. */
    public int role;
    /** Asked into the conference by someone (a candidate). */
    public boolean invited;

    /** Sending audio. */
    private boolean audio = true;
    /** The video size asked of the engine for this member (0 none). */
    private int pictureSize;

    /**
     * A fresh entry counts as joined and sending audio until something says otherwise.
     */
    public ConfParticipant() {
    }

    public ConfParticipant(Person person) {
        this.person = person;
    }

    /** A member asked in: not joined yet, no video until it joins. */
    public static ConfParticipant createFromPerson(Person person) {
        ConfParticipant participant = new ConfParticipant(person);
        participant.online = false;
        participant.invited = true;
        participant.videoOff = true;
        return participant;
    }

    /** A member as the engine reports it. */
    public static ConfParticipant create(JCConferenceParticipant participant) {
        // The person is built from the engine's id and name before update runs, so update's name
        // fill-in only acts when the engine gave no name here.
        ConfParticipant p = new ConfParticipant(Person.create(null, participant.getUserId(), participant.getDisplayName()));
        p.update(participant);
        return p;
    }

    /** Takes the engine's state of this member. */
    public void update(JCConferenceParticipant participant) {
        // Only the engine-reported fields are overwritten; sharingScreen, speaking, statusText,
        // invited and pictureSize keep whatever the app set.
        online = participant.isJoined();
        host = participant.isChairman();
        muted = participant.isMute();
        audio = participant.isAudio();
        videoOff = !participant.isVideo();
        handRaised = participant.isHandUp();
        role = participant.getRole();
        // A name is filled in, never replaced: an empty engine name changes nothing, and a name
        // the person already has stays.
        if (person != null && !TextUtils.isEmpty(participant.getDisplayName())
                && TextUtils.isEmpty(person.getDisplayName())) {
            person.displayName = participant.getDisplayName();
        }
    }

    /**
     * Reads in exactly writeToParcel's order. A new field must be added at the same place in both,
     * after pictureSize, so the fields before it keep the order the merged creator reads.
     */
    public ConfParticipant(Parcel in) {
        person = in.readParcelable(Person.class.getClassLoader());
        host = in.readByte() != 0;
        muted = in.readByte() != 0;
        videoOff = in.readByte() != 0;
        online = in.readByte() != 0;
        sharingScreen = in.readByte() != 0;
        handRaised = in.readByte() != 0;
        speaking = in.readByte() != 0;
        statusText = in.readString();
        role = in.readInt();
        invited = in.readByte() != 0;
        audio = in.readByte() != 0;
        pictureSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null person is written as null and read back as null.
        dest.writeParcelable(person, flags);
        dest.writeByte((byte) (host ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (videoOff ? 1 : 0));
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (sharingScreen ? 1 : 0));
        dest.writeByte((byte) (handRaised ? 1 : 0));
        dest.writeByte((byte) (speaking ? 1 : 0));
        dest.writeString(statusText);
        dest.writeInt(role);
        dest.writeByte((byte) (invited ? 1 : 0));
        dest.writeByte((byte) (audio ? 1 : 0));
        dest.writeInt(pictureSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfParticipant> CREATOR = new Creator<ConfParticipant>() {
        @Override
        public ConfParticipant createFromParcel(Parcel in) {
            return new ConfParticipant(in);
        }

        @Override
        public ConfParticipant[] newArray(int size) {
            return new ConfParticipant[size];
        }
    };

    public Person getPerson() {
        return person;
    }

    public ConfParticipant setPerson(Person person) {
        this.person = person;
        return this;
    }

    public String getUid() {
        return person == null ? null : person.getUid();
    }

    public String getName() {
        return person == null ? null : person.getDisplayName();
    }

    /** The signed-in user's own entry. */
    public boolean isSelf() {
        // TextUtils.equals counts two nulls as equal, so an entry without a uid matches when the
        // profile has no uid either.
        return person != null && TextUtils.equals(person.getUid(), JTProfileManager.getInstance().getUeUid());
    }

    public boolean isChairman() {
        return host;
    }

    public void setChairman(boolean chairman) {
        host = chairman;
    }

    public boolean isJoined() {
        return online;
    }

    public void setJoined(boolean joined) {
        online = joined;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    /**
     * Heard by others only when sending and not muted by the chairman; always the opposite of
     * isStateMute.
     */
    public boolean isAudioOn() {
        return audio && !muted;
    }

    public boolean isVideo() {
        return !videoOff;
    }

    public void setVideo(boolean video) {
        videoOff = !video;
    }

    public boolean isCameraOff() {
        return videoOff;
    }

    /** Muted by the chairman. */
    public boolean isMute() {
        return muted;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    /** No sound from this member: muted by the chairman or not sending audio. */
    public boolean isStateMute() {
        return muted || !audio;
    }

    /**
     * Same as isStateMute, not isMute: also true when the member only stopped sending audio.
     */
    public boolean isMuted() {
        return isStateMute();
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public int getPictureSize() {
        return pictureSize;
    }

    public void setPictureSize(int pictureSize) {
        this.pictureSize = pictureSize;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfParticipant{uid=" + getUid() + ", name=" + getName() + ", joined=" + online
                + ", chairman=" + host + ", audio=" + audio + ", video=" + !videoOff + ", mute=" + muted
                + ", invited=" + invited + '}';
    }
}
