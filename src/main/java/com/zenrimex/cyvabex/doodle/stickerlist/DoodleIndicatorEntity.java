/*
 * Holds the data for one sticker category indicator: an icon resource, a selection flag and a
 * premium flag. It plugs into BaseQuickAdapter's multi-type and expandable item support, with item
 * type and level both fixed at 0.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DoodleIndicatorEntity extends AbstractExpandableItem<DoodleEmojiIndicatorEntity> implements MultiItemEntity {

    public int resId;
    /**
     * The only field with a setter, so selection is the state expected to change after
     * construction.
     */
    public boolean isSelected;
    public boolean needPremium;

    public DoodleIndicatorEntity(int resId, boolean isSelected, boolean needPremium) {
        this.resId = resId;
        this.isSelected = isSelected;
        this.needPremium = needPremium;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isNeedPremium() {
        return needPremium;
    }

    @Override
    public int getItemType() {
        // Every instance reports type 0, so all indicators share a single view type.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
