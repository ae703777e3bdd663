/*
 * Describes one teaser: text, colors and bitmaps, checks for whether colors, image and logo exist,
 * and hooks reporting it shown or clicked.
 */
package com.yandex.zenkit;

import android.graphics.Bitmap;

public interface ZenTeaser {
    int getButtonColor();

    int getButtonTextColor();

    int getCardColor();

    String getDate();

    String getDomain();

    Bitmap getImage();

    Bitmap getBlurredPreview();

    Bitmap getLogo();

    String getText();

    int getTextColor();

    String getTitle();

    String getType();

    String getUniqueID();

    boolean hasColors();

    boolean hasImage();

    boolean hasLogo();

    void onTeaserClicked();

    void onTeaserShown();
}
