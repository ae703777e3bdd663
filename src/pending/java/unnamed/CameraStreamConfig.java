/*
 * Immutable description of one camera output stream: size, pixel format, camera id, mirroring,
 * dynamic range, use case, use hint and sensor pixel modes. It also gives a readable toString for
 * logs. Only size is required, and no other argument is checked.
 */
package unnamed;

import android.util.Size;

import java.util.List;

/**
 * Abstract although it declares no abstract members, so only subclasses can be instantiated.
 */
public abstract class CameraStreamConfig {

    public final Size size;

    public final int format;

    public final String camera;

    public final MirrorSetting mirrorMode;

    public final RangeProfile dynamicRangeProfile;

    public final UseCaseKind streamUseCase;

    public final UseHint streamUseHint;

    /**
     * A raw List whose element type this class does not fix.
     */
    public final List sensorPixelModes;

    public CameraStreamConfig(
            Size size,
            int format,
            String camera,
            MirrorSetting mirrorMode,
            RangeProfile dynamicRangeProfile,
            UseCaseKind streamUseCase,
            UseHint streamUseHint,
            List sensorPixelModes) {

        // Fails fast with NullPointerException on a null size, before any field is assigned.
        size.getClass();
        this.size = size;
        this.format = format;
        this.camera = camera;
        this.mirrorMode = mirrorMode;
        this.dynamicRangeProfile = dynamicRangeProfile;
        this.streamUseCase = streamUseCase;
        this.streamUseHint = streamUseHint;
        this.sensorPixelModes = sensorPixelModes;
    }

    /**
     * The format is printed by name through FormatNames, and a non-null camera id is wrapped by
     * StringUtils4. The sensor pixel mode list prints through List.toString.
     */
    @Override
    public final String toString() {
        // The timestamp base is not kept, so it is always printed as null
        return "Config(size="
                + size
                + ", format="
                + FormatNames.nameOf(format)
                + ", camera="
                + (camera == null ? "null" : StringUtils4.wrapCameraId(camera))
                + ", mirrorMode="
                + mirrorMode
                + ", timestampBase=null"
                + ", dynamicRangeProfile="
                + dynamicRangeProfile
                + ", streamUseCase="
                + streamUseCase
                + ", streamUseHint="
                + streamUseHint
                + ", sensorPixelModes="
                + sensorPixelModes
                + ')';
    }
}
