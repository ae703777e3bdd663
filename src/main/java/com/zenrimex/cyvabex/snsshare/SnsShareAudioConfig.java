package com.zenrimex.cyvabex.snsshare;

/**
 * The audio file of a share.
 */
public class SnsShareAudioConfig {

    private final String audioPath;

    /**
     * Package-private: only Builder makes one, and the path stays null unless set.
     */
    SnsShareAudioConfig(Builder builder) {
        audioPath = builder.audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public static class Builder {
        private String audioPath;

        public Builder setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        public SnsShareAudioConfig build() {
            return new SnsShareAudioConfig(this);
        }
    }
}
