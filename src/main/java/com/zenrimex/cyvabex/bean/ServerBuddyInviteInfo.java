package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

/**
 * The content of a friend request (a FriendRequestV2 log's JSON): the message the sender wrote, the
 * request's id on the server, where the sender found this user and, from a group, that group's
 * name (the realm migrations read the same four).
 */
@Keep
public class ServerBuddyInviteInfo {

    private String message;

    /**
     * Stays 0 in a request built with the three-argument constructor; it is filled when the
     * server's JSON is parsed.
     */
    private long applyId;

    private String from;

    private String groupName;

    /**
     * Lets the parser create the object before it fills the fields.
     */
    public ServerBuddyInviteInfo() {
    }

    /** A request being sent: its message, where the sender found the user and the group's name (applyId is the server's). */
    public ServerBuddyInviteInfo(String message, String from, String groupName) {
        this.message = message;
        this.from = from;
        this.groupName = groupName;
    }

    public String getMessage() {
        return message;
    }

    public long getApplyId() {
        return applyId;
    }

    public String getFrom() {
        return from;
    }

    public String getGroupName() {
        return groupName;
    }
}
