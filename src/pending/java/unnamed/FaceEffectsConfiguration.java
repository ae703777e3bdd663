/*
 * Immutable value object for face-effect settings, always holding no overlay and one face, with
 * equality, hashing and text built from both fields.
 */
package unnamed;

public final class FaceEffectsConfiguration {
    public final OverlayType effect = OverlayType.NONE;
    public final int maxFaces = 1;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof FaceEffectsConfiguration) {
            FaceEffectsConfiguration config = (FaceEffectsConfiguration) object;
            // Equal only when both effect references are identical and maxFaces matches.
            return effect == config.effect && maxFaces == config.maxFaces;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike; with maxFaces 1 the
        // result is effect.hashCode() * 31 + 1.
        return effect.hashCode() * 31 + maxFaces;
    }

    @Override
    public final String toString() {
        return "FaceEffectsConfiguration(effect=" + effect + ", maxFaces=" + maxFaces + ")";
    }
}
