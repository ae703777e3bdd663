package com.zenrimex.cyvabex.doodle.stickerlist;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The emoji category's expanded row (DoodleIndicatorEntity's sub item, type 1): the emoji group
 * tabs shown under the emoji tab. Written from DoodleIndicatorAdapter and DoodleLayout, which read
 * and set these fields.
 */
public class DoodleEmojiIndicatorEntity implements MultiItemEntity {
    /**
     * Both flags start false.
     */
    public boolean selected;
    public boolean expanded;

    /**
     * The adapter picks this row's layout by this value, so it must stay unique among the list's
     * item types.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /** One emoji group's tab in the row (DoodleStickerUtils.getDoodleEmojiIndicatorEntities). */
    public static class EmojiIndicator {
        public int resId;
        public boolean selected;

        public EmojiIndicator(int resId, boolean selected) {
            this.resId = resId;
            this.selected = selected;
        }
    }
}
