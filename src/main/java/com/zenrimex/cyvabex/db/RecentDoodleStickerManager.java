/*
 * Records recently used doodle emojis and stickers as RecentDoodleSticker rows on RealmTask.
 * Reusing an item refreshes its timestamp instead of adding a duplicate row. After each write, a
 * table holding more than 200 rows is trimmed by deleteOldRecent, which drops the 51 oldest.
 * Readers call getShownRecentList for the newest 100.
 */
package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class RecentDoodleStickerManager {

    /**
     * Emoji rows are matched by emoji text alone, so the same emoji from two categories shares one
     * row and keeps its first category.
     */
    public static void addEmoji(String category, String emoji) {
        RealmTask.execute(new RealmRunnable<EmojiBean>(new EmojiBean(category, emoji)) {
            @Override
            public void run(Realm realm, EmojiBean emojiBean) {
                RecentDoodleSticker recent = realm.where(RecentDoodleSticker.class)
                        .equalTo("emoji", emojiBean.emoji).findFirst();
                realm.beginTransaction();
                try {
                    if (recent != null) {
                        recent.setTimestamp(System.currentTimeMillis());
                    } else {
                        realm.insert(new RecentDoodleSticker()
                                .setCategory(emojiBean.category)
                                .setEmoji(emojiBean.emoji)
                                .setTimestamp(System.currentTimeMillis()));
                    }
                    realm.commitTransaction();
                } catch (Throwable throwable) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
                // The size check runs after commit, because deleteOldRecent opens its own
                // transaction.
                long count = realm.where(RecentDoodleSticker.class).count();
                if (count > 200) {
                    deleteOldRecent(realm);
                }
            }
        });
    }

    /**
     * Same as addEmoji, except rows are matched on stickerName.
     */
    public static void addSticker(String category, String name) {
        RealmTask.execute(new RealmRunnable<StickerBean>(new StickerBean(category, name)) {
            @Override
            public void run(Realm realm, StickerBean stickerBean) {
                RecentDoodleSticker recent = realm.where(RecentDoodleSticker.class)
                        .equalTo("stickerName", stickerBean.name).findFirst();
                realm.beginTransaction();
                try {
                    if (recent != null) {
                        recent.setTimestamp(System.currentTimeMillis());
                    } else {
                        realm.insert(new RecentDoodleSticker()
                                .setCategory(stickerBean.category)
                                .setStickerName(stickerBean.name)
                                .setTimestamp(System.currentTimeMillis()));
                    }
                    realm.commitTransaction();
                } catch (Throwable throwable) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
                long count = realm.where(RecentDoodleSticker.class).count();
                if (count > 200) {
                    deleteOldRecent(realm);
                }
            }
        });
    }

    /**
     * Example: with 180 rows, only the 100 most recently used are returned.
     */
    public static RealmResults<RecentDoodleSticker> getShownRecentList(Realm realm) {
        return realm.where(RecentDoodleSticker.class)
                .sort("timestamp", Sort.DESCENDING)
                .limit(100)
                .findAll();
    }

    /**
     * Must be called with no transaction open, since it begins its own.
     */
    public static void deleteOldRecent(Realm realm) {
        realm.beginTransaction();
        try {
            RealmResults<RecentDoodleSticker> stickers = realm.where(RecentDoodleSticker.class)
                    .sort("timestamp", Sort.DESCENDING).findAll();
            // Runs 51 times (0 through 50). Under the descending sort, the last element is the
            // oldest, so 201 rows become 150.
            for (int i = 0; i <= 50; i++) {
                stickers.deleteLastFromRealm();
            }
            realm.commitTransaction();
        } catch (Throwable throwable) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Carries the arguments into the RealmRunnable so run receives them as its second parameter.
     */
    public static class EmojiBean {

        public String category;
        public String emoji;

        public EmojiBean(String category, String emoji) {
            this.category = category;
            this.emoji = emoji;
        }
    }

    public static class StickerBean {

        public String category;
        public String name;

        public StickerBean(String category, String name) {
            this.category = category;
            this.name = name;
        }
    }
}
