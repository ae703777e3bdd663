/*
 * Immutable value holding a face-effects configuration, an effects list, an appearance-parts list
 * and a revision, with equality over all four. copy always keeps the configuration and effects,
 * and takes the parts and revision either from its arguments or from the old state, as the mask
 * bits choose. hasEffectsOrParts reports whether either list has entries.
 */
package unnamed;

import java.util.List;

public final class ConfigurationState {

    public final FaceEffectsConfiguration configuration;
    public final List effects;
    public final List appearanceParts;
    public final long revision;

    public ConfigurationState(
            FaceEffectsConfiguration configuration,
            List effects,
            List appearanceParts,
            long revision
    ) {
        this.configuration = configuration;
        this.effects = effects;
        this.appearanceParts = appearanceParts;
        this.revision = revision;
    }

    // Copy with defaults: mask bit 4 keeps the current appearance parts, bit 8 the current revision.
    public static ConfigurationState copy(ConfigurationState state, List appearanceParts, long revision, int mask) {
        FaceEffectsConfiguration configuration = state.configuration;
        List effects = state.effects;
        // Example: mask 12 keeps both old values and yields an equal state; mask 4 keeps the old
        // parts but takes the new revision; mask 0 takes both new values.
        List parts = (mask & 4) != 0 ? state.appearanceParts : appearanceParts;
        long newRevision = (mask & 8) != 0 ? state.revision : revision;
        return new ConfigurationState(configuration, effects, parts, newRevision);
    }

    public final boolean hasEffectsOrParts() {
        // Both lists must be non-null; a null list throws NullPointerException here and in equals
        // and hashCode.
        return !this.effects.isEmpty() || !this.appearanceParts.isEmpty();
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConfigurationState) {
                ConfigurationState configurationState = (ConfigurationState) other;
                // Lists are compared with their own equals, so element order counts for List
                // implementations.
                if (this.configuration.equals(configurationState.configuration) && this.effects.equals(configurationState.effects) && this.appearanceParts.equals(configurationState.appearanceParts) && this.revision == configurationState.revision) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int ret = this.configuration.hashCode();
        int effectsHash = StringUtils3.mixHash(ret * 31, 31, this.effects);
        int partsHash = StringUtils3.mixHash(effectsHash, 31, this.appearanceParts);
        // The revision is folded the way Long.hashCode does it: the xor of its high and low 32
        // bits.
        return partsHash + ((int) (this.revision ^ (this.revision >>> 32)));
    }

    @Override
    public final String toString() {
        return "ConfigurationState(configuration=" + this.configuration + ", effects=" + this.effects + ", appearanceParts=" + this.appearanceParts + ", revision=" + this.revision + ")";
    }
}
