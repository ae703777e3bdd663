package unnamed;

/**
 * Stand-in for the transcoding library's video track converter (not served; see MediaConverter): it
 * keeps the input and the target size, bitrate and codec; the conversion itself is MediaConverter.convert's.
 */
public final class VideoTrackConverter {
    public final UriStreamReader input;
    public final int resolution;
    public final int bitrate;
    public final String mimeType;

    private VideoTrackConverter(UriStreamReader input, int resolution, int bitrate, String mimeType) {
        this.input = input;
        this.resolution = resolution;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
    }

    public static VideoTrackConverter create(UriStreamReader input, int resolution, int bitrate, String mimeType) {
        return new VideoTrackConverter(input, resolution, bitrate, mimeType);
    }

    public void release() {
    }
}
