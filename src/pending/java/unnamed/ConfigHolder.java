/*
 * Abstract base holding a required output options wrapper; the callback argument is accepted but
 * not stored.
 */
package unnamed;

import java.util.Objects;

public abstract class ConfigHolder {
    public final FileOutputOptionsWrapper config;

    public ConfigHolder(FileOutputOptionsWrapper fileOutputOptionsWrapper, FfmpegCallback ffmpegCallback) {
        // A null wrapper fails here with NullPointerException, before any subclass code runs.
        this.config = Objects.requireNonNull(fileOutputOptionsWrapper);
    }
}
