/*
 * Value type with final fields holding a video spec, an audio spec and an integer output format;
 * equality, hashing and text all use all three.
 */
package unnamed;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSpec2 {

    public final VideoSpec videoSpec;
    public final AudioSpec audioSpec;
    public final int outputFormat;

    public MediaSpec2(VideoSpec videoSpec, AudioSpec audioSpec, int outputFormat) {
        this.videoSpec = videoSpec;
        this.audioSpec = audioSpec;
        this.outputFormat = outputFormat;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaSpec2)) {
            return false;
        }
        MediaSpec2 mediaSpec = (MediaSpec2) obj;
        // Specs compare with null-safe equals, so two instances with null specs and the same
        // format are equal.
        return Intrinsics.areEqual(videoSpec, mediaSpec.videoSpec) && Intrinsics.areEqual(audioSpec, mediaSpec.audioSpec) && outputFormat == mediaSpec.outputFormat;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return Objects.hash(videoSpec, audioSpec, Integer.valueOf(outputFormat));
    }

    @Override
    public final String toString() {
        return StringBuilderUtil.appendAndClose(new StringBuilder("MediaSpec{videoSpec=").append(videoSpec)
                .append(", audioSpec=").append(audioSpec).append(", outputFormat="), outputFormat, '}');
    }
}
