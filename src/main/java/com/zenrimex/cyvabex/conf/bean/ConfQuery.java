package com.zenrimex.cyvabex.conf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zenrimex.cloud.JCConferenceInfo;
import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cyvabex.bean.ConfExtraInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A running conference as a query finds it (RxConf.queryByConfNumber / queryByGroupID, through
 * ConfManager.onQueryGoingConfResult): its number, title, password, lock and members, which
 * ConfManager.join and the calling screen take. A query made from a number alone
 * ({@code new ConfQuery().setConfNumber(n)}) has no members yet.
 *
 * <p>Video comes from the conference's expand info, the {@link ConfExtraInfo} its creator put there
 * (ConfManager.getConfInfoCreateParam's "confExpand").
 */
public class ConfQuery implements Parcelable {

    /** The engine's id of the conference the query read, "" for a query made from a number. */
    public String confId;
    public String confNumber;
    public String password;
    public boolean locked;
    public List<ConfParticipant> participants = new ArrayList<>();
    public String title;

    /**
     * Only the setter fills this; the engine-info constructor leaves it null.
     */
    private String serverGroupId;
    private boolean video;

    public ConfQuery() {
    }

    public ConfQuery(JCConferenceInfo info, List<JCConferenceParticipant> memberList) {
        confId = String.valueOf(info.getConfId());
        confNumber = info.getConfNumber();
        password = info.getPassword();
        locked = info.getLock();
        title = info.getTitle();
        // A null parse result leaves video false.
        ConfExtraInfo extra = JSONHelper.fromJson(info.getConfExpand(), ConfExtraInfo.class);
        video = extra != null && extra.isVideo();
        // A null member list leaves an empty list, never null.
        if (memberList != null) {
            for (JCConferenceParticipant member : memberList) {
                participants.add(ConfParticipant.create(member));
            }
        }
    }

    /**
     * Reads in writeToParcel's order; a field added to one must go at the same place in the other.
     */
    public ConfQuery(Parcel in) {
        confId = in.readString();
        confNumber = in.readString();
        password = in.readString();
        locked = in.readByte() != 0;
        // A list written as null comes back null here, which is why getParticipantList guards.
        participants = in.createTypedArrayList(ConfParticipant.CREATOR);
        title = in.readString();
        serverGroupId = in.readString();
        video = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(confId);
        dest.writeString(confNumber);
        dest.writeString(password);
        dest.writeByte((byte) (locked ? 1 : 0));
        // participants is public and may be null; writeTypedList then writes an empty marker that
        // reads back as null.
        dest.writeTypedList(participants);
        dest.writeString(title);
        dest.writeString(serverGroupId);
        dest.writeByte((byte) (video ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfQuery> CREATOR = new Creator<ConfQuery>() {
        @Override
        public ConfQuery createFromParcel(Parcel in) {
            return new ConfQuery(in);
        }

        @Override
        public ConfQuery[] newArray(int size) {
            return new ConfQuery[size];
        }
    };

    public String getConfNumber() {
        return confNumber;
    }

    public ConfQuery setConfNumber(String confNumber) {
        this.confNumber = confNumber;
        return this;
    }

    /** The group the conference was found under ("" or null for a conference found by number). */
    public String getServerGroupId() {
        return serverGroupId;
    }

    public ConfQuery setServerGroupId(String serverGroupId) {
        this.serverGroupId = serverGroupId;
        return this;
    }

    /**
     * Never returns null. A null list is replaced by an empty one, so callers can add to the
     * result and toString can count it.
     */
    public List<ConfParticipant> getParticipantList() {
        if (participants == null) {
            participants = new ArrayList<>();
        }
        return participants;
    }

    public boolean isVideo() {
        return video;
    }

    public String getTitle() {
        return title;
    }

    public String getPassword() {
        return password;
    }

    public boolean isLocked() {
        return locked;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfQuery{number=" + confNumber + ", title=" + title + ", group=" + serverGroupId
                + ", video=" + video + ", locked=" + locked + ", members=" + getParticipantList().size() + '}';
    }
}
