/*
 * Realm row for one recently used emoji and its last-use time, written and trimmed by
 * RecentEmojiManager. Chained setters let a row be built in one expression before insert.
 */
package com.zenrimex.cyvabex.db;

import io.realm.RealmObject;

public class RecentEmoji extends RealmObject {

    public String emoji;
    public long timestamp;

    public String getEmoji() {
        return emoji;
    }

    public RecentEmoji setEmoji(String emoji) {
        this.emoji = emoji;
        return this;
    }

    public RecentEmoji setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public String toString() {
        return "RecentEmoji{" +
                "emoji=" + emoji +
                ", timestamp=" + timestamp +
                '}';
    }
}
