package com.zenrimex.cyvabex.snsshare;

/**
 * The video file of a share.
 */
public class SnsShareVideoConfig {

    private final String videoPath;

    /**
     * Package-private: only Builder makes one, and the path stays null unless set.
     */
    SnsShareVideoConfig(Builder builder) {
        videoPath = builder.videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public static class Builder {
        private String videoPath;

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public SnsShareVideoConfig build() {
            return new SnsShareVideoConfig(this);
        }
    }
}
