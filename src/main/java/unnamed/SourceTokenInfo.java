package unnamed;

import java.util.Objects;

/**
 * Names one render source of MtcZmfVideoView: its render id and the generation that beginRender
 * gave it; two tokens are equal when both match.
 */
public final class SourceTokenInfo {
    public final String renderId;
    public final long generation;

    public SourceTokenInfo(String renderId, long generation) {
        this.renderId = renderId;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SourceTokenInfo)) {
            return false;
        }
        SourceTokenInfo other = (SourceTokenInfo) obj;
        // A token from an earlier beginRender of the same render id differs by generation.
        // Example: ("a", 1) does not equal ("a", 2).
        return Objects.equals(renderId, other.renderId) && generation == other.generation;
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so tokens work as map or set keys.
        return Objects.hash(renderId, generation);
    }
}
