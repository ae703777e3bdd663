package unnamed;

/** Stand-in for the transcoding library's output (not served): the file the converted video is written to (see MediaConverter). */

import java.io.File;

public final class FileOutputTarget {
    public final File file;

    public FileOutputTarget(File file) {
        this.file = file;
    }
}
