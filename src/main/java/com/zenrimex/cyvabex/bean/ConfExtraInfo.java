/*
 * Stores a video flag as the string "1" or "0", set from a boolean in the constructor and turned
 * back into a boolean by isVideo.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class ConfExtraInfo {

    private String video;

    public ConfExtraInfo(boolean video) {
        this.video = video ? "1" : "0";
    }

    public boolean isVideo() {
        return "1".equals(video);
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
