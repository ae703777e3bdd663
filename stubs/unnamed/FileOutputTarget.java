package unnamed;

import java.io.File;

/** The transcoding library's output: the file the converted video is written to (see MediaConverter). */
public final class FileOutputTarget {
    public final File file;

    public FileOutputTarget(File file) {
        this.file = file;
    }
}
