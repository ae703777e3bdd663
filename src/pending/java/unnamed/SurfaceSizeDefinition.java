/*
 * Immutable value holding three surface sizes, for analysis, preview and recording, together with
 * six size maps; equality and hashing cover all nine fields in the same order.
 */
package unnamed;

import android.util.Size;

import java.util.LinkedHashMap;

public final class SurfaceSizeDefinition {
    public final Size analysisSize;
    public final LinkedHashMap analysisSizeMap;
    public final Size previewSize;
    public final LinkedHashMap previewSizeMap;
    public final Size recordSize;
    public final LinkedHashMap maximumSizeMap;
    public final LinkedHashMap maximumSizeFallbackMap;
    public final LinkedHashMap recordSizeMap;
    public final LinkedHashMap ultraMaximumSizeMap;

    public SurfaceSizeDefinition(Size size, LinkedHashMap analysisSizeMap, Size previewSize, LinkedHashMap previewSizeMap, Size recordSize, LinkedHashMap maximumSizeMap, LinkedHashMap maximumSizeFallbackMap, LinkedHashMap recordSizeMap, LinkedHashMap ultraMaximumSizeMap) {
        // Only analysisSize is checked, and a null one is rejected through
        // CaseDispatcher.throwNullPointer; the other arguments are stored as given.
        if (size == null) {
            CaseDispatcher.throwNullPointer("Null analysisSize");
            throw null;
        }
        this.analysisSize = size;
        this.analysisSizeMap = analysisSizeMap;
        this.previewSize = previewSize;
        this.previewSizeMap = previewSizeMap;
        this.recordSize = recordSize;
        this.maximumSizeMap = maximumSizeMap;
        this.maximumSizeFallbackMap = maximumSizeFallbackMap;
        this.recordSizeMap = recordSizeMap;
        this.ultraMaximumSizeMap = ultraMaximumSizeMap;
    }

    @Override
    public final String toString() {
        return "SurfaceSizeDefinition{analysisSize=" + analysisSize + "" + analysisSizeMap + ", previewSize=" + previewSize + "" + previewSizeMap + ", recordSize=" + this.recordSize + ", maximumSizeMap=" + maximumSizeMap + "" + maximumSizeFallbackMap + "" + recordSizeMap + ", ultraMaximumSizeMap=" + ultraMaximumSizeMap + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SurfaceSizeDefinition) {
            SurfaceSizeDefinition other = (SurfaceSizeDefinition) obj;
            // Each field is compared with equals, so maps match by contents rather than by
            // identity, and LinkedHashMap equality ignores insertion order.
            return analysisSize.equals(other.analysisSize) && analysisSizeMap.equals(other.analysisSizeMap) && previewSize.equals(other.previewSize) && previewSizeMap.equals(other.previewSizeMap) && recordSize.equals(other.recordSize) && maximumSizeMap.equals(other.maximumSizeMap) && maximumSizeFallbackMap.equals(other.maximumSizeFallbackMap) && recordSizeMap.equals(other.recordSizeMap) && ultraMaximumSizeMap.equals(other.ultraMaximumSizeMap);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order: start from analysisSize's hash XOR 1000003, then
        // repeatedly multiply by 1000003 and XOR in the next field's hash, with int overflow
        // wrapping. For example, a zero first hash gives 1000003 * 1000003, which wraps to
        // -721379959 before the next XOR.
        return ((((((((((((((((analysisSize.hashCode() ^ 1000003) * 1000003) ^ analysisSizeMap.hashCode()) * 1000003) ^ previewSize.hashCode()) * 1000003) ^ previewSizeMap.hashCode()) * 1000003) ^ recordSize.hashCode()) * 1000003) ^ maximumSizeMap.hashCode()) * 1000003) ^ maximumSizeFallbackMap.hashCode()) * 1000003) ^ recordSizeMap.hashCode()) * 1000003) ^ this.ultraMaximumSizeMap.hashCode();
    }
}
