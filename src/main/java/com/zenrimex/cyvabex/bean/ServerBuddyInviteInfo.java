package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

/** The content of a friend request: the message the sender wrote. */
@Keep
public class ServerBuddyInviteInfo {

    private String message;

    public String getMessage() {
        return message;
    }
}
