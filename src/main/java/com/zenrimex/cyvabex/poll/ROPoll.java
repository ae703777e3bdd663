package com.zenrimex.cyvabex.poll;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A poll posted in a group chat, as its message shows it: who asked, what, until when, and whether the user voted. */
public class ROPoll extends RealmObject {

    /**
     * The poll id is the Realm primary key, so one row is kept per poll. pollId and title have no
     * setters and are written through their public fields.
     */
    @PrimaryKey
    public String pollId;
    public String creatorUid;
    public String title;
    public long endTime;
    public boolean hasVoted;

    public String getPollId() {
        return pollId;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getTitle() {
        return title;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isHasVoted() {
        return hasVoted;
    }

    public void setHasVoted(boolean hasVoted) {
        this.hasVoted = hasVoted;
    }
}
