package unnamed;

/**
 * Stand-in for the video transcoding library VideoTranscodeUtils drives (R8 names only; the library is
 * not served): the settings the caller fills in, the encoder lookup (the platform's codec list), and a
 * conversion that reports failure, as the engine stand-in's frame conversions do; no video is re-encoded
 * here, so a video that needs it is not sent.
 */

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class MediaConverter {
    public int videoBitrate;
    public Object videoMimeType;
    public int audioBitrate;
    public Object input;
    public Object output;
    public int resolution;

    /** The platform's first encoder for the MIME type, or null. */
    public static MediaCodecInfo findEncoder(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info;
                }
            }
        }
        return null;
    }

    public void convert(VideoTrackConverter video, AudioTrackConverter audio, MuxerWrapper muxer) throws ConversionException {
        throw new ConversionException("The transcoding library is not served here");
    }
}
