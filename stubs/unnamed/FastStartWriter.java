package unnamed;

/**
 * Stand-in for the QtFastStart writer VideoTranscodeUtils.optimizeForStreaming calls (moving an MP4's
 * moov atom before its media data; the library is not served): it reports failure, and the caller
 * keeps the file as it is.
 */

import java.io.File;
import java.io.IOException;

public final class FastStartWriter {
    private FastStartWriter() {
    }

    public static void rewrite(File input, File output) throws IOException {
        throw new IOException("QtFastStart is not served here");
    }
}
