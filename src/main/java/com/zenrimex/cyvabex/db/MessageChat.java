/*
 * Realm row that maps a chat uid to its background value, which is written and replaced by
 * MessageChatHelpers.
 */
package com.zenrimex.cyvabex.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MessageChat extends RealmObject {

    /**
     * Because uid is the primary key, copyToRealmOrUpdate replaces an existing chat's row instead
     * of adding a second one.
     */
    @PrimaryKey
    public String uid;
    public String background;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    public String toString() {
        return "MessageChat{" +
                "uid='" + uid + '\'' +
                ", background='" + background + '\'' +
                '}';
    }
}
