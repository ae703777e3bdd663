/*
 * Holds the resource IDs for one feature page: drawable IDs for the icon and background, and
 * string IDs for the title and summary. The fields are public and mutable, so direct field access
 * and the getters read the same values. FamilyDialog passes 0 as the summary ID for every feature
 * it creates.
 */
package com.zenrimex.cyvabex.vip;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class Feature {

    public int iconResId;
    public int titleResId;
    public int summaryResId;
    public int backgroundResId;

    public Feature(@DrawableRes int iconResId, @StringRes int titleResId,
                   @StringRes int summaryResId, @DrawableRes int backgroundResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.summaryResId = summaryResId;
        this.backgroundResId = backgroundResId;
    }

    @DrawableRes
    public int getIconResId() {
        return iconResId;
    }

    @StringRes
    public int getTitleResId() {
        return titleResId;
    }

    @StringRes
    public int getSummaryResId() {
        return summaryResId;
    }

    @DrawableRes
    public int getBackgroundResId() {
        return backgroundResId;
    }
}
