package unnamed;

/**
 * Stand-in for the transcoding library's audio track converter (not served; see MediaConverter): it
 * keeps the input and the target bitrate; the conversion itself is MediaConverter.convert's.
 */
public final class AudioTrackConverter {
    public final UriStreamReader input;
    public final int bitrate;

    private AudioTrackConverter(UriStreamReader input, int bitrate) {
        this.input = input;
        this.bitrate = bitrate;
    }

    public static AudioTrackConverter create(UriStreamReader input, int bitrate) {
        return new AudioTrackConverter(input, bitrate);
    }

    public void release() {
    }
}
