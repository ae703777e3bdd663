package com.zenrimex.cyvabex.doodle.stickerlist;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The emoji category's expanded row (DoodleIndicatorEntity's sub item, type 1): the emoji group
 * list shown under the emoji tab. Written from DoodleIndicatorAdapter and DoodleLayout, which read
 * and set these fields.
 */
public class DoodleEmojiIndicatorEntity implements MultiItemEntity {
    public boolean selected;
    public boolean expanded;

    @Override
    public int getItemType() {
        return 1;
    }
}
