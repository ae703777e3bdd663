/*
 * Realm row for one recently used doodle item, either an emoji or a named sticker, together with
 * its category and last-use time. RecentDoodleStickerManager writes these rows and lists them
 * newest first. getItemType tells an adapter which layout to use for each row.
 */
package com.zenrimex.cyvabex.db;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerUtils;

import io.realm.RealmObject;

public class RecentDoodleSticker extends RealmObject implements MultiItemEntity {

    public String category;
    public String emoji;
    public String stickerName;
    public long timestamp;

    public String getCategory() {
        return category;
    }

    public RecentDoodleSticker setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getEmoji() {
        return emoji;
    }

    public RecentDoodleSticker setEmoji(String emoji) {
        this.emoji = emoji;
        return this;
    }

    public String getStickerName() {
        return stickerName;
    }

    public RecentDoodleSticker setStickerName(String stickerName) {
        this.stickerName = stickerName;
        return this;
    }

    /**
     * Refreshed on every reuse; all recent lists and trimming sort by this value.
     */
    public RecentDoodleSticker setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Looks the drawable up by stickerName on each call; the resource id itself is never stored.
     */
    public int getStickerResId(Context context) {
        return DoodleStickerUtils.findImageResourceId(context, stickerName);
    }

    @Override
    public int getItemType() {
        // Rows with an emoji return type 1. Sticker rows, whose emoji is never set, return type 2.
        return TextUtils.isEmpty(emoji) ? 2 : 1;
    }

    @Override
    public String toString() {
        return "RecentDoodleSticker{" +
                "category='" + category + '\'' +
                ", emoji='" + emoji + '\'' +
                ", stickerName='" + stickerName + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
