/*
 * One category group of stickers, with its premium flag and item list. The item list stays null
 * until setItemList is called, which the XML parser does at the group's end tag.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import java.util.List;

public class DoodleStickerList {

    public String category;
    public boolean needPremium;
    public List<DoodleStickerItem> itemList;

    public DoodleStickerList(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public boolean isNeedPremium() {
        return needPremium;
    }

    public void setNeedPremium(boolean needPremium) {
        this.needPremium = needPremium;
    }

    public List<DoodleStickerItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<DoodleStickerItem> itemList) {
        this.itemList = itemList;
    }
}
