/*
 * Holds a pair of wallpaper resource names, one for the small image and one for the large one, set
 * once in the constructor and read through getters.
 */
package com.zenrimex.cyvabex.ui.wallpaper;

public class ChooseWallpaperItem {

    public String resourceSmallName;
    public String resourceLargeName;

    public ChooseWallpaperItem(String resourceSmallName, String resourceLargeName) {
        this.resourceSmallName = resourceSmallName;
        this.resourceLargeName = resourceLargeName;
    }

    public String getResourceSmallName() {
        return resourceSmallName;
    }

    public String getResourceLargeName() {
        return resourceLargeName;
    }
}
