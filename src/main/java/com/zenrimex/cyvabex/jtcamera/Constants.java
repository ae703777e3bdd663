/*
 * Shared preview presets: a default 4:3 aspect ratio and 480p, 720p and 1080p sizes.
 */
package com.zenrimex.cyvabex.jtcamera;

public interface Constants {
    AspectRatio DEFAULT_ASPECT_RATIO = AspectRatio.of(4, 3);
    Size _480P = new Size(640, 480);
    Size _720P = new Size(1280, 720);
    Size _1080P = new Size(1920, 1080);
}
