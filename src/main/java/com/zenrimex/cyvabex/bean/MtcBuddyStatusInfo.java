package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

/**
 * A buddy's status change as the engine reports it (MtcBuddyStatusChangedNotification): the buddy's
 * uid, the status key (the chat screen reads "typing") and its value. Parsed from the notification's
 * JSON, so the field names are the keys.
 */
@Keep
public class MtcBuddyStatusInfo {

    /**
     * There are no setters: the parser fills these fields by name, so a renamed field is no longer
     * read.
     */
    private String uid;

    private String key;

    private String value;

    public String getUid() {
        return uid;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
