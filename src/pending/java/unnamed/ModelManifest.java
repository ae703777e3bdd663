/*
 * Holds a model's manifest in twenty public final fields that only the constructor sets, and gives
 * it value-based equals, hashCode and toString. equals stops at the first field that differs.
 * hashCode folds the fields in the same declaration order using the multiplier 31, partly through
 * helpers in StringUtils3 and MediaUtils. toString writes the fields as name=value pairs inside
 * ModelManifest(...). hashCode calls hashCode on every object field except lidCalibration, so any
 * other null field makes hashing throw.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable manifest whose equality, hash and string form cover every field; a new field must be
 * added to all three.
 */
public final class ModelManifest {

    public final String modelId;

    public final String version;

    public final Set<String> supportedLanguages;

    public final Map<String, String> lidLabelMapping;

    public final String engineKind;

    public final Map<String, String> requiredFiles;

    public final Set<String> supportedAbis;

    public final Set<String> decodingMethods;
    public final boolean supportsTimestamps;
    public final boolean supportsPreview;
    public final boolean supportsCooperativeCancellation;

    public final String inferenceArbitrationLevel;
    public final long maxBoundedDecodeMs;
    public final long maxRecommendedInputSeconds;
    public final long estimatedRuntimeMemory;

    public final String nativeAdapter;

    public final String license;

    public final ScoreSemantics lidScoreSemantics;

    public final LidCalibration lidCalibration;

    public final Map<String, String> requiredFileSha256;

    /**
     * Arguments are assigned positionally, so callers must follow this exact order; in particular
     * the three longs are decode ms, input seconds and memory.
     */
    public ModelManifest(
            String string, String string2, Set set, Map map,
            String string3, Map map2, Set set2, Set set3,
            boolean bl, boolean bl2, boolean bl3, String string4, long l, long l2,
            long l3, String string5, String string6,
            ScoreSemantics scoreSemantics, LidCalibration lidCalibration,
            Map<String, String> map3) {

        // The collections are stored as the caller's own instances, not copies, so a later change
        // to a passed set or map through another reference changes this manifest's equals and
        // hashCode results.
        this.modelId = string;
        this.version = string2;
        this.supportedLanguages = set;
        this.lidLabelMapping = map;
        this.engineKind = string3;
        this.requiredFiles = map2;
        this.supportedAbis = set2;
        this.decodingMethods = set3;
        this.supportsTimestamps = bl;
        this.supportsPreview = bl2;
        this.supportsCooperativeCancellation = bl3;
        this.inferenceArbitrationLevel = string4;
        this.maxBoundedDecodeMs = l;
        this.maxRecommendedInputSeconds = l2;
        this.estimatedRuntimeMemory = l3;
        this.nativeAdapter = string5;
        this.license = string6;
        this.lidScoreSemantics = scoreSemantics;
        this.lidCalibration = lidCalibration;
        this.requiredFileSha256 = map3;
    }

    /**
     * Returns the same set instance the field holds.
     */
    public final Set<String> getSupportedLanguages() {
        return this.supportedLanguages;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance skips all checks and returns true. A null or non-ModelManifest
        // argument fails the instanceof test and returns false.
        if (this != other) {
            if (!(other instanceof ModelManifest)) return false;
            ModelManifest that = (ModelManifest) other;
            // Every field but lidCalibration is dereferenced directly, so only lidCalibration may
            // be null without equals throwing.
            if (!this.modelId.equals(that.modelId)) return false;
            if (!this.version.equals(that.version)) return false;
            if (!this.supportedLanguages.equals(that.supportedLanguages)) return false;
            if (!this.lidLabelMapping.equals(that.lidLabelMapping)) return false;
            if (!this.engineKind.equals(that.engineKind)) return false;
            if (!this.requiredFiles.equals(that.requiredFiles)) return false;
            if (!this.supportedAbis.equals(that.supportedAbis)) return false;
            if (!this.decodingMethods.equals(that.decodingMethods)) return false;
            if (this.supportsTimestamps != that.supportsTimestamps) return false;
            if (this.supportsPreview != that.supportsPreview) return false;
            if (this.supportsCooperativeCancellation != that.supportsCooperativeCancellation)
                return false;
            if (!this.inferenceArbitrationLevel.equals(that.inferenceArbitrationLevel)) return false;
            // Longs and booleans are compared by value, so they need no null handling.
            if (this.maxBoundedDecodeMs != that.maxBoundedDecodeMs) return false;
            if (this.maxRecommendedInputSeconds != that.maxRecommendedInputSeconds) return false;
            if (this.estimatedRuntimeMemory != that.estimatedRuntimeMemory) return false;
            if (!this.nativeAdapter.equals(that.nativeAdapter)) return false;
            if (!this.license.equals(that.license)) return false;
            // The score semantics are compared by identity, which holds only while ScoreSemantics
            // values are singletons such as enum constants.
            if (this.lidScoreSemantics != that.lidScoreSemantics) return false;
            if (!Intrinsics.areEqual(this.lidCalibration, that.lidCalibration)) return false;
            if (!this.requiredFileSha256.equals(that.requiredFileSha256)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from modelId's hash. For each field added inline, the field's hash is added and
        // the sum is then multiplied by 31.
        int result = this.modelId.hashCode();
        result = StringUtils3.combineHash(result * 31, 31, this.version);
        result = (result + this.supportedLanguages.hashCode()) * 31;
        result = MediaUtils.hashMapCombine(this.lidLabelMapping, result, 31);
        result = StringUtils3.combineHash(result, 31, this.engineKind);
        result = MediaUtils.hashMapCombine(this.requiredFiles, result, 31);
        result = (result + this.supportedAbis.hashCode()) * 31;
        // Booleans hash as 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        result = ((((
                (result + this.decodingMethods.hashCode()) * 31 + (this.supportsTimestamps ? 1231 : 1237)) * 31
                + (this.supportsPreview ? 1231 : 1237)) * 31
                + (this.supportsCooperativeCancellation ? 1231 : 1237)) * 31);
        result = StringUtils3.combineHash(result, 31, this.inferenceArbitrationLevel);
        // Each long is folded to an int by XORing its high and low 32-bit halves, the same as
        // Long.hashCode; for example 1L<<32 folds to 1.
        result = ((result
                + (int) (this.maxBoundedDecodeMs ^ (this.maxBoundedDecodeMs >>> 32))) * 31
                + (int) (this.maxRecommendedInputSeconds ^ (this.maxRecommendedInputSeconds >>> 32))) * 31
                + (int) (this.estimatedRuntimeMemory ^ (this.estimatedRuntimeMemory >>> 32));
        result = StringUtils3.combineHash(result * 31, 31, this.nativeAdapter);
        result = StringUtils3.combineHash(result, 31, this.license);
        // lidScoreSemantics.hashCode() is called without a null check, unlike lidCalibration just
        // below.
        result = (result + this.lidScoreSemantics.hashCode()) * 31;
        // A null lidCalibration contributes 0, matching the null-tolerant comparison in equals.
        result = result + (this.lidCalibration == null ? 0 : this.lidCalibration.hashCode());
        // The last field is added after one more multiplication, and the result is not multiplied
        // again.
        return result * 31 + this.requiredFileSha256.hashCode();
    }

    @Override
    public String toString() {
        // The opening labels and the first two values go to StringUtils3.builderOf together, and
        // the appends below continue on the builder it returns.
        StringBuilder sb = StringUtils3.builderOf("ModelManifest(modelId=", this.modelId, ", version=", this.version, ", supportedLanguages=");
        sb.append(this.supportedLanguages);
        sb.append(", lidLabelMapping=");
        sb.append(this.lidLabelMapping);
        sb.append(", engineKind=");
        sb.append(this.engineKind);
        sb.append(", requiredFiles=");
        sb.append(this.requiredFiles);
        sb.append(", supportedAbis=");
        sb.append(this.supportedAbis);
        sb.append(", decodingMethods=");
        sb.append(this.decodingMethods);
        sb.append(", supportsTimestamps=");
        sb.append(this.supportsTimestamps);
        sb.append(", supportsPreview=");
        sb.append(this.supportsPreview);
        sb.append(", supportsCooperativeCancellation=");
        sb.append(this.supportsCooperativeCancellation);
        sb.append(", inferenceArbitrationLevel=");
        sb.append(this.inferenceArbitrationLevel);
        sb.append(", maxBoundedDecodeMs=");
        sb.append(this.maxBoundedDecodeMs);
        // Both labels are passed to the helper here, which is why the next append adds
        // estimatedRuntimeMemory's value with no label of its own.
        MediaUtils.appendLongWrapped(this.maxRecommendedInputSeconds, ", maxRecommendedInputSeconds=", ", estimatedRuntimeMemory=", sb);
        sb.append(this.estimatedRuntimeMemory);
        sb.append(", nativeAdapter=");
        sb.append(this.nativeAdapter);
        sb.append(", license=");
        sb.append(this.license);
        sb.append(", lidScoreSemantics=");
        sb.append(this.lidScoreSemantics);
        sb.append(", lidCalibration=");
        sb.append(this.lidCalibration);
        sb.append(", requiredFileSha256=");
        sb.append(this.requiredFileSha256);
        sb.append(")");
        // Values print through their own toString, and StringBuilder prints a null lidCalibration
        // as "null".
        return sb.toString();
    }
}
