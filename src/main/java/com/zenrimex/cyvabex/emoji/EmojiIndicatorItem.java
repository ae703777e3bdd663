package com.zenrimex.cyvabex.emoji;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One tab of the emoji/sticker panel's indicator strip: a local icon or a pack's remote image (with
 * its downloaded copy), the tab's description, whether it is the selected tab and whether it
 * carries the "new" badge.
 */
public class EmojiIndicatorItem {
    @DrawableRes
    public int iconRes;
    @StringRes
    public int descriptionRes;
    /**
     * Set only for a pack tab; a local-icon tab keeps null in this and localPath.
     */
    public String imageUrl;
    public String localPath;
    public boolean selected;
    public boolean showNewBadge;
    /** The sticker pack a pack tab stands for (BottomActionPanel sets it). */
    public String contentId;

    /**
     * A tab built here has no image URL, local path or pack id (all null), and its "new" badge is
     * off.
     */
    public EmojiIndicatorItem(@DrawableRes int iconRes, boolean selected, @StringRes int descriptionRes) {
        this.iconRes = iconRes;
        this.selected = selected;
        this.descriptionRes = descriptionRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isBadgeVisible() {
        return showNewBadge;
    }
}
