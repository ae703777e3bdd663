package unnamed;

/** Stand-in for the transcoding library's muxer (not served): the platform's MP4 MediaMuxer over the output file (see MediaConverter). */

import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;

public final class MuxerWrapper {
    public final Object muxer;

    public MuxerWrapper(File file) throws IOException {
        this.muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }
}
