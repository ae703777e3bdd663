/*
 * Holds a drawable resource id and a mutable selected flag for one video layout option; the
 * selection starts false unless given.
 */
package com.zenrimex.cyvabex.call.main;

public class VideoLayoutModel {
    public int iconRes;
    public boolean isSelected;

    public VideoLayoutModel(int iconRes) {
        this(iconRes, false);
    }

    public VideoLayoutModel(int iconRes, boolean isSelected) {
        this.iconRes = iconRes;
        this.isSelected = isSelected;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
