/*
 * Immutable value describing one camera surface by format type, resolution level and stream use
 * case, with the numeric image format looked up from formatMap at construction. formatMap and its
 * reverse, formatToConfig, are built once when the class loads, so lookups go both ways between a
 * type and its format value. Equality and hashing use the three given fields only; imageFormat
 * follows from configType and adds nothing.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class SurfaceConfig {
    public static final CameraCallbackTarget DEFAULT_STREAM_USE_CASE = CameraCallbackTarget.DEFAULT;
    public static final ResolutionLevel[] supportedSizes = new ResolutionLevel[]{
            ResolutionLevel.S720P_16_9,
            ResolutionLevel.S1080P_4_3,
            ResolutionLevel.S1080P_16_9,
            ResolutionLevel.S1440P_16_9,
            ResolutionLevel.UHD,
            ResolutionLevel.X_VGA};
    public static final Map<SurfaceFormatType, Integer> formatMap;
    public static final LinkedHashMap<Integer, SurfaceFormatType> formatToConfig;
    public final SurfaceFormatType configType;
    public final ResolutionLevel configSize;
    public final CameraCallbackTarget streamUseCase;
    public final int imageFormat;

    public SurfaceConfig(SurfaceFormatType configType, ResolutionLevel configSize, CameraCallbackTarget streamUseCase) {
        this.configType = configType;
        this.configSize = configSize;
        this.streamUseCase = streamUseCase;
        Integer num = formatMap.get(configType);
        // A type missing from formatMap gets image format 0.
        this.imageFormat = num != null ? num.intValue() : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SurfaceConfig)) {
            return false;
        }
        SurfaceConfig surfaceConfig = (SurfaceConfig) obj;
        return this.configType == surfaceConfig.configType && this.configSize == surfaceConfig.configSize && this.streamUseCase == surfaceConfig.streamUseCase;
    }

    @Override
    public final int hashCode() {
        int h1 = this.configType.hashCode();
        // A 31-based hash over the three fields: (configType * 31 + configSize) * 31 +
        // streamUseCase, using each field's hashCode.
        return this.streamUseCase.hashCode() + ((this.configSize.hashCode() + (h1 * 31)) * 31);
    }

    @Override
    public final String toString() {
        SurfaceFormatType formatType = this.configType;
        ResolutionLevel resolutionLevel = this.configSize;
        CameraCallbackTarget cameraCallbackTarget = this.streamUseCase;
        StringBuilder sb = new StringBuilder("SurfaceConfig(configType=");
        sb.append(formatType);
        sb.append(", configSize=");
        sb.append(resolutionLevel);
        sb.append(", streamUseCase=");
        sb.append(cameraCallbackTarget);
        sb.append(")");
        return sb.toString();
    }

    static {
        formatMap = Lists.mapOf(new Pair(SurfaceFormatType.YUV, 35),
                                new Pair(SurfaceFormatType.JPEG, 256),
                                new Pair(SurfaceFormatType.JPEG_R, 4101),
                                new Pair(SurfaceFormatType.RAW, 32),
                                new Pair(SurfaceFormatType.PRIV, 34));

        // Reverse lookup from the format value to its config type
        Iterable<Map.Entry<SurfaceFormatType, Integer>> entries = formatMap.entrySet();
        // The capacity is floored at 16, whatever the helper returns for the five entries.
        int b = Lists.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        if (b < 16) {
            b = 16;
        }
        LinkedHashMap<Integer, SurfaceFormatType> linkedHashMap = new LinkedHashMap<>(b);
        for (Map.Entry<SurfaceFormatType, Integer> entry : entries) {
            int format = ((Number) entry.getValue()).intValue();
            // Each format value maps back to its type, for example 256 to JPEG; the five values
            // are distinct, so no entry overwrites another.
            linkedHashMap.put(format, entry.getKey());
        }
        formatToConfig = linkedHashMap;
    }
}
