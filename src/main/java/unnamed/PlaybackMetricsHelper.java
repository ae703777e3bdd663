/*
 * Static pass-throughs that fill Android media builders: track-change events (size, codec, MIME
 * types, bitrate, channels, state, reason), playback metrics (player name and version, DRM type)
 * and picture-in-picture seamless resize. Each helper makes one setter call on the builder it is
 * given and adds no checks. The builder stays with the caller, who builds it afterwards.
 */
package unnamed;

import android.app.PictureInPictureParams;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class PlaybackMetricsHelper {
    /**
     * Void helpers drop the builder that the platform setter returns; the argument itself is
     * changed in place.
     */
    public static void setTrackWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void setTrackCodecName(TrackChangeEvent.Builder builder, String codec) {
        builder.setCodecName(codec);
    }

    public static void setTrackHeight(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }

    public static void setTrackChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }

    /**
     * Starts an empty PlaybackMetrics.Builder; applyPlayerName and applyPlayerVersion can be
     * chained on its result because both return the builder.
     */
    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        // Writes a fixed player name and returns the same builder so calls can be chained.
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static void setSeamlessResize(PictureInPictureParams.Builder pictureInPictureParams,
                                         boolean isSeamlessResizeEnabled) {
        pictureInPictureParams.setSeamlessResizeEnabled(isSeamlessResizeEnabled);
    }

    public static void setDrmType(PlaybackMetrics.Builder metricsBuilder,
                                  int drmType) {
        metricsBuilder.setDrmType(drmType);
    }

    public static void setTrackStateOn(TrackChangeEvent.Builder trackChangeEventBuilder) {
        // 1 is the platform value TrackChangeEvent.TRACK_STATE_ON.
        trackChangeEventBuilder.setTrackState(1);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder trackChangeEventBuilder,
                                            int trackChangeReason) {
        trackChangeEventBuilder.setTrackChangeReason(trackChangeReason);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder trackChangeEventBuilder,
                                            String containerMimeType) {
        trackChangeEventBuilder.setContainerMimeType(containerMimeType);
    }

    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        // Writes a fixed player version string and returns the builder for chaining, like
        // applyPlayerName.
        return builder.setPlayerVersion("1.11.1");
    }

    public static void setTrackBitrate(TrackChangeEvent.Builder trackChangeEventBuilder, int bitrate) {
        trackChangeEventBuilder.setBitrate(bitrate);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder trackChangeEventBuilder,
                                         String sampleMimeType) {
        trackChangeEventBuilder.setSampleMimeType(sampleMimeType);
    }
}
