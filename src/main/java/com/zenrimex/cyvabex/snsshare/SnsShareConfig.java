package com.zenrimex.cyvabex.snsshare;

/**
 * What one share sends: its type, the text and link, and the picture, video or audio file if
 * there is one; phone is the contact an invite goes to.
 */
public class SnsShareConfig {

    private final int type;
    private final SnsShareContentConfig contentConfig;
    private final String phone;
    private final String extraSummary;
    private final SnsShareImageConfig imageConfig;
    private final SnsShareVideoConfig videoConfig;
    private final SnsShareAudioConfig audioConfig;

    /**
     * Package-private: only Builder, in this package, makes one.
     */
    SnsShareConfig(Builder builder) {
        // Nothing is checked: a null content config, or an image, a video and an audio config at
        // once, are all kept as given.
        type = builder.type;
        contentConfig = builder.contentConfig;
        phone = builder.phone;
        extraSummary = builder.extraSummary;
        imageConfig = builder.imageConfig;
        videoConfig = builder.videoConfig;
        audioConfig = builder.audioConfig;
    }

    public int getType() {
        return type;
    }

    public SnsShareContentConfig getContentConfig() {
        return contentConfig;
    }

    public String getPhone() {
        return phone;
    }

    /** A line added to the shared text between the title and the link; none unless set. */
    public String getExtraSummary() {
        return extraSummary;
    }

    public SnsShareImageConfig getImageConfig() {
        return imageConfig;
    }

    public SnsShareVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public SnsShareAudioConfig getAudioConfig() {
        return audioConfig;
    }

    public static class Builder {
        private final int type;
        private final SnsShareContentConfig contentConfig;
        private String phone;
        private String extraSummary;
        private SnsShareImageConfig imageConfig;
        private SnsShareVideoConfig videoConfig;
        private SnsShareAudioConfig audioConfig;

        /**
         * The type and the text are required up front; every other part stays null unless its
         * setter is called.
         */
        public Builder(int type, SnsShareContentConfig contentConfig) {
            this.type = type;
            this.contentConfig = contentConfig;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setImageConfig(SnsShareImageConfig imageConfig) {
            this.imageConfig = imageConfig;
            return this;
        }

        public Builder setVideoConfig(SnsShareVideoConfig videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        public Builder setAudioConfig(SnsShareAudioConfig audioConfig) {
            this.audioConfig = audioConfig;
            return this;
        }

        public SnsShareConfig build() {
            return new SnsShareConfig(this);
        }
    }
}
