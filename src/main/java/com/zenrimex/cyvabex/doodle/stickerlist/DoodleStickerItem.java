/*
 * Carries one sticker, either parsed from the sticker XML or built in code from a tap. The
 * category is fixed at construction and everything else is filled in through setters. Int fields
 * stay 0 and strings stay null until they are set.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

public class DoodleStickerItem {

    public int drawableResId;
    /**
     * Set only when a raw resource with the same name as the drawable exists, so 0 means none was
     * found.
     */
    public int rawResId;
    public String name;
    public boolean needPremium;
    public String category;
    /**
     * Emoji text, used for items that stand for an emoji rather than a drawable.
     */
    public String unicode;

    public DoodleStickerItem(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public int getRawResId() {
        return rawResId;
    }

    public void setRawResId(int rawResId) {
        this.rawResId = rawResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeedPremium() {
        return needPremium;
    }

    public void setNeedPremium(boolean needPremium) {
        this.needPremium = needPremium;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }
}
