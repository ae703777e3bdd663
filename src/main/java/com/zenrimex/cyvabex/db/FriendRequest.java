/*
 * Realm record of one friend request taken from a call log entry. It keeps the sending
 * ServerFriend with the entry's time, raw content, display message and read flag. update refreshes
 * every field except serverFriend from a newer log entry. isExpired treats a request as expired
 * when it is flagged or when it is older than the seven-day window.
 */
package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.ApiTimestamp;

import io.realm.RealmObject;

import java.util.concurrent.TimeUnit;

public class FriendRequest extends RealmObject {

    /**
     * Seven days in milliseconds (604,800,000), measured against the ApiTimestamp clock rather
     * than the device clock.
     */
    public static final long EXPIRATION = TimeUnit.DAYS.toMillis(7);

    public ServerFriend serverFriend;
    public long timestamp;
    public boolean read;
    public String content;
    public String message;
    public boolean expired;

    public FriendRequest() {
    }

    public FriendRequest(ServerFriend serverFriend, CallLog log) {
        this.serverFriend = serverFriend;
        update(log);
    }

    /**
     * Resets expired to false, so a repeated request counts as live again unless its new timestamp
     * is itself more than seven days old.
     */
    public void update(CallLog log) {
        timestamp = log.getTimestamp();
        content = log.getContent();
        // The display text is derived once here from the raw content and stored, so it does not
        // change later unless update runs again.
        message = CallLogUtils.getFriendRequestContent(JApplication.instance, content);
        read = log.isRead();
        expired = false;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public FriendRequest setRead(boolean read) {
        this.read = read;
        return this;
    }

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public boolean isExpired() {
        // Example: a timestamp T with ApiTimestamp at T plus eight days gives a difference greater
        // than EXPIRATION, so this returns true even when the stored flag is false.
        return expired || ApiTimestamp.INSTANCE.getTimestamp() - getTimestamp() > EXPIRATION;
    }

    public FriendRequest setExpired(boolean expired) {
        this.expired = expired;
        return this;
    }
}
