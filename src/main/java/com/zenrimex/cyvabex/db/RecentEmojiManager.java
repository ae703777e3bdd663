/*
 * Tracks recently used emojis as RecentEmoji rows on RealmTask. Reusing an emoji refreshes its
 * timestamp; a new emoji inserts a row. Once the table passes 90 rows, the 31 oldest by timestamp
 * are deleted. Readers get either the full newest-first list or the eight most recent.
 */
package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class RecentEmojiManager {

    public static void addEmoji(CharSequence emoji) {
        RealmTask.execute(new RealmRunnable<CharSequence>(emoji) {
            @Override
            public void run(Realm realm, CharSequence emoji) {
                // Matches on the emoji's string form, so equal text from different CharSequence
                // types maps to one row.
                RecentEmoji recent = realm.where(RecentEmoji.class)
                        .equalTo("emoji", emoji.toString()).findFirst();
                if (recent != null) {
                    realm.beginTransaction();
                    try {
                        recent.setTimestamp(System.currentTimeMillis());
                        realm.commitTransaction();
                    } catch (Throwable throwable) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    }
                } else {
                    RecentEmoji record = new RecentEmoji()
                            .setEmoji(emoji.toString())
                            .setTimestamp(System.currentTimeMillis());
                    realm.beginTransaction();
                    try {
                        realm.insert(record);
                        realm.commitTransaction();
                    } catch (Throwable throwable) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    }
                }
                // Checked outside any transaction, because the trim below begins its own.
                long count = realm.where(RecentEmoji.class).count();
                if (count > 90) {
                    deleteOldRecentEmojiByClickCount(realm);
                }
            }
        });
    }

    public static RealmResults<RecentEmoji> getAllRecentEmoji(Realm realm) {
        return realm.where(RecentEmoji.class)
                .sort("timestamp", Sort.DESCENDING)
                .findAll();
    }

    /**
     * The short list shown to users holds at most eight entries, newest first.
     */
    public static RealmResults<RecentEmoji> getRecentEmojiResultsToShow(Realm realm) {
        return realm.where(RecentEmoji.class)
                .sort("timestamp", Sort.DESCENDING)
                .limit(8)
                .findAll();
    }

    /**
     * Ordering is by timestamp only; no click count is stored. It must be called with no open
     * transaction.
     */
    public static void deleteOldRecentEmojiByClickCount(Realm realm) {
        realm.beginTransaction();
        try {
            RealmResults<RecentEmoji> recent = getAllRecentEmoji(realm);
            // Loops 31 times (0 through 30), each time removing the oldest remaining row. Example:
            // 91 rows become 60.
            for (int i = 0; i <= 30; i++) {
                recent.deleteLastFromRealm();
            }
            realm.commitTransaction();
        } catch (Throwable throwable) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }
}
