/*
 * Immutable lookup key that holds a camera id, an untyped camera configuration, a recording type
 * and an encoder-info finder. Equality and hashing cover all four fields, so the key can index a
 * hash-based cache.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CacheKey {
    public final String cameraId;
    /**
     * Compared through Intrinsics.areEqual, which calls this object's own equals, so its class
     * decides when two keys match.
     */
    public final Object cameraConfig;
    public final int videoRecordingType;
    public final EncoderInfoFinder videoEncoderInfoFinder;

    /**
     * Arguments are stored without checks, so a null here only fails later, in hashCode or equals.
     */
    public CacheKey(String cameraId, Object cameraConfig, int videoRecordingType, EncoderInfoFinder videoEncoderInfoFinder) {

        this.cameraId = cameraId;
        this.cameraConfig = cameraConfig;
        this.videoRecordingType = videoRecordingType;
        this.videoEncoderInfoFinder = videoEncoderInfoFinder;
    }

    @Override
    public String toString() {
        // Also prints a videoCapabilitiesSource entry that is fixed text, not a field.
        return "CacheKey(cameraId=" + cameraId + ", cameraConfig=" + cameraConfig + ", videoRecordingType=" + videoRecordingType + ", videoCapabilitiesSource=0, videoEncoderInfoFinder=" + videoEncoderInfoFinder + ")";
    }

    @Override
    public int hashCode() {
        // Follows the usual 31 multiplier; the constant videoCapabilitiesSource adds nothing, so
        // its step becomes 961 = 31 * 31.
        int result = cameraId.hashCode();
        result = result * 31 + cameraConfig.hashCode();
        result = result * 31 + videoRecordingType;
        // videoCapabilitiesSource is always 0
        result = result * 961 + videoEncoderInfoFinder.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // An identity match returns true before any field is read.
        if (this != other) {
            if (other instanceof CacheKey) {
                CacheKey otherKey = (CacheKey)other;
                // cameraId is compared directly, so it must not be null; hashCode also needs
                // cameraConfig and the finder to be non-null.
                if (cameraId.equals(otherKey.cameraId) && Intrinsics.areEqual(cameraConfig, otherKey.cameraConfig) && videoRecordingType == otherKey.videoRecordingType && Intrinsics.areEqual(videoEncoderInfoFinder, otherKey.videoEncoderInfoFinder)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
